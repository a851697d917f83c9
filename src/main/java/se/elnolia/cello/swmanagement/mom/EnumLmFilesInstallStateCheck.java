/*
 * Literal array {0, 1, 2}, equal to EnumLmFilesInstallState.VALUES_ARRAY without referencing it.
 */
package se.elnolia.cello.swmanagement.mom;

public class EnumLmFilesInstallStateCheck{
    public static final int [] VALUES_ARRAY = {0, 1, 2};

}
