/* Stand-in for the node platform (not the product): a CS transaction, as NEAL hands it out. */
package se.elnolia.cello.neal.cm;

/** A CS transaction. Failures are thrown as CmException. */
public interface Transaction
{
   void commit();

   void rollback();
}
