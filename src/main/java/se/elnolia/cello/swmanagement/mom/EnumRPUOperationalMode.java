/*
 * Three operational-mode codes numbered 1 to 3, with VALUES_ARRAY listing them in declaration
 * order.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumRPUOperationalMode{
    public final int AS_CONFIGURED = 1;
    public final int SWITCHED_OVER = 2;
    public final int UNAVAILABLE = 3;

    public final int [] VALUES_ARRAY = {AS_CONFIGURED, SWITCHED_OVER, UNAVAILABLE};
}
