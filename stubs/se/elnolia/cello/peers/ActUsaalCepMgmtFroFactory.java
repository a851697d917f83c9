/*
 * Stand-in for a node process (not the product): the USAAL CEP FRO factory
 * "ActUsaalCepMgmt_FroFactory", the process that creates and keeps the UNI-SAAL
 * connection end points. It decodes each request signal itself (big-endian, unpadded)
 * and answers from the CEPs it keeps (FRO ids it hands out, attributes, operational
 * state, PM counters). It remembers the subscriber of NotifSubscribeReq; the host or
 * a test sends fault and fault-ceased indications to it with sendAlarm and
 * sendAlarmCeased (an operator through ActUsaalCepConsole, on the host's standard
 * input). Started by the host with start(). Like the node's FRO processes, its CEPs outlive a restart of the MO framework
 * host (not an end of the peer itself, see stop()): when the MO framework keeps its data
 * in a file (se.elnolia.cello.moframework.store), the peer keeps each CEP's configuration
 * (not its faults or PM counters) in that file's name + ".usaalcep" and reads it back at
 * start.
 */
package se.elnolia.cello.peers;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import enea.ose.system.OseProcess;
import enea.ose.system.ThisProcess;

/** The USAAL CEP FRO factory process of this JVM. */
public final class ActUsaalCepMgmtFroFactory extends PeerProcess
{
   public static final String SERVICE_NAME = "ActUsaalCepMgmt_FroFactory";

   /* Signal numbers. */
   private static final int CREATE_FRO_REQ = 0x43062;
   private static final int CREATE_FRO_RSP = 0x43063;
   private static final int DELETE_FRO_REQ = 0x43066;
   private static final int DELETE_FRO_RSP = 0x43067;
   private static final int GET_ATTR_REQ = 0x43068;
   private static final int GET_ATTR_RSP = 0x43069;
   private static final int NOTIF_SUBSCRIBE_REQ = 0x4306A;
   private static final int FRO_FAULT_IND = 0x4306B;
   private static final int FRO_FAULT_CEASED_IND = 0x4306C;
   private static final int GET_PM_COUNTERS_REQ = 0x4306D;
   private static final int GET_PM_COUNTERS_RSP = 0x4306E;
   private static final int SET_ATTR_REQ = 0x4306F;
   private static final int SET_ATTR_RSP = 0x43070;

   /* Result codes. */
   private static final int OK = 1;
   private static final int NOT_OK = 2;
   private static final int NOT_AVAILABLE = 100;

   /* Operational states. */
   private static final int DISABLED = 0;
   private static final int ENABLED = 1;

   /** Index of the link-in-service time among the 11 PM counters (seconds enabled). */
   private static final int LINK_IN_SERVICE_TIME = 2;

   /** The system property naming the MO framework's store file. */
   private static final String STORE_PROPERTY = "se.elnolia.cello.moframework.store";

   private static ActUsaalCepMgmtFroFactory instance;

   private final Map<Integer, Cep> ceps = new HashMap<Integer, Cep>();
   private int nextFroId = 1;
   private int subscriberPid;

   /** One connection end point. */
   private static final class Cep
   {
      int aal5CepFroId;
      int processorFroId;
      final int[] profile = new int[11]; // timerPoll .. congestionAbatement
      int maxSduSize;
      final int[] pm = new int[11];
      final Set<Integer> faults = new TreeSet<Integer>();
      long enabledSince = System.currentTimeMillis();
      long inServiceMillis;

      int operState()
      {
         return faults.isEmpty() ? ENABLED : DISABLED;
      }

      int pmCounter(int index)
      {
         if (index != LINK_IN_SERVICE_TIME)
         {
            return pm[index];
         }
         long millis = inServiceMillis + (faults.isEmpty() ? System.currentTimeMillis() - enabledSince : 0);
         return (int) (millis / 1000);
      }
   }

   private ActUsaalCepMgmtFroFactory()
   {
      super(SERVICE_NAME);
   }

   /** Starts the process (once) and registers it in the name server. */
   public static synchronized ActUsaalCepMgmtFroFactory start()
   {
      if (instance == null)
      {
         instance = new ActUsaalCepMgmtFroFactory();
         instance.startProcess();
      }
      return instance;
   }

   /** The running process, or null. */
   public static synchronized ActUsaalCepMgmtFroFactory instance()
   {
      return instance;
   }

   /** Removes the process from the name server and ends it; its CEPs are lost (also those kept in the file). */
   public static synchronized void stop()
   {
      if (instance != null)
      {
         instance.stopProcess();
         synchronized (instance)
         {
            instance.ceps.clear();
            instance.save();
         }
         instance = null;
      }
   }

   /** The FRO ids of the CEPs, in order. */
   public synchronized Set<Integer> getFroIds()
   {
      return new TreeSet<Integer>(ceps.keySet());
   }

   /**
    * Raises fault faultId on the CEP (it becomes disabled) and sends the fault
    * indication (froId, faultId) to the subscriber. False when the CEP is unknown, the
    * fault is raised already or no live process has subscribed.
    */
   public synchronized boolean sendAlarm(int froId, int faultId)
   {
      Cep cep = ceps.get(froId);
      OseProcess subscriber = ThisProcess.getProcess(subscriberPid);
      if (cep == null || subscriber == null || cep.faults.contains(faultId))
      {
         return false;
      }
      if (cep.faults.isEmpty())
      {
         cep.inServiceMillis += System.currentTimeMillis() - cep.enabledSince;
      }
      cep.faults.add(faultId);
      return subscriber.send(new Payload(FRO_FAULT_IND, ByteBuffer.allocate(8).putInt(froId).putInt(faultId).array()),
            process);
   }

   /**
    * Clears fault faultId on the CEP (enabled again when no fault is left) and sends
    * the fault-ceased indication (froId, faultId) to the subscriber. False when the
    * fault is not raised or no live process has subscribed.
    */
   public synchronized boolean sendAlarmCeased(int froId, int faultId)
   {
      Cep cep = ceps.get(froId);
      OseProcess subscriber = ThisProcess.getProcess(subscriberPid);
      if (cep == null || subscriber == null || !cep.faults.remove(faultId))
      {
         return false;
      }
      if (cep.faults.isEmpty())
      {
         cep.enabledSince = System.currentTimeMillis();
      }
      return subscriber.send(
            new Payload(FRO_FAULT_CEASED_IND, ByteBuffer.allocate(8).putInt(froId).putInt(faultId).array()), process);
   }

   /**
    * Adds amount to PM counter index (0 sentSDUs, 1 receivedSDUs, 3 allSLFailures,
    * 4 noResponses, 5 localCongestions, 6 remoteCongestions, 7 sequenceDataLosses,
    * 8 protocolErrors, 9 unsuccReTransmissions, 10 otherErrors; 2, the link-in-service
    * time, runs by itself). False when the CEP is unknown.
    */
   public synchronized boolean addToPmCounter(int froId, int index, int amount)
   {
      Cep cep = ceps.get(froId);
      if (cep == null)
      {
         return false;
      }
      cep.pm[index] += amount;
      return true;
   }

   @Override
   synchronized void handle(OseProcess.Message request)
   {
      ByteBuffer in = ByteBuffer.wrap(request.getData());
      ByteBuffer out = ByteBuffer.allocate(64);
      int replyNumber;
      try
      {
         switch (request.getSignalNumber())
         {
         case CREATE_FRO_REQ:
            replyNumber = CREATE_FRO_RSP;
            create(in, out);
            break;
         case DELETE_FRO_REQ:
            replyNumber = DELETE_FRO_RSP;
            in.getInt(); // txId
            out.putInt(ceps.remove(in.getInt()) != null ? OK : NOT_OK);
            break;
         case GET_ATTR_REQ:
            replyNumber = GET_ATTR_RSP;
            in.getInt(); // txId
            getAttributes(ceps.get(in.getInt()), out);
            break;
         case GET_PM_COUNTERS_REQ:
            replyNumber = GET_PM_COUNTERS_RSP;
            getPmCounters(ceps.get(in.getInt()), out);
            break;
         case SET_ATTR_REQ:
            replyNumber = SET_ATTR_RSP;
            setAttributes(in, out);
            break;
         case NOTIF_SUBSCRIBE_REQ:
            subscriberPid = request.getSenderPid();
            return;
         default:
            System.err.println(SERVICE_NAME + ": signal 0x" + Integer.toHexString(request.getSignalNumber())
                  + " ignored");
            return;
         }
      }
      catch (BufferUnderflowException e)
      {
         System.err.println(SERVICE_NAME + ": signal 0x" + Integer.toHexString(request.getSignalNumber())
               + " too short, ignored");
         return;
      }
      if (replyNumber != GET_ATTR_RSP && replyNumber != GET_PM_COUNTERS_RSP)
      {
         save();
      }
      reply(request, replyNumber, out);
   }

   /** txId, aal5CepFroId, processorFroId, 11 profile values, maxSduSize -> result, froId. */
   private void create(ByteBuffer in, ByteBuffer out)
   {
      in.getInt(); // txId
      Cep cep = new Cep();
      cep.aal5CepFroId = in.getInt();
      cep.processorFroId = in.getInt();
      for (int i = 0; i < cep.profile.length; i++)
      {
         cep.profile[i] = in.getInt();
      }
      cep.maxSduSize = in.getInt();
      for (Cep other : ceps.values())
      {
         if (other.aal5CepFroId == cep.aal5CepFroId)
         {
            out.putInt(NOT_OK).putInt(0); // one USAAL CEP per AAL5 CEP
            return;
         }
      }
      int froId = nextFroId++;
      ceps.put(froId, cep);
      out.putInt(OK).putInt(froId);
   }

   /** -> U16 result, U32 maxSduSize, U16 operState. */
   private void getAttributes(Cep cep, ByteBuffer out)
   {
      out.putShort((short) (cep == null ? NOT_OK : OK));
      out.putInt(cep == null ? 0 : cep.maxSduSize);
      out.putShort((short) (cep == null ? DISABLED : cep.operState()));
   }

   /** -> U16 result, 11 S32 counters. */
   private void getPmCounters(Cep cep, ByteBuffer out)
   {
      out.putShort((short) (cep == null ? NOT_AVAILABLE : OK));
      for (int i = 0; i < 11; i++)
      {
         out.putInt(cep == null ? 0 : cep.pmCounter(i));
      }
   }

   /** txId, froId, 11 profile values, maxSduSize -> U32 froId, U16 result. */
   private void setAttributes(ByteBuffer in, ByteBuffer out)
   {
      in.getInt(); // txId
      int froId = in.getInt();
      int[] profile = new int[11];
      for (int i = 0; i < profile.length; i++)
      {
         profile[i] = in.getInt();
      }
      int maxSduSize = in.getInt();
      Cep cep = ceps.get(froId);
      if (cep != null)
      {
         System.arraycopy(profile, 0, cep.profile, 0, profile.length);
         cep.maxSduSize = maxSduSize;
      }
      out.putInt(froId).putShort((short) (cep == null ? NOT_OK : OK));
   }

   /** The file the CEPs are kept in, or null. */
   private static String file()
   {
      String store = System.getProperty(STORE_PROPERTY);
      return store == null || store.isEmpty() ? null : store + ".usaalcep";
   }

   /** Reads the kept CEPs, if any: cep.<froId> = aal5CepFroId processorFroId 11 profile values maxSduSize. */
   @Override
   void load()
   {
      Properties kept = read(file());
      if (kept == null)
      {
         return;
      }
      nextFroId = Integer.parseInt(kept.getProperty("next", "1"));
      for (String name : kept.stringPropertyNames())
      {
         if (name.startsWith("cep."))
         {
            String[] values = kept.getProperty(name).split(" ");
            Cep cep = new Cep();
            cep.aal5CepFroId = Integer.parseInt(values[0]);
            cep.processorFroId = Integer.parseInt(values[1]);
            for (int i = 0; i < cep.profile.length; i++)
            {
               cep.profile[i] = Integer.parseInt(values[2 + i]);
            }
            cep.maxSduSize = Integer.parseInt(values[13]);
            ceps.put(Integer.valueOf(name.substring(4)), cep);
         }
      }
   }

   /** Writes the CEPs to the file, if there is one. */
   private void save()
   {
      String file = file();
      if (file == null)
      {
         return;
      }
      Properties kept = new Properties();
      kept.setProperty("next", Integer.toString(nextFroId));
      for (Map.Entry<Integer, Cep> entry : ceps.entrySet())
      {
         Cep cep = entry.getValue();
         StringBuilder values = new StringBuilder().append(cep.aal5CepFroId).append(' ').append(cep.processorFroId);
         for (int value : cep.profile)
         {
            values.append(' ').append(value);
         }
         kept.setProperty("cep." + entry.getKey(), values.append(' ').append(cep.maxSduSize).toString());
      }
      try
      {
         write(file, kept, SERVICE_NAME + " CEPs");
      }
      catch (IOException e)
      {
         System.err.println(SERVICE_NAME + ": cannot keep the CEPs in " + file + ": " + e);
      }
   }
}
