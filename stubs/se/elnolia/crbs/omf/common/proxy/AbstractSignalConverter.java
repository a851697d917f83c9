/*
 * Stand-in for the node platform (not the product): the base of an OSE signal service.
 * While its service runs it is an OSE process registered in the name server under its
 * service name. The signals of its input classes sent to it are decoded into those
 * classes and queued in the order received (at most maxQueued; further ones are
 * dropped); its own thread, which runs run(), hands them one by one to
 * inputSignalReceived(). Signals of other numbers are dropped. Stopping the service
 * drops the signals still queued.
 */
package se.elnolia.crbs.omf.common.proxy;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;
import enea.ose.system.ThisProcess;
import se.elnolia.cello.support.sigutil.OseNameServer;

/** Receives the input signals of a service and hands them to the subclass one by one. */
public abstract class AbstractSignalConverter implements Runnable
{
   private static final Logger LOG = Logger.getLogger(AbstractSignalConverter.class.getName());

   private final String serviceName;
   private final Map<Integer, Class<?>> inputClasses = new HashMap<Integer, Class<?>>();
   private final int maxQueued;
   private final LinkedList<InSignal> queue = new LinkedList<InSignal>();
   private final Map<InSignal, Integer> senderPids = new IdentityHashMap<InSignal, Integer>();

   /** The process of the running service, or null. */
   private OseProcess process;
   /** The thread that hands the signals on while the service runs, or null. */
   private Thread worker;

   /**
    * A service of this name that takes the signals of these classes (each with a public
    * no-argument constructor) and queues at most maxQueued of them.
    */
   protected AbstractSignalConverter(String serviceName, Class<?>[] inputSignals, int maxQueued)
   {
      this.serviceName = serviceName;
      this.maxQueued = maxQueued;
      for (Class<?> inputSignal : inputSignals)
      {
         inputClasses.put(OseProcess.signalNumber(inputSignal), inputSignal);
      }
   }

   /** Handles one received input signal. */
   protected abstract void inputSignalReceived(InSignal signal) throws IllegalSignalException;

   /** Starts the service: creates its process, registers its name and starts its thread. */
   public void startService()
   {
      final OseProcess started;
      Thread thread;
      synchronized (this)
      {
         if (process != null)
         {
            return;
         }
         started = new OseProcess(serviceName);
         process = started;
         thread = new Thread(this, serviceName);
         thread.setDaemon(true);
         worker = thread;
      }
      started.start(message -> received(started, message));
      thread.start();
      OseNameServer.register(serviceName, started);
   }

   /** Stops the service: unregisters its name, ends its process and its thread. */
   public void stopService()
   {
      OseProcess stopped;
      synchronized (this)
      {
         if (process == null)
         {
            return;
         }
         stopped = process;
         process = null;
         worker = null;
         queue.clear();
         senderPids.clear();
         notifyAll();
      }
      OseNameServer.unregister(serviceName);
      stopped.kill();
   }

   public synchronized boolean isServiceRunning()
   {
      return process != null;
   }

   /** Hands the queued signals to inputSignalReceived() until the service stops (on the service's thread). */
   @Override
   public void run()
   {
      while (true)
      {
         InSignal signal;
         synchronized (this)
         {
            while (worker == Thread.currentThread() && queue.isEmpty())
            {
               try
               {
                  wait();
               }
               catch (InterruptedException e)
               {
                  Thread.currentThread().interrupt();
                  return;
               }
            }
            if (worker != Thread.currentThread())
            {
               return;
            }
            signal = queue.removeFirst();
         }
         try
         {
            inputSignalReceived(signal);
         }
         catch (IllegalSignalException | RuntimeException e)
         {
            LOG.log(Level.WARNING, serviceName + ": handling " + signal + " failed", e);
         }
         finally
         {
            synchronized (this)
            {
               senderPids.remove(signal);
            }
         }
      }
   }

   /** The next queued signal (not the one being handled), or null. */
   protected synchronized InSignal peekSignalQueue()
   {
      return queue.peekFirst();
   }

   /** The process that sent the signal, or null if it has ended. */
   protected synchronized OseProcess getSender(InSignal signal)
   {
      Integer pid = senderPids.get(signal);
      return pid == null ? null : ThisProcess.getProcess(pid);
   }

   private void received(OseProcess receiver, OseProcess.Message message)
   {
      Class<?> inputClass = inputClasses.get(message.getSignalNumber());
      if (inputClass == null)
      {
         LOG.warning(serviceName + ": signal " + message.getSignalNumber() + " is not an input signal, dropped");
         return;
      }
      Signal signal = OseProcess.decode(message, inputClass);
      synchronized (this)
      {
         if (receiver != process)
         {
            return;
         }
         if (queue.size() >= maxQueued)
         {
            LOG.warning(serviceName + ": " + maxQueued + " signals queued already, " + signal + " dropped");
            return;
         }
         queue.addLast((InSignal) signal);
         senderPids.put((InSignal) signal, message.getSenderPid());
         notifyAll();
      }
   }
}
