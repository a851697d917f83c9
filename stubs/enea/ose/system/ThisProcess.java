/* Stand-in for the node platform (not the product): access to the processes of this node. */
package enea.ose.system;

/** Finds processes of this JVM by process id. */
public final class ThisProcess
{
   private ThisProcess()
   {
   }

   /** The live process with this id, or null. */
   public static OseProcess getProcess(int pid)
   {
      return OseProcess.find(pid);
   }
}
