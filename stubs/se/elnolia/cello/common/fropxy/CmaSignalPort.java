/* Stand-in for the node platform (not the product): the signal port that FRO proxies observe. */
package se.elnolia.cello.common.fropxy;

import se.elnolia.cello.support.sigutil.SignalPort;

/**
 * Lets a FRO proxy observe a signal class on the JVM's signal port (the same process
 * that PortManager gives, so indications sent to a subscriber reach the observers).
 */
public class CmaSignalPort
{
   private final SignalPort port;

   CmaSignalPort(SignalPort port)
   {
      this.port = port;
   }

   /** Each received signal of signalClass's number is decoded as signalClass and given to proxy. */
   public void addSignalObserver(FroProxy proxy, Class<?> signalClass)
   {
      port.addObserver(signalClass, proxy::signalReceived);
   }
}
