/*
 * Stand-in for the node platform (not the product): the CRBS step-2 handler, which
 * gives the step-2 actions the data that upgrade step 1 kept in the AUE persistency.
 */
package se.elnolia.crbs.omf.aue.step2.actions.util;

import java.util.HashMap;
import java.util.Map;

/** The step-1 data: a value per (LDN, key); node-wide values are kept under the LDN "". */
public class Step2Handler
{
   private final Map<String, String> values = new HashMap<String, String>();

   /** Keeps a value from step 1. */
   public synchronized void storeInAuePersistency(String ldn, String key, String value)
   {
      values.put(ldn + "\n" + key, value);
   }

   /** Returns the value step 1 kept for that LDN and key, or null if it kept none. */
   public synchronized String retrieveFromAuePersistency(String ldn, String key)
   {
      return values.get(ldn + "\n" + key);
   }
}
