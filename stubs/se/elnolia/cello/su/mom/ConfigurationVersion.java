/* Stand-in for the node platform (not the product): the ConfigurationVersion MO. */
package se.elnolia.cello.su.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * The ConfigurationVersion MO: the stored configuration versions (CVs) of the node, which
 * of them is loaded, executing and startable, and the rollback list.
 */
public interface ConfigurationVersion extends ManagedObject
{
   /** The stored CVs; each struct has the member "name". */
   Struct[] getStoredConfigurationVersions(Coordinator coordinator) throws MoAccessException;

   String getCurrentLoadedConfigurationVersion(Coordinator coordinator) throws MoAccessException;

   String getExecutingCv(Coordinator coordinator) throws MoAccessException;

   String getStartableConfigurationVersion(Coordinator coordinator) throws MoAccessException;

   String[] getRollbackList(Coordinator coordinator) throws MoAccessException;

   /** Stores the running configuration as a new CV. */
   void actionCreate(String name, String identity, int type, String operatorName, String comment,
         Coordinator coordinator) throws MoAccessException;

   void actionSetStartable(String name, Coordinator coordinator) throws MoAccessException;

   void actionDelete(String name, Coordinator coordinator) throws MoAccessException;

   void actionRemoveFromRollbackList(String name, Coordinator coordinator) throws MoAccessException;
}
