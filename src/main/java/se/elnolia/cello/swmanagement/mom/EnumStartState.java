/*
 * Start-state codes, 0 for DISABLED and 1 for ENABLED, collected in VALUES_ARRAY.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumStartState{
    public final int DISABLED = 0;
    public final int ENABLED = 1;

    public final int [] VALUES_ARRAY = {DISABLED, ENABLED};
}
