/* Stand-in for the node platform (not the product): the signal classes a receiver knows. */
package enea.ose.system;

import java.util.HashMap;
import java.util.Map;

/** Maps signal numbers to the signal classes that decode them. */
public class SignalRegistry
{
   private final Map<Integer, Class<?>> classes = new HashMap<Integer, Class<?>>();

   public SignalRegistry()
   {
   }

   /** Registers a signal class under the number its no-argument instance reports. */
   public synchronized void add(Class<?> signalClass)
   {
      classes.put(OseProcess.signalNumber(signalClass), signalClass);
   }

   /** The class registered for this signal number, or null. */
   public synchronized Class<?> lookup(int signalNumber)
   {
      return classes.get(signalNumber);
   }
}
