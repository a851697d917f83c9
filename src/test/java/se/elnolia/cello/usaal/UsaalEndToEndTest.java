/*
 * Runs the UniSaal MOs end to end on the node that TestNode starts. createMos builds the shared
 * Aal5TpVccTp, UniSaalProfile and UniSaalTp MOs once through ncli create commands. Each test then
 * opens its own Client, sometimes together with direct calls on the MO repository, the
 * UniSaalTpRepository service or the ActUsaalCepMgmtFroFactory peer. OrderAnnotation places the
 * test marked Order.DEFAULT + 1 after all unmarked tests, because it restarts the FRO peer. The
 * restart test starts a second host JVM from copies of this node's store files and checks that its
 * get replies match this node's.
 */
package se.elnolia.cello.usaal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import se.elnolia.cello.managedelement.UniSaalTpRepository;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.ncli.TestNode;
import se.elnolia.cello.ncli.TestNode.Client;
import se.elnolia.cello.peers.ActUsaalCepMgmtFroFactory;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * The UniSaal MOs on the running node: the host of {@link TestNode} runs UsaalMgr, the USAAL CEP
 * FRO peer answers its FRO requests, and the jobs go through the NCLI as the ncli client sends
 * them. The MOs: Aal5TpVccTp u1 (SDU sizes 1000/800), u2, u3 (2048), u4 (300); UniSaalProfile p1
 * (defaults) and p2 (profile data given); UniSaalTp t1 (p1 on u1, maxSduSize 512), t2 (p2 on u2),
 * t3 (p1 on u3). The FRO refusal, which costs the FRO its CEPs, comes last.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UsaalEndToEndTest
{
   /**
    * The parent LDN of every MO the tests create: commands name MOs relative to ManagedElement=1,
    * while replies print the full LDN that begins with it.
    */
   private static final String TN = "ManagedElement=1,TransportNetwork=1";
   /**
    * Holds every profile member except congestionAbatement, each followed by a space, so callers
    * append congestionAbatement=... to complete the struct; maxStat=101 is the value that the
    * range checks below depend on.
    */
   private static final String PROFILE_DATA = "maxPD=20 maxStat=101 initialCredit=40 timerKeepAlive=600 "
         + "timerNoResponse=3000 timerIdle=2500 timerCC=900 timerPoll=150 maxCC=5 congestionOnSet=80 ";

   /**
    * The running node's directory, returned by TestNode.start; the restart test copies its store
    * files and reads pri.properties from it.
    */
   private static Path node;

   @BeforeAll
   static void createMos() throws Exception
   {
      node = TestNode.start();
      try (Client c = new Client("usaal", false))
      {
         // The Aal5TpVccTps and profiles are created before the UniSaalTps, which refer to them by
         // LDN through refs.
         for (String line : new String[] { "Aal5TpVccTp=u1 fromUserMaxSduSize=1000 toUserMaxSduSize=800",
               "Aal5TpVccTp=u2 fromUserMaxSduSize=2048 toUserMaxSduSize=2048",
               "Aal5TpVccTp=u3 fromUserMaxSduSize=2048 toUserMaxSduSize=2048",
               "Aal5TpVccTp=u4 fromUserMaxSduSize=300 toUserMaxSduSize=300",
               "UniSaalProfile=p1 userLabel=\"default profile\"",
               "UniSaalProfile=p2 profileData={" + PROFILE_DATA + "congestionAbatement=20}",
               "UniSaalTp=t1 " + refs("p1", "u1") + " maxSduSize=512 userLabel=\"t one\"",
               "UniSaalTp=t2 " + refs("p2", "u2"), "UniSaalTp=t3 " + refs("p1", "u3") })
         {
            // Each create must print exactly EXECUTED; the line itself is the failure message, so
            // the assertion names the MO that failed.
            assertEquals("EXECUTED\n", c.command("create TransportNetwork=1 " + line).text(), line);
         }
         c.disconnect();
      }
   }

   @Test
   void createChecksProfileRangesAndReferences() throws Exception
   {
      try (Client c = new Client("create", false))
      {
         // Builds the expected struct lines: each name=value becomes name=(int)value, indented six
         // spaces, e.g. maxPD=20 gives "      maxPD=(int)20".
         String members = Arrays.stream((PROFILE_DATA + "congestionAbatement=20").split(" "))
               .map(m -> "      " + m.replace("=", "=(int)") + "\n").collect(Collectors.joining());
         // p2 was created without a userLabel, so it reads back as an empty string.
         assertEquals("   profileData={\n" + members + "   }\n   userLabel=(String)\"\"\n",
               attributes(c.command("get TransportNetwork=1,UniSaalProfile=p2 profileData userLabel").text()));
         // contains rather than equals, because the set test may already have moved t3 onto p2 and
         // added it to the list.
         assertTrue(c.command("get TransportNetwork=1,UniSaalProfile=p2 reservedBy").text()
               .contains(TN + ",UniSaalTp=t2\n"));
         // Only t1 uses u1, so its reservedBy list must be exactly that one reference.
         assertEquals("   reservedBy=(Ref)      " + TN + ",UniSaalTp=t1\n",
               attributes(c.command("get TransportNetwork=1,Aal5TpVccTp=u1 reservedBy").text()));

         // maxStat=100, with every other member unchanged, is refused, while p2 was accepted with
         // 101.
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=maxStat, moClass=UniSaalProfile)\n",
               c.command("create TransportNetwork=1 UniSaalProfile=p3 profileData={"
                     + PROFILE_DATA.replace("maxStat=101", "maxStat=100") + "congestionAbatement=20}").text());
         // congestionAbatement=80 is refused where p2's 20 was accepted.
         assertEquals(
               "NOT ACCEPTED\nValueOutOfRangeException (attribute=congestionAbatement, moClass=UniSaalProfile)\n",
               c.command("create TransportNetwork=1 UniSaalProfile=p3 profileData={" + PROFILE_DATA
                     + "congestionAbatement=80}").text());
         // u1 is already reserved by t1, so a second Tp on it is refused, and the reply names both
         // the requester and the holder.
         assertEquals("NOT ACCEPTED\nMoReservedByOtherUserException (requester=" + TN + ",UniSaalTp=t9, reservedBy="
               + TN + ",UniSaalTp=t1)\n",
               c.command("create TransportNetwork=1 UniSaalTp=t9 " + refs("p1", "u1")).text());
         // Per the message, p2's maxStat is also checked against the Aal5 SDU size: 4*101+12 = 416
         // exceeds u4's 300, so the fault is reported on UniSaalProfile's maxStat even though p2
         // itself was accepted.
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=maxStat, moClass=UniSaalProfile)\n",
               c.command("create TransportNetwork=1 UniSaalTp=t9 " + refs("p2", "u4")).text(), "4*101+12 > 300");
         // Per the message, maxSduSize on u4 may be at most 300 - (300 % 4 + 4) = 296, so 297 is
         // one too many.
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=maxSduSize, moClass=UniSaalTp)\n",
               c.command("create TransportNetwork=1 UniSaalTp=t9 " + refs("p1", "u4") + " maxSduSize=297").text(),
               "at most 300 - (300 % 4 + 4)");
         // Each pass creates PiuType usaal<role>, a slot, a PlugInUnit of that type, and an
         // Aal5TpVccTp u(4+role) whose processorId is that PlugInUnit, so u5 runs on the role-1
         // board and u6 on the role-2 board.
         c.command("create Equipment=1 Subrack=48");
         for (int role = 1; role <= 2; role++) // Aal5TpVccTp u5 on an MP, u6 on a BP
         {
            c.command("create SwManagement=1 PiuType=usaal" + role + " productData={productNumber=\"ROJ" + role
                  + "\" productRevision=\"R1A\" productName=\"b\" productionDate=\"20240101\"} role=" + role
                  + " boardWidth=1");
            c.command("create Equipment=1,Subrack=48 Slot=" + role);
            c.command("create Equipment=1,Subrack=48,Slot=" + role + " PlugInUnit=1 piuType=ManagedElement=1,"
                  + "SwManagement=1,PiuType=usaal" + role);
            assertEquals("EXECUTED\n", c.command("create TransportNetwork=1 Aal5TpVccTp=u" + (4 + role)
                  + " fromUserMaxSduSize=300 toUserMaxSduSize=300 processorId=ManagedElement=1,Equipment=1,"
                  + "Subrack=48,Slot=" + role + ",PlugInUnit=1").text());
         }
         // A Tp on u6 is refused because its processor is not an MP; the same create on u5
         // succeeds and is deleted at once.
         assertEquals("NOT ACCEPTED\nConfigurationMismatchException (reason=Given Aal5TpVccTp must execute on an MP., "
               + "moClass=UniSaalTp)\n", c.command("create TransportNetwork=1 UniSaalTp=t9 " + refs("p1", "u6")).text());
         assertEquals("EXECUTED\n", c.command("create TransportNetwork=1 UniSaalTp=t9 " + refs("p1", "u5")).text());
         assertEquals("EXECUTED\n", c.command("delete TransportNetwork=1,UniSaalTp=t9", "y").text());
         // Deletes run children first: the Aal5TpVccTps, then each PlugInUnit before its Slot,
         // then the Subrack, and the PiuTypes last, once no PlugInUnit refers to them.
         for (String mo : new String[] { "TransportNetwork=1,Aal5TpVccTp=u5", "TransportNetwork=1,Aal5TpVccTp=u6",
               "Equipment=1,Subrack=48,Slot=1,PlugInUnit=1", "Equipment=1,Subrack=48,Slot=1",
               "Equipment=1,Subrack=48,Slot=2,PlugInUnit=1", "Equipment=1,Subrack=48,Slot=2", "Equipment=1,Subrack=48",
               "SwManagement=1,PiuType=usaal1", "SwManagement=1,PiuType=usaal2" })
         {
            assertEquals("EXECUTED\n", c.command("delete " + mo, "y").text(), mo);
         }
         assertEquals("NOT ACCEPTED\n" + TN + ",UniSaalTp=t9 does not exist\n",
               c.command("get TransportNetwork=1,UniSaalTp=t9").text());
         // Inside one client transaction, t7 (297 on u4) and t8 (on the already reserved u1) are
         // sent without checking their replies; the commit still prints EXECUTED, and the loop
         // shows that neither MO exists.
         assertEquals("EXECUTED\n", c.command("tx -start").text());
         c.command("create TransportNetwork=1 UniSaalTp=t7 " + refs("p1", "u4") + " maxSduSize=297");
         c.command("create TransportNetwork=1 UniSaalTp=t8 " + refs("p1", "u1"));
         assertEquals("EXECUTED\n", c.command("tx -commit").text());
         for (String tp : new String[] { "t7", "t8" })
         {
            assertEquals("NOT ACCEPTED\n" + TN + ",UniSaalTp=" + tp + " does not exist\n",
                  c.command("get TransportNetwork=1,UniSaalTp=" + tp).text(), "refused in a transaction, gone at commit");
         }
         // u4 reads (void) again, so t7's refused create left no reservation.
         assertTrue(c.command("get TransportNetwork=1,Aal5TpVccTp=u4 reservedBy").text().contains("(void)"),
               "a refused create leaves no reservation");
         c.disconnect();
      }
   }

   @Test
   void getReadsTheMoAndItsCepFro() throws Exception
   {
      try (Client c = new Client("get", false))
      {
         // The full get of t1 returns the values createMos gave, operationalState 1, and an empty
         // reservedBy.
         assertEquals("LDN\n   " + TN + ",UniSaalTp=t1\nATTRIBUTES\n   UniSaalTpId=(String)\"t1\"\n"
               + "   aal5TpVccTpId=(Ref)      " + TN + ",Aal5TpVccTp=u1\n   maxSduSize=(int)512\n"
               + "   operationalState=(int)1\n   reservedBy=(void)\n   uniSaalProfileId=(Ref)      " + TN
               + ",UniSaalProfile=p1\n   userLabel=(String)\"t one\"\nEND\n",
               c.command("get TransportNetwork=1,UniSaalTp=t1").text());
         ActUsaalCepMgmtFroFactory fro = ActUsaalCepMgmtFroFactory.instance();
         // Adds 5 to counter 0 and 2 to counter 8 of t3's CEP in the peer; the -pm get reads these
         // back as pmNoOfSentSDUs=5 and pmNoOfProtocolErrors=2, with the other counters still 0.
         assertTrue(fro.addToPmCounter(froId("t3"), 0, 5) && fro.addToPmCounter(froId("t3"), 8, 2));
         String pm = c.command("get TransportNetwork=1,UniSaalTp=t3 -pm").text();
         assertTrue(pm.contains("   pmNoOfProtocolErrors=(int)2\n   pmNoOfReceivedSDUs=(int)0\n"
               + "   pmNoOfRemoteCongestions=(int)0\n   pmNoOfSentSDUs=(int)5\n"), pm);
         // An attribute name that is only a prefix of a real one is refused and not matched to
         // maxSduSize.
         assertEquals("NOT ACCEPTED\nNoSuchAttributeException (attribute=maxSdu, moClass=UniSaalTp)\n",
               c.command("get TransportNetwork=1,UniSaalTp=t1 maxSdu").text());
         c.disconnect();
      }
   }

   @Test
   void setGoesToTheCepFroAndMovesTheProfileReservation() throws Exception
   {
      try (Client c = new Client("set", false))
      {
         // t3 sits on u3 with 2048-byte SDUs, so 1500 is accepted; 2045 is over 2048 - (2048 % 4 +
         // 4) = 2044, the bound the u4 case states.
         assertEquals("EXECUTED\n", c.command("set TransportNetwork=1,UniSaalTp=t3 maxSduSize=1500").text());
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=maxSduSize, moClass=UniSaalTp)\n",
               c.command("set TransportNetwork=1,UniSaalTp=t3 maxSduSize=2045").text());
         // The refused set leaves the earlier 1500 in place.
         assertEquals("   maxSduSize=(int)1500\n",
               attributes(c.command("get TransportNetwork=1,UniSaalTp=t3 maxSduSize").text()));

         // Moving t3 to p2 removes it from p1's reservedBy list and adds it to p2's, after t2.
         assertEquals("EXECUTED\n", c.command("set TransportNetwork=1,UniSaalTp=t3 uniSaalProfileId=" + TN
               + ",UniSaalProfile=p2 userLabel=\"moved\"").text());
         assertEquals("   reservedBy=(Ref){\n         " + TN + ",UniSaalTp=t2\n         " + TN
               + ",UniSaalTp=t3\n   }\n",
               attributes(c.command("get TransportNetwork=1,UniSaalProfile=p2 reservedBy").text()));
         assertEquals("   reservedBy=(Ref){\n         " + TN + ",UniSaalTp=t1\n   }\n",
               attributes(c.command("get TransportNetwork=1,UniSaalProfile=p1 reservedBy").text()));
         // Relabelling p1 leaves t3's own userLabel as it was set above.
         assertEquals("EXECUTED\n", c.command("set TransportNetwork=1,UniSaalProfile=p1 userLabel=\"renamed\"").text());
         assertTrue(c.command("get TransportNetwork=1,UniSaalTp=t3 userLabel").text().contains("\"moved\""));
         c.disconnect();
      }
   }

   @Test
   void deleteReleasesItsReservationsAndItsCep() throws Exception
   {
      try (Client c = new Client("delete", false))
      {
         // p1 still has reservations, at least t1's, so deleting it is refused.
         assertEquals("NOT ACCEPTED\nMoReservedNotDeletableException (moClass=UniSaalProfile)\n",
               c.command("delete TransportNetwork=1,UniSaalProfile=p1", "y").text());
         // Creating t5 on u4 with p1 gives it a CEP in the peer; the FRO id is read while the MO
         // still exists, because froId looks the MO up.
         assertEquals("EXECUTED\n", c.command("create TransportNetwork=1 UniSaalTp=t5 " + refs("p1", "u4")).text());
         int froId = froId("t5");
         assertTrue(ActUsaalCepMgmtFroFactory.instance().getFroIds().contains(froId));
         assertEquals("EXECUTED\n", c.command("delete TransportNetwork=1,UniSaalTp=t5", "y").text());
         // Deleting t5 removes its CEP from the peer and releases both of its reservations, the
         // one on u4 and the one on p1.
         assertFalse(ActUsaalCepMgmtFroFactory.instance().getFroIds().contains(froId));
         assertTrue(c.command("get TransportNetwork=1,Aal5TpVccTp=u4 reservedBy").text().contains("(void)"));
         assertFalse(c.command("get TransportNetwork=1,UniSaalProfile=p1 reservedBy").text().contains("t5"));
         c.disconnect();
      }
   }

   @Test
   void froIdLookupFindsTheTpAndAReservedTpIsNotDeleted() throws Exception
   {
      // The repository maps a FRO id back to its UniSaalTp MO, returning the same instance as the
      // MO repository; an id of -1 finds nothing.
      UniSaalTpRepository repository = (UniSaalTpRepository) ServiceLocatorFacade.getRepository()
            .getService(UniSaalTpRepository.class);
      ManagedObject t2 = MoRepository.instance().lookup(TN + ",UniSaalTp=t2");
      assertSame(t2, repository.lookupInstance(froId("t2"), null));
      assertNull(repository.lookupInstance(-1, null));

      ManagedObject user = MoRepository.instance().lookup("ManagedElement=1");
      // ManagedElement=1 reserves t2 the way another MAO would; releasing it in finally undoes the
      // reservation even when an assertion fails.
      reserve((UniSaalTpMaoi) t2, user, true);
      try (Client c = new Client("reserved", false))
      {
         assertEquals("NOT ACCEPTED\nMoReservedNotDeletableException (moClass=UniSaalTp)\n",
               c.command("delete TransportNetwork=1,UniSaalTp=t2", "y").text());
         assertEquals("   reservedBy=(Ref)      ManagedElement=1\n",
               attributes(c.command("get TransportNetwork=1,UniSaalTp=t2 reservedBy").text()));
         c.disconnect();
      }
      finally
      {
         reserve((UniSaalTpMaoi) t2, user, false);
      }
   }

   @Test
   void alarmOfTheCepShowsOnTheMoAndInAlarmsUntilItCeases() throws Exception
   {
      ActUsaalCepMgmtFroFactory fro = ActUsaalCepMgmtFroFactory.instance();
      try (Client c = new Client("alarm", false))
      {
         // The peer raises alarm 41 on t2's CEP; the indication reaches the node asynchronously,
         // so await polls the alarm list until the alarm appears.
         assertTrue(fro.sendAlarm(froId("t2"), 41));
         String alarms = await(c, "alarms", t -> t.contains("UniSaalTp fault 41"));
         assertTrue(alarms.contains("      Specific Problem        = UniSaalTp fault 41\n"
               + "      Managed Object Class    = UniSaalTp\n      Managed Object Instance = " + TN
               + ",UniSaalTp=t2\n"), alarms);
         // While the alarm is active, t2 reports operationalState 0; after the cease it reports 1
         // again.
         assertEquals("   operationalState=(int)0\n",
               attributes(c.command("get TransportNetwork=1,UniSaalTp=t2 operationalState").text()));

         assertTrue(fro.sendAlarmCeased(froId("t2"), 41));
         await(c, "alarms", t -> !t.contains("UniSaalTp fault 41"));
         assertEquals("   operationalState=(int)1\n",
               attributes(c.command("get TransportNetwork=1,UniSaalTp=t2 operationalState").text()));
         c.disconnect();
      }
   }

   /** A restart: a host of its own (another JVM, NCLI on a port of its own) starts from a copy of the store. */
   @Test
   void restartOfTheHostRecoversTheMos() throws Exception
   {
      // These replies are read from this node first; the restarted host must print each one
      // unchanged.
      String[] gets = { "get TransportNetwork=1,UniSaalTp=t1", "get TransportNetwork=1,UniSaalTp=t3",
            "get TransportNetwork=1,UniSaalProfile=p1", "get TransportNetwork=1,UniSaalProfile=p2" };
      String[] before = new String[gets.length];
      try (Client c = new Client("restart", false))
      {
         for (int i = 0; i < gets.length; i++)
         {
            before[i] = c.command(gets[i]).text();
            assertTrue(before[i].startsWith("LDN\n"), before[i]);
         }
         c.disconnect();
      }
      Path restart = Files.createTempDirectory("restart");
      // Only the two store files are copied into a fresh directory; the new host starts from these
      // copies while this node keeps its own files.
      for (String kept : new String[] { "mo.store", "mo.store.usaalcep" })
      {
         Files.copy(node.resolve(kept), restart.resolve(kept));
      }
      // The new host runs MoFrameworkHost, NcliMgr and UsaalMgr; its host directory and mibdump
      // directory point at restart, where its port file appears, and it shares this node's
      // pri.properties.
      Process host = java(restart, "host.log", "-DSIM=true", "-Dsim.host.dir=" + restart,
            "-Dse.elnolia.cello.pri.parameters=" + node.resolve("pri.properties"),
            "-Dse.elnolia.cello.moframework.store=" + restart.resolve("mo.store"),
            "-Dse.elnolia.cello.ncli.mibdump.dir=" + restart + "/", "se.elnolia.cello.moframework.host.MoFrameworkHost",
            "se.elnolia.cello.ncli.mao.NcliMgr", "se.elnolia.cello.usaal.UsaalMgr");
      try
      {
         // Waits until the port file holds a number and a connection to that port succeeds.
         String port = awaitPort(restart.resolve("ncliserver_port"));
         // A separate NcliClient JVM connects as user "after"; its stdin receives the commands
         // below and its output goes to client.out.
         Process client = java(restart, "client.out", "se.elnolia.cello.ncli.client.NcliClient", "-u", "after",
               "localhost", port);
         try (OutputStream in = client.getOutputStream())
         {
            // Sends the same gets, then a delete of p1 answered y, then exit; closing the stream
            // ends the input, and ISO-8859-1 matches how client.out is read back.
            in.write((String.join("\n", gets) + "\ndelete TransportNetwork=1,UniSaalProfile=p1\ny\nexit\n")
                  .getBytes(StandardCharsets.ISO_8859_1));
         }
         // destroy runs in either case, so a client that has not ended within 30 s is killed
         // before the assertion fails.
         boolean ended = client.waitFor(30, TimeUnit.SECONDS);
         client.destroy();
         assertTrue(ended, "the ncli client ends at exit");
         String after = Files.readString(restart.resolve("client.out"), StandardCharsets.ISO_8859_1);
         for (String reply : before)
         {
            assertTrue(after.contains(reply), reply + " in " + after);
         }
         // The restarted host still refuses to delete p1, so p1's reservations were recovered
         // along with the MOs.
         assertTrue(after.contains("NOT ACCEPTED\nMoReservedNotDeletableException (moClass=UniSaalProfile)\n"), after);
      }
      finally
      {
         // The host is destroyed and then awaited, so it does not outlive the test.
         host.destroy();
         host.waitFor();
      }
   }

   /** The FRO process ends and comes back without its CEPs: it refuses what it is asked about them. */
   @Test
   @Order(Order.DEFAULT + 1)
   void setThatTheFroRefusesGivesItsMessage() throws Exception
   {
      ActUsaalCepMgmtFroFactory.stop();
      ActUsaalCepMgmtFroFactory.start();
      try (Client c = new Client("refused", false))
      {
         // The refusal comes back as FroRequestFailedException, carrying the request type, the
         // peer's result text and resultCode=2.
         assertEquals("NOT ACCEPTED\nFroRequestFailedException (moClass=UniSaalTp, froType=UniSaalCep, "
               + "message=SetAttrReq: ACT_USAAL_CEP_MGMT_NOT_OK, resultCode=2)\n",
               c.command("set TransportNetwork=1,UniSaalTp=t1 maxSduSize=600").text());
         c.disconnect();
      }
   }

   private static String refs(String profile, String aal5)
   {
      // Builds both references as attribute settings, e.g. refs("p1", "u1") gives
      // uniSaalProfileId=TN,UniSaalProfile=p1 aal5TpVccTpId=TN,Aal5TpVccTp=u1, with TN expanded.
      return "uniSaalProfileId=" + TN + ",UniSaalProfile=" + profile + " aal5TpVccTpId=" + TN + ",Aal5TpVccTp=" + aal5;
   }

   /** The USAAL CEP FRO id of the UniSaalTp, as other MAOs read it. */
   private static int froId(String tp) throws Exception
   {
      // The cast requires the name to belong to an existing UniSaalTp.
      return ((UniSaalTpMaoi) MoRepository.instance().lookup(TN + ",UniSaalTp=" + tp)).getUsaalCepFroId(null);
   }

   /** Reserves (or releases) the UniSaalTp for the user in a transaction of its own, as another MAO does. */
   private static void reserve(UniSaalTpMaoi tp, ManagedObject user, boolean reserve) throws Exception
   {
      Control control = TransactionServiceImpl.instance().getTransactionFactory().create(60);
      if (reserve)
      {
         tp.reserve(user, control.getCoordinator());
      }
      else
      {
         tp.release(user, control.getCoordinator());
      }
      control.getTerminator().commit();
   }

   /** The ATTRIBUTES part of a get reply. */
   private static String attributes(String reply)
   {
      // 11 is the length of "ATTRIBUTES\n"; the slice runs up to the last "END\n", so it keeps
      // each attribute line with its indent and trailing newline.
      return reply.substring(reply.indexOf("ATTRIBUTES\n") + 11, reply.lastIndexOf("END\n"));
   }

   /** The reply to the command once it passes the test (FRO indications arrive on their own thread). */
   private static String await(Client c, String command, Predicate<String> test) throws Exception
   {
      // Polls every 20 ms for up to 5 s; the final reply is asserted, so a timeout fails with that
      // reply as the message.
      long deadline = System.currentTimeMillis() + 5000;
      String reply = c.command(command).text();
      while (!test.test(reply) && System.currentTimeMillis() < deadline)
      {
         Thread.sleep(20);
         reply = c.command(command).text();
      }
      assertTrue(test.test(reply), reply);
      return reply;
   }

   /** Starts a JVM with this test's class path, its output to the file in dir. */
   private static Process java(Path dir, String output, String... arguments) throws IOException
   {
      // The command is the running JDK's java, then this JVM's class path, then the given JVM
      // options, main class and program arguments.
      String[] command = new String[arguments.length + 3];
      command[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
      command[1] = "-cp";
      command[2] = System.getProperty("java.class.path");
      System.arraycopy(arguments, 0, command, 3, arguments.length);
      // stderr is merged into stdout, and both go to the file in dir, replacing any earlier
      // content.
      return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(dir.resolve(output).toFile()).start();
   }

   /** The port that the NCLI of the other host listens on, once it does (it writes the port before it listens). */
   private static String awaitPort(Path file) throws Exception
   {
      // Until the 30 s deadline, a missing file (NoSuchFileException is an IOException), a file
      // without a number, or a refused connection is retried every 100 ms; after the deadline the
      // last failure is rethrown.
      long deadline = System.currentTimeMillis() + 30000;
      while (true)
      {
         try
         {
            String port = Files.readString(file).trim();
            // Connecting proves that the port is listening; the socket is closed straight away.
            new Socket("localhost", Integer.parseInt(port)).close();
            return port;
         }
         catch (IOException | NumberFormatException e)
         {
            if (System.currentTimeMillis() > deadline)
            {
               throw e;
            }
            Thread.sleep(100);
         }
      }
   }
}
