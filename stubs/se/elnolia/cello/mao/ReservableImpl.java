/*
 * Stand-in for the node platform (not the product): the reservation bookkeeping of
 * reservable MOs. A reservation is kept in the reserved MO's data, as a reference to the
 * reserving MO: either an element of a sequence attribute (many reservers) or a single
 * reference attribute (one reserver). The data is written in the transaction (so a
 * rollback undoes the reservation, see MoData).
 */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

/** Reserves and releases MOs on behalf of the reserved MO. */
public final class ReservableImpl
{
   private ReservableImpl()
   {
   }

   /** Adds the user to the sequence attribute of that name in the data. */
   public static void reserve(ManagedObject user, Coordinator coordinator, MoData data, String attributeName)
         throws MoAccessException
   {
      reserve(user, coordinator, data.getLocalDistinguishedName(), data, sequence(data, attributeName), null);
   }

   /** Takes the user out of the sequence attribute of that name in the data. */
   public static void release(ManagedObject user, Coordinator coordinator, MoData data, String attributeName)
         throws MoAccessException
   {
      release(user, coordinator, data.getLocalDistinguishedName(), data, sequence(data, attributeName), null);
   }

   public static SequenceAttribute reserve(ManagedObject user, Coordinator coordinator, String moClass, MoData data,
         SequenceAttribute reservedBy) throws MoAccessException
   {
      return reserve(user, coordinator, moClass, data, reservedBy, null);
   }

   /**
    * Adds the user to the reservers (once), in the transaction; InvalidReferenceException
    * if allowed classes are given (not null) and the user's MO class is not among them.
    */
   public static SequenceAttribute reserve(ManagedObject user, Coordinator coordinator, String moClass, MoData data,
         SequenceAttribute reservedBy, String[] allowedClasses) throws MoAccessException
   {
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      checkAllowed(user, moClass, allowedClasses);
      if (find(reservedBy, user) == null)
      {
         reservedBy.addElement(new ReferenceAttribute("", false, user));
      }
      return reservedBy;
   }

   public static SequenceAttribute release(ManagedObject user, Coordinator coordinator, String moClass, MoData data,
         SequenceAttribute reservedBy) throws MoAccessException
   {
      return release(user, coordinator, moClass, data, reservedBy, null);
   }

   /** Takes the user out of the reservers, in the transaction (nothing if it does not reserve). */
   public static SequenceAttribute release(ManagedObject user, Coordinator coordinator, String moClass, MoData data,
         SequenceAttribute reservedBy, String[] allowedClasses) throws MoAccessException
   {
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      checkAllowed(user, moClass, allowedClasses);
      Attribute reservation = find(reservedBy, user);
      if (reservation != null)
      {
         reservedBy.removeElement(reservation);
      }
      return reservedBy;
   }

   /** Makes the user the one reserver, in the transaction; MoReservedByOtherUserException if another MO reserves. */
   public static ReferenceAttribute reserve(ManagedObject user, Coordinator coordinator, String moClass, MoData data,
         ReferenceAttribute reservedBy) throws MoAccessException
   {
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      String reserver = reservedBy.getReferenceAsLDN();
      if (reserver != null && !reserver.equals(user.getLocalDistinguishedName()))
      {
         throw new MoReservedByOtherUserException(user.getLocalDistinguishedName(), reserver);
      }
      reservedBy.setValue(user);
      return reservedBy;
   }

   /** Ends the user's reservation, in the transaction (nothing if it does not reserve). */
   public static ReferenceAttribute release(ManagedObject user, Coordinator coordinator, String moClass, MoData data,
         ReferenceAttribute reservedBy) throws MoAccessException
   {
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      if (user.getLocalDistinguishedName().equals(reservedBy.getReferenceAsLDN()))
      {
         reservedBy.setValue(null);
      }
      return reservedBy;
   }

   /** The number of reservers that exist and whose Java class has that name. */
   public static int noOfReservers(SequenceAttribute reservedBy, String className, Coordinator coordinator)
   {
      int count = 0;
      for (ManagedObject reserver : retrieveRefArrayFromSequence(reservedBy, coordinator))
      {
         count += reserver.getClass().getName().equals(className) ? 1 : 0;
      }
      return count;
   }

   /** The reserving MOs, in the order they reserved; references to MOs removed meanwhile are left out. */
   public static ManagedObject[] retrieveRefArrayFromSequence(SequenceAttribute reservedBy, Coordinator coordinator)
   {
      List<ManagedObject> reservers = new ArrayList<ManagedObject>();
      for (Attribute element : reservedBy.getValue(coordinator))
      {
         try
         {
            ManagedObject reserver = ((ReferenceAttribute) element).getValue(coordinator);
            if (reserver != null)
            {
               reservers.add(reserver);
            }
         }
         catch (MoRemovedException e)
         {
            // the reserver is gone
         }
      }
      return reservers.toArray(new ManagedObject[reservers.size()]);
   }

   private static SequenceAttribute sequence(MoData data, String attributeName) throws NoSuchAttributeException
   {
      Attribute attribute = data.getAttribute(attributeName);
      if (!(attribute instanceof SequenceAttribute))
      {
         throw new NoSuchAttributeException(attributeName, data.getLocalDistinguishedName());
      }
      return (SequenceAttribute) attribute;
   }

   private static void checkAllowed(ManagedObject user, String moClass, String[] allowedClasses)
         throws InvalidReferenceException
   {
      if (allowedClasses == null)
      {
         return;
      }
      for (String allowed : allowedClasses)
      {
         if (allowed.equals(user.getType()))
         {
            return;
         }
      }
      throw new InvalidReferenceException(moClass, user.getLocalDistinguishedName());
   }

   /** The element of the sequence that refers to the user, or null. */
   private static Attribute find(SequenceAttribute reservedBy, ManagedObject user)
   {
      for (Enumeration<?> elements = reservedBy.elements(); elements.hasMoreElements();)
      {
         Attribute element = (Attribute) elements.nextElement();
         if (element instanceof ReferenceAttribute
               && user.getLocalDistinguishedName().equals(((ReferenceAttribute) element).getReferenceAsLDN()))
         {
            return element;
         }
      }
      return null;
   }
}
