/*
 * Stand-in for the node platform (not the product): the equipment part of the platform
 * that plug-and-play and software management use. install() registers the factories of
 * the equipment MOs (Slot, PlugInUnit, Fan, Program and the singletons Jvm and
 * ManagedElementData, which are made after the recovery unless the store kept them) and
 * offers the equipment's services:
 * - MO_HandlerFactoryAccess: the configuration version handler (CVs are made in the
 *   ConfigurationVersion MO) and the PiuType check (a product number is allowed when the
 *   system property se.elnolia.cello.equipment.products, a comma-separated list, is unset
 *   or names it);
 * - JavaHeapAccess: the Java heap of a board is the heap size the load list of its PiuType
 *   gives the JVM load module (loader type 2); none for a board without one;
 * - PlugNPlayHelperAccess: a PiuType's lmFilesInstallState follows the file states of the
 *   load modules its load list names; a supervised PiuType is re-read every 2 s and, once
 *   installed, its slot or fan runs plug-and-play again (BoardEvents);
 * - ServiceDeciderAccess: a restore or plug-and-play configuration is going on while the
 *   file named by the system property se.elnolia.cello.restore.configfile exists.
 */
package se.elnolia.cello.moframework.host;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import se.elnolia.cello.equipment.PlugNPlayListener;
import se.elnolia.cello.equipment.eqaccess.JavaHeapAccess;
import se.elnolia.cello.equipment.eqaccess.MO_HandlerFactoryAccess;
import se.elnolia.cello.equipment.eqaccess.PiuTypeMO_HandlerAccess;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.equipment.intma.PlugNPlayHelperAccess;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.managedelement.meaccess.ConfigurationVersionMO_HandlerAccess;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.su.mom.ConfigurationVersion;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.servloc.ServiceRepository;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleRefInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.swmaccess.ServiceDeciderAccess;
import se.elnolia.cello.transaction.Coordinator;

/** Installs the equipment MOs and services. */
final class EquipmentPlatform
{
   static final String PRODUCTS_PROPERTY = "se.elnolia.cello.equipment.products";
   static final String RESTORE_FILE_PROPERTY = "se.elnolia.cello.restore.configfile";

   /** Loader type of the JVM load module; file state of an installed load module. */
   private static final int JVM_LOADER = 2, INSTALLED_FILE = 1;

   private static final Logger LOG = Logger.getLogger(EquipmentPlatform.class.getName());

   /** The supervised PiuTypes, each with the slot or fan waiting for it. */
   private static final List<Object[]> SUPERVISED = new ArrayList<Object[]>();
   private static Thread supervisor;

   private EquipmentPlatform()
   {
   }

   /** Called once the platform MOs exist and before the Mopplets are made. */
   static void install()
   {
      MoFactoryMgr.instance().register(new Slot.Factory(), "Slot");
      MoFactoryMgr.instance().register(new PlugInUnit.Factory(), "PlugInUnit");
      MoFactoryMgr.instance().register(new Fan.Factory(), "Fan");
      MoFactoryMgr.instance().register(new Program.Factory(), "Program");
      MoFactoryMgr.instance().register(Jvm.factory(), "Jvm");
      MoFactoryMgr.instance().register(ManagedElementData.factory(), "ManagedElementData");
      ServiceRepository services = ServiceLocatorFacade.getRepository();
      services.addService(new HandlerFactory(), MO_HandlerFactoryAccess.class, null);
      services.addService((JavaHeapAccess) EquipmentPlatform::selectJavaHeap, JavaHeapAccess.class, null);
      services.addService(new PlugNPlayHelper(), PlugNPlayHelperAccess.class, null);
      services.addService((ServiceDeciderAccess) () -> restoreFile() != null && restoreFile().exists(),
            ServiceDeciderAccess.class, null);
   }

   /** Makes the singleton MOs (Jvm, ManagedElementData) that the store did not keep; called after the recovery. */
   static void createSystemMos()
   {
      Jvm.factory().getMo();
      ManagedElementData.factory().getMo();
   }

   private static File restoreFile()
   {
      String name = System.getProperty(RESTORE_FILE_PROPERTY);
      return name == null ? null : new File(name);
   }

   /** The factory of a class of which the platform has one MO, made at the first getMo() unless recovered. */
   static final class Singleton<T extends ManagedObject> implements SingletonMoFactory
   {
      private final Maker<T> maker;
      private final Recoverer<T> recoverer;
      private T mo;

      Singleton(Maker<T> maker, Recoverer<T> recoverer)
      {
         this.maker = maker;
         this.recoverer = recoverer;
      }

      interface Maker<T>
      {
         T make(Coordinator coordinator) throws MoAccessException;
      }

      interface Recoverer<T>
      {
         T recover(MoData recovered) throws MoNameAlreadyTakenException;
      }

      @Override
      public synchronized T getMo()
      {
         if (mo == null)
         {
            try
            {
               EquipmentMo.inOwnTransaction(coordinator -> mo = maker.make(coordinator));
            }
            catch (Exception e)
            {
               throw new IllegalStateException("The platform MO could not be made", e);
            }
         }
         return mo;
      }

      @Override
      public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject referenceMo,
            Coordinator coordinator) throws MoAccessException
      {
         throw new MoCanNotBeCreatedException(getMo().getType(), "the system creates it");
      }

      @Override
      public synchronized ManagedObject recoverMo(MoData recovered) throws MoNameAlreadyTakenException
      {
         mo = recoverer.recover(recovered);
         return mo;
      }
   }

   /** The heap (KB) that the PiuType's load list in the slot's SwAllocation gives the JVM load module. */
   private static Integer selectJavaHeap(ManagedObject piuType, SlotMoSU_Access slot)
   {
      try
      {
         Slot theSlot = (Slot) slot;
         ManagedObject swAllocation = LoadLists.swAllocationWith(theSlot.getSwAllocations(null), piuType, null);
         for (LoadModuleRefInfo info : LoadLists.of(swAllocation, piuType, null))
         {
            ManagedObject loadModule = MoRepository.instance().lookup(info.getLdn());
            if (loadModule != null && ((LoadModuleMoSU_Access) loadModule).getLoaderType(null) == JVM_LOADER)
            {
               String heap = info.getHeapSize().trim();
               return heap.isEmpty() ? -2 : heap.matches("\\d+") ? Integer.valueOf(heap) : -1;
            }
         }
      }
      catch (MoAccessException e)
      {
         LOG.log(Level.WARNING, "The Java heap of " + piuType + " could not be read", e);
      }
      return null;
   }

   /** The install state (0 none, 1 partly, 2 all) of the load modules of the PiuType's load list in the SwAllocation. */
   static int installState(ManagedObject swAllocation, ManagedObject piuType) throws MoAccessException
   {
      List<LoadModuleRefInfo> loadList = LoadLists.of(swAllocation, piuType, null);
      int installed = 0;
      for (LoadModuleRefInfo info : loadList)
      {
         ManagedObject loadModule = MoRepository.instance().lookup(info.getLdn());
         installed += loadModule != null && ((LoadModuleMoSU_Access) loadModule).getFileState(null) == INSTALLED_FILE
               ? 1 : 0;
      }
      return installed == 0 ? 0 : installed < loadList.size() ? 1 : 2;
   }

   /** Keeps PiuTypes' install states and tells slots and fans when theirs are installed. */
   private static final class PlugNPlayHelper implements PlugNPlayHelperAccess
   {
      @Override
      public boolean refreshPiuTypeState(ManagedObject swAllocation, PiuTypeAccess piuType) throws MoAccessException
      {
         int state = installState(swAllocation, piuType);
         if (state == piuType.getLmFilesInstallState(null))
         {
            return false;
         }
         try
         {
            EquipmentMo.inOwnTransaction(
                  coordinator -> ((PiuTypeMoSU_Access) piuType).setLmFilesInstallStateForUpgrade(state, coordinator));
         }
         catch (MoAccessException | RuntimeException e)
         {
            throw e;
         }
         catch (Exception e)
         {
            throw new IllegalStateException("The install state of " + piuType + " was not set", e);
         }
         return true;
      }

      @Override
      public void supervisePiuType(PiuTypeAccess piuType, PlugNPlayListener listener)
      {
         synchronized (SUPERVISED)
         {
            SUPERVISED.add(new Object[] { piuType, listener });
            if (supervisor == null)
            {
               supervisor = new Thread(this::superviseForever, "PiuTypeSupervisor");
               supervisor.setDaemon(true);
               supervisor.start();
            }
         }
      }

      private void superviseForever()
      {
         while (true)
         {
            try
            {
               Thread.sleep(2000);
               List<Object[]> supervised;
               synchronized (SUPERVISED)
               {
                  supervised = new ArrayList<Object[]>(SUPERVISED);
               }
               for (Object[] one : supervised)
               {
                  PiuTypeAccess piuType = (PiuTypeAccess) one[0];
                  ManagedObject unit = (ManagedObject) one[1];
                  ManagedObject[] swAllocations = unit instanceof Slot ? ((Slot) unit).getSwAllocations(null)
                        : ((Fan) unit).getSwAllocations(null);
                  ManagedObject swAllocation = LoadLists.swAllocationWith(swAllocations, piuType, null);
                  if (swAllocation != null)
                  {
                     refreshPiuTypeState(swAllocation, piuType);
                  }
                  if (piuType.isRemoved() || unit.isRemoved() || piuType.getLmFilesInstallState(null) == 2)
                  {
                     synchronized (SUPERVISED)
                     {
                        SUPERVISED.remove(one);
                     }
                     if (!piuType.isRemoved() && !unit.isRemoved())
                     {
                        BoardEvents.detect(unit);
                     }
                  }
               }
            }
            catch (Exception e)
            {
               LOG.log(Level.WARNING, "Supervision of PiuTypes", e);
            }
         }
      }
   }

   /** Hands out the configuration version handler and the PiuType check. */
   private static final class HandlerFactory implements MO_HandlerFactoryAccess
   {
      private final ConfigurationVersions cvs = new ConfigurationVersions();

      @Override
      public ConfigurationVersionMO_HandlerAccess getConfigurationVersionMO_HandlerAccess()
      {
         return cvs;
      }

      @Override
      public PiuTypeMO_HandlerAccess getPiuTypeMO_HandlerAccess()
      {
         return (productNumber, productRevision) -> {
            String products = System.getProperty(PRODUCTS_PROPERTY);
            if (products != null && !Arrays.asList(products.split("\\s*,\\s*")).contains(productNumber))
            {
               ValueOutOfRangeException e = new ValueOutOfRangeException("productNumber", "PiuType");
               e.addVariableValue("notAllowed", productNumber + " " + productRevision);
               throw e;
            }
         };
      }
   }

   /**
    * The node's CVs as plug-and-play handles them: a plug-and-play CV is made and set
    * startable in the ConfigurationVersion MO. This node runs on its MO store, never on a
    * stand-alone CV.
    */
   private static final class ConfigurationVersions implements ConfigurationVersionMO_HandlerAccess
   {
      private int rollbackCounter;
      private int made;

      @Override
      public boolean isRunningOnAStandAloneCV()
      {
         return false;
      }

      @Override
      public boolean getRollbackOn(Coordinator coordinator)
      {
         return false;
      }

      @Override
      public synchronized int getRollbackCounter(Coordinator coordinator)
      {
         return rollbackCounter;
      }

      @Override
      public synchronized void setRollbackCounterForSU(int counter, Coordinator coordinator)
      {
         rollbackCounter = counter;
      }

      @Override
      public synchronized void createPlugAndPlayCV_AndSetStartable(String comment)
      {
         ManagedObject cv = MoRepository.instance().lookup("ManagedElement=1,ConfigurationVersion=1");
         String name = "PnP_" + (++made);
         try
         {
            ((ConfigurationVersion) cv).actionCreate(name, name, 0, "PlugAndPlay", comment, null);
            ((ConfigurationVersion) cv).actionSetStartable(name, null);
         }
         catch (Exception e)
         {
            LOG.log(Level.WARNING, "The plug-and-play CV " + name + " could not be made", e);
         }
      }
   }
}
