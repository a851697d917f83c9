/*
 * Literal copy {1, 2} of EnumRPUNormalisationMode.VALUES_ARRAY, not linked to it in code.
 */
package se.elnolia.cello.swmanagement.mom;

public class EnumRPUNormalisationModeCheck{
    public static final int [] VALUES_ARRAY = {1, 2};

}
