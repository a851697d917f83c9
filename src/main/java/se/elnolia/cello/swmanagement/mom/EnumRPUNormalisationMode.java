/*
 * Two mode codes numbered from 1, MANUAL and AUTOMATIC, both held in VALUES_ARRAY.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumRPUNormalisationMode{
    public final int MANUAL = 1;
    public final int AUTOMATIC = 2;
    public final int [] VALUES_ARRAY = {MANUAL, AUTOMATIC};
}
