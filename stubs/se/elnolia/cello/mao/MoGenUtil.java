/*
 * Stand-in for the node platform (not the product): the checks that generated MO
 * classes make on a create or set request (see MoAttributeValidator for the same checks
 * of hand-written MO classes).
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.IllegalParentException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.transaction.Coordinator;

/** Checks made by generated MO classes. */
public final class MoGenUtil
{
   private MoGenUtil()
   {
   }

   public static void checkTransaction(Coordinator coordinator) throws TransactionRequiredException
   {
      MoAttributeValidator.checkTransaction(coordinator);
   }

   public static void checkParent(ManagedObject parent, String parentClass) throws IllegalParentException
   {
      MoAttributeValidator.checkParent(parent, parentClass);
   }

   public static void checkIdentity(String moClass, String id) throws ValueOutOfRangeException
   {
      MoAttributeValidator.checkIdentity(moClass, id);
   }

   /** MaxNumberExceededException if the parent has max children of the class already (max -1: no limit). */
   public static void checkNoOfSiblings(ManagedObject parent, String moClass, int max)
         throws MaxNumberExceededException
   {
      if (max < 0)
      {
         return;
      }
      int siblings = 0;
      for (MoIterator children = parent.getChildren(); children.hasMoreElements();)
      {
         siblings += moClass.equals(children.nextMo().getType()) ? 1 : 0;
      }
      if (siblings >= max)
      {
         throw new MaxNumberExceededException("Max_number_of_" + moClass + "=" + max, moClass);
      }
   }

   /**
    * Takes the attribute out of the list and returns its value, which must be of the
    * type given, or null if it is not given.
    */
   public static Object checkAndGetAttributeType(String name, AttrList attributes, Class<?> type, String moClass)
         throws MoAccessException
   {
      return MoAttributeValidator.take(name, attributes, false, type, moClass);
   }

   /** ValueOutOfRangeException if the string is null or its length is outside min..max. */
   public static void checkStringWithLength(String value, String name, int maxLength, int minLength, String moClass)
         throws ValueOutOfRangeException
   {
      MoAttributeValidator.checkStringWithLength(value, name, moClass, maxLength, minLength);
   }
}
