/* Stand-in for the node platform (not the product): a create or set request on an MO. */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * The attribute names and values of a create or set request and its transaction, taken
 * when the request is made; it checks the names (in any case, as the MOs compare them).
 */
public class SetRequestContextImpl implements SetRequestContext
{
   private final List<String> names = new ArrayList<String>();
   private final List<Object> values = new ArrayList<Object>();
   private final Coordinator coordinator;

   /** The attributes given at create. */
   public SetRequestContextImpl(AttrList attributes, Coordinator coordinator)
   {
      for (int i = 0; i < attributes.size(); i++)
      {
         names.add(attributes.getName(i));
         values.add(attributes.getValue(i));
      }
      this.coordinator = coordinator;
   }

   /** The attributes given in a set, names and values in the same order. */
   public SetRequestContextImpl(String[] names, Object[] values, Coordinator coordinator)
   {
      for (int i = 0; i < names.length; i++)
      {
         this.names.add(names[i]);
         this.values.add(values[i]);
      }
      this.coordinator = coordinator;
   }

   /** IllegalAttributeValueException if an attribute is given more than once. */
   public void assertNoDuplicateAttributes(String moClass) throws IllegalAttributeValueException
   {
      for (int i = 0; i < names.size(); i++)
      {
         for (int j = i + 1; j < names.size(); j++)
         {
            if (names.get(i).equalsIgnoreCase(names.get(j)))
            {
               throw new IllegalAttributeValueException("Attribute " + names.get(i) + " is given more than once",
                     moClass);
            }
         }
      }
   }

   /** NoSuchAttributeException for the first attribute that is not among the allowed ones. */
   public void assertAllowedAttributes(String[] allowed, String moClass) throws NoSuchAttributeException
   {
      for (String name : names)
      {
         boolean found = false;
         for (String allowedName : allowed)
         {
            found = found || allowedName.equalsIgnoreCase(name);
         }
         if (!found)
         {
            throw new NoSuchAttributeException(name, moClass);
         }
      }
   }

   @Override
   public String toString()
   {
      return "set " + names + " = " + values + " in " + coordinator;
   }
}
