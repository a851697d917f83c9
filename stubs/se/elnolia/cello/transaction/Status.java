/* Stand-in for the node platform (not the product): the states of a transaction. */
package se.elnolia.cello.transaction;

/** The state of a transaction, as its Coordinator tells it. */
public final class Status
{
   /** Running; participants may join. */
   public static final Status ACTIVE = new Status("ACTIVE");
   /** Running, but it can only end by rollback. */
   public static final Status MARKED_ROLLBACK = new Status("MARKED_ROLLBACK");
   /** Being committed or rolled back. */
   public static final Status ENDING = new Status("ENDING");
   public static final Status COMMITTED = new Status("COMMITTED");
   public static final Status ROLLED_BACK = new Status("ROLLED_BACK");

   private final String name;

   private Status(String name)
   {
      this.name = name;
   }

   @Override
   public String toString()
   {
      return name;
   }
}
