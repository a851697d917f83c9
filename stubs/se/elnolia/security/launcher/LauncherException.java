/* Stand-in for the node platform's host launcher API (not the product). */
package se.elnolia.security.launcher;

/** An application could not be started. */
public class LauncherException extends Exception
{
   public LauncherException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
