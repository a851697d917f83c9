/*
 * End-to-end tests of software management, run over real ncli sessions. One host started by
 * TestNode serves the whole class, and each test opens a Client, issues commands and compares the
 * exact response text. State that only an upgrade can set is written through the SU access
 * interfaces, inside a transaction that asTheUpgrade commits, after which the ncli view shows it.
 * Log output is read by handlers that capture attaches to java.util.logging loggers. Every test
 * shares one MO tree, so tests use different MO names. The restart test copies the stores, runs a
 * second host in a child JVM, and reads it back through separate ncli client processes.
 */
package se.elnolia.cello.swmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.host.BoardEvents;
import se.elnolia.cello.moframework.host.MoFrameworkHost;
import se.elnolia.cello.ncli.TestNode;
import se.elnolia.cello.ncli.TestNode.Client;
import se.elnolia.cello.ncli.client.NcliClient;
import se.elnolia.cello.peers.CelloRpuResource;
import se.elnolia.cello.property.PropertyChangeHandler;
import se.elnolia.cello.swmanagement.suaccess.ExtendedLoadModuleRefInfo;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeLoadListInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeRefInfo;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * Software management as the operator meets it: the node stand-in of {@link TestNode} runs
 * SwManagementMgr with NCLI in this JVM, and each test works on the MOs under SwManagement=1
 * with ncli commands. What only the upgrade gives a node (a Repertoire's load lists, a PiuType's
 * MO configuration) is given through the product's SU interfaces, and boards are inserted
 * through the stand-in's hardware (BoardEvents).
 */
class SwManagementEndToEndTest
{
   /**
    * LDN prefix used to build the full references the responses print.
    */
   private static final String SWM = "ManagedElement=1,SwManagement=1";

   /**
    * Working directory from TestNode.start; the tests put load-module files under its "lm" folder
    * and read mo.store, rpu.store and pri.properties from it.
    */
   private static Path dir;

   /** The loggers whose messages a test reads (kept, as java.util.logging keeps loggers only weakly). */
   private static final List<Logger> CAPTURED = new ArrayList<Logger>();

   @BeforeAll
   static void startHost() throws Exception
   {
      dir = TestNode.start();
      // the RPU resource keeps its RPUs where a restarted host finds them
      System.setProperty(CelloRpuResource.STORE_PROPERTY, dir.resolve("rpu.store").toString());
   }

   @Test
   void swManagementAndActiveOtherLMsAreThereAndKeepTheirUserLabel() throws Exception
   {
      try (Client c = new Client("swm", false))
      {
         String swm = c.command("get SwManagement=1").text();
         // The response text is line-based, with three-space indents; the checks match that layout
         // exactly.
         assertTrue(swm.contains("CHILDREN\n   ActiveOtherLMs=1\n"), swm);
         // lastUpPiChange must be two groups of six digits joined by a dash.
         assertTrue(swm.matches("(?s).*lastUpPiChange=\\(String\\)\"\\d{6}-\\d{6}\".*"), swm);
         assertEquals("EXECUTED\n", c.command("set SwManagement=1 userLabel=\"the software\"").text());
         assertEquals("EXECUTED\n", c.command("set SwManagement=1,ActiveOtherLMs=1 userLabel=\"active\"").text());
         assertTrue(c.command("get SwManagement=1 userLabel").text().contains("userLabel=(String)\"the software\""));
         assertTrue(c.command("get SwManagement=1,ActiveOtherLMs=1").text()
               .contains("activeLMs=(Ref){\n   }\n   otherLoaderNameContents=(Ref){\n   }\n   reservedBy=(Ref){\n"
                     + "   }\n   userLabel=(String)\"active\"\n"));

         // A 129-character label is rejected as out of range, while the short label set above is
         // accepted.
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=userLabel, moClass=SwManagement)\n",
               c.command("set SwManagement=1 userLabel=\"" + "x".repeat(129) + "\"").text());
         assertEquals("NOT ACCEPTED\nUndeletableMoException (mo=" + SWM + ",ActiveOtherLMs=1)\n",
               c.command("delete SwManagement=1,ActiveOtherLMs=1", "y").text());
         c.disconnect();
      }
   }

   @Test
   void loadModuleFileStateFollowsTheFileWhichGoesWithTheMoAtCommit() throws Exception
   {
      // The file exists before the create, so the new LoadModule reports fileState 1.
      Path file = Files.writeString(Files.createDirectories(dir.resolve("lm")).resolve("lm1.bin"), "code");
      try (Client c = new Client("lm", false))
      {
         assertEquals("EXECUTED\n", c.command("create SwManagement=1 LoadModule=lm1 "
               + productData("CXC1", "R1A", "lm1") + " loadModuleFilePath=\"" + file
               + "\" loaderType=2 moppletEntries=(String){\"a.B\"}").text());
         String lm = c.command("get SwManagement=1,LoadModule=lm1").text();
         assertTrue(lm.contains("   fileState=(int)1\n"), lm);
         assertTrue(lm.contains("   loadModuleFilePath=(String)\"" + file + "\"\n"), lm);
         assertTrue(lm.contains("   loaderType=(int)2\n   moppletEntries=(String){\n         \"a.B\"\n   }\n"), lm);
         assertTrue(lm.contains("productNumber=(String)\"CXC1\"\n      productRevision=(String)\"R1A\"\n"), lm);
         assertEquals("EXECUTED\n", c.command("set SwManagement=1,LoadModule=lm1 preLoad=2").text());
         assertEquals("EXECUTED\n", c.command("set SwManagement=1,LoadModule=lm1 userLabel=\"mine\"").text());
         assertEquals("LDN\n   " + SWM + ",LoadModule=lm1\nATTRIBUTES\n   preLoad=(int)2\n"
               + "   userLabel=(String)\"mine\"\nEND\n",
               c.command("get SwManagement=1,LoadModule=lm1 preLoad userLabel").text());

         // This path has no file yet: the MO is created with fileState 0, and its path reads back
         // as an empty string.
         assertEquals("EXECUTED\n", c.command("create SwManagement=1 LoadModule=none " + productData("CXC2", "R1A", "n")
               + " loadModuleFilePath=\"" + dir.resolve("lm/none.bin") + "\"").text());
         assertEquals("LDN\n   " + SWM + ",LoadModule=none\nATTRIBUTES\n   fileState=(int)0\n"
               + "   loadModuleFilePath=(String)\"\"\nEND\n",
               c.command("get SwManagement=1,LoadModule=none fileState loadModuleFilePath").text());
         // Writing the file alone does not change the MO. fileState changes only after
         // refreshFileState runs inside a committed transaction below.
         Files.writeString(dir.resolve("lm/none.bin"), "code"); // installed: the SW inventory is told the new state
         // Capture starts before the refresh so that its property-change message is recorded.
         List<String> events = capture(PropertyChangeHandler.class);
         asTheUpgrade(coordinator -> ((LoadModuleMoSU_Access) MoRepository.instance().lookup(SWM + ",LoadModule=none"))
               .refreshFileState(coordinator));
         assertTrue(c.command("get SwManagement=1,LoadModule=none fileState").text().contains("fileState=(int)1\n"));
         // The PropertyChangeHandler logger receives the LDN and the new file state in one
         // message, as shown here.
         assertTrue(String.join("\n", events).contains("myLdn: " + SWM + ",LoadModule=none\n\tmyFileStateValue: 1"),
               events.toString());

         // Inside a transaction, the delete keeps the file until commit, so the rollback below
         // leaves both the MO and the file.
         c.command("tx -start");
         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,LoadModule=lm1", "y").text());
         assertTrue(Files.exists(file), "the file stays until the commit");
         c.command("tx -rollback");
         assertTrue(Files.exists(file), "a rolled back delete leaves the file");
         // Outside a transaction, the delete commits at once and the file is removed with it; the
         // event then reports fileState 0 for lm1.
         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,LoadModule=lm1", "y").text());
         assertFalse(Files.exists(file), "the file goes at the commit");
         assertTrue(String.join("\n", events).contains("myLdn: " + SWM + ",LoadModule=lm1\n\tmyFileStateValue: 0"),
               events.toString());
         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,LoadModule=none", "y").text());

         // preLoad=3 is out of range, while the value 2 set above is accepted.
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=preLoad, moClass=LoadModule)\n",
               c.command("create SwManagement=1 LoadModule=bad " + productData("CXC1", "R1A", "lm1")
                     + " loadModuleFilePath=\"/x\" preLoad=3").text());
         // A productionDate containing a letter is rejected, even though every other field is
         // valid.
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=productionDate, moClass=LoadModule)\n",
               c.command("create SwManagement=1 LoadModule=bad productData={productNumber=\"CXC1\" productRevision="
                     + "\"R1A\" productName=\"x\" productionDate=\"2024x101\"} loadModuleFilePath=\"/x\"").text());
         c.disconnect();
      }
   }

   @Test
   void piuTypeAndItsMoConfigurationActions() throws Exception
   {
      try (Client c = new Client("piu", false))
      {
         // Only role, boardWidth and productData are given; the other attributes show their
         // defaults in the next check.
         assertEquals("EXECUTED\n", c.command("create SwManagement=1 PiuType=p1 " + productData("ROJ1", "R1A", "board")
               + " role=2 boardWidth=4").text());
         String piuType = c.command("get SwManagement=1,PiuType=p1").text();
         assertTrue(piuType.contains("   boardWidth=(int)4\n   defAllowedSeqRestarts=(int)3\n"
               + "   lmFilesInstallState=(int)0\n"), piuType);
         assertTrue(piuType.contains("   role=(int)2\n"), piuType);
         assertEquals("EXECUTED\n", c.command("set SwManagement=1,PiuType=p1 userLabel=\"bp\"").text());
         assertTrue(c.command("get SwManagement=1,PiuType=p1 userLabel").text().contains("userLabel=(String)\"bp\""));
         assertTrue(c.command("action SwManagement=1,PiuType=p1 numberOfMoConfigurations").text()
               .contains("numberOfMoConfigurations=(int)0\n"));
         // With no MO configurations, index 0 is already out of range.
         assertEquals("NOT ACCEPTED\nInvalidIndexException (Index for MoConfiguration not valid, MO issuing the "
               + "exception : =PiuType)\n", c.command("action SwManagement=1,PiuType=p1 getMoConfiguration 0").text());

         // Adds one configuration in the upgrade's transaction; afterwards the count is 1 and
         // index 0 can be read.
         asTheUpgrade(coordinator -> ((PiuTypeMoSU_Access) MoRepository.instance().lookup(SWM + ",PiuType=p1"))
               .addMoConfiguration(new StructImpl(new String[] { "spSubParentLDN", "moTypeNamea", "identity" },
                     new Object[] { "", "Aal5TpVccTp", "7" }), coordinator));
         assertTrue(c.command("action SwManagement=1,PiuType=p1 numberOfMoConfigurations").text()
               .contains("numberOfMoConfigurations=(int)1\n"));
         String configuration = c.command("action SwManagement=1,PiuType=p1 getMoConfiguration 0").text();
         assertTrue(configuration.contains("moTypeNamea=(String)\"Aal5TpVccTp\"\n      identity=(String)\"7\"\n"),
               configuration);

         // The two creates below differ from the accepted one in one value each: revision X1A,
         // then role 9.
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=productRevision, moClass=PiuType)\n",
               c.command("create SwManagement=1 PiuType=bad " + productData("ROJ1", "X1A", "board")
                     + " role=2 boardWidth=4").text());
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=role, moClass=PiuType)\n",
               c.command("create SwManagement=1 PiuType=bad " + productData("ROJ1", "R2A", "board")
                     + " role=9 boardWidth=4").text());
         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,PiuType=p1", "y").text());
         c.disconnect();
      }
   }

   @Test
   void repertoireReservedBySwAllocationsAndItsLoadLists() throws Exception
   {
      // Captured before any action, so the two log actions below are recorded.
      List<String> log = capture(RepertoireMoImpl.class);
      try (Client c = new Client("rep", false))
      {
         c.command("create Equipment=1 Subrack=20");
         c.command("create Equipment=1,Subrack=20 Slot=1");
         c.command("create Equipment=1,Subrack=20 Slot=2");
         String slot1 = "ManagedElement=1,Equipment=1,Subrack=20,Slot=1";
         String slot2 = "ManagedElement=1,Equipment=1,Subrack=20,Slot=2";
         c.command("create SwManagement=1 PiuType=p2 " + productData("ROJ2", "R1A", "board") + " role=3 boardWidth=1");
         assertEquals("EXECUTED\n", c.command("create SwManagement=1 Repertoire=r1 name=\"rep1\" info=\"one\"").text());
         assertEquals("EXECUTED\n", c.command("create SwManagement=1 Repertoire=r2 name=\"rep2\"").text());
         assertEquals("EXECUTED\n", c.command("set SwManagement=1,Repertoire=r2 userLabel=\"two\"").text());
         assertTrue(c.command("get SwManagement=1,Repertoire=r2").text()
               .contains("   info=(String)\"\"\n   name=(String)\"rep2\"\n"));
         assertEquals("EXECUTED\n", c.command("create SwManagement=1 SwAllocation=s1 role=\"boot\"").text());
         assertEquals("EXECUTED\n", c.command("set SwManagement=1,SwAllocation=s1 role=\"main\"").text());

         // Adding a repertoire to an allocation makes the repertoire reservedBy that allocation,
         // and the added slots then list the allocation.
         c.command("action SwManagement=1,SwAllocation=s1 addRepertoire " + SWM + ",Repertoire=r1");
         c.command("action SwManagement=1,SwAllocation=s1 addSlots (Ref){" + slot1 + " " + slot2 + "}");
         String s1 = c.command("get SwManagement=1,SwAllocation=s1").text();
         assertTrue(s1.contains("repertoireList=(Ref){\n         " + SWM + ",Repertoire=r1\n   }\n"
               + "   role=(String)\"main\"\n   slotList=(Ref){\n         " + slot1 + "\n         " + slot2
               + "\n   }\n"), s1);
         assertTrue(c.command("get SwManagement=1,Repertoire=r1 reservedBy").text()
               .contains("reservedBy=(Ref){\n         " + SWM + ",SwAllocation=s1\n   }"));
         assertTrue(c.command("get Equipment=1,Subrack=20,Slot=2").text().contains(SWM + ",SwAllocation=s1"));
         // A reserved Repertoire cannot be deleted; it becomes deletable only once the allocation
         // has dropped every repertoire, below.
         assertEquals("NOT ACCEPTED\nMoReservedNotDeletableException (moClass=Repertoire)\n",
               c.command("delete SwManagement=1,Repertoire=r1", "y").text());

         // After removing r1 and adding r1 and r2 again, the list holds them in that order, and
         // deleteSlot leaves only Slot=2.
         c.command("action SwManagement=1,SwAllocation=s1 deleteRepertoire " + SWM + ",Repertoire=r1");
         c.command("action SwManagement=1,SwAllocation=s1 addRepertoires (Ref){" + SWM + ",Repertoire=r1 " + SWM
               + ",Repertoire=r2}");
         c.command("action SwManagement=1,SwAllocation=s1 deleteSlot " + slot1);
         assertTrue(c.command("get SwManagement=1,SwAllocation=s1 repertoireList slotList").text()
               .contains("Repertoire=r1\n         " + SWM + ",Repertoire=r2\n   }\n   slotList=(Ref){\n         "
                     + slot2 + "\n   }\n"));
         c.command("action SwManagement=1,SwAllocation=s1 deleteAllRepertoires");
         c.command("action SwManagement=1,SwAllocation=s1 deleteAllSlots");
         assertTrue(c.command("get SwManagement=1,SwAllocation=s1 repertoireList slotList").text()
               .contains("repertoireList=(Ref){\n   }\n   slotList=(Ref){\n   }\n"));
         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,Repertoire=r1", "y").text());
         // addSlot accepts only a Slot: a Subrack LDN is rejected with an
         // IllegalArgumentTypeException naming the argument.
         assertEquals("NOT ACCEPTED\nIllegalArgumentTypeException (mo=" + SWM + ",SwAllocation=s1, "
               + "argument=ManagedElement=1,Equipment=1,Subrack=20)\n",
               c.command("action SwManagement=1,SwAllocation=s1 addSlot ManagedElement=1,Equipment=1,Subrack=20")
                     .text());

         c.command("create SwManagement=1 LoadModule=r2 " + productData("CXC3", "R1A", "r2")
               + " loadModuleFilePath=\"/r2\"");
         // The load list places p2 in r2's piuTypeList and makes p2 reservedBy r2, so deleting p2
         // is then refused.
         setLoadList(SWM + ",Repertoire=r2", SWM + ",PiuType=p2", SWM + ",LoadModule=r2");
         assertTrue(c.command("get SwManagement=1,Repertoire=r2 piuTypeList").text()
               .contains("piuTypeList=(Ref){\n         " + SWM + ",PiuType=p2\n   }"));
         assertTrue(c.command("get SwManagement=1,PiuType=p2 reservedBy").text().contains(SWM + ",Repertoire=r2"));
         assertEquals("NOT ACCEPTED\nMoReservedNotDeletableException (moClass=PiuType)\n",
               c.command("delete SwManagement=1,PiuType=p2", "y").text());
         String logAction = c.command("action SwManagement=1,Repertoire=r2 logPiuTypeLoadListInfos").text();
         // logPiuTypeLoadListInfos returns void; its output appears only in the RepertoireMoImpl
         // log captured above.
         assertTrue(logAction.contains("RESULT\n   logPiuTypeLoadListInfos=(void)\n"), logAction);
         // The two string arguments select a PiuType by product number and revision; the logged
         // LoadModuleRef is the CXC3 one from the load list.
         c.command("action SwManagement=1,Repertoire=r2 logLoadModuleRefInfos (String)\"ROJ2\" (String)\"R1A\"");
         String logged = String.join("\n", log);
         assertTrue(logged.contains("The PiuTypeLoadListInfos for " + SWM + ",Repertoire=r2:\n\tPiuTypeLoadList\n"
               + "\t\tPiuTypeRef productNumber=ROJ2 revision=R1A\n\t\tLoadModuleRef productNumber=CXC3 revision=R1A"),
               logged);
         assertTrue(logged.contains("The LoadModuleRefs for " + SWM + ",Repertoire=r2 connected to the piuType:\n"
               + "\t\tLoadModuleRef productNumber=CXC3"), logged);
         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,SwAllocation=s1", "y").text());
         // The empty entry comes last and deletes the Subrack itself after both of its slots.
         for (String mo : new String[] { "Slot=1", "Slot=2", "" })
         {
            c.command("delete Equipment=1,Subrack=20" + (mo.isEmpty() ? "" : "," + mo), "y");
         }
         c.disconnect();
      }
   }

   @Test
   void remoteFileDataReservesItsServer() throws Exception
   {
      try (Client c = new Client("rfs", false))
      {
         for (String server : new String[] { "f1", "f2" })
         {
            // Two servers, so the reference can be moved from one to the other below.
            assertEquals("EXECUTED\n", c.command("create SwManagement=1 RemoteFileServer=" + server
                  + " password=\"pw\" serverAddress=\"localhost\" username=\"anna\"").text());
         }
         assertEquals("EXECUTED\n", c.command("create SwManagement=1 RemoteFileData=d1 directoryPath=\"/cfg\" "
               + "fileName=\"a.xml\" remoteFileServerRef=" + SWM + ",RemoteFileServer=f1").text());
         assertTrue(c.command("get SwManagement=1,RemoteFileServer=f1 reservedBy").text()
               .contains("reservedBy=(Ref){\n         " + SWM + ",RemoteFileData=d1\n   }"));
         // Moving the reference moves the reservation: f1 becomes unreserved and f2 reservedBy d1.
         assertEquals("EXECUTED\n", c.command("set SwManagement=1,RemoteFileData=d1 remoteFileServerRef=" + SWM
               + ",RemoteFileServer=f2").text());
         assertEquals("EXECUTED\n", c.command("set SwManagement=1,RemoteFileServer=f2 username=\"bo\"").text());
         assertTrue(c.command("get SwManagement=1,RemoteFileServer=f1 reservedBy").text()
               .contains("reservedBy=(Ref){\n   }"));
         String f2 = c.command("get SwManagement=1,RemoteFileServer=f2").text();
         assertTrue(f2.contains("reservedBy=(Ref){\n         " + SWM + ",RemoteFileData=d1\n   }"), f2);
         assertTrue(f2.contains("username=(String)\"bo\""), f2);
         assertTrue(c.command("get SwManagement=1,RemoteFileData=d1").text()
               .contains("   directoryPath=(String)\"/cfg\"\n   fileName=(String)\"a.xml\"\n"));

         assertEquals("NOT ACCEPTED\nMoReservedNotDeletableException (moClass=RemoteFileServer)\n",
               c.command("delete SwManagement=1,RemoteFileServer=f2", "y").text());
         // remoteFileServerRef is required at create, so a RemoteFileData without it is rejected.
         assertEquals("NOT ACCEPTED\nAttrMissingAtCreateException (attribute=remoteFileServerRef, "
               + "moClass=RemoteFileData)\n",
               c.command("create SwManagement=1 RemoteFileData=d2 directoryPath=\"/cfg\" fileName=\"b.xml\"").text());
         // The data MO goes first; the server is deletable only once nothing reserves it.
         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,RemoteFileData=d1", "y").text());
         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,RemoteFileServer=f2", "y").text());
         c.disconnect();
      }
   }

   @Test
   void reliableProgramUniterSwitchesAndNormalizeRpuSwitchesBack() throws Exception
   {
      try (Client c = new Client("rpu", false))
      {
         Path file = Files.writeString(Files.createDirectories(dir.resolve("lm")).resolve("rp.bin"), "code");
         // The LoadModule's reliableProgramLabel is the label the uniters below refer to.
         c.command("create SwManagement=1 LoadModule=rp " + productData("CXC9", "R1A", "rp") + " loadModuleFilePath=\""
               + file + "\" reliableProgramLabel=\"rpLabel\"");
         c.command("create SwManagement=1 PiuType=mp " + productData("ROJ9", "R1A", "mp") + " role=1 boardWidth=1");
         c.command("create SwManagement=1 Repertoire=rp name=\"rp\"");
         // The repertoire's load list ties PiuType=mp to this LoadModule before any slot is
         // allocated.
         setLoadList(SWM + ",Repertoire=rp", SWM + ",PiuType=mp", SWM + ",LoadModule=rp");
         c.command("create SwManagement=1 SwAllocation=mp role=\"mp\"");
         c.command("action SwManagement=1,SwAllocation=mp addRepertoire " + SWM + ",Repertoire=rp");
         c.command("create Equipment=1 Subrack=30");
         for (String slot : new String[] { "1", "2", "3" })
         {
            String ldn = "ManagedElement=1,Equipment=1,Subrack=30,Slot=" + slot;
            c.command("create Equipment=1,Subrack=30 Slot=" + slot);
            c.command("action SwManagement=1,SwAllocation=mp addSlot " + ldn);
            assertEquals("EXECUTED\n", c.command("create Equipment=1,Subrack=30,Slot=" + slot + " PlugInUnit=1 piuType="
                  + SWM + ",PiuType=mp administrativeState=1").text());
            // Each board is inserted with the same product number and revision as PiuType=mp,
            // after its PlugInUnit MO exists.
            BoardEvents.insertBoard(ldn, "ROJ9", "R1A", "S" + slot);
         }
         assertEquals("EXECUTED\n", c.command("create SwManagement=1 ReliableProgramUniter=u1 reliableProgramLabel="
               + "\"rpLabel\" admActiveSlot=ManagedElement=1,Equipment=1,Subrack=30,Slot=1 "
               + "admPassiveSlot=ManagedElement=1,Equipment=1,Subrack=30,Slot=2").text());
         String u1 = c.command("get SwManagement=1,ReliableProgramUniter=u1").text();
         // The values right after creation; normalisation and switchOver are changed below.
         assertTrue(u1.contains("   normalisation=(int)2\n   operationalMode=(int)1\n"
               + "   reliableProgramLabel=(String)\"rpLabel\"\n   replication=(int)4\n"), u1);
         assertTrue(c.command("get Equipment=1,Subrack=30,Slot=2").text().contains(SWM + ",ReliableProgramUniter=u1"));

         assertEquals("EXECUTED\n", c.command("set SwManagement=1,ReliableProgramUniter=u1 switchOver=2").text());
         assertEquals("EXECUTED\n", c.command("set SwManagement=1,ReliableProgramUniter=u1 normalisation=1").text());
         assertTrue(c.command("get SwManagement=1,ReliableProgramUniter=u1 switchOver normalisation").text()
               .contains("switchOver=(int)2\n   normalisation=(int)1\n"));
         // The switch finishes asynchronously, so operationalMode is polled until it reaches 2;
         // normalizeRPU then polls back to 1.
         c.command("action SwManagement=1,ReliableProgramUniter=u1 switch");
         awaitOperationalMode(c, "u1", 2);
         c.command("action SwManagement=1 normalizeRPU");
         awaitOperationalMode(c, "u1", 1);

         // u2 has no passive slot, so its switch is refused with the reason shown.
         c.command("create SwManagement=1 ReliableProgramUniter=u2 reliableProgramLabel=\"rpLabel\" admActiveSlot="
               + "ManagedElement=1,Equipment=1,Subrack=30,Slot=3");
         assertEquals("NOT ACCEPTED\nActionNotAllowedException (moClass=ReliableProgramUniter, "
               + "reason=actionSwitch not allowed, admPassiveSlot is null)\n",
               c.command("action SwManagement=1,ReliableProgramUniter=u2 switch").text());
         assertEquals("NOT ACCEPTED\nValueOutOfRangeException (attribute=normalisation, "
               + "moClass=ReliableProgramUniter)\n",
               c.command("set SwManagement=1,ReliableProgramUniter=u2 normalisation=3").text());
         // Deleting u2 removes its reference from Slot=3.
         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,ReliableProgramUniter=u2", "y").text());
         assertFalse(c.command("get Equipment=1,Subrack=30,Slot=3").text().contains("ReliableProgramUniter"));

         assertEquals("EXECUTED\n", c.command("delete SwManagement=1,ReliableProgramUniter=u1", "y").text());
         c.command("action SwManagement=1,SwAllocation=mp deleteAllSlots");
         // Boards are removed before their MOs. The Program=1 delete is not checked, and the
         // PlugInUnit and Slot deletes must succeed.
         for (String slot : new String[] { "1", "2", "3" })
         {
            String ldn = "Equipment=1,Subrack=30,Slot=" + slot;
            BoardEvents.removeBoard("ManagedElement=1," + ldn);
            c.command("delete " + ldn + ",PlugInUnit=1,Program=1", "y");
            assertEquals("EXECUTED\n", c.command("delete " + ldn + ",PlugInUnit=1", "y").text());
            assertEquals("EXECUTED\n", c.command("delete " + ldn, "y").text());
         }
         assertEquals("EXECUTED\n", c.command("delete Equipment=1,Subrack=30", "y").text());
         c.disconnect();
      }
   }

   @Test
   void aRestartedHostRecoversTheMosFromTheStore() throws Exception
   {
      // The file exists at create time and is deleted before the restart, so the recovered
      // LoadModule should report fileState 0.
      Path file = Files.writeString(Files.createDirectories(dir.resolve("lm")).resolve("kept.bin"), "code");
      try (Client c = new Client("keep", false))
      {
         c.command("create SwManagement=1 LoadModule=kept " + productData("CXC7", "R2B", "kept")
               + " loadModuleFilePath=\"" + file + "\" userLabel=\"before\"");
         c.command("create SwManagement=1 Repertoire=kept name=\"kept\"");
         c.command("create SwManagement=1 SwAllocation=kept role=\"kept\"");
         c.command("action SwManagement=1,SwAllocation=kept addRepertoire " + SWM + ",Repertoire=kept");
         c.command("create SwManagement=1 RemoteFileServer=kept password=\"pw\" serverAddress=\"localhost\" "
               + "username=\"u\"");
         c.command("create SwManagement=1 RemoteFileData=kept directoryPath=\"/k\" fileName=\"k\" remoteFileServerRef="
               + SWM + ",RemoteFileServer=kept");
         c.command("create Equipment=1 Subrack=40");
         c.command("create Equipment=1,Subrack=40 Slot=1");
         // switchOver=2 is set at create so the restart can be seen to keep it.
         c.command("create SwManagement=1 ReliableProgramUniter=kept reliableProgramLabel=\"none\" admActiveSlot="
               + "ManagedElement=1,Equipment=1,Subrack=40,Slot=1 switchOver=2");
         c.command("set SwManagement=1,ActiveOtherLMs=1 userLabel=\"kept\"");
         for (String piuType : new String[] { "kept", "next" })
         {
            c.command("create SwManagement=1 PiuType=" + piuType + " " + productData("ROJ7", "R1A", piuType)
                  + " role=3 boardWidth=1");
         }
         c.disconnect();
      }
      // The load list is set outside any ncli session, like an upgrade, so that it too is written
      // to the store before the copy.
      setLoadList(SWM + ",Repertoire=kept", SWM + ",PiuType=kept", SWM + ",LoadModule=kept");
      Path restart = Files.createTempDirectory("restart");
      // Both stores are copied while the MOs exist. The running host deletes the uniter and its
      // slot afterwards, but the copies still hold them.
      Files.copy(dir.resolve("mo.store"), restart.resolve("mo.store"));
      Files.copy(dir.resolve("rpu.store"), restart.resolve("rpu.store"));
      Files.delete(file); // gone while the host was down
      try (Client c = new Client("keep", false))
      {
         c.command("delete SwManagement=1,ReliableProgramUniter=kept", "y");
         c.command("delete Equipment=1,Subrack=40,Slot=1", "y");
         c.command("delete Equipment=1,Subrack=40", "y");
         c.disconnect();
      }

      // Starts the child host from the same java and class path as this JVM, with its stores
      // pointing at the copies in the temp directory and its log at host.log there.
      String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
      String classPath = System.getProperty("java.class.path");
      Process host = new ProcessBuilder(java, "-DSIM=true", "-Dsim.host.dir=" + restart,
            "-Dse.elnolia.cello.pri.parameters=" + dir.resolve("pri.properties"),
            "-Dse.elnolia.cello.moframework.store=" + restart.resolve("mo.store"),
            "-D" + CelloRpuResource.STORE_PROPERTY + "=" + restart.resolve("rpu.store"),
            "-Dse.elnolia.cello.ncli.mibdump.dir=" + restart + "/", "-cp", classPath, MoFrameworkHost.class.getName(),
            "se.elnolia.cello.ncli.mao.NcliMgr", SwManagementMgr.class.getName())
                  .redirectErrorStream(true).redirectOutput(restart.resolve("host.log").toFile()).start();
      try
      {
         // The port file appears only once the child's NCLI server is up.
         Path portFile = restart.resolve("ncliserver_port"); // where NCLI on a simulated node tells its port
         String output = "";
         // Retries up to 100 times, 100 ms apart. The output stays empty until the port file
         // exists and has content, and it ends the loop only once it contains END.
         for (int i = 0; i < 100 && !output.contains("END"); i++)
         {
            Thread.sleep(100);
            output = !Files.exists(portFile) || Files.readString(portFile).isBlank() ? ""
                  : ncli(java, classPath, Files.readString(portFile).trim(),
                        "get SwManagement=1,LoadModule=kept userLabel fileState productData",
                        "get SwManagement=1,Repertoire=kept reservedBy",
                        "get SwManagement=1,RemoteFileServer=kept reservedBy",
                        "get SwManagement=1,ActiveOtherLMs=1 userLabel",
                        "get SwManagement=1,ReliableProgramUniter=kept switchOver operationalMode");
         }
         assertTrue(output.contains("userLabel=(String)\"before\"\n   fileState=(int)0\n"), output);
         assertTrue(output.contains("productRevision=(String)\"R2B\""), output);
         assertTrue(output.contains("reservedBy=(Ref){\n         " + SWM + ",SwAllocation=kept\n   }"), output);
         assertTrue(output.contains("reservedBy=(Ref){\n         " + SWM + ",RemoteFileData=kept\n   }"), output);
         assertTrue(output.contains("userLabel=(String)\"kept\""), output);
         // The recovered uniter keeps switchOver 2, and its operationalMode reads 3.
         assertTrue(output.contains("switchOver=(int)2\n   operationalMode=(int)3\n"), output);

         // The child host reads commands from its standard input. This line gives the repertoire a
         // load list that names PiuType=next in place of PiuType=kept.
         OutputStream in = host.getOutputStream();
         in.write(("loadlist " + SWM + ",Repertoire=kept " + SWM + ",PiuType=next " + SWM + ",LoadModule=kept\n")
               .getBytes(StandardCharsets.UTF_8));
         in.flush();
         String next = "piuTypeList=(Ref){\n         " + SWM + ",PiuType=next\n   }";
         // The new load list takes effect asynchronously, so the two gets are repeated until
         // piuTypeList shows PiuType=next.
         for (int i = 0; i < 100 && !output.contains(next); i++)
         {
            Thread.sleep(100);
            output = ncli(java, classPath, Files.readString(portFile).trim(),
                  "get SwManagement=1,Repertoire=kept piuTypeList", "get SwManagement=1,PiuType=kept reservedBy");
         }
         assertTrue(output.contains(next), output);
         assertFalse(output.contains("reservedBy=(Ref){\n         " + SWM + ",Repertoire=kept"),
               "the PiuType that the load list no longer holds is released: " + output);
      }
      finally
      {
         // In finally, so the child JVM stops even when an assertion fails.
         host.destroy();
         host.waitFor(10, TimeUnit.SECONDS);
      }
   }

   /** The output of the ncli client given these commands, on the NCLI server at that port of localhost. */
   private static String ncli(String java, String classPath, String port, String... commands) throws Exception
   {
      // Each call runs a separate client process under user "again" against localhost.
      Process client = new ProcessBuilder(java, "-cp", classPath, NcliClient.class.getName(), "-u", "again",
            "localhost", port).redirectErrorStream(true).start();
      try (OutputStream in = client.getOutputStream())
      {
         // Closing the client's input after "exit" ends the session, so reading the output below
         // reaches end of stream.
         in.write((String.join("\n", commands) + "\nexit\n").getBytes(StandardCharsets.ISO_8859_1));
      }
      // Reads all output before waiting, so the process cannot block on a full output pipe.
      String output = new String(client.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
      client.waitFor(20, TimeUnit.SECONDS);
      return output;
   }

   private static String productData(String number, String revision, String name)
   {
      // Every MO gets the same fixed productionDate; tests vary only the number, revision and
      // name.
      return "productData={productNumber=\"" + number + "\" productRevision=\"" + revision + "\" productName=\"" + name
            + "\" productionDate=\"20240101\"}";
   }

   private static void awaitOperationalMode(Client c, String rpu, int mode) throws Exception
   {
      String expected = "operationalMode=(int)" + mode + "\n";
      String got = "";
      // Polls up to 50 times, 100 ms apart, then asserts on the last response.
      for (int i = 0; i < 50 && !got.contains(expected); i++)
      {
         Thread.sleep(100);
         got = c.command("get SwManagement=1,ReliableProgramUniter=" + rpu + " operationalMode").text();
      }
      assertTrue(got.contains(expected), got);
   }

   /** The Repertoire's load list for the PiuType names the load module, as an upgrade sets it. */
   private static void setLoadList(String repertoire, String piuType, String loadModule) throws Exception
   {
      // One load list holding one PiuType ref and one LoadModule ref. It becomes the repertoire's
      // whole list, so a later call replaces the earlier list.
      PiuTypeLoadListInfo loadList = new PiuTypeLoadListInfo();
      loadList.addPiuTypeRefInfo(new PiuTypeRefInfo(piuType));
      loadList.addLoadModuleRefInfo(new ExtendedLoadModuleRefInfo(loadModule, "", "", "", "", "0", "", ""));
      asTheUpgrade(coordinator -> ((RepertoireMoSU_Access) MoRepository.instance().lookup(repertoire))
            .setPiuTypeLoadListInfos(List.of(loadList), coordinator));
   }

   private interface Work
   {
      void run(Coordinator coordinator) throws Exception;
   }

   private static void asTheUpgrade(Work work) throws Exception
   {
      // A new transaction from the platform's transaction service; the work runs under its
      // coordinator, and the commit makes the changes visible to ncli.
      Control control = TransactionServiceImpl.instance().getTransactionFactory().create(60);
      work.run(control.getCoordinator());
      control.getTerminator().commit();
   }

   /** The messages logged from now on under the class's name. */
   private static List<String> capture(Class<?> logged)
   {
      List<String> messages = new ArrayList<String>();
      Logger logger = Logger.getLogger(logged.getName());
      CAPTURED.add(logger);
      // FINE, so messages logged at that level pass the logger's own level check.
      logger.setLevel(Level.FINE);
      logger.addHandler(new Handler()
      {
         @Override
         public void publish(LogRecord record)
         {
            // Stores only the raw message, without parameters or level.
            messages.add(record.getMessage());
         }

         @Override
         public void flush()
         {
         }

         @Override
         public void close()
         {
         }
      });
      return messages;
   }
}
