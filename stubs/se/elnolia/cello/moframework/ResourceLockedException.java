/* Stand-in for the node platform (not the product): another transaction holds the resource. */
package se.elnolia.cello.moframework;

/** Another transaction holds the resource (the MO data or a transactional list) for writing. */
public class ResourceLockedException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public ResourceLockedException(String resource)
   {
      super("ResourceLockedException");
      addVariableValue("resource", resource);
   }
}
