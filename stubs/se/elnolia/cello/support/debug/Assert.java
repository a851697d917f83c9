/* Stand-in for the node platform (not the product): the node's run-time assertion. */
package se.elnolia.cello.support.debug;

/** Checks a condition the software relies on. */
public final class Assert
{
   private Assert()
   {
   }

   /** IllegalStateException with the text if the condition does not hold. */
   public static void cppAssert(boolean condition, String text)
   {
      if (!condition)
      {
         throw new IllegalStateException("Assertion failed: " + text);
      }
   }
}
