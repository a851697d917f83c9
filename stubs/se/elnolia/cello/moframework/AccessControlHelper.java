/*
 * Stand-in for the node platform (not the product): access control of MO operations.
 * This stand-in has no access rules, so every caller is let through.
 */
package se.elnolia.cello.moframework;

/** Checks that the caller may perform the current MO operation. */
public final class AccessControlHelper
{
   private AccessControlHelper()
   {
   }

   public static void performAccessControl()
   {
      // no access rules exist in this stand-in
   }
}
