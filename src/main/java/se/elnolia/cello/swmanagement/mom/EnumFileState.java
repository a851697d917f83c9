/*
 * Integer codes for a file state, 0 and 1, both listed in VALUES_ARRAY.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumFileState{
    public final int NOT_INSTALLED = 0;
    public final int INSTALLED = 1;

    public final int [] VALUES_ARRAY = {NOT_INSTALLED, INSTALLED};
}
