/* Stand-in for the node platform (not the product): an OSE signal. */
package enea.ose.system;

/**
 * An OSE signal: a number and a payload. The transport calls initSend() right before
 * the payload is sent and initReceive() right after a received payload has been set.
 */
public interface Signal
{
   int getSignalNumber();

   void initSend();

   void initReceive();
}
