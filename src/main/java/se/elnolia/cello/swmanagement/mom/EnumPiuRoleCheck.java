/*
 * Literal copy {1, 2, 3, 4, 5} of EnumPiuRole's codes, with no zero.
 */
package se.elnolia.cello.swmanagement.mom;

public class EnumPiuRoleCheck{
    public static final int [] VALUES_ARRAY = {1, 2, 3, 4, 5};

}
