/* Stand-in for the node platform (not the product): the MO factories by MO class, in memory. */
package se.elnolia.cello.moframework;

import java.util.HashMap;
import java.util.Map;

/** Knows the factory of each MO class. */
public class MoFactoryMgr
{
   private static final MoFactoryMgr INSTANCE = new MoFactoryMgr();

   private final Map<String, MoFactory> factories = new HashMap<String, MoFactory>();

   private MoFactoryMgr()
   {
   }

   public static MoFactoryMgr instance()
   {
      return INSTANCE;
   }

   /** Registers the factory of an MO class; a later registration replaces an earlier one. */
   public synchronized void register(MoFactory factory, String type)
   {
      factories.put(type, factory);
   }

   /** The factory registered for the MO class, or null. */
   public synchronized MoFactory lookup(String type)
   {
      return factories.get(type);
   }
}
