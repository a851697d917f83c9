package se.elnolia.cello.ncli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.moframework.host.MoFrameworkHost;
import se.elnolia.cello.ncli.server.configuration.Configuration;
import se.elnolia.cello.ncli.server.services.NCLIServices;

/**
 * The NCLI as a user meets it: the MO framework host runs the Mopplet NcliMgr in this JVM
 * (PRI: 2 sessions, MOM aware with the product's MOM; MO store and MIB dump directory in
 * a temporary directory), and each test talks to the server on localhost:5050 over its
 * framed protocol, as the ncli client does.
 */
class NcliEndToEndTest
{
   private static final String ME = "[ManagedElement=1]\u0003>";

   private static final int PROMPT = 0, CONN_REQ = 1, CONN_ACK = 2, CMD_REQ = 3, CMD_ACK = 4, DISC_REQ = 5,
         DISC_ACK = 6, CONF_REQ = 7, CONF_ACK = 8;

   @BeforeAll
   static void startHost() throws Exception
   {
      try (Socket running = new Socket("localhost", 5050))
      {
         fail("Something listens on localhost:5050 already; stop it (a running MO framework host?)");
      }
      catch (ConnectException e)
      {
         // the port is free
      }
      Path dir = Files.createTempDirectory("ncli-e2e");
      Path mom = Paths.get(NcliEndToEndTest.class.getResource("/mom/ncli_mom.xml").toURI());
      Files.writeString(dir.resolve("pri.properties"), "22=2\n24=1\n25=" + mom.toString().replace("\\", "/") + "\n");
      Files.createDirectories(dir.resolve("dump"));
      System.setProperty("se.elnolia.cello.pri.parameters", dir.resolve("pri.properties").toString());
      System.setProperty("se.elnolia.cello.moframework.store", dir.resolve("mo.store").toString());
      System.setProperty("se.elnolia.cello.ncli.mibdump.dir", dir.resolve("dump") + "/");
      // the PRI parameters as this host reads them, whatever an earlier test of this JVM read
      NCLIServices.setConfiguration(new Configuration());
      MoFrameworkHost.start("se.elnolia.cello.ncli.mao.NcliMgr");
   }

   @Test
   void connectExitAndExitWithoutSaving() throws Exception
   {
      try (Client c = new Client("anna", false))
      {
         assertEquals("[SystemFunctions=1]\u0003>", c.command("cd SystemFunctions=1").prompt);
         c.exit("exit");
      }
      try (Client c = new Client("anna", true))
      {
         assertEquals("[SystemFunctions=1]\u0003>", c.prompt);
         c.exit("exit -ns");
      }
      try (Client c = new Client("anna", true))
      {
         assertEquals("No session data to restore", c.connAck);
         assertEquals(ME, c.prompt);
         c.disconnect();
      }
   }

   @Test
   void oneSessionMoreThanPri22AllowsIsRefused() throws Exception
   {
      try (Client first = new Client("s1", false); Client second = new Client("s2", false))
      {
         Client third = new Client("s3");
         int[] ack = third.read();
         assertEquals(CONN_ACK, ack[0]);
         assertEquals(3, ack[1], "NCLI_ERROR_MAX_SESSIONS");
         assertThrows(EOFException.class, third::read);
         third.close();

         first.exit("exit");
         try (Client fourth = new Client("s4", false))
         {
            assertEquals(ME, fourth.prompt);
            fourth.disconnect();
         }
         second.disconnect();
      }
   }

   @Test
   void pwdAndCdForms() throws Exception
   {
      try (Client c = new Client("cd", false))
      {
         assertEquals("LDN\n   ManagedElement=1\nEND\n", c.command("pwd").text());
         assertEquals("EXECUTED\n", c.command("cd SystemFunctions=1").text());
         assertEquals("[Ncli=1]\u0003>", c.command("cd Ncli=1").prompt);
         assertEquals("LDN\n   ManagedElement=1,SystemFunctions=1,Ncli=1\nEND\n", c.command("pwldn").text());
         assertEquals("[SystemFunctions=1]\u0003>", c.command("cd ..").prompt);
         assertEquals("[Ncli=1]\u0003>", c.command("cd -").prompt);
         assertEquals(ME, c.command("cd /").prompt);
         assertEquals("[Equipment=1]\u0003>", c.command("cd ManagedElement=1,Equipment=1").prompt);
         assertEquals("[MibManager=1]\u0003>", c.command("jump ManagedElement=1,SystemFunctions=1,MibManager=1").prompt);
         c.disconnect();
      }
   }

   @Test
   void getAndLsOfMosAndAttributes() throws Exception
   {
      try (Client c = new Client("get", false))
      {
         assertEquals("LDN\n   ManagedElement=1,SystemFunctions=1,Ncli=1\nATTRIBUTES\n   NcliId=(String)\"1\"\n"
               + "   administrativeState=(int)1\n   operationalState=(int)1\nEND\n",
               c.command("get ManagedElement=1,SystemFunctions=1,Ncli=1").text());
         assertEquals("LDN\n   ManagedElement=1,SystemFunctions=1,Ncli=1\nATTRIBUTES\n   operationalState=(int)1\nEND\n",
               c.command("get SystemFunctions=1,Ncli=1 operationalState").text());
         c.command("cd SystemFunctions=1");
         assertEquals("LDN\n   ManagedElement=1,SystemFunctions=1\nCHILDREN\n   MibManager=1\n   Ncli=1\nATTRIBUTES\n"
               + "   SystemFunctionsId=(String)\"1\"\nEND\n", c.command("ls").text());
         c.disconnect();
      }
   }

   @Test
   void setAttributes() throws Exception
   {
      try (Client c = new Client("set", false))
      {
         assertEquals("EXECUTED\n", c.command("set SystemFunctions=1,MibManager=1 userLabel=\"two words\"").text());
         assertTrue(c.command("get SystemFunctions=1,MibManager=1").text().contains("userLabel=(String)\"two words\"\n"));
         assertEquals("EXECUTED\n", c.command("set SystemFunctions=1,Ncli=1 administrativeState=1").text());
         assertTrue(c.command("get SystemFunctions=1,Ncli=1").text().contains("administrativeState=(int)1\n"));
         c.disconnect();
      }
   }

   @Test
   void createAndDeleteWithConfirmation() throws Exception
   {
      try (Client c = new Client("create", false))
      {
         assertEquals("EXECUTED\n", c.command("create Equipment=1 Subrack=1").text());
         assertEquals("EXECUTED\n", c.command("create Equipment=1,Subrack=1 Slot=1").text());
         assertEquals("LDN\n   ManagedElement=1,Equipment=1,Subrack=1\nCHILDREN\n   Slot=1\nATTRIBUTES\n"
               + "   SubrackId=(String)\"1\"\nEND\n", c.command("ls Equipment=1,Subrack=1").text());

         Reply no = c.command("delete Equipment=1,Subrack=1,Slot=1", "n");
         assertEquals("LDN\n   ManagedElement=1,Equipment=1,Subrack=1,Slot=1\nProceed with command (yes/no)?\n\u0003>",
               no.question);
         assertEquals("INHIBITED\n", no.text());
         assertEquals("EXECUTED\n", c.command("rm Equipment=1,Subrack=1,Slot=1", "y").text());
         assertEquals("EXECUTED\n", c.command("delete Equipment=1,Subrack=1", "yes").text());
         assertEquals("LDN\n   ManagedElement=1,Equipment=1\nATTRIBUTES\n   EquipmentId=(String)\"1\"\nEND\n",
               c.command("ls Equipment=1").text());
         c.disconnect();
      }
   }

   @Test
   void historyAndRecallAnswerWithOnePrompt() throws Exception
   {
      try (Client c = new Client("hist", false))
      {
         c.command("pwd");
         c.command("cd SystemFunctions=1");
         assertTrue(c.command("history").text()
               .matches("1\t\\d\\d:\\d\\d\tpwd\n2\t\\d\\d:\\d\\d\tcd SystemFunctions=1\n3\t\\d\\d:\\d\\d\thistory\nEND\n"));

         Reply recalled = c.command("!1");
         assertEquals(List.of("pwd\n", "LDN\n   ManagedElement=1,SystemFunctions=1\nEND\n"), recalled.acks);
         assertEquals("[SystemFunctions=1]\u0003>", recalled.prompt);
         assertEquals("EXECUTED\n", c.command("cd /").text(), "the next command gets its own answer");
         assertEquals("NOT ACCEPTED\nEvent not found\n", c.command("!99").text());
         c.disconnect();
      }
   }

   @Test
   void manAndInfo() throws Exception
   {
      try (Client c = new Client("man", false))
      {
         String man = c.command("man").text();
         assertTrue(man.startsWith("Command\t\t\tDescription\n\n!\t\t\tExecute command from history\n"), man);
         assertTrue(man.contains("\nget\t\t\tGet attributes and children of a particular Managed Object\n"), man);
         assertEquals(man, c.command("help").text());

         assertEquals("DESCRIPTION\n\n   class Ncli\n\n   The command line server.\nRELATIONS\n   Possible parents:\n"
               + "      SystemFunctions\nACTIONS\n   executeCommandFile\nATTRIBUTES\n   AdminState administrativeState\n"
               + "   string NcliId\n   OperState operationalState\n\nEND\n", c.command("info Ncli").text());
         assertTrue(c.command("info").text().contains("   class ManagedElement\n"));
         c.disconnect();
      }
   }

   @Test
   void mistakesGiveTheirMessage() throws Exception
   {
      try (Client c = new Client("oops", false))
      {
         assertEquals("NOT ACCEPTED\nManagedElement=1,Foo=1 does not exist\n", c.command("get Foo=1").text());
         Reply cd = c.command("cd Foo=1");
         assertEquals("NOT ACCEPTED\nManagedElement=1,Foo=1 does not exist\n", cd.text());
         assertEquals(ME, cd.prompt);
         assertEquals("NOT ACCEPTED\nNo class, struct or enum named Foo could be found in the MOM\n",
               c.command("info Foo").text());
         assertEquals("NOT ACCEPTED\nUndeletableMoException (mo=ManagedElement=1,SystemFunctions=1,Ncli=1)\n",
               c.command("delete SystemFunctions=1,Ncli=1", "y").text());
         c.disconnect();
      }
   }

   /** The server's messages up to a prompt: the command's answers, a confirmation question asked. */
   private static final class Reply
   {
      final List<String> acks = new ArrayList<String>();
      String question;
      String prompt;

      String text()
      {
         return String.join("", acks);
      }
   }

   /** A client of the NCLI server's framed protocol: 16-byte header (signal, version, error, length). */
   private static final class Client implements AutoCloseable
   {
      private final Socket socket;
      private final DataInputStream in;
      private final DataOutputStream out;
      private String data;
      String connAck;
      String prompt;

      /** Connects (waiting up to 10 s for the server to listen) and sends CONN_REQ; the answer is left to be read. */
      Client(String user) throws IOException, InterruptedException
      {
         socket = connect(System.currentTimeMillis() + 10000);
         socket.setSoTimeout(20000);
         in = new DataInputStream(socket.getInputStream());
         out = new DataOutputStream(socket.getOutputStream());
         send(CONN_REQ, "user=" + user + ";auditid=");
      }

      /** Connects (restore: asking for the saved session) and reads CONN_ACK 0 and the first prompt. */
      Client(String user, boolean restore) throws IOException, InterruptedException
      {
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
               if (System.currentTimeMillis() > deadline)
               {
                  throw e;
               }
               Thread.sleep(100);
            }
         }
      }

      void send(int signal, String payload) throws IOException
      {
         byte[] bytes = (payload + "\0").getBytes(StandardCharsets.ISO_8859_1);
         out.writeInt(signal);
         out.writeInt(1);
         out.writeInt(0);
         out.writeInt(bytes.length);
         out.write(bytes);
         out.flush();
      }

      /** Reads one message: returns {signal, error}, the payload into data. */
      int[] read() throws IOException
      {
         int signal = in.readInt();
         in.readInt();
         int error = in.readInt();
         byte[] payload = new byte[in.readInt()];
         in.readFully(payload);
         data = new String(payload, StandardCharsets.ISO_8859_1);
         return new int[] { signal, error };
      }

      Reply command(String line) throws IOException
      {
         return command(line, null);
      }

      /** Sends the command line and reads up to the prompt, answering a confirmation question. */
      Reply command(String line, String answer) throws IOException
      {
         send(CMD_REQ, line);
         Reply reply = new Reply();
         for (int[] message = read(); message[0] != PROMPT; message = read())
         {
            assertEquals(0, message[1]);
            if (message[0] == CONF_REQ)
            {
               reply.question = data;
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
      void exit(String command) throws IOException
      {
         send(CMD_REQ, command);
         assertEquals(DISC_REQ, read()[0]);
         assertThrows(EOFException.class, this::read);
      }

      /** Ends the session as the client: DISC_REQ, answered with DISC_ACK, then the server closes the socket. */
      void disconnect() throws IOException
      {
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
