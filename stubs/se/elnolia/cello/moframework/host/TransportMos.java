/*
 * Stand-in for the node platform (not the product): the platform's transport MOs that
 * the UniSaal MOs hang under and refer to. TransportNetwork=1 is created by the host
 * under ManagedElement=1 (a platform MO like the others, with a userLabel). Aal5TpVccTp,
 * the AAL5 termination point of the ATM transport, is created by the operator under
 * TransportNetwork with its from-user and to-user maximum SDU sizes (1..65535, both
 * mandatory) and, optionally, the PlugInUnit it executes on (processorId); it gets the
 * id of its AAL5 connection end point FRO, handed out in order and never twice. One MO
 * at a time reserves it (a UniSaalTp); it cannot be deleted while reserved. Its data
 * is kept in the store and recovered by its factory.
 */
package se.elnolia.cello.moframework.host;

import se.elnolia.cello.atm.terminations.Aal5TpVccTpMo;
import se.elnolia.cello.equipment.PlugInUnitMo;
import se.elnolia.cello.managedelement.TransportNetworkMo;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

/** The transport MOs of the platform. */
final class TransportMos
{
   private static final String TRANSPORT_NETWORK = "TransportNetwork";
   private static final String AAL5_TP_VCC_TP = "Aal5TpVccTp";

   private TransportMos()
   {
   }

   /** Creates TransportNetwork=1 under ManagedElement=1. */
   static PlatformMo createTransportNetwork() throws MoNameAlreadyTakenException
   {
      return new TransportNetwork((PlatformMo) MoRepository.instance().lookup("ManagedElement=1"));
   }

   /** Registers the factory of the Aal5TpVccTp MOs. */
   static void registerAal5TpVccTp()
   {
      MoFactoryMgr.instance().register(new Aal5TpVccTp.Factory(), AAL5_TP_VCC_TP);
   }

   /** The TransportNetwork MO. */
   static final class TransportNetwork extends PlatformMo implements TransportNetworkMo
   {
      TransportNetwork(PlatformMo parent) throws MoNameAlreadyTakenException
      {
         super(parent, TRANSPORT_NETWORK, "1");
      }
   }

   /** An AAL5 termination point on a VCC. */
   public static final class Aal5TpVccTp extends ManagedObjectBase implements Aal5TpVccTpMo
   {
      private static final int MO_DATA_REVISION = 1;
      private static final int MAX_SDU_SIZE_MIN = 1;
      private static final int MAX_SDU_SIZE_MAX = 65535;

      /** The AAL5 CEP FRO id the next MO gets. */
      private static int nextAal5CepFroId = 1;

      private final MoData data;

      private Aal5TpVccTp(ManagedObject parent, String id, int fromUser, int toUser, ManagedObject processor,
            Coordinator coordinator) throws MoAccessException
      {
         super(parent, AAL5_TP_VCC_TP, id, coordinator);
         data = new MoData(getLocalDistinguishedName(), getType(), true, coordinator);
         data.registerPersistentAttr(new IntegerAttribute("fromUserMaxSduSize", true, fromUser));
         data.registerPersistentAttr(new IntegerAttribute("toUserMaxSduSize", true, toUser));
         data.registerPersistentAttr(new ReferenceAttribute("processorId", true, processor));
         data.registerPersistentAttr(new IntegerAttribute("aal5CepFroId", true, nextAal5CepFroId()));
         data.registerPersistentAttr(new ReferenceAttribute("reservedBy", true));
         data.setRevision(MO_DATA_REVISION);
      }

      private Aal5TpVccTp(MoData data) throws MoNameAlreadyTakenException
      {
         super(data.getLocalDistinguishedName());
         this.data = data;
         synchronized (Aal5TpVccTp.class)
         {
            nextAal5CepFroId = Math.max(nextAal5CepFroId,
                  ((IntegerAttribute) data.getAttribute("aal5CepFroId")).getValue(null) + 1);
         }
      }

      private static synchronized int nextAal5CepFroId()
      {
         return nextAal5CepFroId++;
      }

      @Override
      public int getAal5CepFroId(Coordinator coordinator) throws MoAccessException
      {
         return integer("aal5CepFroId", coordinator);
      }

      @Override
      public ManagedObject getProcessorId(Coordinator coordinator) throws MoAccessException
      {
         data.handleTransaction(coordinator, MoData.READ_ACCESS);
         return ((ReferenceAttribute) data.getAttribute("processorId")).getValue(coordinator);
      }

      @Override
      public int getFromUserMaxSduSize(Coordinator coordinator) throws MoAccessException
      {
         return integer("fromUserMaxSduSize", coordinator);
      }

      @Override
      public int getToUserMaxSduSize(Coordinator coordinator) throws MoAccessException
      {
         return integer("toUserMaxSduSize", coordinator);
      }

      /** The MO that reserves this one, or null. */
      public ManagedObject getReservedBy(Coordinator coordinator) throws MoAccessException
      {
         data.handleTransaction(coordinator, MoData.READ_ACCESS);
         return ((ReferenceAttribute) data.getAttribute("reservedBy")).getValue(coordinator);
      }

      @Override
      public void reserve(ManagedObject user, Coordinator coordinator) throws MoAccessException
      {
         ReservableImpl.reserve(user, coordinator, getType(), data, (ReferenceAttribute) data.getAttribute("reservedBy"));
      }

      @Override
      public void release(ManagedObject user, Coordinator coordinator) throws MoAccessException
      {
         ReservableImpl.release(user, coordinator, getType(), data, (ReferenceAttribute) data.getAttribute("reservedBy"));
      }

      @Override
      public void delete(Coordinator coordinator) throws MoAccessException
      {
         data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
         if (((ReferenceAttribute) data.getAttribute("reservedBy")).getReferenceAsLDN() != null)
         {
            throw new MoReservedNotDeletableException(getType());
         }
         data.delete(coordinator);
         super.delete(coordinator);
      }

      private int integer(String name, Coordinator coordinator) throws MoAccessException
      {
         data.handleTransaction(coordinator, MoData.READ_ACCESS);
         return ((IntegerAttribute) data.getAttribute(name)).getValue(coordinator);
      }

      /** Creates Aal5TpVccTp MOs under TransportNetwork and recovers them. */
      static final class Factory implements MoFactory
      {
         @Override
         public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name,
               ManagedObject referenceMo, Coordinator coordinator) throws MoAccessException
         {
            MoAttributeValidator.checkTransaction(coordinator);
            MoAttributeValidator.checkIdentity(AAL5_TP_VCC_TP, name);
            MoAttributeValidator.checkParent(parent, TRANSPORT_NETWORK);
            int fromUser = MoAttributeValidator.checkAndGetIntegerAttribute("fromUserMaxSduSize", attributes, true, 0,
                  MAX_SDU_SIZE_MIN, MAX_SDU_SIZE_MAX, AAL5_TP_VCC_TP);
            int toUser = MoAttributeValidator.checkAndGetIntegerAttribute("toUserMaxSduSize", attributes, true, 0,
                  MAX_SDU_SIZE_MIN, MAX_SDU_SIZE_MAX, AAL5_TP_VCC_TP);
            ManagedObject processor = MoAttributeValidator.checkAndGetReferenceAttribute("processorId", attributes,
                  false, PlugInUnitMo.class, AAL5_TP_VCC_TP);
            MoAttributeValidator.checkOtherAttributes(attributes, AAL5_TP_VCC_TP);
            return new Aal5TpVccTp(parent, name, fromUser, toUser, processor, coordinator);
         }

         @Override
         public ManagedObject recoverMo(MoData data) throws MoNameAlreadyTakenException
         {
            return new Aal5TpVccTp(data);
         }
      }
   }
}
