/* Stand-in for the node platform (not the product): a signal that is handed to a receiver. */
package enea.ose.system;

/** A signal class that observers and signal services are given when it is received. */
public interface InSignal extends Signal
{
}
