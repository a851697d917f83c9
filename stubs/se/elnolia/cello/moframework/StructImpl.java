/* Stand-in for the node platform (not the product): a struct value built from names and values. */
package se.elnolia.cello.moframework;

import java.util.Arrays;

/** A struct value: member names and their values, in the same order. */
public class StructImpl implements Struct
{
   private final String[] names;
   private final Object[] values;

   public StructImpl(String[] names, Object[] values)
   {
      if (names.length != values.length)
      {
         throw new IllegalArgumentException(names.length + " names but " + values.length + " values");
      }
      this.names = names.clone();
      this.values = values.clone();
   }

   @Override
   public String[] getNames()
   {
      return names.clone();
   }

   @Override
   public Object[] getValues()
   {
      return values.clone();
   }

   /** The value of the member of that name; NoSuchFieldException if the struct has none. */
   @Override
   public Object getValue(String name) throws NoSuchFieldException
   {
      for (int i = 0; i < names.length; i++)
      {
         if (names[i].equals(name))
         {
            return values[i];
         }
      }
      throw new NoSuchFieldException(name);
   }

   @Override
   public int size()
   {
      return names.length;
   }

   @Override
   public String toString()
   {
      StringBuilder text = new StringBuilder("{");
      for (int i = 0; i < names.length; i++)
      {
         text.append(i == 0 ? "" : ", ").append(names[i]).append('=');
         text.append(values[i] instanceof Object[] ? Arrays.toString((Object[]) values[i]) : values[i]);
      }
      return text.append('}').toString();
   }
}
