/* Stand-in for the node platform (not the product): the base of a handler of one database table. */
package se.elnolia.cello.persistence;

/** Handles one table of the node's database (see transaction.LocalDatabase). */
public class DbWrapper
{
   private final String tableName;

   public DbWrapper(String tableName)
   {
      this.tableName = tableName;
   }

   @Override
   public String toString()
   {
      return "table " + tableName;
   }
}
