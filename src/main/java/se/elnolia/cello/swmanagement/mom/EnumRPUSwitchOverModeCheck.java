/*
 * Literal copy {1, 2} of EnumRPUSwitchOverMode.VALUES_ARRAY, not linked to it in code.
 */
package se.elnolia.cello.swmanagement.mom;

public class EnumRPUSwitchOverModeCheck
{
	public static final int []	VALUES_ARRAY = {1, 2};

}
