/*
 * Runs each step-2 action end to end through the converter and checks the MO data it leaves.
 * convert builds a fresh Converter from MO-data and step-1 text and runs the rules, and line picks
 * one MO's converted line to compare. Inputs, lookups and expected lines all write "EQ," for the
 * common Equipment prefix. Both helpers expand it before the converter sees the text, and line
 * shortens it again after formatting.
 */
package se.elnolia.crbs.supsys.omf.aue.step2.actions;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import se.elnolia.cello.aueframework.converter.Converter;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.crbs.omf.aue.common.CrbsAueException;

/**
 * Runs each step-2 action as the upgrade converter does: over MO data and step-1 data
 * read from text, in one transaction, then reads the converted MO data back as text.
 */
class Step2ActionsTest
{
   static final String EQ = "ManagedElement=1,Equipment=1,";

   /**
    * Reads MO data before step-1 data, then runs the rules in order in one transaction. A failing
    * action is rolled back and its exception leaves this method, which lets assertThrows observe
    * it.
    */
   static Converter convert(String moData, String step1, String... rules) throws Exception
   {
      Converter converter = new Converter();
      // Every "EQ," substring is expanded, including inside attribute values such as references.
      converter.readMoData(new StringReader(moData.replace("EQ,", EQ)));
      converter.readStep1Data(new StringReader(step1.replace("EQ,", EQ)));
      converter.run(List.of(rules));
      return converter;
   }

   /** The converted line of one MO, with the common LDN prefix written EQ again; null if the MO is gone. */
   static String line(Converter converter, String ldn)
   {
      // Scans all MOs linearly and compares the expanded LDN exactly, so a missing MO gives null.
      for (MoDataWrapper moData : converter.getMoDataAccessor().getAll())
      {
         if (moData.getLocalDistinguishedName().equals(ldn.replace("EQ,", EQ)))
         {
            // The line has the MO data format, "LDN | type | name:kind=value | ...", in attribute
            // order.
            return Converter.format(moData).replace(EQ, "EQ,");
         }
      }
      return null;
   }

   @Test
   void clearReferenceClearsMarkedReferencesAndTheirReservations() throws Exception
   {
      Converter c = convert("EQ,Cabinet=1 | Cabinet | reservedBy:refs=EQ,Aux=1;EQ,Aux=2\n"
            + "EQ,Aux=1 | Aux | positionRef:ref=EQ,Cabinet=1\n"
            + "EQ,Aux=2 | Aux | positionRef:ref=EQ,Cabinet=1\n"
            + "EQ,Aux=3 | Aux | positionRef:ref=EQ,Cabinet=9\n",
            "EQ,Aux=1 | ClearReferenceActionExecuted_positionRef | yes\n"
            + "EQ,Aux=3 | ClearReferenceActionExecuted_positionRef | yes\n",
            "ClearReferenceAction@Aux:attribute=positionRef");
      // Only Aux=1 is marked in step 1, so only its reference is cleared and it is dropped from
      // the cabinet's reservedBy while Aux=2 stays.
      assertEquals("EQ,Cabinet=1 | Cabinet | reservedBy:refs=EQ,Aux=2", line(c, "EQ,Cabinet=1"));
      assertEquals("EQ,Aux=1 | Aux | positionRef:ref=", line(c, "EQ,Aux=1"));
      assertEquals("EQ,Aux=2 | Aux | positionRef:ref=EQ,Cabinet=1", line(c, "EQ,Aux=2"));
      // a marked reference to an MO that is not there is cleared all the same
      assertEquals("EQ,Aux=3 | Aux | positionRef:ref=", line(c, "EQ,Aux=3"));
   }

   @Test
   void fixFroIdRenamesFroidAndOverridesAStaleFroId() throws Exception
   {
      // EcPort=1 has only froid, EcPort=2 has both names with a stale froId of 0, and EcPort=3
      // already has froId.
      Converter c = convert("EQ,EcPort=1 | EcPort | froid:int=21 | userLabel:string=a\n"
            + "EQ,EcPort=2 | EcPort | froid:int=22 | froId:int=0\n"
            + "EQ,EcPort=3 | EcPort | froId:int=23\n", "", "FixFroIdAttrAction@EcPort");
      // The renamed attribute is registered after the existing ones, so froId moves to the end of
      // the line.
      assertEquals("EQ,EcPort=1 | EcPort | userLabel:string=a | froId:int=21", line(c, "EQ,EcPort=1"));
      // The froid value 22 wins over the stale 0, and a single froId remains.
      assertEquals("EQ,EcPort=2 | EcPort | froId:int=22", line(c, "EQ,EcPort=2"));
      assertEquals("EQ,EcPort=3 | EcPort | froId:int=23", line(c, "EQ,EcPort=3"));
   }

   @Test
   void dualBoxCreatesAndFixesTheMosOfStepOne() throws Exception
   {
      // Step-1 lines with an empty LDN field carry node-wide values such as isDualBox. The old
      // FanGroup's LDN holds a space, while deletedFanGroupLdn names it without one.
      Converter c = convert("ManagedElement=1 | ManagedElement\n"
            + "EQ,Cabinet=1 | Cabinet | climateSystem:int=1\n"
            + "EQ,Cabinet=1, FanGroup=2 | FanGroup | froId:int=7\n"
            + "EQ,HwUnit=sup-2 | HwUnit | positionRef:ref=\n"
            + "EQ,HwUnit=ru-1 | HwUnit | positionRef:ref=EQ,Cabinet=1\n"
            + "EQ,HwUnit=sup-2,EcPort=1 | EcPort | ecBusRef:ref=\n",
            " | isDualBox | true\n | cabinetIsCreated | true\n | fangroupIsCreated | true\n | fangroupIsDeleted | true\n"
            + " | deletedFanGroupLdn | EQ,Cabinet=1,FanGroup=2\n | auxSupLdn | EQ,HwUnit=sup-2,EcPort=1\n"
            + "EQ,EcBus=2 | froid | 32\nEQ,Cabinet=2 | froid | 4\nEQ,Cabinet=2,FanGroup=1 | froid | 8\n"
            + "EQ,Cabinet=2 | cabinetParametersProfileStandard | 10,20\n"
            + "EQ,HwUnit=sup-2 | positionRef | EQ,Cabinet=2\n",
            "HandleMaoDualBoxAction@ManagedElement");
      assertEquals("EQ,EcBus=2 | EcBus | froId:int=32 | ecBusConnectorRef:ref=EQ,Subrack=1,Slot=1,PlugInUnit=1",
            line(c, "EQ,EcBus=2"));
      assertEquals("EQ,HwUnit=sup-2,EcPort=1 | EcPort | ecBusRef:ref=EQ,EcBus=2", line(c, "EQ,HwUnit=sup-2,EcPort=1"));
      // Builds 100 ints: 10 and 20 from step 1 followed by 98 zeros, the same for both profiles.
      String params = "=10;20" + ";0".repeat(98);
      // The new cabinet takes froId 4 from step 1 and default values elsewhere. Its empty
      // reservedBy is written with kind seq.
      assertEquals("EQ,Cabinet=2 | Cabinet | froId:int=4 | userLabel:string= | climateSystem:int=0 | reservedBy:seq="
            + " | cabinetParametersProfileExtended:ints" + params + " | cabinetParametersProfileStandard:ints" + params,
            line(c, "EQ,Cabinet=2"));
      // The existing cabinet's climateSystem is reset from 1 to 0.
      assertEquals("EQ,Cabinet=1 | Cabinet | climateSystem:int=0", line(c, "EQ,Cabinet=1"));
      assertEquals("EQ,HwUnit=sup-2 | HwUnit | positionRef:ref=EQ,Cabinet=2", line(c, "EQ,HwUnit=sup-2"));
      // ru-1 is not named in step 1, so its positionRef is kept.
      assertEquals("EQ,HwUnit=ru-1 | HwUnit | positionRef:ref=EQ,Cabinet=1", line(c, "EQ,HwUnit=ru-1"));
      assertEquals("EQ,Cabinet=2,FanGroup=1 | FanGroup | froId:int=8", line(c, "EQ,Cabinet=2,FanGroup=1"));
      // the old FanGroup is found although its stored LDN has a space in it
      assertNull(line(c, "EQ,Cabinet=1, FanGroup=2"));
   }

   @Test
   void dualBoxLeavesASingleBoxAloneAndFailsOnAnExistingEcBus() throws Exception
   {
      String moData = "ManagedElement=1 | ManagedElement\nEQ,Cabinet=1 | Cabinet | climateSystem:int=1\n"
            + "EQ,EcBus=2 | EcBus | froId:int=9\n";
      Converter c = convert(moData, " | isDualBox | false\n", "HandleMaoDualBoxAction@ManagedElement");
      assertEquals("EQ,Cabinet=1 | Cabinet | climateSystem:int=1", line(c, "EQ,Cabinet=1"));
      // Step 1 asks for EcBus=2, which the MO data already holds, so the action throws and the
      // whole transaction is rolled back.
      assertThrows(CrbsAueException.class, () -> convert(moData, " | isDualBox | true\nEQ,EcBus=2 | froid | 32\n",
            "HandleMaoDualBoxAction@ManagedElement"));
   }

   @ParameterizedTest
   @ValueSource(strings = { "SetEquipmentSupportFunctionRefOnEcBusesAction@EcBus",
         "SetEquipmentSupportFunctionRefOnExternalNodesAction@ExternalNode" })
   void setEquipmentSupportFunctionRefLinksEveryMoOfItsTypeToTheEsf(String rule) throws Exception
   {
      // The rules carry no ":name=value" part, so the MO type runs to the end of the string.
      String t = rule.substring(rule.indexOf('@') + 1);
      // MO 1 has no reference and MO 2 points at a different function, EquipmentSupportFunction=9.
      String mos = String.format("EQ,%1$s=1 | %1$s\n"
            + "EQ,%1$s=2 | %1$s | equipmentSupportFunctionRef:ref=EQ,EquipmentSupportFunction=9\n", t);
      Converter c = convert(mos + "EQ,EquipmentSupportFunction=1 | EquipmentSupportFunction | reservedBy:refs=EQ,Other=1\n",
            "", rule);
      // Both MOs end up pointing at EquipmentSupportFunction=1, whatever they held before.
      for (int i = 1; i <= 2; i++)
      {
         assertEquals(String.format("EQ,%1$s=%2$d | %1$s | equipmentSupportFunctionRef:ref=EQ,EquipmentSupportFunction=1", t, i),
               line(c, "EQ," + t + "=" + i));
      }
      // The expected reservedBy lists just the two MOs, so EQ,Other=1 is no longer in it.
      assertEquals(String.format("EQ,EquipmentSupportFunction=1 | EquipmentSupportFunction | reservedBy:refs=EQ,%1$s=1;EQ,%1$s=2", t),
            line(c, "EQ,EquipmentSupportFunction=1"));
      // without an EquipmentSupportFunction the MOs are left as they are
      c = convert(mos, "", rule);
      assertEquals(String.format("EQ,%1$s=2 | %1$s | equipmentSupportFunctionRef:ref=EQ,EquipmentSupportFunction=9", t),
            line(c, "EQ," + t + "=2"));
   }
}
