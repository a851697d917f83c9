/* Stand-in for the node platform (not the product): a struct value the OMF MAO builds member by member. */
package se.elnolia.crbs.omf.mao.commonmo;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.NoSuchFieldException;
import se.elnolia.cello.moframework.Struct;

/** Struct members (name and value) in the order added. */
public class StructImpl implements Struct
{
   private final List<String> names = new ArrayList<String>();
   private final List<Object> values = new ArrayList<Object>();

   public StructImpl()
   {
   }

   /** Adds the member at the end. */
   public void addElement(String name, Object value)
   {
      names.add(name);
      values.add(value);
   }

   @Override
   public String[] getNames()
   {
      return names.toArray(new String[0]);
   }

   @Override
   public Object[] getValues()
   {
      return values.toArray();
   }

   /** The value of the member. */
   @Override
   public Object getValue(String name) throws NoSuchFieldException
   {
      int index = names.indexOf(name);
      if (index < 0)
      {
         throw new NoSuchFieldException(name);
      }
      return values.get(index);
   }

   @Override
   public int size()
   {
      return names.size();
   }

   @Override
   public String toString()
   {
      StringBuilder text = new StringBuilder("{");
      for (int i = 0; i < names.size(); i++)
      {
         text.append(i == 0 ? "" : ", ").append(names.get(i)).append('=').append(values.get(i));
      }
      return text.append('}').toString();
   }
}
