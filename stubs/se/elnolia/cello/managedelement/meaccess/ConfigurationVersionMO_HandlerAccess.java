/* Stand-in for the node platform (not the product): the configuration version (CV) handling of the node. */
package se.elnolia.cello.managedelement.meaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** The node's configuration versions as plug-and-play uses them. */
public interface ConfigurationVersionMO_HandlerAccess
{
   /** Whether the node runs on a stand-alone CV (one not made by the operator). */
   boolean isRunningOnAStandAloneCV();

   /** Whether rollback to an earlier CV is on. */
   boolean getRollbackOn(Coordinator coordinator);

   int getRollbackCounter(Coordinator coordinator) throws MoAccessException;

   void setRollbackCounterForSU(int counter, Coordinator coordinator) throws MoAccessException;

   /** Saves the configuration in a new CV of that name and makes it the one to start from. */
   void createPlugAndPlayCV_AndSetStartable(String name);
}
