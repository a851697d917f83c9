/*
 * Stand-in for the node platform (not the product): the Program MO of the equipment, one
 * program (a load module) that a PlugInUnit or a Fan runs. Its unit creates and adapts its
 * programs to the load list of its PiuType (reconfigure): a listed load module gets an
 * enabled program (startState 1) with the heap and pool sizes of the list, a program whose
 * load module is no longer listed is disabled (startState 0) until the unit deletes the
 * disabled ones. A program runs (operationalState 1) while it is enabled and its unit is
 * enabled. Each program has a FRO id of its own.
 */
package se.elnolia.cello.moframework.host;

import java.util.List;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleRefInfo;
import se.elnolia.cello.transaction.Coordinator;

/** A program of a plug-in unit or fan. */
public class Program extends EquipmentMo implements GenericProgramBase, ProgramMoSU_Access
{
   private static int lastFroId;

   private Program(ManagedObject unit, String id, ManagedObject loadModule, int heapSize, int poolSize,
         Coordinator coordinator) throws MoAccessException
   {
      super(unit, "Program", id, coordinator, new ReferenceAttribute("loadModule", true, loadModule),
            new IntegerAttribute("startState", true, 1), new IntegerAttribute("heapSize", true, heapSize),
            new IntegerAttribute("poolSize", true, poolSize), new IntegerAttribute("programFroId", true, nextFroId()));
   }

   private Program(MoData recovered) throws MoNameAlreadyTakenException
   {
      super(recovered);
      synchronized (Program.class)
      {
         lastFroId = Math.max(lastFroId, ((IntegerAttribute) recovered.getAttribute("programFroId")).getValue(null));
      }
   }

   private static synchronized int nextFroId()
   {
      return ++lastFroId;
   }

   @Override
   public ManagedObject getLoadModule(Coordinator coordinator) throws MoAccessException
   {
      return getReference("loadModule", coordinator);
   }

   @Override
   public int getStartState(Coordinator coordinator) throws MoAccessException
   {
      return getInt("startState", coordinator);
   }

   public void setStartState(int startState, Coordinator coordinator) throws MoAccessException
   {
      MoAttributeValidator.checkIntegerAttribute("startState", startState, 0, 1, "Program");
      setInt("startState", startState, coordinator);
   }

   public int getHeapSize(Coordinator coordinator) throws MoAccessException
   {
      return getInt("heapSize", coordinator);
   }

   public int getPoolSize(Coordinator coordinator) throws MoAccessException
   {
      return getInt("poolSize", coordinator);
   }

   /** The loader type of the load module (6: a device program). */
   @Override
   public int getLoaderType(Coordinator coordinator) throws MoAccessException
   {
      ManagedObject loadModule = getLoadModule(coordinator);
      return loadModule == null ? 0 : ((LoadModuleMoSU_Access) loadModule).getLoaderType(coordinator);
   }

   @Override
   public long getProgramFroId(Coordinator coordinator) throws MoAccessException
   {
      return getInt("programFroId", coordinator);
   }

   /** 1 (enabled) while the program is enabled and its unit is enabled. */
   public int getOperationalState(Coordinator coordinator) throws MoAccessException
   {
      ManagedObject unit = getParent();
      int unitState = unit instanceof PlugInUnit ? ((PlugInUnit) unit).getOperationalState(coordinator)
            : unit instanceof Fan ? ((Fan) unit).getOperationalState(coordinator) : 0;
      return unitState == 1 && getStartState(coordinator) == 1 ? 1 : 0;
   }

   /** The programs of the unit. */
   static MoIterator of(ManagedObject unit)
   {
      return MoRepository.instance().select(unit, 1, mo -> mo instanceof Program);
   }

   /** Adapts the programs of the unit to the load list, in the transaction; returns how many it created. */
   static int reconfigure(ManagedObject unit, List<LoadModuleRefInfo> loadList, Coordinator coordinator)
         throws MoAccessException
   {
      int created = 0;
      for (MoIterator programs = of(unit); programs.hasMoreElements();)
      {
         Program program = (Program) programs.nextMo();
         ManagedObject loadModule = program.getLoadModule(coordinator);
         boolean listed = false;
         for (LoadModuleRefInfo info : loadList)
         {
            listed |= loadModule != null && loadModule.getLocalDistinguishedName().equals(info.getLdn());
         }
         if (program.getStartState(coordinator) != (listed ? 1 : 0))
         {
            program.setStartState(listed ? 1 : 0, coordinator);
         }
      }
      for (LoadModuleRefInfo info : loadList)
      {
         if (find(unit, info.getLdn(), coordinator) == null)
         {
            ManagedObject loadModule = MoRepository.instance().lookup(info.getLdn());
            new Program(unit, freeId(unit), loadModule, size(info.getHeapSize()), size(info.getPoolSize()),
                  coordinator);
            created++;
         }
      }
      return created;
   }

   /** Deletes the disabled programs of the unit in the transaction. */
   static void deleteDisabled(ManagedObject unit, Coordinator coordinator) throws MoAccessException
   {
      for (MoIterator programs = of(unit); programs.hasMoreElements();)
      {
         Program program = (Program) programs.nextMo();
         if (program.getStartState(coordinator) == 0)
         {
            program.delete(coordinator);
         }
      }
   }

   private static Program find(ManagedObject unit, String loadModuleLdn, Coordinator coordinator)
         throws MoAccessException
   {
      for (MoIterator programs = of(unit); programs.hasMoreElements();)
      {
         Program program = (Program) programs.nextMo();
         ManagedObject loadModule = program.getLoadModule(coordinator);
         if (loadModule != null && loadModule.getLocalDistinguishedName().equals(loadModuleLdn))
         {
            return program;
         }
      }
      return null;
   }

   /** The lowest number n for which the unit has no Program=n. */
   private static String freeId(ManagedObject unit)
   {
      int n = 1;
      while (MoRepository.instance().lookup(unit.getLocalDistinguishedName() + ",Program=" + n) != null)
      {
         n++;
      }
      return Integer.toString(n);
   }

   /** A size of a load list ("" or not a number: 0). */
   private static int size(String value)
   {
      try
      {
         return Integer.parseInt(value.trim());
      }
      catch (NumberFormatException e)
      {
         return 0;
      }
   }

   /** Recovers the programs; programs are made by their unit only. */
   static final class Factory implements MoFactory
   {
      @Override
      public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject referenceMo,
            Coordinator coordinator) throws MoAccessException
      {
         throw new se.elnolia.cello.moframework.MoCanNotBeCreatedException("Program",
               "programs follow the PiuType of their plug-in unit or fan");
      }

      @Override
      public ManagedObject recoverMo(MoData recovered) throws MoNameAlreadyTakenException
      {
         return new Program(recovered);
      }
   }
}
