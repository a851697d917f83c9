/*
 * Stand-in for the node platform (not the product): the framework context that the MO
 * framework hands a context-aware MO factory (see MoFactoryMgr.register).
 */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionFactory;

/** What the MO framework offers the factories and MOs of a context-aware MO class. */
public interface InitialMaoContext
{
   /** New MO data in the transaction of the coordinator (see MoData). */
   MoData createMoData(String ldn, String type, boolean flag, Coordinator coordinator) throws MoAccessException;

   TransactionFactory getTransactionFactory();
}
