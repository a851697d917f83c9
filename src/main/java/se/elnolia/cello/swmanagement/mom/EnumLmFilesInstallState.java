/*
 * Three install-state codes numbered 0 to 2, with VALUES_ARRAY listing them in ascending order.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumLmFilesInstallState{
    public final int NOT_INSTALLED = 0;
    public final int PARTLY_INSTALLED = 1;
    public final int INSTALLED = 2;

    public final int [] VALUES_ARRAY = {NOT_INSTALLED, PARTLY_INSTALLED, INSTALLED};
}
