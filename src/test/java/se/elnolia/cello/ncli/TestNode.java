package se.elnolia.cello.ncli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.host.MoFrameworkHost;
import se.elnolia.cello.ncli.server.configuration.Configuration;
import se.elnolia.cello.ncli.server.services.NCLIServices;

/**
 * The node stand-in that the end-to-end tests share: the MO framework host runs the product's
 * Mopplets in this JVM, once (PRI: 2 sessions, MOM aware with the product's MOM; MO store and
 * MIB dump directory in a temporary directory); NCLI listens on localhost:5050. Client speaks
 * the NCLI server's framed protocol, as the ncli client does.
 */
public final class TestNode
{
   /** The Mopplets the host runs, as the node's MO framework does. */
   static final String[] MOPPLETS = { "se.elnolia.cello.ncli.mao.NcliMgr",
         "se.elnolia.cello.swmanagement.SwManagementMgr", "se.elnolia.cello.usaal.UsaalMgr",
         "se.elnolia.crbs.omf.mao.pnp.mopplet.PnpMopplet" };

   /**
    * Signal numbers carried in the first header word; they must match the server's, since both
    * sides dispatch on them.
    */
   public static final int PROMPT = 0, CONN_REQ = 1, CONN_ACK = 2, CMD_REQ = 3, CMD_ACK = 4, DISC_REQ = 5,
         DISC_ACK = 6, CONF_REQ = 7, CONF_ACK = 8;

   private static Path dir;

   /** Starts the host on the first call; returns its temporary directory. */
   public static synchronized Path start() throws Exception
   {
      // Only the first call starts the host; every later call, from any test class in this JVM,
      // gets the same directory, because the host and its port exist once per JVM.
      if (dir != null)
      {
         return dir;
      }
      // A connect that succeeds means another process owns the port, and the tests would talk to
      // it instead of this host; only a ConnectException counts as a free port.
      try (Socket running = new Socket("localhost", 5050))
      {
         fail("Something listens on localhost:5050 already; stop it (a running MO framework host?)");
      }
      catch (ConnectException e)
      {
         // the port is free
      }
      dir = Files.createTempDirectory("node");
      Path mom = Paths.get(TestNode.class.getResource("/mom/ncli_mom.xml").toURI());
      // Backslashes become forward slashes because the properties format treats a backslash as an
      // escape. 22=2 is the session limit that the max-sessions end-to-end test counts on; 25 is
      // the MOM path.
      Files.writeString(dir.resolve("pri.properties"), "22=2\n24=1\n25=" + mom.toString().replace("\\", "/") + "\n");
      Files.createDirectories(dir.resolve("dump"));
      // These properties must be set before the Configuration and the host below are created.
      System.setProperty("se.elnolia.cello.pri.parameters", dir.resolve("pri.properties").toString());
      System.setProperty("se.elnolia.cello.moframework.store", dir.resolve("mo.store").toString());
      System.setProperty("se.elnolia.cello.ncli.mibdump.dir", dir.resolve("dump") + "/");
      // the PRI parameters as this host reads them, whatever an earlier test of this JVM read
      NCLIServices.setConfiguration(new Configuration());
      // Started last, so that everything it reads at start is already in place.
      MoFrameworkHost.start(MOPPLETS);
      return dir;
   }

   /** The server's messages up to a prompt: the command's answers, a confirmation question asked. */
   public static final class Reply
   {
      public final List<String> acks = new ArrayList<String>();
      public String question;
      public String prompt;

      public String text()
      {
         return String.join("", acks);
      }
   }

   /** A client of the NCLI server's framed protocol: 16-byte header (signal, version, error, length). */
   public static final class Client implements AutoCloseable
   {
      private final Socket socket;
      private final DataInputStream in;
      private final DataOutputStream out;
      private String data;
      public String connAck;
      public String prompt;

      /** Connects (waiting up to 10 s for the server to listen) and sends CONN_REQ; the answer is left to be read. */
      public Client(String user) throws IOException, InterruptedException
      {
         // The 10 s deadline covers a host that is still opening its port.
         socket = connect(System.currentTimeMillis() + 10000);
         // A read that gets no data for 20 s throws SocketTimeoutException instead of hanging the
         // test.
         socket.setSoTimeout(20000);
         in = new DataInputStream(socket.getInputStream());
         out = new DataOutputStream(socket.getOutputStream());
         send(CONN_REQ, "user=" + user + ";auditid=");
      }

      /** Connects (restore: asking for the saved session) and reads CONN_ACK 0 and the first prompt. */
      public Client(String user, boolean restore) throws IOException, InterruptedException
      {
         // The restore flag rides in the user field, e.g. "user=anna;restore=1;auditid=".
         this(user + (restore ? ";restore=1" : ""));
         assertEquals(CONN_ACK, read()[0]);
         connAck = data;
         assertEquals(PROMPT, read()[0]);
         prompt = data;
      }

      private static Socket connect(long deadline) throws IOException, InterruptedException
      {
         while (true)
         {
            try
            {
               return new Socket("localhost", 5050);
            }
            catch (ConnectException e)
            {
               // The deadline is checked only after a failed attempt, so there is always at least
               // one attempt; the last ConnectException is rethrown.
               if (System.currentTimeMillis() > deadline)
               {
                  throw e;
               }
               Thread.sleep(100);
            }
         }
      }

      public void send(int signal, String payload) throws IOException
      {
         // The payload is NUL-terminated and the length counts the NUL, so "pwd" is sent as 4
         // bytes. ISO-8859-1 gives one byte per char; chars above U+00FF become '?'.
         byte[] bytes = (payload + "\0").getBytes(StandardCharsets.ISO_8859_1);
         out.writeInt(signal);
         // Version 1, error 0.
         out.writeInt(1);
         out.writeInt(0);
         out.writeInt(bytes.length);
         out.write(bytes);
         out.flush();
      }

      /** Reads one message: returns {signal, error}, the payload into data. */
      public int[] read() throws IOException
      {
         int signal = in.readInt();
         // Version word, not checked.
         in.readInt();
         int error = in.readInt();
         byte[] payload = new byte[in.readInt()];
         in.readFully(payload);
         // Decoded with the same charset as send, so "Gävle" round-trips.
         data = new String(payload, StandardCharsets.ISO_8859_1);
         return new int[] { signal, error };
      }

      /** The payload of the message read last. */
      public String data()
      {
         return data;
      }

      public Reply command(String line) throws IOException
      {
         return command(line, null);
      }

      /** Sends the command line and reads up to the prompt, answering a confirmation question. */
      public Reply command(String line, String answer) throws IOException
      {
         send(CMD_REQ, line);
         Reply reply = new Reply();
         // Stops at PROMPT, whose payload goes to prompt, not acks. Every message before it must
         // carry error 0.
         for (int[] message = read(); message[0] != PROMPT; message = read())
         {
            assertEquals(0, message[1]);
            if (message[0] == CONF_REQ)
            {
               reply.question = data;
               // With a null answer the payload sent is "null".
               send(CONF_ACK, answer);
            }
            else
            {
               assertEquals(CMD_ACK, message[0], "signal");
               reply.acks.add(data);
            }
         }
         reply.prompt = data;
         prompt = data;
         return reply;
      }

      /** Ends the session with the exit command: DISC_REQ, then the server closes the socket. */
      public void exit(String command) throws IOException
      {
         send(CMD_REQ, command);
         // On exit the server sends DISC_REQ and closes without waiting for DISC_ACK, so the next
         // read must hit end of stream.
         assertEquals(DISC_REQ, read()[0]);
         assertThrows(EOFException.class, this::read);
      }

      /** Ends the session as the client: DISC_REQ, answered with DISC_ACK, then the server closes the socket. */
      public void disconnect() throws IOException
      {
         // Even an empty payload sends one byte, the NUL.
         send(DISC_REQ, "");
         assertEquals(DISC_ACK, read()[0]);
         assertThrows(EOFException.class, this::read);
      }

      @Override
      public void close() throws IOException
      {
         socket.close();
      }
   }
}
