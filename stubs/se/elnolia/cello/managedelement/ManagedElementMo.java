/* Stand-in for the node platform (not the product): the ManagedElement MO, the root of the node's MOs. */
package se.elnolia.cello.managedelement;

import se.elnolia.cello.transaction.Coordinator;

/** The ManagedElement MO. */
public interface ManagedElementMo
{
   /** Restarts the node, with a restart rank, a reason code and a text telling why. */
   void systemInitiatedRestart(int rank, int reason, String info, Coordinator coordinator);
}
