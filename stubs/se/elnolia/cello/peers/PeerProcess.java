/*
 * Stand-in for node processes (not the product): what the peer processes of this package
 * share: their OSE process, registered in the name server under the service name while
 * it runs; replies whose payload the peer has encoded itself; and the properties file a
 * peer keeps its objects in.
 */
package se.elnolia.cello.peers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.Properties;

import enea.ose.system.OseProcess;
import enea.ose.system.ThisProcess;
import enea.ose.system.UnlinkedSignal;
import se.elnolia.cello.support.sigutil.OseNameServer;

/** A peer process that answers request signals with payloads it encodes itself. */
abstract class PeerProcess
{
   private final String serviceName;
   final OseProcess process;

   PeerProcess(String serviceName)
   {
      this.serviceName = serviceName;
      process = new OseProcess(serviceName);
   }

   /** Reads the objects the peer keeps, if any. */
   abstract void load();

   /** Handles one request signal. */
   abstract void handle(OseProcess.Message request);

   /** Reads the kept objects, starts the process and registers it in the name server. */
   final void startProcess()
   {
      load();
      process.start(this::handle);
      OseNameServer.register(serviceName, process);
   }

   /** Removes the process from the name server and ends it. */
   final void stopProcess()
   {
      OseNameServer.unregister(serviceName);
      process.kill();
   }

   /** Sends what was put in out, as signal replyNumber, to the sender of the request if it is still there. */
   final void reply(OseProcess.Message request, int replyNumber, ByteBuffer out)
   {
      byte[] payload = new byte[out.position()];
      out.flip();
      out.get(payload);
      OseProcess sender = ThisProcess.getProcess(request.getSenderPid());
      if (sender != null)
      {
         sender.send(new Payload(replyNumber, payload), process);
      }
   }

   /** The properties kept in the file, or null when no file is named or it does not exist. */
   static Properties read(String file)
   {
      if (file == null || !new File(file).exists())
      {
         return null;
      }
      Properties kept = new Properties();
      try (InputStream in = new FileInputStream(file))
      {
         kept.load(in);
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
      return kept;
   }

   /** Writes the properties to the file, with the comment. */
   static void write(String file, Properties kept, String comment) throws IOException
   {
      try (OutputStream out = new FileOutputStream(file))
      {
         kept.store(out, comment);
      }
   }

   /** A signal whose payload the peer has encoded itself. */
   static final class Payload extends UnlinkedSignal
   {
      private final byte[] bytes;

      Payload(int signalNumber, byte[] bytes)
      {
         super(signalNumber);
         this.bytes = bytes;
      }

      @Override
      public void initSend()
      {
         try
         {
            getSignalOutputStream().write(bytes);
         }
         catch (IOException e)
         {
            throw new UncheckedIOException(e);
         }
      }

      @Override
      public void initReceive()
      {
      }
   }
}
