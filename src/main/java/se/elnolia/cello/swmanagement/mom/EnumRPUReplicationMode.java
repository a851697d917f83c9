/*
 * Four replication-mode codes numbered 1 to 4; VALUES_ARRAY lists them in the order declared.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumRPUReplicationMode{
    public final int ALWAYS = 1;
    public final int NEVER = 2;
    public final int AT_SHUTDOWN = 3;
    public final int APPL_CONTROLLED = 4;
    public final int [] VALUES_ARRAY = {ALWAYS, NEVER, AT_SHUTDOWN, APPL_CONTROLLED};
}
