/*
 * Stand-in for the node platform (not the product): the Jvm MO ManagedElement=1,Jvm=1,
 * the node's JVM. Its options are those the JVM is started with: the admOptions the
 * operator or plug-and-play set, or, while none are set, those this JVM runs with. The
 * JVM runs on the first enabled PlugInUnit whose role is MP (activePiuId; none: null), and
 * its program is united by the ReliableProgramUniter whose admActiveSlot is that unit's
 * slot (reliableProgramUniter; none: null).
 */
package se.elnolia.cello.moframework.host;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.equipment.JvmMo;
import se.elnolia.cello.equipment.JvmMoAccess;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.transaction.Coordinator;

/** The node's JVM. */
public class Jvm extends EquipmentMo implements JvmMo, JvmMoAccess
{
   static final String LDN = "ManagedElement=1,Jvm=1";

   private static final EquipmentPlatform.Singleton<Jvm> SINGLETON = new EquipmentPlatform.Singleton<Jvm>(
         coordinator -> new Jvm(coordinator), recovered -> new Jvm(recovered));

   private Jvm(Coordinator coordinator) throws MoAccessException
   {
      super(MoRepository.instance().lookup("ManagedElement=1"), "Jvm", "1", coordinator,
            new SequenceAttribute("admOptions", true));
   }

   private Jvm(MoData recovered) throws MoNameAlreadyTakenException
   {
      super(recovered);
   }

   /** The Jvm MO (made at the first call if the store kept none). */
   static Jvm instance()
   {
      return SINGLETON.getMo();
   }

   static EquipmentPlatform.Singleton<Jvm> factory()
   {
      return SINGLETON;
   }

   public String[] getAdmOptions(Coordinator coordinator) throws MoAccessException
   {
      data().handleTransaction(coordinator, MoData.READ_ACCESS);
      List<String> options = new ArrayList<String>();
      for (Attribute option : ((SequenceAttribute) data().getAttribute("admOptions")).getValue(coordinator))
      {
         options.add(((StringAttribute) option).getValue(coordinator));
      }
      return options.toArray(new String[options.size()]);
   }

   @Override
   public void setAdmOptions(String[] options, Coordinator coordinator) throws MoAccessException
   {
      data().handleTransaction(coordinator, MoData.WRITE_ACCESS);
      Attribute[] values = new Attribute[options.length];
      for (int i = 0; i < options.length; i++)
      {
         values[i] = new StringAttribute("", true, options[i]);
      }
      ((SequenceAttribute) data().getAttribute("admOptions")).setValue(values);
   }

   @Override
   public String getOptions(Coordinator coordinator) throws MoAccessException
   {
      String[] adm = getAdmOptions(coordinator);
      return String.join(" ", adm.length > 0 ? List.of(adm) : ManagementFactory.getRuntimeMXBean().getInputArguments());
   }

   @Override
   public ManagedObject getActivePiuId(Coordinator coordinator) throws MoAccessException
   {
      MoIterator units = MoRepository.instance().lookupType("PlugInUnit");
      while (units != null && units.hasMoreElements())
      {
         PlugInUnit unit = (PlugInUnit) units.nextMo();
         if (unit.getRole(coordinator) == 1 && unit.getOperationalState(coordinator) == 1)
         {
            return unit;
         }
      }
      return null;
   }

   @Override
   public ManagedObject getReliableProgramUniter(Coordinator coordinator) throws MoAccessException
   {
      ManagedObject unit = getActivePiuId(coordinator);
      MoIterator rpus = MoRepository.instance().lookupType("ReliableProgramUniter");
      while (unit != null && rpus != null && rpus.hasMoreElements())
      {
         ManagedObject rpu = rpus.nextMo();
         if (rpu.getAttribute("admActiveSlot", coordinator) == unit.getParent())
         {
            return rpu;
         }
      }
      return null;
   }

   @Override
   public void delete(Coordinator coordinator) throws UndeletableMoException
   {
      throw new UndeletableMoException(this);
   }
}
