/*
 * Tests the software-management services in the shared service repository against the node that
 * TestNode starts once for the class. The services covered are the SwManagement MO access, the PnP
 * signal port lock, the service decider's restore-and-PnP flag with its effect on board alarms,
 * the replicated load-module file remover, and the parsing of a stored load list. MOs are changed
 * either through ncli Client commands or through transactions committed directly. The system
 * properties set in the second test are never cleared, so they stay set for the rest of the JVM.
 */
package se.elnolia.cello.swmanagement.suaccess;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFramework;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.host.BoardEvents;
import se.elnolia.cello.ncli.TestNode;
import se.elnolia.cello.ncli.TestNode.Client;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.servloc.ServiceRepository;
import se.elnolia.cello.swmanagement.swmaccess.ReplicatedLoadModuleFileRemoverAccess;
import se.elnolia.cello.swmanagement.swmaccess.ServiceDeciderAccess;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * The SU access interfaces that SwManagementMgr offers in the node's service locator, used
 * through it as the upgrade framework would; and the swmaccess services that software
 * management takes from there, as the product uses them, on the node stand-in of TestNode.
 */
class SuAccessTest
{
   /**
    * Fetched when the class is initialised, before TestNode.start; the services are looked up from
    * it only inside the tests, once the node is up.
    */
   private static final ServiceRepository SERVICES = ServiceLocatorFacade.getRepository();

   @BeforeAll
   static void startHost() throws Exception
   {
      TestNode.start();
   }

   @Test
   void theSuAccessInterfacesAreUsableThroughTheServiceLocator() throws Exception
   {
      SwManagementMoSU_Access swManagement = (SwManagementMoSU_Access) SERVICES.getService(SwManagementMoSU_Access.class);
      assertEquals("ManagedElement=1,SwManagement=1", swManagement.getLocalDistinguishedName());
      // yyMMdd-HHmmss has fixed-width fields in time order, so string comparison orders stamps in
      // time; a stamp made in the same second as before compares equal and still passes the check
      // below.
      DateTimeFormatter format = DateTimeFormatter.ofPattern("yyMMdd-HHmmss");
      String before = LocalDateTime.now().format(format);
      swManagement.actionLastUpPiChange(null);
      String changed = (String) swManagement.getAttribute("lastUpPiChange", null);
      assertTrue(changed.compareTo(before) >= 0 && changed.compareTo(LocalDateTime.now().format(format)) <= 0, changed);

      PnpSignalPortSuFacadeAccess port = (PnpSignalPortSuFacadeAccess) SERVICES
            .getService(PnpSignalPortSuFacadeAccess.class);
      assertArrayEquals(new String[] { "SU_1" }, port.getSupportedVersions());
      assertTrue(port.isIdle());
      // The test thread holds the lock from here to the finally block, so every check inside sees
      // the port owned by this thread.
      port.lock();
      try
      {
         assertTrue(port.isLocked() && port.isLockedByThread() && !port.isIdle());
         // supplyAsync runs on a pool thread that does not hold the lock, so isLockedByThread is
         // false there while isLocked stays true.
         assertFalse(CompletableFuture.supplyAsync(port::isLockedByThread).get());
         // runAsync wraps the unlock failure in a CompletionException; handle turns it into a
         // value and getCause unwraps it, so the class compared is the one unlock threw.
         Throwable notTheOwner = CompletableFuture.runAsync(port::unlock).handle((done, e) -> e.getCause()).get();
         assertEquals(IllegalMonitorStateException.class, notTheOwner.getClass());
         assertTrue(port.isLocked(), "only the thread that holds the port unlocks it");
      }
      finally
      {
         // Unlocking in finally keeps a failed assertion from leaving the port locked; isIdle
         // below confirms the release.
         port.unlock();
      }
      assertTrue(port.isIdle());
   }

   @Test
   void theSwmaccessServicesAreTakenFromTheServiceLocator() throws Exception
   {
      String slot = "ManagedElement=1,Equipment=1,Subrack=15,Slot=1";
      // The restore file only has to exist: the decider reports a restore-and-PnP config ongoing
      // while it exists and not ongoing once it is deleted.
      Path restore = Files.createTempFile("restore", ".cfg");
      System.setProperty("se.elnolia.cello.restore.configfile", restore.toString());
      ServiceDeciderAccess decider = (ServiceDeciderAccess) SERVICES.getService(ServiceDeciderAccess.class);
      try (Client c = new Client("su", false))
      {
         c.command("create Equipment=1 Subrack=15");
         c.command("create Equipment=1,Subrack=15 Slot=1");
         setAutoConfigurationAllowed(true);
         assertTrue(decider.isRestoreAndPnP_ConfigOngoing());
         BoardEvents.insertBoard(slot, "ROJ 15 01", "R1A", "S1");
         // The slot plus a newline is matched so that a longer LDN beginning with the slot does
         // not count as an alarm on it.
         assertFalse(c.command("alarms").text().contains(slot + "\n"), "a restore configures the board");

         Files.delete(restore);
         assertFalse(decider.isRestoreAndPnP_ConfigOngoing());
         // The same insertion once the file is gone now raises the missing-PiuType alarm on the
         // slot.
         BoardEvents.insertBoard(slot, "ROJ 15 01", "R1A", "S1");
         assertTrue(c.command("alarms").text().contains("      Managed Object Instance = " + slot + "\n"
               + "      Additional Text         = Matching PiuType missing in configuration.\n"));
         // Auto configuration is switched back off before the slot and subrack are removed,
         // children before parent, each delete answered y.
         setAutoConfigurationAllowed(false);
         c.command("delete Equipment=1,Subrack=15,Slot=1", "y");
         c.command("delete Equipment=1,Subrack=15", "y");
         c.disconnect();
      }

      Path file = Files.createTempFile("su", ".lm");
      Path replicas = Files.createTempDirectory("replicas");
      // The replica mirrors the file's absolute path under replicas: the parent path without its
      // first character is resolved below replicas, e.g. /tmp/su1.lm gives replicas/tmp/su1.lm.
      Path replica = Files.createDirectories(replicas.resolve(file.getParent().toString().substring(1)))
            .resolve(file.getFileName());
      Files.createFile(replica);
      System.setProperty("se.elnolia.cello.swmanagement.replicas", replicas.toString());
      assertTrue(SERVICES.getService(ReplicatedLoadModuleFileRemoverAccess.class) != null);
      // The LoadModule is created and committed in one transaction and deleted in a second, and
      // that delete is expected to remove the replica.
      Control tx = TransactionServiceImpl.instance().getTransactionFactory().create(60);
      ManagedObject loadModule = MoFramework.createMo(MoRepository.instance().lookup("ManagedElement=1,SwManagement=1"),
            "LoadModule", "SuLm", new String[] { "productData", "loadModuleFilePath" }, new Object[] { new StructImpl(
                  new String[] { "productNumber", "productRevision", "productName", "productionDate" },
                  new Object[] { "CXC 15 01", "R1A", "su", "20240101" }), file.toString() }, null, tx.getCoordinator());
      tx.getTerminator().commit();
      tx = TransactionServiceImpl.instance().getTransactionFactory().create(60);
      loadModule.delete(tx.getCoordinator());
      tx.getTerminator().commit();
      assertFalse(Files.exists(replica), "the node's replica of the load module file goes with it");
   }

   @Test
   void aStoredLoadListKeepsEachLoadModuleWhateverItsDeviceLoaderInformationHolds()
   {
      // Both load-module strings share the same leading fields and differ only in the trailing
      // device loader text, which contains '#' in one case and '&' in the other, the separators
      // the fields themselves use; each must still yield exactly one load module reference.
      String piuType = "1#ManagedElement=1,SwManagement=1,PiuType=p";
      String loadModule = "1#ManagedElement=1,SwManagement=1,LoadModule=x&&&&&0&dl&";
      assertEquals(1, new PiuTypeLoadListInfo(piuType, loadModule + "a#b").getLoadModuleRefInfos().size());
      assertEquals(1, new PiuTypeLoadListInfo(piuType, loadModule + "a&b").getLoadModuleRefInfos().size());
   }

   /**
    * Sets autoConfigurationAllowed on ManagedElementData=1 in a transaction of its own, committed
    * before the method returns.
    */
   private static void setAutoConfigurationAllowed(boolean allowed) throws Exception
   {
      Control tx = TransactionServiceImpl.instance().getTransactionFactory().create(60);
      MoRepository.instance().lookup("ManagedElement=1,ManagedElementData=1").setAttribute("autoConfigurationAllowed",
            allowed, tx.getCoordinator());
      tx.getTerminator().commit();
   }
}
