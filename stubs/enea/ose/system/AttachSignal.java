/* Stand-in for the node platform (not the product): the notice that an attached process ended. */
package enea.ose.system;

/**
 * Received instead of an awaited signal when the process waited on has ended (was
 * killed or never existed). It has no payload and no signal number of its own here.
 */
public class AttachSignal implements InSignal
{
   private final int deadPid;

   AttachSignal(int deadPid)
   {
      this.deadPid = deadPid;
   }

   @Override
   public int getSignalNumber()
   {
      return 0;
   }

   @Override
   public void initSend()
   {
   }

   @Override
   public void initReceive()
   {
   }

   @Override
   public String toString()
   {
      return "AttachSignal(process " + deadPid + " ended)";
   }
}
