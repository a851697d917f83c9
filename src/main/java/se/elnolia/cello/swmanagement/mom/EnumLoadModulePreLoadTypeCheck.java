/*
 * Literal copy {0, 1, 2} of EnumLoadModulePreLoadType.VALUES_ARRAY, not linked to it in code.
 */
package se.elnolia.cello.swmanagement.mom;

public class EnumLoadModulePreLoadTypeCheck{
    public static final int [] VALUES_ARRAY = {0, 1, 2};

}
