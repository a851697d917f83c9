/*
 * Stand-in for the node platform (not the product): converts between the values of the
 * MO framework's MOs (Java objects) and NEAL's name-values. The product never names this
 * type; the name is this stand-in's.
 */
package se.elnolia.cello.neal.cm;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoRepository;

/**
 * Boolean, Integer (and Short, Byte), Long, Float (and Double), String, ManagedObject and
 * moframework.Struct values, and arrays of them, become name-values of type 1, 5, 6, 7,
 * 9, 12, 11 and 13; null becomes a void value (0). The other way, a struct value becomes
 * a moframework.StructImpl of its members' values (arrays of structs are not handled).
 */
final class Values
{
   private Values()
   {
   }

   static NameValue toNameValue(LocalCmService cm, String name, Object value)
   {
      if (value == null)
      {
         return new NameValueImpl(name, NameValueImpl.VOID, null);
      }
      if (value instanceof Boolean)
      {
         return new NameValueImpl(name, NameValueImpl.BOOLEAN, value);
      }
      if (value instanceof Integer || value instanceof Short || value instanceof Byte)
      {
         return new NameValueImpl(name, NameValueImpl.INT, Integer.valueOf(((Number) value).intValue()));
      }
      if (value instanceof Long)
      {
         return new NameValueImpl(name, NameValueImpl.LONG, value);
      }
      if (value instanceof Float || value instanceof Double)
      {
         return new NameValueImpl(name, NameValueImpl.FLOAT, Float.valueOf(((Number) value).floatValue()));
      }
      if (value instanceof String)
      {
         return new NameValueImpl(name, NameValueImpl.STRING, value);
      }
      if (value instanceof ManagedObject)
      {
         return new NameValueImpl(name, NameValueImpl.MO, mo(cm, (ManagedObject) value));
      }
      if (value instanceof se.elnolia.cello.moframework.Struct)
      {
         return new NameValueImpl(name, NameValueImpl.STRUCT, struct(cm, (se.elnolia.cello.moframework.Struct) value));
      }
      if (value instanceof boolean[])
      {
         return new NameValueImpl(name, NameValueImpl.ARRAY, NameValueImpl.BOOLEAN, ((boolean[]) value).clone());
      }
      if (value instanceof int[])
      {
         return new NameValueImpl(name, NameValueImpl.ARRAY, NameValueImpl.INT, ((int[]) value).clone());
      }
      if (value instanceof long[])
      {
         return new NameValueImpl(name, NameValueImpl.ARRAY, NameValueImpl.LONG, ((long[]) value).clone());
      }
      if (value instanceof float[])
      {
         return new NameValueImpl(name, NameValueImpl.ARRAY, NameValueImpl.FLOAT, ((float[]) value).clone());
      }
      if (value instanceof String[])
      {
         return new NameValueImpl(name, NameValueImpl.ARRAY, NameValueImpl.STRING, ((String[]) value).clone());
      }
      if (value instanceof Integer[])
      {
         Integer[] elements = (Integer[]) value;
         int[] ints = new int[elements.length];
         for (int i = 0; i < ints.length; i++)
         {
            ints[i] = elements[i].intValue();
         }
         return new NameValueImpl(name, NameValueImpl.ARRAY, NameValueImpl.INT, ints);
      }
      if (value instanceof ManagedObject[])
      {
         ManagedObject[] elements = (ManagedObject[]) value;
         Mo[] mos = new Mo[elements.length];
         for (int i = 0; i < mos.length; i++)
         {
            mos[i] = elements[i] == null ? null : mo(cm, elements[i]);
         }
         return new NameValueImpl(name, NameValueImpl.ARRAY, NameValueImpl.MO, mos);
      }
      if (value instanceof se.elnolia.cello.moframework.Struct[])
      {
         se.elnolia.cello.moframework.Struct[] elements = (se.elnolia.cello.moframework.Struct[]) value;
         Struct[] structs = new Struct[elements.length];
         for (int i = 0; i < structs.length; i++)
         {
            structs[i] = struct(cm, elements[i]);
         }
         return new NameValueImpl(name, NameValueImpl.ARRAY, NameValueImpl.STRUCT, structs);
      }
      throw new CmException("Values of type " + value.getClass().getName() + " are not handled (" + name + ")");
   }

   /** The value to give an MO for a name-value. */
   static Object toJava(NameValue value)
   {
      switch (value.getType())
      {
         case NameValueImpl.VOID:
            return null;
         case NameValueImpl.BOOLEAN:
            return Boolean.valueOf(value.getBooleanValue());
         case NameValueImpl.INT:
            return value.getIntegerValue();
         case NameValueImpl.LONG:
            return Long.valueOf(value.getLongValue());
         case NameValueImpl.FLOAT:
            return Float.valueOf(value.getFloatValue());
         case NameValueImpl.STRING:
         case NameValueImpl.LDN:
            return value.getStringValue();
         case NameValueImpl.MO:
            return managedObject(value.getMoValue());
         case NameValueImpl.STRUCT:
            NameValue[] members = value.getStructValue().getNameValueArray();
            String[] names = new String[members.length];
            Object[] values = new Object[members.length];
            for (int i = 0; i < members.length; i++)
            {
               names[i] = members[i].getName();
               values[i] = toJava(members[i]);
            }
            return new se.elnolia.cello.moframework.StructImpl(names, values);
         case NameValueImpl.ARRAY:
            return toJavaArray(value);
         default:
            throw new CmException("Values of type " + value.getType() + " are not handled (" + value.getName() + ")");
      }
   }

   private static Object toJavaArray(NameValue value)
   {
      switch (value.getArrayType())
      {
         case NameValueImpl.BOOLEAN:
            return value.getBooleanArrayValue();
         case NameValueImpl.INT:
            return value.getIntArrayValue();
         case NameValueImpl.LONG:
            return value.getLongArrayValue();
         case NameValueImpl.FLOAT:
            return value.getFloatArrayValue();
         case NameValueImpl.STRING:
         case NameValueImpl.LDN:
            return value.getStringArrayValue();
         case NameValueImpl.MO:
            Mo[] mos = value.getMoArrayValue();
            ManagedObject[] objects = new ManagedObject[mos.length];
            for (int i = 0; i < mos.length; i++)
            {
               objects[i] = managedObject(mos[i]);
            }
            return objects;
         default:
            throw new CmException("Arrays of type " + value.getArrayType() + " are not handled (" + value.getName()
                  + ")");
      }
   }

   /** The existing MO that the Mo names (null for null). */
   private static ManagedObject managedObject(Mo mo)
   {
      if (mo == null)
      {
         return null;
      }
      ManagedObject object = MoRepository.instance().lookup(mo.getLdn());
      if (object == null)
      {
         throw new CmException(mo.getLdn() + " does not exist");
      }
      return object;
   }

   private static Mo mo(LocalCmService cm, ManagedObject object)
   {
      return cm.getMo(object.getLocalDistinguishedName());
   }

   private static Struct struct(LocalCmService cm, se.elnolia.cello.moframework.Struct struct)
   {
      String[] names = struct.getNames();
      Object[] values;
      try
      {
         values = struct.getValues();
      }
      catch (MoAccessException e)
      {
         throw LocalMo.failure(e);
      }
      NameValue[] members = new NameValue[names.length];
      for (int i = 0; i < names.length; i++)
      {
         members[i] = toNameValue(cm, names[i], values[i]);
      }
      return new Struct(members);
   }
}
