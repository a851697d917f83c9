/*
 * Stand-in for the node platform (not the product): the ManagedElementData MO
 * ManagedElement=1,ManagedElementData=1, the node-wide settings. autoConfigurationAllowed
 * (default false) tells whether plug-and-play may configure boards and fans by itself.
 */
package se.elnolia.cello.moframework.host;

import se.elnolia.cello.managedelement.suaccess.ManagedElementDataMoSU_Access;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.transaction.Coordinator;

/** The node-wide settings. */
public class ManagedElementData extends EquipmentMo implements ManagedElementDataMoSU_Access
{
   private static final EquipmentPlatform.Singleton<ManagedElementData> SINGLETON =
         new EquipmentPlatform.Singleton<ManagedElementData>(coordinator -> new ManagedElementData(coordinator),
               recovered -> new ManagedElementData(recovered));

   private ManagedElementData(Coordinator coordinator) throws MoAccessException
   {
      super(MoRepository.instance().lookup("ManagedElement=1"), "ManagedElementData", "1", coordinator,
            new BooleanAttribute("autoConfigurationAllowed", true, false));
   }

   private ManagedElementData(MoData recovered) throws MoNameAlreadyTakenException
   {
      super(recovered);
   }

   static EquipmentPlatform.Singleton<ManagedElementData> factory()
   {
      return SINGLETON;
   }

   public boolean getAutoConfigurationAllowed(Coordinator coordinator) throws MoAccessException
   {
      return getBoolean("autoConfigurationAllowed", coordinator);
   }

   public void setAutoConfigurationAllowed(boolean allowed, Coordinator coordinator) throws MoAccessException
   {
      setBoolean("autoConfigurationAllowed", allowed, coordinator);
   }

   @Override
   public boolean getAutoConfigurationAllowedForSU(Coordinator coordinator) throws MoAccessException
   {
      return getAutoConfigurationAllowed(coordinator);
   }

   @Override
   public void delete(Coordinator coordinator) throws UndeletableMoException
   {
      throw new UndeletableMoException(this);
   }
}
