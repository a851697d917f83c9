/*
 * Two switch-over mode codes numbered from 1, collected in VALUES_ARRAY.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumRPUSwitchOverMode
{
	public final int AT_PIU_FAULT = 1;
	public final int AT_PIU_RESTART = 2;
	public final int []	VALUES_ARRAY = {AT_PIU_FAULT, AT_PIU_RESTART};
}
