/*
 * Exercises NCLI end to end over the wire protocol of the node TestNode starts once for the class:
 * search, group, diff, transactions, cancel of a printout, completion and history, MOM-aware
 * typing and filtering, the Ncli MO's administrative state, command files and MIB dumps. Each test
 * opens its own Client sessions, and most use a Subrack number of their own (41 to 47), so the MOs
 * of one test do not meet another's. Replies are compared as whole texts, so the exact printout
 * layout is part of what is checked.
 */
package se.elnolia.cello.ncli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.ncli.server.session.Protocol.*;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.ncli.TestNode.Client;
import se.elnolia.cello.ncli.TestNode.Reply;
import se.elnolia.cello.ncli.mao.NcliMoImpl;
import se.elnolia.cello.ncli.server.configuration.Configuration;
import se.elnolia.cello.ncli.server.services.NCLIServices;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * The NCLI commands beyond the basic ones, the Ncli and MibManager MOs and MOM awareness, as a
 * user meets them: each test talks to the server of the node stand-in ({@link TestNode}) over its
 * protocol, as the ncli client does. Each test makes its own MOs and removes them.
 */
class NcliCommandsEndToEndTest
{
   /**
    * Relative LDNs; the server prints them with ManagedElement=1 in front.
    */
   private static final String NCLI = "SystemFunctions=1,Ncli=1";
   private static final String MIBMANAGER = "SystemFunctions=1,MibManager=1";

   /**
    * The node's directory returned by TestNode.start; command files, dumps and copies of the
    * parameter file are made in it.
    */
   private static Path node;

   @BeforeAll
   static void startHost() throws Exception
   {
      // the retention of MIB dumps (24 h in the product), read when the first dump is made
      System.setProperty("se.elnolia.cello.oms.mibdump.delay", "5000");
      // The 5000 ms retention lets mibDumpPlainThenXmlReplacesTheOlderDump see a dump deleted
      // within its 15-second wait.
      node = TestNode.start();
   }

   /** Creates Equipment=1,Subrack=n and its Slot=1.. with the user labels given. */
   private static void createSlots(Client c, int subrack, String... labels) throws IOException
   {
      // Slot n gets labels[n-1]: createSlots(c, 41, "abc", "def", "abc") labels Slot=1 and Slot=3
      // abc and Slot=2 def.
      assertEquals("EXECUTED\n", c.command("create Equipment=1 Subrack=" + subrack).text());
      for (int i = 0; i < labels.length; i++)
      {
         assertEquals("EXECUTED\n", c.command("create Equipment=1,Subrack=" + subrack + " Slot=" + (i + 1)
               + " userLabel=(String)" + labels[i]).text());
      }
   }

   /** Deletes Equipment=1,Subrack=n and its slots. */
   private static void removeSlots(Client c, int subrack) throws IOException
   {
      // Clearing first drops whatever the test left in the group; the slots are then deleted
      // through the group before their Subrack, with -nc skipping confirmation.
      c.command("group -clear");
      c.command("group -a -e ( Equipment=1,Subrack=" + subrack + " Slot )");
      c.command("delete -group -nc");
      assertEquals("EXECUTED\n", c.command("delete Equipment=1,Subrack=" + subrack + " -nc").text());
   }

   private static String slot(int subrack, int slot)
   {
      return "ManagedElement=1,Equipment=1,Subrack=" + subrack + ",Slot=" + slot;
   }

   /** The messages of the answer to a signal, "signal:payload", up to the prompt that ends it. */
   private static List<String> answer(Client c, int signal, String payload) throws IOException
   {
      c.send(signal, payload);
      List<String> messages = new ArrayList<String>();
      int last = -1;
      // A prompt directly after a completion option list does not end the answer, since the
      // completed line still follows; any other prompt does.
      for (int[] message = c.read(); message[0] != NCLI_SGN_PROMPT || last == NCLI_SGN_COMPL_OPT_LIST_ACK;
            message = c.read())
      {
         last = message[0];
         // Prompts are not recorded; c.data() is the payload of the message just read.
         if (last != NCLI_SGN_PROMPT)
         {
            messages.add(last + ":" + c.data());
         }
      }
      return messages;
   }

   @Test
   void searchWithCriteriaAsXmlAndFiltered() throws Exception
   {
      try (Client c = new Client("search", false))
      {
         createSlots(c, 41, "abc", "def", "abc");
         // Slot=1 and Slot=3 are the two labelled abc.
         assertEquals("RESULT\n   " + slot(41, 1) + "\n   " + slot(41, 3) + "\nEND\n",
               c.command("search Equipment=1,Subrack=41 Slot userLabel == abc").text());
         // The 1 limits the search to one level below the start; AND joins the terms, leaving only
         // Slot=2.
         assertEquals("RESULT\n   " + slot(41, 2) + "\nEND\n",
               c.command("search Equipment=1,Subrack=41 Slot 1 userLabel != abc AND SlotId == 2").text());
         // The slots are two levels below Equipment=1, so a depth of 1 finds none.
         assertEquals("RESULT\nEND\n", c.command("search Equipment=1 Slot 1").text(), "one level down");
         // With -xml each hit is an LDN element inside SEARCH and PRINTOUT.
         assertEquals("<PRINTOUT>\n   <SEARCH>\n      <LDN>" + slot(41, 2) + "</LDN>\n   </SEARCH>\n</PRINTOUT>\n",
               c.command("search Equipment=1,Subrack=41 Slot * userLabel == def -xml").text());
         // -filter keeps only the printed lines that match, so even the RESULT and END lines are
         // dropped.
         assertEquals("   " + slot(41, 3) + "\n",
               c.command("search Equipment=1,Subrack=41 Slot -filter \"Slot=3\"").text());

         // An unknown start MO is refused; with -xml the same message comes as an error element.
         assertEquals("NOT ACCEPTED\nManagedElement=1,Foo=1 does not exist\n", c.command("search Foo=1 Slot").text());
         assertEquals("<PRINTOUT>\n   <SEARCH>\n      <error>ManagedElement=1,Foo=1 does not exist</error>\n   </SEARCH>\n"
               + "</PRINTOUT>\n", c.command("search Foo=1 Slot -xml").text());
         removeSlots(c, 41);
         c.disconnect();
      }
   }

   @Test
   void groupAddListRemoveAndCommandsOnTheGroup() throws Exception
   {
      try (Client c = new Client("group", false))
      {
         createSlots(c, 42, "abc", "def", "abc");
         // Members keep the order they were added in: Slot=2, then Slot=1 and Slot=3 from the
         // search expression.
         assertEquals("EXECUTED\n", c.command("group -a Equipment=1,Subrack=42,Slot=2").text());
         assertEquals("EXECUTED\n", c.command("group -a -e ( Equipment=1,Subrack=42 Slot userLabel == abc )").text());
         assertEquals("GROUP\n   default\nINDEX    LDN\n1        " + slot(42, 2) + "\n2        " + slot(42, 1)
               + "\n3        " + slot(42, 3) + "\nEND\n", c.command("group").text());
         // A range of member indexes, 2-3, selects group members for get.
         assertEquals("LDN\n   " + slot(42, 1) + "\nATTRIBUTES\n   userLabel=(String)\"abc\"\n\nLDN\n   " + slot(42, 3)
               + "\nATTRIBUTES\n   userLabel=(String)\"abc\"\n\nEND\n", c.command("get 2-3 userLabel").text());

         // A set on the group asks for confirmation, listing the members in group order; "y"
         // answers it.
         Reply set = c.command("set -group userLabel=(String)grouped", "y");
         assertTrue(set.question.startsWith("LDN\n   " + slot(42, 2) + "\n   " + slot(42, 1)), set.question);
         assertEquals("EXECUTED\n", set.text());
         // Removing member 1 keeps the other indexes, so the list goes on at 2 and 3.
         assertEquals("EXECUTED\n", c.command("group -rm 1").text());
         assertEquals("GROUP\n   default\nINDEX    LDN\n2        " + slot(42, 1) + "\n3        " + slot(42, 3)
               + "\nEND\n", c.command("group -l").text());
         assertEquals("LDN\n   " + slot(42, 1) + "\nATTRIBUTES\n   userLabel=(String)\"grouped\"\n\nLDN\n   " + slot(42, 3)
               + "\nATTRIBUTES\n   userLabel=(String)\"grouped\"\n\nEND\n", c.command("get -group userLabel").text());

         // Adding a member twice is refused and names it; index 5 lies beyond the last index, 3.
         assertEquals("NOT ACCEPTED\nThe following MO was already in the group:\n" + slot(42, 1) + "\n",
               c.command("group -a Equipment=1,Subrack=42,Slot=1").text());
         assertEquals("NOT ACCEPTED\nThe group member index range is out of bounds.\n",
               c.command("group -rm 5").text());
         assertEquals("EXECUTED\n", c.command("group -clear").text());
         assertEquals("GROUP\n   default\nINDEX    LDN\nEND\n", c.command("group").text());
         removeSlots(c, 42);
         c.disconnect();
      }
   }

   @Test
   void diffOfMosAndOfTheGroup() throws Exception
   {
      try (Client c = new Client("diff", false))
      {
         createSlots(c, 43, "abc", "def", "abc");
         // -a restricts the diff to userLabel, and each MO's value is shown under RESULT.
         assertEquals("LDN\n   MO1: " + slot(43, 1) + "\n   MO2: " + slot(43, 2) + "\nRESULT\n"
               + "   MO1: userLabel=(String)\"abc\"\n   MO2: userLabel=(String)\"def\"\nEND\n",
               c.command("diff Equipment=1,Subrack=43,Slot=1 Equipment=1,Subrack=43,Slot=2 -a userLabel").text());
         c.command("group -a Equipment=1,Subrack=43,Slot=1 Equipment=1,Subrack=43,Slot=3");
         // Slot=1 and Slot=3 both hold abc, so RESULT is empty.
         assertEquals("LDN\n   MO1: " + slot(43, 1) + "\n   MO2: " + slot(43, 3) + "\nRESULT\nEND\n",
               c.command("diff -group -a userLabel").text(), "no difference");

         assertEquals("NOT ACCEPTED\nAt least two MO arguments required.\n",
               c.command("diff Equipment=1,Subrack=43,Slot=1").text());
         removeSlots(c, 43);
         c.disconnect();
      }
   }

   @Test
   void transactionIsSeenByOthersOnlyAfterCommitAndGoneAfterRollback() throws Exception
   {
      // Session a works inside a transaction while b reads outside it.
      try (Client a = new Client("txa", false); Client b = new Client("txb", false))
      {
         createSlots(a, 44, "before");
         String get = "get Equipment=1,Subrack=44,Slot=1 userLabel";
         String tree = "get Equipment=1,Subrack=44 -r", search = "search Equipment=1,Subrack=44 Slot";
         assertEquals("EXECUTED\n", a.command("tx -start").text());
         assertEquals("EXECUTED\n", a.command("set Equipment=1,Subrack=44,Slot=1 userLabel=(String)committed").text());
         assertEquals("EXECUTED\n", a.command("create Equipment=1,Subrack=44 Slot=3").text());
         // Inside its transaction a sees its own set and create at once.
         assertTrue(a.command(get).text().contains("\"committed\""));
         assertTrue(a.command(tree).text().contains(slot(44, 3)));
         assertTrue(b.command(get).text().contains("\"before\""));
         assertFalse(b.command(tree).text().contains("Slot=3"), "an MO created in a tx is not seen by others");
         assertFalse(b.command(search).text().contains("Slot=3"));
         assertEquals("EXECUTED\n", a.command("tx -commit").text());
         // After the commit b sees both the new label and Slot=3.
         assertTrue(b.command(get).text().contains("\"committed\""));
         assertTrue(b.command(search).text().contains(slot(44, 3)));

         a.command("tx -start");
         a.command("set Equipment=1,Subrack=44,Slot=1 userLabel=(String)rolledback");
         assertEquals("EXECUTED\n", a.command("create Equipment=1,Subrack=44 Slot=2").text());
         assertEquals("EXECUTED\n", a.command("tx -rollback").text());
         // The rollback undoes both the set and the create, for a as for b.
         assertTrue(a.command(get).text().contains("\"committed\""));
         assertFalse(a.command(tree).text().contains("Slot=2"));
         assertEquals("NOT ACCEPTED\nManagedElement=1,Equipment=1,Subrack=44,Slot=2 does not exist\n",
               b.command("get Equipment=1,Subrack=44,Slot=2").text());

         // A commit with no transaction and a second start are both refused; the open transaction
         // is rolled back before cleanup.
         assertEquals("NOT ACCEPTED\nNo transaction started\n", a.command("tx -commit").text());
         a.command("tx -start");
         assertEquals("NOT ACCEPTED\nTransaction already started\n", a.command("tx -start").text());
         a.command("tx -rollback");
         removeSlots(a, 44);
         a.disconnect();
         b.disconnect();
      }
   }

   @Test
   void cancelOfALongPrintout() throws Exception
   {
      try (Client c = new Client("cancel", false))
      {
         // LDNs of 16 000 characters: the search result is about 80 messages of 16 384 characters
         String id = "x".repeat(16000);
         c.command("create Equipment=1 Subrack=45");
         for (int i = 0; i < 80; i++)
         {
            assertEquals("EXECUTED\n", c.command("create Equipment=1,Subrack=45 Slot=" + id + i).text());
         }
         // Sent without waiting for the reply, so the cancel can arrive while the printout is
         // still going out.
         c.send(NCLI_SGN_CMD_REQ, "search Equipment=1,Subrack=45 Slot");
         // Gives the printout half a second to begin before the cancel.
         Thread.sleep(500);
         c.send(NCLI_SGN_CANCEL_REQ, "");
         List<String> answer = new ArrayList<String>();
         // Reads up to the prompt; CMD_ACK is kept as its number alone, other messages as number
         // and payload.
         for (int[] message = c.read(); message[0] != NCLI_SGN_PROMPT; message = c.read())
         {
            answer.add(message[0] + (message[0] == NCLI_SGN_CMD_ACK ? "" : ":" + c.data()));
         }
         // The cancel ack is the last message before the prompt; fewer than 60 messages, out of
         // about 80, shows the printout was cut short.
         assertEquals(NCLI_SGN_CANCEL_ACK + ":EOT DURING PRINTOUT", answer.get(answer.size() - 1));
         assertTrue(answer.size() < 60, answer.size() + " messages");
         // The session still answers and is still at ManagedElement=1.
         assertEquals("LDN\n   ManagedElement=1\nEND\n", c.command("pwd").text());
         removeSlots(c, 45);
         c.disconnect();
      }
   }

   @Test
   void completionAndHistoryBrowsing() throws Exception
   {
      try (Client c = new Client("keys", false))
      {
         // With no command sent yet, history up answers with an empty line.
         assertEquals(List.of("14:"), answer(c, NCLI_SGN_HISTORY_UP, ""), "no history yet");
         c.command("pwd");
         c.command("cd SystemFunctions=1");
         // History is browsed newest first: up gives the cd and then the pwd; down goes back and
         // ends on an empty line.
         assertEquals(List.of("14:cd SystemFunctions=1"), answer(c, NCLI_SGN_HISTORY_UP, ""));
         assertEquals(List.of("14:pwd"), answer(c, NCLI_SGN_HISTORY_UP, ""));
         assertEquals(List.of("14:cd SystemFunctions=1"), answer(c, NCLI_SGN_HISTORY_DOWN, ""));
         assertEquals(List.of("14:"), answer(c, NCLI_SGN_HISTORY_DOWN, ""));

         // A unique match completes the word and adds a space; attribute names complete once the
         // class is given.
         assertEquals(List.of("10:get Ncli=1 "), answer(c, NCLI_SGN_COMPL_REQ, "get Nc"));
         assertEquals(List.of("10:search . Ncli administrativeState"),
               answer(c, NCLI_SGN_COMPL_REQ, "search . Ncli adm"));
         // Mib matches three names, so the option list comes first and the line stays "info Mib".
         assertEquals(List.of("11:   MibDumpFormat\n   MibDumpState\n   MibManager\n", "10:info Mib"),
               answer(c, NCLI_SGN_COMPL_REQ, "info Mib"));
         assertEquals(List.of("10:info MibManager"), answer(c, NCLI_SGN_COMPL_REQ, "info MibMan"));
         // Lines with nothing to complete, a quoted argument or an upper-case command among them,
         // come back unchanged.
         assertEquals(List.of("10:info Foo"), answer(c, NCLI_SGN_COMPL_REQ, "info Foo"), "nothing to complete");
         assertEquals(List.of("10:alarmsev -rm \"nomatch"), answer(c, NCLI_SGN_COMPL_REQ, "alarmsev -rm \"nomatch"));
         assertEquals(List.of("10:GROUP -l"), answer(c, NCLI_SGN_COMPL_REQ, "GROUP -l"));
         c.disconnect();
      }
   }

   @Test
   void momAwarenessTypesValuesAndAsAFilterRefuses() throws Exception
   {
      // 129 characters, which userLabel refuses as out of range once the MOM filter is on.
      String tooLong = "x".repeat(129);
      try (Client c = new Client("mom", false))
      {
         // Without a type the value is typed from the MOM, so userLabel becomes a String.
         assertEquals("EXECUTED\n", c.command("set " + MIBMANAGER + " userLabel=typed").text());
         assertTrue(c.command("get " + MIBMANAGER + " userLabel").text().contains("userLabel=(String)\"typed\"\n"));
         assertEquals("EXECUTED\n", c.command("set " + MIBMANAGER + " userLabel=" + tooLong).text(),
               "option 1 only types values");
         // An unknown attribute is refused at parse time.
         assertEquals("NOT ACCEPTED\nParse Error. The attribute foo could not be found in the class Equipment\n",
               c.command("set Equipment=1 foo=x").text());
         // The rest of the PiuType create after the first productData member.
         String data = " productRevision=\"R1\" productName=\"p\" productionDate=\"20240101\"} role=1 boardWidth=1";
         assertEquals("NOT ACCEPTED\nParse Error. The struct member productNumbr could not be found in the struct "
               + "productData\n", c.command("create SwManagement=1 PiuType=st productData={productNumbr=\"R\"" + data).text());
         assertEquals("EXECUTED\n", c.command("create SwManagement=1 PiuType=st productData={ProductNumber=\"R\"" + data)
               .text(), "member names match whatever their case, as attribute names do");
         assertTrue(c.command("get SwManagement=1,PiuType=st productData").text().contains("productNumber=(String)\"R\"\n"));
         c.command("delete SwManagement=1,PiuType=st -nc");
         c.disconnect();
      }

      // The node's parameter file is copied with "24=1" replaced by "24=2"; the client below then
      // gets MomFilteredException replies.
      String pri = Files.readString(node.resolve("pri.properties")).replace("24=1", "24=2");
      Files.writeString(node.resolve("pri-momfilter.properties"), pri);
      System.setProperty("se.elnolia.cello.pri.parameters", node.resolve("pri-momfilter.properties").toString());
      // A fresh Configuration reads the copy; the finally block points the property back and
      // rebuilds it again.
      NCLIServices.setConfiguration(new Configuration());
      try (Client c = new Client("filter", false))
      {
         // With filtering on, the 129-character label is refused, and so is a set of the read-only
         // dumpFile; a short label still passes.
         assertEquals("NOT ACCEPTED\nMomFilteredException:\nThe attribute userLabel is out of range according to the "
               + "MOM for LDN: ManagedElement=1,SystemFunctions=1,MibManager=1\n",
               c.command("set " + MIBMANAGER + " userLabel=" + tooLong).text());
         assertEquals("NOT ACCEPTED\nMomFilteredException:\nThe attribute dumpFile is defined as readonly in the MOM "
               + "for LDN: ManagedElement=1,SystemFunctions=1,MibManager=1\n",
               c.command("set " + MIBMANAGER + " dumpFile=(String)x").text());
         assertEquals("EXECUTED\n", c.command("set " + MIBMANAGER + " userLabel=allowed").text());
         c.disconnect();
      }
      finally
      {
         System.setProperty("se.elnolia.cello.pri.parameters", node.resolve("pri.properties").toString());
         NCLIServices.setConfiguration(new Configuration());
      }
   }

   @Test
   void ncliAdministrativeStates() throws Exception
   {
      String states = "get " + NCLI + " administrativeState operationalState";
      try (Client a = new Client("admin", false))
      {
         // administrativeState 2 takes operationalState to 0 while the session already open keeps
         // working.
         assertEquals("EXECUTED\n", a.command("set " + NCLI + " administrativeState=2").text());
         assertTrue(a.command(states).text().contains("administrativeState=(int)2\n   operationalState=(int)0\n"));
         // A new connection made while the state is 2 gets NCLI_ERROR_SERVICE_UNAVAILABLE and is
         // then closed.
         try (Client late = new Client("late"))
         {
            assertEquals(NCLI_ERROR_SERVICE_UNAVAILABLE, late.read()[1]);
            assertThrows(EOFException.class, late::read);
         }
         // the session goes on; a number after a string term is compared as a number (2 < 10)
         assertEquals("RESULT\n   ManagedElement=1,SystemFunctions=1,Ncli=1\nEND\n",
               a.command("search SystemFunctions=1 Ncli NcliId == \"1\" AND administrativeState < 10").text());
         // Back at 1, operationalState is 1 again; 7 is outside the allowed range.
         assertEquals("EXECUTED\n", a.command("set " + NCLI + " administrativeState=1").text());
         assertTrue(a.command(states).text().contains("administrativeState=(int)1\n   operationalState=(int)1\n"));
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=administrativeState, moClass=Ncli)\n",
               a.command("set " + NCLI + " administrativeState=7").text());

         try (Client b = new Client("other", false))
         {
            // Setting 0 disconnects every session, the sender's included, and afterwards no
            // connection to localhost:5050 is accepted.
            a.send(NCLI_SGN_CMD_REQ, "set " + NCLI + " administrativeState=0");
            assertEquals(NCLI_SGN_DISC_REQ, a.read()[0]);
            assertEquals(NCLI_SGN_DISC_REQ, b.read()[0]);
            // Reads until the stream ends, skipping whatever a still had queued.
            assertThrows(EOFException.class, () -> {
               while (true)
               {
                  a.read();
               }
            });
            assertThrows(ConnectException.class, () -> new Socket("localhost", 5050).close());
         }
      }
      finally
      {
         // unlocked again, as an operator does through the node's other management interfaces
         Control control = TransactionServiceImpl.instance().getTransactionFactory().create(60);
         // No NCLI session can reach the MO now, so state 1 is set straight on it in a transaction
         // made here and committed.
         NcliMoImpl.instance().setAdministrativeState(1, control.getCoordinator());
         control.getTerminator().commit();
      }
      try (Client c = new Client("unlocked", false))
      {
         // After the unlock new sessions are accepted and the states read 1 and 1.
         assertTrue(c.command(states).text().contains("administrativeState=(int)1\n   operationalState=(int)1\n"));
         c.disconnect();
      }
   }

   @Test
   void commandFileRunAsOneTransactionOrCommandByCommand() throws Exception
   {
      try (Client c = new Client("file", false))
      {
         // The sample command file runs in one go; its effects, Subrack=2 and the MibManager
         // label, are checked after it.
         assertEquals("LDN\n   ManagedElement=1,SystemFunctions=1,Ncli=1\nRESULT\n   executeCommandFile=(void)\nEND\n",
               c.command("action " + NCLI + " executeCommandFile \"samples/ncli/commands.ncli\"").text());
         assertTrue(c.command("get Equipment=1,Subrack=2").text().contains("SubrackId=(String)\"2\""));
         assertTrue(c.command("get " + MIBMANAGER + " userLabel").text().contains("\"set by a command file\""));

         Path whole = node.resolve("whole.ncli");
         Files.writeString(whole, "create Equipment=1 Subrack=46\nget Foo=1\n");
         assertEquals("NOT ACCEPTED\nNcliCommandFile (message=Errors encountered at line 2 :\nget Foo=1\nin script file: "
               + whole + "\nNOT ACCEPTED\nManagedElement=1,Foo=1 does not exist\n)\n",
               c.command("action " + NCLI + " executeCommandFile \"" + whole + "\"").text());
         assertTrue(c.command("get Equipment=1,Subrack=46").text().contains("does not exist"), "rolled back");
         Path each = node.resolve("each.ncli");
         Files.writeString(each, "TRANSACTION_MODE\ncreate Equipment=1 Subrack=46\nget Foo=1\n");
         assertTrue(c.command("action " + NCLI + " executeCommandFile \"" + each + "\"").text()
               .contains("Errors encountered at line 3"));
         assertEquals("EXECUTED\n", c.command("delete Equipment=1,Subrack=46 -nc").text(), "committed");

         // A missing file gives NcliFileNotFound; only the start of the message is compared.
         assertTrue(c.command("action " + NCLI + " executeCommandFile \"nothere.ncli\"").text()
               .startsWith("NOT ACCEPTED\nNcliFileNotFound (message=nothere.ncli "));
         c.command("delete Equipment=1,Subrack=2 -nc");
         c.disconnect();
      }
   }

   @Test
   void mibDumpPlainThenXmlReplacesTheOlderDump() throws Exception
   {
      try (Client c = new Client("dump", false))
      {
         c.command("create Equipment=1 Subrack=47 userLabel=(String)dumped");
         // Format 0 gives the plain dump and 1 the XML dump; both files are gzipped.
         String plain = dump(c, 0);
         String text = gunzip(plain);
         // Plain layout: each MO line, a rule of 111 equals signs, then attribute names padded to
         // a fixed column before their values.
         assertTrue(text.contains("MO                                       ManagedElement=1,Equipment=1,Subrack=47\n"
               + "=".repeat(111) + "\nuserLabel                                dumped\n"), text);
         assertTrue(text.contains("\nadministrativeState                      1\noperationalState                         1\n"),
               text);

         Thread.sleep(1100); // the dump's name has the time in seconds
         String xml = dump(c, 1);
         // The second dump gets a new name and the first file is removed.
         assertNotEquals(plain, xml);
         assertFalse(Files.exists(Paths.get(plain)), "the older dump is deleted");
         assertTrue(gunzip(xml).contains("<MO ldn=\"ManagedElement=1,Equipment=1,Subrack=47\">\n"
               + "      <attribute name=\"userLabel\">\n         <dataType>\n            <string>\n"
               + "               <value>dumped</value>\n"));

         // Format 7 is refused, as are a missing input file and an input naming Subrack twice.
         assertEquals("NOT ACCEPTED\nMibManagerMoException (message=Illegal MibDump format)\n",
               c.command("action " + MIBMANAGER + " generateMibDump \"samples/ncli/mibdump.input\" 7").text());
         assertEquals("NOT ACCEPTED\nMibManagerInputFileException (message=Input file missing at nothere.input)\n",
               c.command("action " + MIBMANAGER + " generateMibDump \"nothere.input\" 0").text());
         // The blank line between the two entries does not hide the duplicate.
         Path input = Files.writeString(node.resolve("blank.input"), "Subrack:userLabel\n\nSubrack:userLabel\n");
         assertEquals("NOT ACCEPTED\nMibManagerInputFileException (message=Element <Subrack> exists more than once in "
               + "input file)\n", c.command("action " + MIBMANAGER + " generateMibDump \"" + input + "\" 0").text());
         // The XML dump is deleted once the 5-second retention set in startHost runs out; up to 15
         // seconds are allowed.
         long deadline = System.currentTimeMillis() + 15000;
         while (Files.exists(Paths.get(xml)) && System.currentTimeMillis() < deadline)
         {
            Thread.sleep(200);
         }
         assertFalse(Files.exists(Paths.get(xml)), "deleted after the retention delay");
         c.command("delete Equipment=1,Subrack=47 -nc");
         c.disconnect();
      }
   }

   @Test
   void mibDumpThatCannotRecordItsEndFailsAndCanBeMadeAgain() throws Exception
   {
      // While holder's open transaction holds a change to MibManager, the dump cannot record its
      // end, and mibDumpState is polled for up to 10 seconds until it reads 2.
      try (Client holder = new Client("holder", false); Client c = new Client("redump", false))
      {
         assertEquals("EXECUTED\n", holder.command("tx -start").text());
         assertEquals("EXECUTED\n", holder.command("set " + MIBMANAGER + " userLabel=held").text());
         c.command("action " + MIBMANAGER + " generateMibDump \"samples/ncli/mibdump.input\" 0");
         String state = "";
         for (int i = 0; i < 100 && !state.contains("mibDumpState=(int)2"); i++)
         {
            Thread.sleep(100);
            state = c.command("get " + MIBMANAGER + " mibDumpState").text();
         }
         assertTrue(state.contains("mibDumpState=(int)2"), state);
         // Once the transaction is rolled back a new dump runs to state 0, so the failed dump
         // leaves nothing behind that blocks the next.
         assertEquals("EXECUTED\n", holder.command("tx -rollback").text());
         dump(c, 0);
         holder.disconnect();
         c.disconnect();
      }
   }

   /** Makes a dump of samples/ncli/mibdump.input and waits for it; returns the dump file. */
   private static String dump(Client c, int format) throws Exception
   {
      assertEquals("LDN\n   ManagedElement=1,SystemFunctions=1,MibManager=1\nRESULT\n   generateMibDump=(void)\nEND\n",
            c.command("action " + MIBMANAGER + " generateMibDump \"samples/ncli/mibdump.input\" " + format).text());
      // Done means mibDumpState 0 with a dumpFile that lies under the node's dump directory.
      Pattern done = Pattern.compile("dumpFile=\\(String\\)\"(.*)\"\n   mibDumpState=\\(int\\)0\n");
      // Up to 100 polls 100 ms apart, about 10 seconds in all.
      for (int i = 0; i < 100; i++)
      {
         Matcher matcher = done.matcher(c.command("get " + MIBMANAGER + " dumpFile mibDumpState").text());
         if (matcher.find() && matcher.group(1).startsWith(node.resolve("dump").toString()))
         {
            return matcher.group(1);
         }
         Thread.sleep(100);
      }
      throw new AssertionError("the dump did not end");
   }

   private static String gunzip(String file) throws IOException
   {
      // Dumps are gzip files; the unpacked text is decoded as UTF-8.
      try (InputStream in = new GZIPInputStream(Files.newInputStream(Paths.get(file))))
      {
         return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
   }
}
