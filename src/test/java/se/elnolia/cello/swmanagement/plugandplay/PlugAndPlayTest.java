/*
 * Checks that boards and fan units reported through BoardEvents lead to created or reconfigured
 * PlugInUnits, Programs and Fan PiuTypes, or to slot alarms when nothing matches. node() builds,
 * in one committed transaction, three load modules, four PiuTypes, a Repertoire whose load lists
 * pair three of those PiuTypes with a load module each, two fans, and a SwAllocation that reserves
 * slots 1, 2 and 4 and both fans; it then switches auto-configuration on. Each test inserts
 * hardware and then polls with await, because the resulting MOs and attribute values appear some
 * time after the event. The static MO fields are set once by node() and read by every test, and
 * removeInput() deletes the whole setup and switches auto-configuration off.
 */
package se.elnolia.cello.swmanagement.plugandplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFramework;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.host.BoardEvents;
import se.elnolia.cello.ncli.TestNode;
import se.elnolia.cello.ncli.TestNode.Client;
import se.elnolia.cello.swmanagement.suaccess.ExtendedLoadModuleRefInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeLoadListInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeRefInfo;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * Plug-and-play as the equipment subsystem runs it on the node stand-in: a board or fan unit
 * reports its product data (BoardEvents), the equipment looks up the service SwManagementMgr
 * offers and calls AutoCreateMos / AutoCreateFanMo with the Slot or Fan. The node holds a
 * SwAllocation that reserves the slots and fans and names a Repertoire whose load lists give
 * the board's and the new fan type's load modules (files that exist, so the PiuTypes become
 * installed under the equipment's supervision).
 */
class PlugAndPlayTest
{
   /**
    * Parent of the Slots and Fans, and the prefix of every equipment LDN the tests look up.
    */
   static final String SUBRACK = "ManagedElement=1,Equipment=1,Subrack=14";
   static final String SW = "ManagedElement=1,SwManagement=1";

   /**
    * Tests compare these by identity with assertSame, so a lookup must give back the very
    * instances that node() created.
    */
   private static ManagedObject board, otherBoard, fanType, boardLm, otherLm, fanLm, swAllocation;

   @BeforeAll
   static void node() throws Exception
   {
      TestNode.start();
      try (Client c = new Client("pnp", false))
      {
         c.command("create Equipment=1 Subrack=14");
         for (String slot : new String[] { "Slot=1", "Slot=2", "Slot=3", "Slot=4" })
         {
            // A successful create answers exactly "EXECUTED\n". The Subrack create above has its
            // reply left unchecked.
            assertEquals("EXECUTED\n", c.command("create Equipment=1,Subrack=14 " + slot).text());
         }
         c.disconnect();
      }
      // Every create and action below shares this coordinator, and all of them are committed
      // together at the end of node().
      Control tx = tx();
      Coordinator co = tx.getCoordinator();
      // Each load module points at a new empty temp file, so that the file exists. The product
      // numbers differ so that each load list names its own module.
      boardLm = create(SW, "LoadModule", "PnpLm1", co, "productData", product("CXC 14 01", "R1A"), "loadModuleFilePath",
            Files.createTempFile("pnp", ".lm").toString());
      otherLm = create(SW, "LoadModule", "PnpLm3", co, "productData", product("CXC 14 03", "R1A"), "loadModuleFilePath",
            Files.createTempFile("pnp", ".lm").toString());
      fanLm = create(SW, "LoadModule", "PnpLm2", co, "productData", product("CXC 14 02", "R1A"), "loadModuleFilePath",
            Files.createTempFile("pnp", ".lm").toString());
      // The product number is what insertBoard reports, and a PlugInUnit takes its role (2 for
      // boards, 3 for fans here) from the PiuType it is matched to.
      board = create(SW, "PiuType", "PnpBoard", co, "productData", product("ROJ 14 01", "R1A"), "role", 2,
            "boardWidth", 1);
      otherBoard = create(SW, "PiuType", "PnpBoard2", co, "productData", product("ROJ 14 03", "R1A"), "role", 2,
            "boardWidth", 1);
      // PnpFanOld appears in no load list. Fan=1 starts with it, so the fan test can see it
      // replaced by PnpFanNew.
      ManagedObject oldFanType = create(SW, "PiuType", "PnpFanOld", co, "productData", product("BKV 14 01", "R1A"),
            "role", 3, "boardWidth", 1);
      fanType = create(SW, "PiuType", "PnpFanNew", co, "productData", product("BKV 14 02", "R1A"), "role", 3,
            "boardWidth", 1);
      ManagedObject repertoire = create(SW, "Repertoire", "Pnp", co, "name", "pnp");
      ((RepertoireMoSU_Access) repertoire).setPiuTypeLoadListInfos(List.of(loadList(board, boardLm),
            loadList(otherBoard, otherLm), loadList(fanType, fanLm)), co);
      create(SUBRACK, "Fan", "1", co, "piuType", oldFanType);
      // Fan=2 is left without a piuType, which is the case insertFan refuses.
      create(SUBRACK, "Fan", "2", co);
      swAllocation = create(SW, "SwAllocation", "Pnp", co, "role", "pnp");
      MoFramework.action(swAllocation, "addRepertoire", new Object[] { repertoire }, co);
      // Slot=3 is left out, and the tests insert an unknown board there.
      MoFramework.action(swAllocation, "addSlots", new Object[] { new ManagedObject[] { mo(SUBRACK + ",Slot=1"),
            mo(SUBRACK + ",Slot=2"), mo(SUBRACK + ",Slot=4"), mo(SUBRACK + ",Fan=1"), mo(SUBRACK + ",Fan=2") } }, co);
      tx.getTerminator().commit();
      // Runs in its own transaction, after the setup commit.
      setAutoConfigurationAllowed(true);
   }

   /** Takes the node's configuration back to what it was. */
   @AfterAll
   static void removeInput() throws Exception
   {
      Control tx = tx();
      // Children are deleted before their parents, and PlugInUnits and Fans before the PiuTypes
      // they refer to. PiuTypes go before LoadModules.
      for (String ldn : new String[] { SW + ",SwAllocation=Pnp", SW + ",Repertoire=Pnp", SUBRACK + ",Slot=1,PlugInUnit=1",
            SUBRACK + ",Slot=2,PlugInUnit=1", SUBRACK + ",Slot=4,PlugInUnit=1", SUBRACK + ",Slot=1", SUBRACK + ",Slot=2",
            SUBRACK + ",Slot=3", SUBRACK + ",Slot=4",
            SUBRACK + ",Fan=1", SUBRACK + ",Fan=2", SUBRACK, SW + ",PiuType=PnpBoard", SW + ",PiuType=PnpFanOld",
            SW + ",PiuType=PnpFanNew", SW + ",PiuType=PnpBoard2", SW + ",LoadModule=PnpLm1", SW + ",LoadModule=PnpLm2",
            SW + ",LoadModule=PnpLm3" })
      {
         mo(ldn).delete(tx.getCoordinator());
      }
      tx.getTerminator().commit();
      setAutoConfigurationAllowed(false);
   }

   @Test
   void aBoardInsertedInASlotGetsItsPlugInUnitAndAnUnknownOneTheSlotAlarm() throws Exception
   {
      // "ROJ 14 01" matches PnpBoard's product number.
      BoardEvents.insertBoard(SUBRACK + ",Slot=1", "ROJ 14 01", "R1A", "S1");
      ManagedObject unit = await(SUBRACK + ",Slot=1,PlugInUnit=1");
      // The unit is read only after interruptState reaches 4, the value every test waits for
      // before it inspects a unit.
      await(() -> Integer.valueOf(4).equals(unit.getAttribute("interruptState", null)));
      try (Client c = new Client("pnp1", false))
      {
         String got = c.command("get Equipment=1,Subrack=14,Slot=1,PlugInUnit=1").text();
         assertTrue(got.contains("CHILDREN\n   Program=1\n") && got.contains("   administrativeState=(int)0\n")
               && got.contains("   piuType=(Ref)      " + SW + ",PiuType=PnpBoard\n   resourceId=(int)")
               && got.contains("   role=(int)2\n"), got);
         // Program=1 gets PnpLm1 because the Repertoire's load list pairs it with PnpBoard.
         assertSame(boardLm, mo(SUBRACK + ",Slot=1,PlugInUnit=1,Program=1").getAttribute("loadModule", null));
         assertSame(swAllocation, mo(SUBRACK + ",Slot=1").getAttribute("activeSwAllocation", null));

         // "ROJ 99 99" matches no PiuType, so Slot=3 should get the missing-PiuType alarm instead
         // of a PlugInUnit.
         BoardEvents.insertBoard(SUBRACK + ",Slot=3", "ROJ 99 99", "R1A", "S3");
         String alarms = c.command("alarms").text();
         assertTrue(alarms.contains("      Managed Object Instance = " + SUBRACK + ",Slot=3\n"
               + "      Additional Text         = Matching PiuType missing in configuration.\n"), alarms);
         // Slot=1 got its unit, so no alarm may name it.
         assertFalse(alarms.contains(SUBRACK + ",Slot=1\n"), alarms);
         c.disconnect();
      }
   }

   @Test
   void withAutoConfigurationOffTheSlotRaisesItsAlarmUntilAutoConfigurationIsOn() throws Exception
   {
      String alarm = "      Managed Object Instance = " + SUBRACK + ",Slot=2\n      Additional Text         = "
            + "Auto-configuration disabled, the configuration doesn't match the inserted board.\n";
      try (Client c = new Client("pnp2", false))
      {
         setAutoConfigurationAllowed(false);
         BoardEvents.insertBoard(SUBRACK + ",Slot=2", "ROJ 14 01", "R1A", "S2");
         assertTrue(c.command("alarms").text().contains(alarm));
         // Checked right away, without await: with auto-configuration off, the insert must not
         // create a unit at all.
         assertNull(mo(SUBRACK + ",Slot=2,PlugInUnit=1"));

         setAutoConfigurationAllowed(true);
         // The board is removed and then inserted again, so that it is reported anew once
         // auto-configuration is on.
         BoardEvents.removeBoard(SUBRACK + ",Slot=2");
         BoardEvents.insertBoard(SUBRACK + ",Slot=2", "ROJ 14 01", "R1A", "S2");
         assertSame(board, await(SUBRACK + ",Slot=2,PlugInUnit=1").getAttribute("piuType", null));
         // Once the unit exists, the slot's alarm must be cleared.
         assertFalse(c.command("alarms").text().contains(SUBRACK + ",Slot=2\n"));
         c.disconnect();
      }
   }

   @Test
   void aBoardOfAnotherTypeGetsThePlugInUnitReconfiguredAndItsOldProgramsDeleted() throws Exception
   {
      String slot = SUBRACK + ",Slot=4";
      BoardEvents.insertBoard(slot, "ROJ 14 01", "R1A", "S4");
      ManagedObject unit = await(slot + ",PlugInUnit=1");
      await(() -> Integer.valueOf(4).equals(unit.getAttribute("interruptState", null)));
      assertSame(boardLm, mo(slot + ",PlugInUnit=1,Program=1").getAttribute("loadModule", null));

      // Another product in the same slot reconfigures the existing unit in place rather than
      // replacing it.
      BoardEvents.insertBoard(slot, "ROJ 14 03", "R1A", "S5");
      await(() -> unit.getAttribute("piuType", null) == otherBoard
            && Integer.valueOf(4).equals(unit.getAttribute("interruptState", null)));
      // The new type's load module is given the next Program id (2), and Program=1 is deleted
      // because PnpBoard2's load list does not hold PnpLm1.
      assertSame(otherLm, mo(slot + ",PlugInUnit=1,Program=2").getAttribute("loadModule", null));
      assertNull(mo(slot + ",PlugInUnit=1,Program=1"), "the program the new type has not is deleted");
   }

   @Test
   void aFanUnitInsertedGetsThePiuTypeAndProgramsOfItsProductAndAFanWithoutPiuTypeIsRefused() throws Exception
   {
      BoardEvents.insertFan(SUBRACK + ",Fan=1", "BKV 14 02", "R1A", "F1");
      // Fan=1 was configured with PnpFanOld. A fan reporting "BKV 14 02" gets PnpFanNew and a
      // Program for PnpLm2.
      await(() -> mo(SUBRACK + ",Fan=1").getAttribute("piuType", null) == fanType);
      assertSame(fanLm, await(SUBRACK + ",Fan=1,Program=1").getAttribute("loadModule", null));

      ValueOutOfRangeException refused = assertThrows(ValueOutOfRangeException.class,
            () -> BoardEvents.insertFan(SUBRACK + ",Fan=2", "BKV 14 02", "R1A", "F2"));
      assertEquals("ValueOutOfRangeException (attribute=The PiuType for configured FAN is null, moClass=Fan)",
            refused.getMessage());
   }

   static void setAutoConfigurationAllowed(boolean allowed) throws Exception
   {
      Control tx = tx();
      // Each call commits its own transaction, so the value is in force as soon as it returns.
      mo("ManagedElement=1,ManagedElementData=1").setAttribute("autoConfigurationAllowed", allowed,
            tx.getCoordinator());
      tx.getTerminator().commit();
   }

   static Control tx() throws Exception
   {
      return TransactionServiceImpl.instance().getTransactionFactory().create(60);
   }

   static ManagedObject mo(String ldn)
   {
      // Gives null for an LDN that does not exist, and await(String) relies on that.
      return MoRepository.instance().lookup(ldn);
   }

   /** The MO once it exists. */
   static ManagedObject await(String ldn) throws Exception
   {
      // Polls until the lookup gives a non-null MO, then looks it up again to return it.
      await(() -> mo(ldn) != null);
      return mo(ldn);
   }

   /** Waits (up to 10 s) until the check holds: plug-and-play waits for the equipment to find a PiuType installed. */
   static void await(Check check) throws Exception
   {
      // Polls every 100 ms for up to 10 s, about 100 polls. The check runs once more after the
      // loop, so a last-moment success passes, and a timeout fails through assertTrue.
      long deadline = System.currentTimeMillis() + 10000;
      while (!check.holds() && System.currentTimeMillis() < deadline)
      {
         Thread.sleep(100);
      }
      assertTrue(check.holds());
   }

   interface Check
   {
      /**
       * Declared to throw Exception so that the lambdas can call getAttribute and command.
       */
      boolean holds() throws Exception;
   }

   /** Creates the MO type=id under parent with the attributes given as name, value, name, value... */
   static ManagedObject create(String parent, String type, String id, Coordinator co, Object... attributes)
         throws Exception
   {
      // Integer division drops a trailing unpaired element. For example, 5 arguments give 2
      // name/value pairs, and the fifth is ignored.
      String[] names = new String[attributes.length / 2];
      Object[] values = new Object[attributes.length / 2];
      for (int i = 0; i < names.length; i++)
      {
         // A name that is not a String fails here with a ClassCastException.
         names[i] = (String) attributes[2 * i];
         values[i] = attributes[2 * i + 1];
      }
      return MoFramework.createMo(mo(parent), type, id, names, values, null, co);
   }

   static StructImpl product(String number, String revision)
   {
      // Only the number and revision vary between callers. The number is what the hardware events
      // are matched against.
      return new StructImpl(new String[] { "productNumber", "productRevision", "productName", "productInfo",
            "productionDate" }, new Object[] { number, revision, "pnp", "", "20240101" });
   }

   private static PiuTypeLoadListInfo loadList(ManagedObject piuType, ManagedObject loadModule)
   {
      // Both the PiuType and the load module are referred to by their local distinguished names
      // rather than by the MO objects.
      return new PiuTypeLoadListInfo(List.of(new PiuTypeRefInfo(piuType.getLocalDistinguishedName())), List.of(
            new ExtendedLoadModuleRefInfo(loadModule.getLocalDistinguishedName(), "1", "", "", "", "", "", "")));
   }
}
