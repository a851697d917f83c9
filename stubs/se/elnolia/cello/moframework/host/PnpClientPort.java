/*
 * Stand-in for the node platform (not the product): the way into this node's OSE signal
 * layer for a PnP client that runs outside the host's JVM. With the system property
 * se.elnolia.cello.pnp.port set, the host listens on that port of localhost. Each
 * connection carries one request: int txId, int sessionId, int createCv, int length and
 * the script (UTF-8). An OSE process of this node stands in for the client: it sends the
 * product's OmfMaoPnpReq to the process that serves RBS_PNP_SERVICE_NAME and waits for
 * its OmfMaoPnpCfm or OmfMaoPnpRej (at most 60 s). The answer goes back as a UTF string,
 * "OmfMaoPnpCfm" or "OmfMaoPnpRej" followed by int txId, int sessionId, int length and the
 * data (UTF-8); or "NONE" followed by a UTF string saying why there is none (no service,
 * no answer in time, the service ended).
 */
package se.elnolia.cello.moframework.host;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import enea.ose.system.OseProcess;
import se.elnolia.cello.support.sigutil.OseNameServer;
import se.elnolia.crbs.omf.mao.pnp.proxy.OmfMaoPnpCfm;
import se.elnolia.crbs.omf.mao.pnp.proxy.OmfMaoPnpRej;
import se.elnolia.crbs.omf.mao.pnp.proxy.OmfMaoPnpReq;

/** Forwards PnP requests from outside clients to the PnP service and its answers back. */
final class PnpClientPort
{
   static final String PORT_PROPERTY = "se.elnolia.cello.pnp.port";

   private static final String SERVICE = "RBS_PNP_SERVICE_NAME";
   private static final long ANSWER_TIMEOUT = 60000;
   private static final Logger LOG = Logger.getLogger(PnpClientPort.class.getName());

   private PnpClientPort()
   {
   }

   /** Listens on the port the system property names, if it names one. */
   static void startIfConfigured() throws IOException
   {
      Integer port = Integer.getInteger(PORT_PROPERTY);
      if (port == null)
      {
         return;
      }
      final ServerSocket server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
      Thread thread = new Thread(() -> {
         while (true)
         {
            try (Socket client = server.accept())
            {
               serve(client);
            }
            catch (IOException e)
            {
               LOG.log(Level.WARNING, "PnP client connection failed", e);
            }
         }
      }, "PnP client port");
      thread.setDaemon(true);
      thread.start();
      LOG.info("PnP clients are taken on localhost:" + port);
   }

   private static void serve(Socket client) throws IOException
   {
      DataInputStream in = new DataInputStream(client.getInputStream());
      DataOutputStream out = new DataOutputStream(client.getOutputStream());
      int txId = in.readInt();
      int sessionId = in.readInt();
      int createCv = in.readInt();
      byte[] script = new byte[in.readInt()];
      in.readFully(script);

      OseProcess service = OseNameServer.lookup(SERVICE);
      if (service == null)
      {
         none(out, "no process serves " + SERVICE);
         return;
      }
      OseProcess self = new OseProcess("PnP client " + client.getPort());
      try
      {
         service.attach(self);
         service.send(new OmfMaoPnpReq(txId, sessionId, createCv, new String(script, StandardCharsets.UTF_8)), self);
         OseProcess.Message answer = self.receive(ANSWER_TIMEOUT, OmfMaoPnpCfm.SIGNO, OmfMaoPnpRej.SIGNO);
         if (answer == null)
         {
            none(out, "no answer from " + SERVICE + " in " + ANSWER_TIMEOUT / 1000 + " s");
         }
         else if (answer.isAttach())
         {
            none(out, SERVICE + " ended before it answered");
         }
         else if (answer.getSignalNumber() == OmfMaoPnpCfm.SIGNO)
         {
            OmfMaoPnpCfm cfm = (OmfMaoPnpCfm) OseProcess.decode(answer, OmfMaoPnpCfm.class);
            answer(out, "OmfMaoPnpCfm", cfm.getTxId(), cfm.getSessionId(), cfm.getData());
         }
         else
         {
            OmfMaoPnpRej rej = (OmfMaoPnpRej) OseProcess.decode(answer, OmfMaoPnpRej.class);
            answer(out, "OmfMaoPnpRej", rej.getTxId(), rej.getSessionId(), rej.getData());
         }
      }
      finally
      {
         service.detach(self);
         self.kill();
      }
   }

   private static void answer(DataOutputStream out, String signal, int txId, int sessionId, String data)
         throws IOException
   {
      byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
      out.writeUTF(signal);
      out.writeInt(txId);
      out.writeInt(sessionId);
      out.writeInt(bytes.length);
      out.write(bytes);
      out.flush();
   }

   private static void none(DataOutputStream out, String why) throws IOException
   {
      out.writeUTF("NONE");
      out.writeUTF(why);
      out.flush();
   }
}
