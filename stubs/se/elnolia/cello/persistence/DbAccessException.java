/* Stand-in for the node platform (not the product): the node's database cannot be accessed. */
package se.elnolia.cello.persistence;

/** An access to the node's database failed. */
public class DbAccessException extends Exception
{
   private static final long serialVersionUID = 1L;

   public DbAccessException(String message)
   {
      super(message);
   }
}
