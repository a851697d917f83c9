/*
 * Stand-in for the node platform (not the product): an OSE process. Here a process
 * is a mailbox in this JVM, with a process id, optionally served by a thread of its
 * own. A signal is encoded to bytes when it is sent and decoded into a new instance
 * of the expected class when it is received.
 */
package enea.ose.system;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/** A process: its mailbox, the processes attached to it and whether it is alive. */
public class OseProcess
{
   private static final AtomicInteger NEXT_PID = new AtomicInteger(1);
   private static final Map<Integer, OseProcess> PROCESSES = new ConcurrentHashMap<Integer, OseProcess>();

   private final int pid;
   private final String name;
   private final LinkedList<Message> mailbox = new LinkedList<Message>();
   private final List<OseProcess> watchers = new ArrayList<OseProcess>();
   private boolean alive = true;

   /** A signal as it lies in a mailbox: number, sender and payload bytes. */
   public static final class Message
   {
      private final int signalNumber;
      private final int senderPid;
      private final byte[] data;
      private final boolean attach;

      Message(int signalNumber, int senderPid, byte[] data, boolean attach)
      {
         this.signalNumber = signalNumber;
         this.senderPid = senderPid;
         this.data = data;
         this.attach = attach;
      }

      public int getSignalNumber()
      {
         return signalNumber;
      }

      /** The id of the sending process (for an attach notice: the process that ended). */
      public int getSenderPid()
      {
         return senderPid;
      }

      public byte[] getData()
      {
         return data.clone();
      }

      /** True for the notice that an attached process ended. */
      public boolean isAttach()
      {
         return attach;
      }
   }

   /** Creates a live process with a new id and an empty mailbox. */
   public OseProcess(String name)
   {
      this.pid = NEXT_PID.getAndIncrement();
      this.name = name;
      PROCESSES.put(pid, this);
   }

   public int getPID()
   {
      return pid;
   }

   public synchronized boolean isAlive()
   {
      return alive;
   }

   /**
    * Encodes the signal and puts it in this mailbox, from sender (null: no sender).
    * False when this process has ended.
    */
   public boolean send(Signal signal, OseProcess sender)
   {
      byte[] data;
      if (signal instanceof UnlinkedSignal)
      {
         data = ((UnlinkedSignal) signal).encode();
      }
      else
      {
         signal.initSend();
         data = new byte[0];
      }
      return deliver(new Message(signal.getSignalNumber(), sender == null ? 0 : sender.pid, data, false));
   }

   /**
    * Takes the first signal with one of these numbers (any number when none is given)
    * or the first attach notice, waiting at most timeoutMillis (negative: no limit).
    * Null on timeout or when this process ends.
    */
   public synchronized Message receive(long timeoutMillis, int... signalNumbers)
   {
      long deadline = System.currentTimeMillis() + timeoutMillis;
      while (alive)
      {
         for (Iterator<Message> i = mailbox.iterator(); i.hasNext();)
         {
            Message message = i.next();
            if (matches(message, signalNumbers))
            {
               i.remove();
               return message;
            }
         }
         long wait = timeoutMillis < 0 ? 0 : deadline - System.currentTimeMillis();
         if (timeoutMillis >= 0 && wait <= 0)
         {
            return null;
         }
         try
         {
            wait(wait);
         }
         catch (InterruptedException e)
         {
            Thread.currentThread().interrupt();
            return null;
         }
      }
      return null;
   }

   /** When this process ends (or has ended), watcher receives an attach notice. */
   public void attach(OseProcess watcher)
   {
      synchronized (this)
      {
         if (alive)
         {
            watchers.add(watcher);
            return;
         }
      }
      watcher.deliver(new Message(0, pid, new byte[0], true));
   }

   /** Takes back an attach of watcher. */
   public synchronized void detach(OseProcess watcher)
   {
      watchers.remove(watcher);
   }

   /** Serves this mailbox from a thread of its own until the process ends. */
   public void start(final Consumer<Message> handler)
   {
      Thread thread = new Thread(new Runnable()
      {
         @Override
         public void run()
         {
            Message message;
            while ((message = receive(-1)) != null)
            {
               try
               {
                  handler.accept(message);
               }
               catch (RuntimeException e)
               {
                  e.printStackTrace();
               }
            }
         }
      }, "OSE process " + name);
      thread.setDaemon(true);
      thread.start();
   }

   /** Ends the process: its mailbox is dropped and attached processes are told. */
   public void kill()
   {
      List<OseProcess> told;
      synchronized (this)
      {
         if (!alive)
         {
            return;
         }
         alive = false;
         mailbox.clear();
         told = new ArrayList<OseProcess>(watchers);
         watchers.clear();
         notifyAll();
      }
      PROCESSES.remove(pid);
      for (OseProcess watcher : told)
      {
         watcher.deliver(new Message(0, pid, new byte[0], true));
      }
   }

   /**
    * Decodes a received message into a new instance of signalClass (through its public
    * no-argument constructor and initReceive()); an attach notice gives an AttachSignal.
    */
   public static Signal decode(Message message, Class<?> signalClass)
   {
      if (message.attach)
      {
         return new AttachSignal(message.senderPid);
      }
      Signal signal = newSignal(signalClass);
      if (signal instanceof UnlinkedSignal)
      {
         ((UnlinkedSignal) signal).decode(message.data);
      }
      else
      {
         signal.initReceive();
      }
      return signal;
   }

   /** The number that a signal class reports for its no-argument instance. */
   public static int signalNumber(Class<?> signalClass)
   {
      return newSignal(signalClass).getSignalNumber();
   }

   static OseProcess find(int pid)
   {
      return PROCESSES.get(pid);
   }

   @Override
   public String toString()
   {
      return "OseProcess(" + pid + ", " + name + ")";
   }

   private synchronized boolean deliver(Message message)
   {
      if (!alive)
      {
         return false;
      }
      mailbox.add(message);
      notifyAll();
      return true;
   }

   private static boolean matches(Message message, int[] signalNumbers)
   {
      if (message.attach || signalNumbers.length == 0)
      {
         return true;
      }
      for (int number : signalNumbers)
      {
         if (number == message.signalNumber)
         {
            return true;
         }
      }
      return false;
   }

   private static Signal newSignal(Class<?> signalClass)
   {
      try
      {
         return (Signal) signalClass.getConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalArgumentException(signalClass.getName()
               + " cannot be received: it needs a public no-argument constructor", e);
      }
   }
}
