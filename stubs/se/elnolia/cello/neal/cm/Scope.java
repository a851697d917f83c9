/* Stand-in for the node platform (not the product): how deep below an MO a search goes. */
package se.elnolia.cello.neal.cm;

/** The depth of a search below its base MO. */
public final class Scope
{
   public static final Scope BASE_ONLY = new Scope("BASE_ONLY", 0);
   public static final Scope ONE_LEVEL = new Scope("ONE_LEVEL", 1);
   public static final Scope TWO_LEVELS = new Scope("TWO_LEVELS", 2);
   public static final Scope THREE_LEVELS = new Scope("THREE_LEVELS", 3);
   public static final Scope FOUR_LEVELS = new Scope("FOUR_LEVELS", 4);
   public static final Scope FIVE_LEVELS = new Scope("FIVE_LEVELS", 5);
   public static final Scope ALL_LEVELS = new Scope("ALL_LEVELS", Integer.MAX_VALUE);

   private final String name;
   private final int levels;

   private Scope(String name, int levels)
   {
      this.name = name;
      this.levels = levels;
   }

   /** How many levels below the base MO are searched (0: the base MO only). */
   int levels()
   {
      return levels;
   }

   @Override
   public String toString()
   {
      return name;
   }
}
