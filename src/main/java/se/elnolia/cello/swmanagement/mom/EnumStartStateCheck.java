/*
 * Literal copy {0, 1} of EnumStartState's codes, not linked to it in code.
 */
package se.elnolia.cello.swmanagement.mom;

public class EnumStartStateCheck{
    public static final int [] VALUES_ARRAY = {0, 1};

}
