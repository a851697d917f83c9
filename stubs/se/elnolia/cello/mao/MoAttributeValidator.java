/*
 * Stand-in for the node platform (not the product): the checks an MO class makes on a
 * create or set request. Each checkAndGet* takes the attribute out of the AttrList (so
 * that checkOtherAttributes finds only the attributes nobody handled), checks its type
 * and range, and returns its value, or the default when it is optional and not given.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.IllegalParentException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.transaction.Coordinator;

/** Checks of MO attributes, identities, parents and transactions. */
public final class MoAttributeValidator
{
   private MoAttributeValidator()
   {
   }

   /** TransactionRequiredException if there is no transaction. */
   public static void checkTransaction(Coordinator coordinator) throws TransactionRequiredException
   {
      if (coordinator == null)
      {
         throw new TransactionRequiredException();
      }
   }

   /** The id of the transaction, or 0 without one. */
   public static int getTransactionId(Coordinator coordinator) throws MoAccessException
   {
      return coordinator == null ? 0 : coordinator.getTransactionID();
   }

   /** ValueOutOfRangeException if the id is empty or contains ',' or '=' (it would break the LDN). */
   public static void checkIdentity(String moClass, String id) throws ValueOutOfRangeException
   {
      if (id == null || id.isEmpty() || id.indexOf(',') >= 0 || id.indexOf('=') >= 0)
      {
         ValueOutOfRangeException e = new ValueOutOfRangeException(moClass + "Id", moClass);
         e.addVariableValue("id", String.valueOf(id));
         throw e;
      }
   }

   /** IllegalParentException unless the parent is an MO of the class given. */
   public static void checkParent(ManagedObject parent, String parentClass) throws IllegalParentException
   {
      if (parent == null || !parentClass.equals(parent.getType()))
      {
         IllegalParentException e = new IllegalParentException(parentClass);
         e.addVariableValue("parent", parent == null ? "none" : parent.getLocalDistinguishedName());
         throw e;
      }
   }

   /** MaxNumberExceededException if that many MOs of the class exist already. */
   public static void checkCardinality(String moClass, int max) throws MaxNumberExceededException
   {
      MoIterator mos = MoRepository.instance().lookupType(moClass);
      if (mos != null && mos.size() >= max)
      {
         throw new MaxNumberExceededException("Max_number_of_" + moClass + "=" + max, moClass);
      }
   }

   public static String checkAndGetStringAttribute(String name, AttrList attributes, boolean mandatory,
         String defaultValue, String moClass) throws MoAccessException
   {
      Object value = take(name, attributes, mandatory, String.class, moClass);
      return value == null ? defaultValue : (String) value;
   }

   public static String checkAndGetStringAttributeWithLength(String name, AttrList attributes, boolean mandatory,
         String defaultValue, String moClass, int maxLength, int minLength) throws MoAccessException
   {
      Object value = take(name, attributes, mandatory, String.class, moClass);
      if (value == null)
      {
         return defaultValue;
      }
      checkStringWithLength((String) value, name, moClass, maxLength, minLength);
      return (String) value;
   }

   public static boolean checkAndGetBooleanAttribute(String name, AttrList attributes, boolean mandatory,
         boolean defaultValue, String moClass) throws MoAccessException
   {
      Object value = take(name, attributes, mandatory, Boolean.class, moClass);
      return value == null ? defaultValue : ((Boolean) value).booleanValue();
   }

   public static int checkAndGetIntegerAttribute(String name, AttrList attributes, boolean mandatory,
         int defaultValue, int min, int max, String moClass) throws MoAccessException
   {
      Object value = take(name, attributes, mandatory, Integer.class, moClass);
      if (value == null)
      {
         return defaultValue;
      }
      checkIntegerAttribute(name, ((Integer) value).intValue(), min, max, moClass);
      return ((Integer) value).intValue();
   }

   /** The MO referred to, which must be of the type given (a class or interface). */
   public static ManagedObject checkAndGetReferenceAttribute(String name, AttrList attributes, boolean mandatory,
         Class<?> type, String moClass) throws MoAccessException
   {
      Object value = take(name, attributes, mandatory, ManagedObject.class, moClass);
      if (value != null && !type.isInstance(value))
      {
         throw new WrongAttributeTypeException(name, moClass);
      }
      return (ManagedObject) value;
   }

   /** NoSuchAttributeException for the first attribute left in the list. */
   public static void checkOtherAttributes(AttrList attributes, String moClass) throws NoSuchAttributeException
   {
      if (attributes.size() > 0)
      {
         throw new NoSuchAttributeException(attributes.getName(0), moClass);
      }
   }

   /** ValueOutOfRangeException if the string is null or its length is outside min..max. */
   public static void checkStringWithLength(String value, String name, String moClass, int maxLength, int minLength)
         throws ValueOutOfRangeException
   {
      if (value == null || value.length() < minLength || value.length() > maxLength)
      {
         throw new ValueOutOfRangeException(name, moClass);
      }
   }

   public static void checkIntegerAttribute(String name, int value, int min, int max, String moClass)
         throws ValueOutOfRangeException
   {
      if (value < min || value > max)
      {
         throw new ValueOutOfRangeException(name, moClass);
      }
   }

   /** ValueOutOfRangeException unless the value is one of those allowed. */
   public static void checkEnumAttribute(String name, int value, int[] allowed, String moClass)
         throws ValueOutOfRangeException
   {
      for (int one : allowed)
      {
         if (one == value)
         {
            return;
         }
      }
      throw new ValueOutOfRangeException(name, moClass);
   }

   /**
    * Takes the attribute out of the list and returns its value, or null when it is not
    * given (or given as null); AttrMissingAtCreateException if it is mandatory and not
    * given, WrongAttributeTypeException if the value is not of the type.
    */
   static Object take(String name, AttrList attributes, boolean mandatory, Class<?> type, String moClass)
         throws MoAccessException
   {
      int index = attributes.indexOf(name);
      Object value = index < 0 ? null : attributes.getValue(index);
      if (index >= 0)
      {
         attributes.removeElementAt(index);
      }
      if (value == null)
      {
         if (mandatory)
         {
            throw new AttrMissingAtCreateException(name, moClass);
         }
         return null;
      }
      if (!type.isInstance(value))
      {
         throw new WrongAttributeTypeException(name, moClass);
      }
      return value;
   }
}
