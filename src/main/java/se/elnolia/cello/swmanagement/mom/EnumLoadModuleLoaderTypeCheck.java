/*
 * Literal copy of EnumLoadModuleLoaderType's eight codes, including the jump to 99.
 */
package se.elnolia.cello.swmanagement.mom;

public class EnumLoadModuleLoaderTypeCheck{
    public static final int [] VALUES_ARRAY = {0, 1, 2, 3, 4, 5, 6, 99};

}
