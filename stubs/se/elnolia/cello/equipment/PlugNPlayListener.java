/* Stand-in for the node platform (not the product): told when a supervised PiuType is installed. */
package se.elnolia.cello.equipment;

/** An MO (Slot, Fan) that waits for its PiuType's load modules to be installed (no member is used). */
public interface PlugNPlayListener
{
}
