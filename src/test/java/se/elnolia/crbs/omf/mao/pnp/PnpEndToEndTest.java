package se.elnolia.crbs.omf.mao.pnp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import enea.ose.system.OseProcess;
import enea.ose.system.Signal;
import se.elnolia.cello.ncli.TestNode;
import se.elnolia.cello.ncli.TestNode.Client;
import se.elnolia.cello.support.sigutil.OseNameServer;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.crbs.omf.mao.commonmo.transactions.TransactionServicesFactoryFactory;
import se.elnolia.crbs.omf.mao.pnp.proxy.OmfMaoPnpCfm;
import se.elnolia.crbs.omf.mao.pnp.proxy.OmfMaoPnpRej;
import se.elnolia.crbs.omf.mao.pnp.proxy.OmfMaoPnpReq;

/**
 * Plug-and-play as the node's PnP client meets it: the node stand-in of {@link TestNode} runs
 * PnpMopplet with the other Mopplets; each script of samples/pnp is sent as an OmfMaoPnpReq
 * through the OSE signal layer to the process serving RBS_PNP_SERVICE_NAME, and what it did is
 * read back with the ncli client.
 */
class PnpEndToEndTest
{
   private static final String TN = "ManagedElement=1,TransportNetwork=1";

   @BeforeAll
   static void startHost() throws Exception
   {
      // the product's test switch: the immediate CV comes 100 ms after the Cfm instead of 2 min
      System.setProperty("UNIT_TEST", "1");
      TestNode.start();
   }

   @Test
   void scriptThatCreatesSetsRunsAnActionAndDeletesIsConfirmed() throws Exception
   {
      try (Client c = new Client("pnp", false))
      {
         // The stamp is read first and a new second is then started, so a change made by the
         // script differs from it even at one-second resolution.
         String stamp = lastUpPiChange(c);
         nextSecond();
         OmfMaoPnpCfm cfm = assertInstanceOf(OmfMaoPnpCfm.class, send("create-set-action-delete.xml", 0));
         // 5 is the session id that send puts in every request.
         assertEquals(5, cfm.getSessionId());
         // With limit -1, split keeps trailing empty parts, so the number of OK results is the
         // number of parts minus one. For example, "x<r/>y<r/>" splits into 3 parts, giving 2
         // results.
         assertEquals(11, cfm.getData().split("<result status=\"OK\"/>", -1).length - 1, cfm.getData());

         String tp = c.command("get " + TN + ",UniSaalTp=pnp1").text();
         assertTrue(tp.contains("maxSduSize=(int)2000\n") && tp.contains("userLabel=(String)\"changed by PnP\"\n")
               && tp.contains("uniSaalProfileId=(Ref)      " + TN + ",UniSaalProfile=pnp1\n"), tp);
         assertEquals("NOT ACCEPTED\n" + TN + ",UniSaalTp=pnp2 does not exist\n",
               c.command("get " + TN + ",UniSaalTp=pnp2").text());
         assertTrue(c.command("get " + TN + ",Aal5TpVccTp=pnp2 reservedBy").text().contains("reservedBy=(void)"));
         assertNotEquals(stamp, lastUpPiChange(c));
         // the action's moref names the Repertoire that the script created before it
         assertTrue(c.command("get SwManagement=1,SwAllocation=pnp1 repertoireList").text()
               .contains("repertoireList=(Ref){\n         ManagedElement=1,SwManagement=1,Repertoire=pnp1\n   }"));
         c.disconnect();
      }
   }

   @Test
   void scriptWithAnErrorIsRejectedAndNothingOfItStays() throws Exception
   {
      try (Client c = new Client("pnp", false))
      {
         String stamp = lastUpPiChange(c);
         nextSecond();
         OmfMaoPnpRej rej = assertInstanceOf(OmfMaoPnpRej.class, send("rejected-unknown-attribute.xml", 0));
         assertEquals(0, rej.getTxId());
         assertEquals("", rej.getData());
         assertEquals("NOT ACCEPTED\n" + TN + ",UniSaalProfile=pnp9 does not exist\n",
               c.command("get " + TN + ",UniSaalProfile=pnp9").text());
         // A rejected script leaves lastUpPiChange as it was.
         assertEquals(stamp, lastUpPiChange(c));
         c.disconnect();
      }
   }

   @Test
   void scriptRejectedInTheCallersTransactionLeavesThatTransactionToRollBack() throws Exception
   {
      Control control = TransactionServicesFactoryFactory.getTransactionServicesFactory().getCppTransactionFactory()
            .create(60);
      int txId = control.getCoordinator().getTransactionID();
      // The script runs in the caller's transaction rather than in one of the service's own.
      OmfMaoPnpRej rej = assertInstanceOf(OmfMaoPnpRej.class, send("rejected-unknown-attribute.xml", txId, 0));
      assertEquals(txId, rej.getTxId());
      // the service marks the transaction rollback-only just after it has sent the Rej
      for (long end = System.currentTimeMillis() + 5000; control.getCoordinator().getStatus() == Status.ACTIVE
            && System.currentTimeMillis() < end;)
      {
         Thread.sleep(20);
      }
      // Once the service has marked the transaction, commit throws, and nothing of the script
      // stays.
      assertThrows(TransactionRolledBackException.class, () -> control.getTerminator().commit());
      try (Client c = new Client("pnp", false))
      {
         assertEquals("NOT ACCEPTED\n" + TN + ",UniSaalProfile=pnp9 does not exist\n",
               c.command("get " + TN + ",UniSaalProfile=pnp9").text());
         c.disconnect();
      }
   }

   @Test
   void configurationVersionIsBackedUpAfterAScriptThatAsksForIt() throws Exception
   {
      // createCv 2 asks the service for a CV backup after the script. The backup comes later,
      // hence awaitCv.
      assertInstanceOf(OmfMaoPnpCfm.class, send("cv-after-script.xml", 2));
      try (Client c = new Client("pnp", false))
      {
         String cvs = awaitCv(c, "selfconfig_autocreated1");
         assertTrue(cvs.contains("operatorName=(String)\"Selfconfig\"\n"), cvs);
         assertTrue(cvs.contains("\"" + TN + ",UniSaalProfile=pnpcv\"\n"), cvs);
         assertTrue(cvs.contains("startableConfigurationVersion=(String)\"selfconfig_autocreated1\"\n"), cvs);

         // the next backup takes the next free name; the one before goes into the rollback list
         assertInstanceOf(OmfMaoPnpCfm.class, send("cv-change-again.xml", 2));
         cvs = awaitCv(c, "selfconfig_autocreated2");
         assertTrue(cvs.contains("startableConfigurationVersion=(String)\"selfconfig_autocreated2\"\n"
               + "   rollbackList=(String){\n         \"selfconfig_autocreated1\"\n"), cvs);
         c.disconnect();
      }
   }

   @Test
   void serviceIsPausedDuringAnUpgradeAndServesAfterIt() throws Exception
   {
      try (Client c = new Client("pnp", false))
      {
         assertEquals("LDN\n   ManagedElement=1,UpgradePackage=1\nRESULT\n   upgrade=(void)\nEND\n",
               c.command("action UpgradePackage=1 upgrade").text());
         // During the upgrade the service name is not registered. send looks it up on every call,
         // so it finds the service again after confirmUpgrade.
         assertNull(OseNameServer.lookup("RBS_PNP_SERVICE_NAME"), "no PnP service while the upgrade executes");

         c.command("action UpgradePackage=1 confirmUpgrade");
         assertInstanceOf(OmfMaoPnpCfm.class, send("after-upgrade.xml", 0));
         assertTrue(c.command("get " + TN + ",UniSaalProfile=pnpup").text()
               .contains("userLabel=(String)\"after the upgrade\"\n"));
         c.disconnect();
      }
   }

   @Test
   void confirmationIsPackedByPnpXmlPack() throws Exception
   {
      OmfMaoPnpCfm cfm = assertInstanceOf(OmfMaoPnpCfm.class, send("action-result.xml", 0));
      String piuType = "ManagedElement=1,SwManagement=1,PiuType=pnpxml";
      // The exact Cfm data, with no whitespace between elements.
      assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><pnp version=\"2.1\"><create ldn=\"" + piuType
            + "\"><result status=\"OK\"/></create><action actionName=\"actionNumberOfMoConfigurations\" ldn=\""
            + piuType + "\"><result status=\"OK\"/><attr name=\"ChangeThis\" type=\"s32\" value=\"0\"/></action></pnp>",
            cfm.getData());
   }

   /** Sends the sample script as the node's PnP client does (txId 0); returns the Cfm or Rej. */
   private static Signal send(String script, int createCv) throws Exception
   {
      return send(script, 0, createCv);
   }

   /** Sends the sample script to run in the transaction txId (0: one of the service's own); returns the Cfm or Rej. */
   private static Signal send(String script, int txId, int createCv) throws Exception
   {
      // The path is relative to the working directory the tests run in.
      String data = Files.readString(Paths.get("samples/pnp", script));
      OseProcess service = OseNameServer.lookup("RBS_PNP_SERVICE_NAME");
      assertNotNull(service, "the PnP service runs");
      OseProcess client = new OseProcess("PnP client");
      try
      {
         // Attaching makes the service's end arrive as an attach signal, instead of leaving the
         // receive to wait out the full 20 s.
         service.attach(client);
         service.send(new OmfMaoPnpReq(txId, 5, createCv, data), client);
         // Waits at most 20 s for either a Cfm or a Rej.
         OseProcess.Message answer = client.receive(20000, OmfMaoPnpCfm.SIGNO, OmfMaoPnpRej.SIGNO);
         assertNotNull(answer, "an answer in time");
         assertFalse(answer.isAttach(), "the service answered before it ended");
         // The signal number picks the class to decode into.
         return OseProcess.decode(answer,
               answer.getSignalNumber() == OmfMaoPnpCfm.SIGNO ? OmfMaoPnpCfm.class : OmfMaoPnpRej.class);
      }
      finally
      {
         // Detach and kill run in finally, so the temporary client process does not outlive the
         // call.
         service.detach(client);
         client.kill();
      }
   }

   private static String lastUpPiChange(Client c) throws Exception
   {
      return c.command("get ManagedElement=1,SwManagement=1 lastUpPiChange").text();
   }

   /** Waits into the next second, so that a time stamp (yyMMdd-HHmmss) made now differs from one made before. */
   private static void nextSecond() throws InterruptedException
   {
      // Sleeps to 10 ms past the next second boundary: at 400 ms into a second it sleeps 1010 -
      // 400 = 610 ms.
      Thread.sleep(1010 - System.currentTimeMillis() % 1000);
   }

   /** The CVs and the startable one, read once a CV of that name is stored (at most 5 s). */
   private static String awaitCv(Client c, String name) throws Exception
   {
      String cvs = "";
      // At most 50 reads, 100 ms apart. The last reply is returned even if the name never shows,
      // leaving the failure to the caller's assertions.
      for (int i = 0; i < 50 && !cvs.contains("name=(String)\"" + name + "\""); i++)
      {
         Thread.sleep(100);
         cvs = c.command("get ManagedElement=1,ConfigurationVersion=1 storedConfigurationVersions "
               + "startableConfigurationVersion rollbackList").text();
      }
      return cvs;
   }
}
