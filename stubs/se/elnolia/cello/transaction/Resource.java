/* Stand-in for the node platform (not the product): a participant of a transaction. */
package se.elnolia.cello.transaction;

/**
 * A participant of a transaction. When the transaction is committed, every registered
 * participant is asked to prepare; if all agree each is told to commit, else each is
 * told to roll back. A rollback of the transaction tells each to roll back.
 */
public interface Resource
{
   /** Whether this participant can commit; false makes the whole transaction roll back. */
   default boolean prepare()
   {
      return true;
   }

   void commit();

   void rollback();
}
