package se.elnolia.cello.ncli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.EOFException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.ncli.TestNode.Client;
import se.elnolia.cello.ncli.TestNode.Reply;

/**
 * The NCLI as a user meets it: the node stand-in of {@link TestNode} runs in this JVM, and each
 * test talks to the server on localhost:5050 over its framed protocol, as the ncli client does.
 */
class NcliEndToEndTest
{
   private static final int CONN_ACK = TestNode.CONN_ACK;

   private static final String ME = "[ManagedElement=1]\u0003>";

   @BeforeAll
   static void startHost() throws Exception
   {
      TestNode.start();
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
               + "   SystemFunctionsId=(String)\"1\"\n   userLabel=(String)\"\"\nEND\n", c.command("ls").text());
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
         assertEquals("EXECUTED\n", c.command("set SystemFunctions=1,MibManager=1 userLabel=\"G\u00e4vle\"").text());
         assertTrue(c.command("get SystemFunctions=1,MibManager=1").text().contains("userLabel=(String)\"G\u00e4vle\"\n"));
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
               + "   SubrackId=(String)\"1\"\n   userLabel=(String)\"\"\nEND\n", c.command("ls Equipment=1,Subrack=1").text());

         Reply no = c.command("delete Equipment=1,Subrack=1,Slot=1", "n");
         assertEquals("LDN\n   ManagedElement=1,Equipment=1,Subrack=1,Slot=1\nProceed with command (yes/no)?\n\u0003>",
               no.question);
         assertEquals("INHIBITED\n", no.text());
         assertEquals("EXECUTED\n", c.command("rm Equipment=1,Subrack=1,Slot=1", "y").text());
         assertEquals("EXECUTED\n", c.command("delete Equipment=1,Subrack=1", "yes").text());
         assertEquals("NOT ACCEPTED\nManagedElement=1,Equipment=1,Subrack=1 does not exist\n",
               c.command("ls Equipment=1,Subrack=1").text());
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
}
