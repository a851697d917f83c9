/* Stand-in for the node platform (not the product): the Jvm MO. */
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** The Jvm MO: where the node's JVM runs. */
public interface JvmMo extends ManagedObject
{
   /** The PlugInUnit MO the active JVM runs on, or null. */
   ManagedObject getActivePiuId(Coordinator coordinator) throws MoAccessException;

   /** The ReliableProgramUniter MO of the JVM program. */
   ManagedObject getReliableProgramUniter(Coordinator coordinator) throws MoAccessException;
}
