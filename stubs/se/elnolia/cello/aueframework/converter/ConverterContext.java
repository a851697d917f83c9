/* Stand-in for the node platform (not the product): what the upgrade converter gives its actions. */
package se.elnolia.cello.aueframework.converter;

import java.util.HashMap;
import java.util.Map;

/** The converter's MO data and the values it hands to actions by name. */
public class ConverterContext
{
   private final MoDataAccessor moDataAccessor;
   private final Map<String, Object> attributes = new HashMap<String, Object>();

   public ConverterContext(MoDataAccessor moDataAccessor)
   {
      this.moDataAccessor = moDataAccessor;
   }

   public MoDataAccessor getMoDataAccessor()
   {
      return moDataAccessor;
   }

   /** Returns the value set under that name, or null. */
   public synchronized Object getAttribute(String name)
   {
      return attributes.get(name);
   }

   public synchronized void setAttribute(String name, Object value)
   {
      attributes.put(name, value);
   }
}
