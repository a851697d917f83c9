/*
 * Stand-in for the node platform (not the product): the equipment subsystem's handling of
 * boards and fan units that are inserted and removed (the hardware of this node is these
 * calls). When a board reports its product data in a Slot, or a fan unit in a Fan, the
 * equipment subsystem looks up the plug-and-play service that software management offers
 * (AutoCreateMosAccess for slots, AutoCreateFanMoAccess for fans) in the service locator
 * and calls it with the product data and the MO; a board in a slot then brings its
 * PlugInUnit up if that is unlocked. The host reads the same events, one a line, from its
 * standard input:
 *   insert <Slot LDN> <product number> <revision> <serial number>
 *   remove <Slot LDN>
 *   insertfan <Fan LDN> <product number> <revision> <serial number>
 *   removefan <Fan LDN>
 * and, for the software upgrade, the loadlist line of SoftwareUpgrade, and for the USAAL CEP
 * FRO peer, the commands of peers/ActUsaalCepConsole.
 */
package se.elnolia.cello.moframework.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import se.elnolia.cello.equipment.AutoCreateFanMoAccess;
import se.elnolia.cello.equipment.intma.AutoCreateMosAccess;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.peers.ActUsaalCepConsole;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

/** Inserted and removed boards and fan units. */
public final class BoardEvents
{
   private static final Logger LOG = Logger.getLogger(BoardEvents.class.getName());

   private BoardEvents()
   {
   }

   /** A board with this product data is inserted in the slot of that LDN; plug-and-play runs for it. */
   public static void insertBoard(String slotLdn, String productNumber, String productRevision, String serialNumber)
         throws Exception
   {
      Slot slot = lookup(slotLdn, Slot.class);
      slot.setBoard(new String[] { productNumber, productRevision, serialNumber });
      detect(slot);
   }

   /** The board is taken out of the slot of that LDN. */
   public static void removeBoard(String slotLdn) throws Exception
   {
      Slot slot = lookup(slotLdn, Slot.class);
      slot.setBoard(null);
      for (MoIterator units = slot.getChildren(); units.hasMoreElements();)
      {
         ManagedObject unit = units.nextMo();
         if (unit instanceof PlugInUnit)
         {
            ((PlugInUnit) unit).setOperationalState(0);
         }
      }
   }

   /** A fan unit with this product data is inserted in the Fan of that LDN; plug-and-play runs for it. */
   public static void insertFan(String fanLdn, String productNumber, String productRevision, String serialNumber)
         throws Exception
   {
      Fan fan = lookup(fanLdn, Fan.class);
      fan.setUnit(new String[] { productNumber, productRevision, serialNumber });
      detect(fan);
   }

   /** The fan unit is taken out of the Fan of that LDN. */
   public static void removeFan(String fanLdn) throws Exception
   {
      lookup(fanLdn, Fan.class).setUnit(null);
   }

   /** The product data of the board in the slot (or unit in the fan) is reported to plug-and-play again. */
   static void detect(ManagedObject mo) throws Exception
   {
      if (mo instanceof Slot)
      {
         Slot slot = (Slot) mo;
         String[] board = slot.getBoard();
         AutoCreateMosAccess autoCreate = (AutoCreateMosAccess) service(AutoCreateMosAccess.class);
         if (board == null || autoCreate == null)
         {
            return;
         }
         autoCreate.create(board[0], board[1], board[2], slot);
         for (MoIterator units = slot.getChildren(); units.hasMoreElements();)
         {
            ManagedObject unit = units.nextMo();
            if (unit instanceof PlugInUnit && ((PlugInUnit) unit).getOperationalState(null) != ((PlugInUnit) unit)
                  .upState())
            {
               ((PlugInUnit) unit).setOperationalState(((PlugInUnit) unit).upState());
            }
         }
      }
      else
      {
         Fan fan = (Fan) mo;
         String[] unit = fan.getUnit();
         AutoCreateFanMoAccess autoCreate = (AutoCreateFanMoAccess) service(AutoCreateFanMoAccess.class);
         if (unit != null && autoCreate != null)
         {
            autoCreate.create(unit[0], unit[1], unit[2], fan);
         }
      }
   }

   /** The service offered under the interface; null (logged) when no application offers it. */
   private static Object service(Class<?> offeredAs)
   {
      Object service = ServiceLocatorFacade.getRepository().getService(offeredAs);
      if (service == null)
      {
         LOG.warning("No " + offeredAs.getSimpleName() + " service: software management does not run");
      }
      return service;
   }

   /** The MO of that LDN and type; MoNotFoundException if there is none. */
   static <T> T lookup(String ldn, Class<T> type) throws MoNotFoundException
   {
      ManagedObject mo = MoRepository.instance().lookup(ldn);
      if (!type.isInstance(mo))
      {
         throw new MoNotFoundException("Could not find MO: " + ldn);
      }
      return type.cast(mo);
   }

   /** Handles the events read one a line until the end of the input; a wrong line is answered on the log. */
   static void readCommands(InputStream input)
   {
      BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
      try
      {
         for (String line = in.readLine(); line != null; line = in.readLine())
         {
            String[] words = line.trim().split("\\s+");
            try
            {
               if (words.length == 5 && words[0].equals("insert"))
               {
                  insertBoard(words[1], words[2], words[3], words[4]);
               }
               else if (words.length == 2 && words[0].equals("remove"))
               {
                  removeBoard(words[1]);
               }
               else if (words.length == 5 && words[0].equals("insertfan"))
               {
                  insertFan(words[1], words[2], words[3], words[4]);
               }
               else if (words.length == 2 && words[0].equals("removefan"))
               {
                  removeFan(words[1]);
               }
               else if (words.length > 3 && words.length % 2 == 0 && words[0].equals("loadlist"))
               {
                  System.out.println(SoftwareUpgrade.loadList(words));
               }
               else if (!line.trim().isEmpty())
               {
                  try
                  {
                     System.out.println(ActUsaalCepConsole.command(words));
                  }
                  catch (RuntimeException e)
                  {
                     LOG.warning("Not a board event: " + line
                           + " (insert|insertfan <LDN> <product number> <revision> <serial>, remove|removefan <LDN>;"
                           + " loadlist <Repertoire LDN> <PiuType LDN> <LoadModule LDN>[,...] [<PiuType LDN> ...]...;"
                           + " ceps, alarm|ceased <froId> <faultId>, pm <froId> <index> <amount>)");
                  }
                  continue;
               }
               LOG.info("Done: " + line);
            }
            catch (Exception e)
            {
               LOG.log(Level.WARNING, "Failed: " + line, e);
            }
         }
      }
      catch (IOException e)
      {
         LOG.log(Level.WARNING, "Board events are no longer read", e);
      }
   }
}
