/*
 * Literal copy {0, 1} of EnumFileState's codes, not linked to it in code.
 */
package se.elnolia.cello.swmanagement.mom;

public class EnumFileStateCheck{
    public static final int [] VALUES_ARRAY = {0, 1};

}
