/*
 * Stand-in for the node platform (not the product): the node's software upgrade, in the part
 * that sets a Repertoire's load lists (which PiuTypes it holds and which load modules each of
 * them runs). The upgrade sets them through software management's SU access
 * (RepertoireMoSU_Access.setPiuTypeLoadListInfos) in one transaction. The host reads it on
 * its standard input (see BoardEvents), one Repertoire a line; the line replaces that
 * Repertoire's load lists:
 *   loadlist <Repertoire LDN> <PiuType LDN> <LoadModule LDN>[,<LoadModule LDN>...] [<PiuType LDN> <LoadModule LDN>[,...]]...
 * A load module's heap, pool, loader type and device loader are what its LoadModule MO says;
 * tag and program instances, which a LoadModule MO does not hold, keep the product's default
 * (empty). An LDN that names no MO of its class fails the line, and nothing is set.
 */
package se.elnolia.cello.moframework.host;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.swmanagement.suaccess.ExtendedLoadModuleRefInfo;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeLoadListInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeRefInfo;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;

/** The software upgrade's setting of load lists. */
final class SoftwareUpgrade
{
   private SoftwareUpgrade()
   {
   }

   /**
    * Sets the load lists of a loadlist line's words (loadlist, the Repertoire, then PiuType and
    * load modules in pairs) in one committed transaction; returns what the Repertoire then holds.
    */
   static String loadList(String[] words) throws Exception
   {
      RepertoireMoSU_Access repertoire = BoardEvents.lookup(words[1], RepertoireMoSU_Access.class);
      EquipmentMo.inOwnTransaction(coordinator ->
      {
         List<PiuTypeLoadListInfo> loadLists = new ArrayList<PiuTypeLoadListInfo>();
         for (int i = 2; i < words.length; i += 2)
         {
            PiuTypeLoadListInfo loadList = new PiuTypeLoadListInfo();
            loadList.addPiuTypeRefInfo(new PiuTypeRefInfo(BoardEvents.lookup(words[i], PiuTypeMoSU_Access.class)
                  .getLocalDistinguishedName()));
            for (String ldn : words[i + 1].split(",(?=ManagedElement=)"))
            {
               LoadModuleMoSU_Access lm = BoardEvents.lookup(ldn, LoadModuleMoSU_Access.class);
               loadList.addLoadModuleRefInfo(new ExtendedLoadModuleRefInfo(ldn, "",
                     size(lm.getOseProgramHeapSize(coordinator)), size(lm.getOseProgramPoolSize(coordinator)), "",
                     String.valueOf(lm.getLoaderType(coordinator)), lm.getDeviceLoaderName(coordinator),
                     lm.getDeviceLoaderInformation(coordinator)));
            }
            loadLists.add(loadList);
         }
         repertoire.setPiuTypeLoadListInfos(loadLists, coordinator);
      });
      StringBuilder set = new StringBuilder("The PiuTypeLoadListInfos for " + words[1] + ":");
      for (Object loadList : repertoire.getPiuTypeLoadListInfos(null))
      {
         set.append("\n\tPiuTypeLoadList\n").append(((PiuTypeLoadListInfo) loadList).toLogString());
      }
      return set.toString().stripTrailing();
   }

   /**
    * A heap or pool size (KB) as the load list gives it: 0, the LoadModule's default, is none
    * given, so empty as in LoadModuleRefInfo (the JVM heap service reads "0" as a 0 KB heap).
    */
   private static String size(int kiloBytes)
   {
      return kiloBytes > 0 ? String.valueOf(kiloBytes) : "";
   }
}
