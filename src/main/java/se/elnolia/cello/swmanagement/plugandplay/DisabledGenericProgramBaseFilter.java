/*
 * Accepts only generic program base objects whose start state, read through the coordinator given
 * at construction, is 0. A failed read is logged as a warning and rejected, so unreadable programs
 * never count as disabled.
 */
package se.elnolia.cello.swmanagement.plugandplay;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFilter;
import se.elnolia.cello.transaction.Coordinator;

public class DisabledGenericProgramBaseFilter implements MoFilter {

    /**
     * Transaction context used for the start-state read and for the transaction id shown in the
     * debug trace.
     */
    private Coordinator context = null;

    public DisabledGenericProgramBaseFilter(Coordinator c) {
        context = c;
    }

    @Override
	public boolean accept(ManagedObject mo) {
        if (mo instanceof GenericProgramBase) {
            try {
                debugTrace(72, "accept(ManagedObject mo)", "Reading startState from: "
                        + mo + ", txId: " + MoAttributeValidator.getTransactionId(context));

                // start state 0 means the program is disabled
                if (((GenericProgramBase) mo).getStartState(context) == 0) {
                    return true;
                }
            } catch (MoAccessException e) {
                UpgradeTrace.warning(this.getClass(), "accept(ManagedObject mo)",
                        "Failed to read stateState for pgm: " + mo + ", exception: " + e);
                return false;
            }
        }
        // Reached for nonzero start states and for non-program objects, null included, since
        // instanceof is false for null.
        return false;
    }

    private void debugTrace(int traceLevel, String aMethod, String aMessage) {
        UpgradeTrace.debug(this.getClass(), traceLevel, aMethod, aMessage);
    }
}
