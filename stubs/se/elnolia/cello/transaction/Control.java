/* Stand-in for the node platform (not the product): the handle of a transaction. */
package se.elnolia.cello.transaction;

/** The handle of one transaction: its coordinator and its terminator. */
public interface Control
{
   Coordinator getCoordinator() throws InactiveTransactionException;

   Terminator getTerminator() throws InactiveTransactionException;
}
