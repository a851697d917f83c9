/* Stand-in for the node platform (not the product): a name-value held in memory. */
package se.elnolia.cello.neal.cm;

import java.util.Arrays;
import java.util.Objects;

/** A name, a type code, for an array the element type code, and the value. */
class NameValueImpl implements NameValue
{
   static final int VOID = 0;
   static final int BOOLEAN = 1;
   static final int INT = 5;
   static final int LONG = 6;
   static final int FLOAT = 7;
   static final int STRING = 9;
   static final int STRUCT = 11;
   static final int MO = 12;
   static final int ARRAY = 13;
   static final int LDN = 14;

   private String name;
   private int type;
   private int arrayType;
   private Object value;

   /** A simple value: value is a Boolean, Integer, Long, Float, String, Mo or Struct (null for VOID). */
   NameValueImpl(String name, int type, Object value)
   {
      this(name, type, VOID, value);
   }

   /** type ARRAY: value is an array of the Java type of arrayType. */
   NameValueImpl(String name, int type, int arrayType, Object value)
   {
      this.name = name;
      this.type = type;
      this.arrayType = arrayType;
      this.value = value;
   }

   @Override
   public String getName()
   {
      return name;
   }

   @Override
   public void setName(String name)
   {
      this.name = name;
   }

   @Override
   public int getType()
   {
      return type;
   }

   @Override
   public int getArrayType()
   {
      return arrayType;
   }

   @Override
   public boolean getBooleanValue()
   {
      return ((Boolean) value(BOOLEAN, BOOLEAN)).booleanValue();
   }

   @Override
   public int getIntValue()
   {
      return getIntegerValue().intValue();
   }

   @Override
   public Integer getIntegerValue()
   {
      return (Integer) value(INT, INT);
   }

   @Override
   public long getLongValue()
   {
      return ((Long) value(LONG, LONG)).longValue();
   }

   @Override
   public float getFloatValue()
   {
      return ((Float) value(FLOAT, FLOAT)).floatValue();
   }

   @Override
   public String getStringValue()
   {
      return (String) value(STRING, LDN);
   }

   @Override
   public Mo getMoValue()
   {
      return (Mo) value(MO, MO);
   }

   @Override
   public Struct getStructValue()
   {
      return (Struct) value(STRUCT, STRUCT);
   }

   @Override
   public boolean[] getBooleanArrayValue()
   {
      return ((boolean[]) array(BOOLEAN, BOOLEAN)).clone();
   }

   @Override
   public int[] getIntArrayValue()
   {
      return ((int[]) array(INT, INT)).clone();
   }

   @Override
   public long[] getLongArrayValue()
   {
      return ((long[]) array(LONG, LONG)).clone();
   }

   @Override
   public float[] getFloatArrayValue()
   {
      return ((float[]) array(FLOAT, FLOAT)).clone();
   }

   @Override
   public String[] getStringArrayValue()
   {
      return ((String[]) array(STRING, LDN)).clone();
   }

   @Override
   public Mo[] getMoArrayValue()
   {
      return ((Mo[]) array(MO, MO)).clone();
   }

   @Override
   public Struct[] getStructArrayValue()
   {
      return ((Struct[]) array(STRUCT, STRUCT)).clone();
   }

   @Override
   public void setStringValue(String value)
   {
      set(STRING, VOID, value);
   }

   @Override
   public void setStringArrayValue(String[] value)
   {
      set(ARRAY, STRING, value.clone());
   }

   @Override
   public void setStructValue(Struct value)
   {
      set(STRUCT, VOID, value);
   }

   @Override
   public String valueToString()
   {
      if (value == null)
      {
         return type == VOID ? "" : "null";
      }
      if (type == ARRAY)
      {
         Object[] elements = new Object[java.lang.reflect.Array.getLength(value)];
         for (int i = 0; i < elements.length; i++)
         {
            elements[i] = text(java.lang.reflect.Array.get(value, i));
         }
         return Arrays.toString(elements);
      }
      return text(value);
   }

   private static String text(Object element)
   {
      return element instanceof Mo ? ((Mo) element).getLdn() : String.valueOf(element);
   }

   private void set(int newType, int newArrayType, Object newValue)
   {
      type = newType;
      arrayType = newArrayType;
      value = newValue;
   }

   /** The value, if the type is one of the two codes given. */
   private Object value(int expected, int alsoExpected)
   {
      if (type != expected && type != alsoExpected)
      {
         throw new IllegalTypeException(name + " has type " + type + ", not " + expected);
      }
      return value;
   }

   /** The array, if its element type is one of the two codes given. */
   private Object array(int expected, int alsoExpected)
   {
      if (type != ARRAY || (arrayType != expected && arrayType != alsoExpected))
      {
         throw new IllegalTypeException(name + " has type " + type + "/" + arrayType + ", not " + ARRAY + "/"
               + expected);
      }
      return value;
   }

   @Override
   public boolean equals(Object other)
   {
      if (!(other instanceof NameValueImpl))
      {
         return false;
      }
      NameValueImpl that = (NameValueImpl) other;
      return Arrays.deepEquals(new Object[] { name, type, arrayType, value },
            new Object[] { that.name, that.type, that.arrayType, that.value });
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(name, type, arrayType) * 31 + Arrays.deepHashCode(new Object[] { value });
   }

   @Override
   public String toString()
   {
      return getName() + "=" + valueToString();
   }
}
