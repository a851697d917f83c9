/*
 * Literal copy {1, 2, 3, 4} of EnumRPUReplicationMode's codes, not linked to it in code.
 */
package se.elnolia.cello.swmanagement.mom;

public class EnumRPUReplicationModeCheck{
    public static final int [] VALUES_ARRAY = {1, 2, 3, 4};

}
