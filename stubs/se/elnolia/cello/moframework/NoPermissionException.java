/* Stand-in for the node platform (not the product): the caller may not access the MO data. */
package se.elnolia.cello.moframework;

/** The caller may not access the MO data. */
public class NoPermissionException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public NoPermissionException()
   {
      super("NoPermissionException");
   }
}
