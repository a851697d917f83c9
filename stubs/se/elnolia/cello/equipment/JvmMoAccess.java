/* Stand-in for the node platform (not the product): the JVM options of the Jvm MO. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** Reads and sets the options the JVM is started with. */
public interface JvmMoAccess
{
   /** The options the JVM runs with, as one string. */
   String getOptions(Coordinator coordinator) throws MoAccessException;

   /** Sets the options the JVM is to be started with. */
   void setAdmOptions(String[] options, Coordinator coordinator) throws MoAccessException;
}
