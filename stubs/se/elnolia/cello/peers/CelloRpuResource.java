/*
 * Stand-in for a node process (not the product): the RPU resource "CelloRPUResource",
 * the FRO process that keeps the Reliable Program Uniters. It decodes each request
 * signal itself (U32 fields, big-endian, unpadded) and answers from the RPUs it keeps
 * per rpuInstanceId. Started by the host with start(). As the node's RPU resource keeps
 * its RPUs while the JVM restarts, this one keeps them in the file named by the system
 * property se.elnolia.cello.peers.rpu.store (if set): written after each request that
 * changes them, read at start().
 */
package se.elnolia.cello.peers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import enea.ose.system.OseProcess;

/** The RPU FRO process of this JVM. */
public final class CelloRpuResource extends PeerProcess
{
   public static final String SERVICE_NAME = "CelloRPUResource";

   /** The system property naming the file the RPUs are kept in. */
   public static final String STORE_PROPERTY = "se.elnolia.cello.peers.rpu.store";

   /* Result codes. */
   private static final int OK = 1;
   private static final int ALREADY_EXISTS = 3;
   private static final int DOES_NOT_EXIST = 4;
   private static final int INVALID_ATTRIBUTE_ID = 8;
   private static final int INVALID_ADM_PASSIVE_PGM_ID = 10;
   private static final int CONFLICT_PGM_ID = 13;
   private static final int GENERAL_ERROR = 14;

   /* Operational modes. */
   private static final int AS_CONFIGURED = 1;
   private static final int SWITCHED_OVER = 2;
   private static final int UNAVAILABLE = 3;

   /* Request signal number to reply signal number. */
   private static final Map<Integer, Integer> REPLY = new HashMap<Integer, Integer>();
   static
   {
      REPLY.put(69051, 66518); // create
      REPLY.put(66519, 66520); // delete
      REPLY.put(66521, 66522); // get attributes
      REPLY.put(66523, 66524); // set admActive
      REPLY.put(66525, 66526); // set admPassive
      REPLY.put(66642, 66643); // set newAdmActive
      REPLY.put(66644, 66645); // set newAdmPassive
      REPLY.put(66646, 66647); // set switchOver
      REPLY.put(66648, 66649); // set normalization
      REPLY.put(67784, 67785); // set replication
      REPLY.put(66651, 66675); // switch
   }

   private static CelloRpuResource instance;

   private final Map<Long, Rpu> rpus = new HashMap<Long, Rpu>();

   private static final class Rpu
   {
      long admActive;
      long admPassive;
      long newAdmActive;
      long newAdmPassive;
      long switchOver;
      long normalization;
      long replication;
      boolean forDevicePgm;
      boolean switched;

      int operationalMode()
      {
         if (admActive == 0)
         {
            return UNAVAILABLE;
         }
         return switched ? SWITCHED_OVER : AS_CONFIGURED;
      }
   }

   private CelloRpuResource()
   {
      super(SERVICE_NAME);
   }

   /** Starts the process (once) and registers it in the name server. */
   public static synchronized CelloRpuResource start()
   {
      if (instance == null)
      {
         instance = new CelloRpuResource();
         instance.startProcess();
      }
      return instance;
   }

   /** The running process, or null. */
   public static synchronized CelloRpuResource instance()
   {
      return instance;
   }

   /** Removes the process from the name server and ends it; its RPUs are lost. */
   public static synchronized void stop()
   {
      if (instance != null)
      {
         instance.stopProcess();
         instance = null;
      }
   }

   @Override
   synchronized void handle(OseProcess.Message request)
   {
      Integer replyNumber = REPLY.get(request.getSignalNumber());
      if (replyNumber == null)
      {
         System.err.println(SERVICE_NAME + ": signal " + request.getSignalNumber() + " ignored");
         return;
      }
      ByteBuffer in = ByteBuffer.wrap(request.getData());
      ByteBuffer out = ByteBuffer.allocate(64);
      try
      {
         answer(request.getSignalNumber(), in, out);
         if (request.getSignalNumber() != 66521)
         {
            save();
         }
      }
      catch (BufferUnderflowException e)
      {
         out.clear();
         out.putInt(GENERAL_ERROR);
      }
      reply(request, replyNumber, out);
   }

   private void answer(int requestNumber, ByteBuffer in, ByteBuffer out)
   {
      if (requestNumber == 69051)
      {
         out.putInt(create(in));
         return;
      }
      if (requestNumber == 66651)
      {
         out.putInt(switchRpu(u32(in)));
         return;
      }
      u32(in); // txId
      long rpuId = u32(in);
      Rpu rpu = rpus.get(rpuId);
      if (requestNumber == 66521)
      {
         getAttributes(rpuId, rpu, out);
         return;
      }
      if (rpu == null)
      {
         out.putInt(DOES_NOT_EXIST);
         return;
      }
      if (requestNumber == 66519)
      {
         rpus.remove(rpuId);
         out.putInt(OK);
         return;
      }
      out.putInt(set(requestNumber, rpu, u32(in)));
   }

   private int create(ByteBuffer in)
   {
      long rpuId = u32(in);
      u32(in); // txId
      Rpu rpu = new Rpu();
      rpu.admActive = u32(in);
      rpu.admPassive = u32(in);
      rpu.newAdmActive = u32(in);
      rpu.newAdmPassive = u32(in);
      rpu.switchOver = u32(in);
      rpu.normalization = u32(in);
      rpu.replication = u32(in);
      rpu.forDevicePgm = in.get() != 0;
      if (rpus.containsKey(rpuId))
      {
         return ALREADY_EXISTS;
      }
      if (!inRange(rpu.switchOver, 2) || !inRange(rpu.normalization, 2) || !inRange(rpu.replication, 4))
      {
         return INVALID_ATTRIBUTE_ID;
      }
      if (conflict(rpu.admActive, rpu.admPassive) || conflict(rpu.newAdmActive, rpu.newAdmPassive))
      {
         return CONFLICT_PGM_ID;
      }
      rpus.put(rpuId, rpu);
      return OK;
   }

   private int set(int requestNumber, Rpu rpu, long value)
   {
      switch (requestNumber)
      {
      case 66523:
         if (conflict(value, rpu.admPassive))
         {
            return CONFLICT_PGM_ID;
         }
         rpu.admActive = value;
         return OK;
      case 66525:
         if (conflict(rpu.admActive, value))
         {
            return CONFLICT_PGM_ID;
         }
         rpu.admPassive = value;
         return OK;
      case 66642:
         if (conflict(value, rpu.newAdmPassive))
         {
            return CONFLICT_PGM_ID;
         }
         rpu.newAdmActive = value;
         return OK;
      case 66644:
         if (conflict(rpu.newAdmActive, value))
         {
            return CONFLICT_PGM_ID;
         }
         rpu.newAdmPassive = value;
         return OK;
      case 66646:
         if (!inRange(value, 2))
         {
            return INVALID_ATTRIBUTE_ID;
         }
         rpu.switchOver = value;
         return OK;
      case 66648:
         if (!inRange(value, 2))
         {
            return INVALID_ATTRIBUTE_ID;
         }
         rpu.normalization = value;
         return OK;
      default: // 67784
         if (!inRange(value, 4))
         {
            return INVALID_ATTRIBUTE_ID;
         }
         rpu.replication = value;
         return OK;
      }
   }

   /** Moves execution to the other program: as configured <-> switched over. */
   private int switchRpu(long rpuId)
   {
      Rpu rpu = rpus.get(rpuId);
      if (rpu == null)
      {
         return DOES_NOT_EXIST;
      }
      if (rpu.admPassive == 0)
      {
         return INVALID_ADM_PASSIVE_PGM_ID;
      }
      rpu.switched = !rpu.switched;
      return OK;
   }

   private void getAttributes(long rpuId, Rpu rpu, ByteBuffer out)
   {
      Rpu values = rpu == null ? new Rpu() : rpu;
      out.putInt(rpu == null ? DOES_NOT_EXIST : OK);
      out.putInt((int) rpuId);
      out.putInt((int) values.admActive);
      out.putInt((int) values.admPassive);
      out.putInt((int) values.newAdmActive);
      out.putInt((int) values.newAdmPassive);
      out.putInt((int) values.switchOver);
      out.putInt((int) values.normalization);
      out.putInt((int) values.replication);
      out.putShort((short) (rpu == null ? 0 : values.operationalMode()));
   }

   /** Reads the RPUs kept in the store file, if there is one. */
   @Override
   void load()
   {
      Properties kept = read(System.getProperty(STORE_PROPERTY));
      if (kept == null)
      {
         return;
      }
      for (String id : kept.stringPropertyNames())
      {
         String[] v = kept.getProperty(id).split(",");
         Rpu rpu = new Rpu();
         rpu.admActive = Long.parseLong(v[0]);
         rpu.admPassive = Long.parseLong(v[1]);
         rpu.newAdmActive = Long.parseLong(v[2]);
         rpu.newAdmPassive = Long.parseLong(v[3]);
         rpu.switchOver = Long.parseLong(v[4]);
         rpu.normalization = Long.parseLong(v[5]);
         rpu.replication = Long.parseLong(v[6]);
         rpu.forDevicePgm = Boolean.parseBoolean(v[7]);
         rpu.switched = Boolean.parseBoolean(v[8]);
         rpus.put(Long.valueOf(id), rpu);
      }
   }

   /** Writes the RPUs to the store file, if one is named. */
   private void save()
   {
      String file = System.getProperty(STORE_PROPERTY);
      if (file == null)
      {
         return;
      }
      Properties kept = new Properties();
      for (Map.Entry<Long, Rpu> entry : rpus.entrySet())
      {
         Rpu r = entry.getValue();
         kept.setProperty(entry.getKey().toString(), r.admActive + "," + r.admPassive + "," + r.newAdmActive + ","
               + r.newAdmPassive + "," + r.switchOver + "," + r.normalization + "," + r.replication + ","
               + r.forDevicePgm + "," + r.switched);
      }
      try
      {
         write(file, kept, SERVICE_NAME + " RPUs: admActive,admPassive,newAdmActive,newAdmPassive,switchOver,"
               + "normalization,replication,forDevicePgm,switched");
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }

   private static boolean conflict(long active, long passive)
   {
      return active != 0 && active == passive;
   }

   private static boolean inRange(long mode, int highest)
   {
      return mode >= 1 && mode <= highest;
   }

   private static long u32(ByteBuffer in)
   {
      return in.getInt() & 0xFFFFFFFFL;
   }
}
