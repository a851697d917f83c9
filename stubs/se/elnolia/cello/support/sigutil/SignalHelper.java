/* Stand-in for the node platform (not the product): sends signals and waits for replies. */
package se.elnolia.cello.support.sigutil;

import enea.ose.system.AttachSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

/**
 * Sends signals to OSE processes of this JVM. A request/reply exchange gets a reply
 * process of its own that is attached to the addressee, so a reply that comes too
 * late is dropped with it and the end of the addressee is noticed at once.
 * The reply time-out is 5000 ms unless the system property
 * se.elnolia.cello.sigutil.timeout gives another (ms).
 */
public final class SignalHelper
{
   private static final ThreadLocal<OseProcess> CALLER = new ThreadLocal<OseProcess>()
   {
      @Override
      protected OseProcess initialValue()
      {
         return new OseProcess("caller " + Thread.currentThread().getName());
      }
   };

   private SignalHelper()
   {
   }

   /** How long (ms) a request waits for its reply. */
   public static long getTimeOut()
   {
      return Long.getLong("se.elnolia.cello.sigutil.timeout", 5000L);
   }

   /** Sends the signal from the calling thread's process. */
   public static void send(OseProcess to, Signal signal)
   {
      to.send(signal, CALLER.get());
   }

   /** Sends the signal with from as its sender, so replies go to from. */
   public static void sendWithSender(OseProcess to, OseProcess from, Signal signal)
   {
      to.send(signal, from);
   }

   /**
    * Sends the request and returns the reply decoded as replyClass (the reply is
    * recognised by the number of replyClass); null on time-out or when the addressee
    * has ended.
    */
   public static Signal sendAndReceive(OseProcess to, Signal request, Class<?> replyClass)
   {
      Signal reply = sendAndReceiveAttachedClean(to, request, replyClass, getTimeOut());
      return reply instanceof AttachSignal ? null : reply;
   }

   /**
    * Like sendAndReceive, but the end of the addressee (before or while waiting) gives
    * an AttachSignal; null on time-out.
    */
   public static Signal sendAndReceiveAttachedClean(OseProcess to, Signal request, Class<?> replyClass,
         long timeOut)
   {
      int replyNumber = OseProcess.signalNumber(replyClass);
      OseProcess self = new OseProcess("reply to " + request.getClass().getSimpleName());
      try
      {
         to.attach(self);
         to.send(request, self);
         OseProcess.Message reply = self.receive(timeOut, replyNumber);
         return reply == null ? null : OseProcess.decode(reply, replyClass);
      }
      finally
      {
         to.detach(self);
         self.kill();
      }
   }
}
