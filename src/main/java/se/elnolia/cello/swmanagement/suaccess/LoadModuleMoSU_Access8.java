/*
 * Adds restart attributes: names for restartCounterLimit and restartTimer, default values 3 and
 * 60, plain getters, and setters with an SU suffix. Both values are ints passed through a
 * Coordinator, and every method may throw MoAccessException.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface LoadModuleMoSU_Access8 {
	public static final String SU_RESTART_COUNTER_LIMIT = "restartCounterLimit";

	public static final String SU_RESTART_TIMER = "restartTimer";

	public static final int SU_RESTART_COUNTER_LIMIT_DEFAULT_VALUE = 3;

	public static final int SU_RESTART_TIMER_DEFAULT_VALUE = 60;

	public int getRestartCounterLimit(Coordinator coordinator) throws MoAccessException;

	public int getRestartTimer(Coordinator coordinator) throws MoAccessException;

	public void setRestartCounterLimitSU(int restartCounterLimit, Coordinator coordinator) throws MoAccessException;

	public void setRestartTimerSU(int restartTimer, Coordinator coordinator) throws MoAccessException;


}
