/* Stand-in for the node platform (not the product): makes in-memory name-values. */
package se.elnolia.cello.neal.cm;

/** Makes NameValueImpl objects with the type code of the Java type given. */
class NameValueFactoryImpl implements NameValueFactory
{
   @Override
   public NameValue create(String name)
   {
      return new NameValueImpl(name, NameValueImpl.VOID, null);
   }

   @Override
   public NameValue create(String name, boolean value)
   {
      return new NameValueImpl(name, NameValueImpl.BOOLEAN, Boolean.valueOf(value));
   }

   @Override
   public NameValue create(String name, int value)
   {
      return new NameValueImpl(name, NameValueImpl.INT, Integer.valueOf(value));
   }

   @Override
   public NameValue create(String name, long value)
   {
      return new NameValueImpl(name, NameValueImpl.LONG, Long.valueOf(value));
   }

   @Override
   public NameValue create(String name, float value)
   {
      return new NameValueImpl(name, NameValueImpl.FLOAT, Float.valueOf(value));
   }

   @Override
   public NameValue create(String name, String value)
   {
      return new NameValueImpl(name, NameValueImpl.STRING, value);
   }

   @Override
   public NameValue create(String name, Mo value)
   {
      return new NameValueImpl(name, NameValueImpl.MO, value);
   }

   @Override
   public NameValue create(String name, Struct value)
   {
      return new NameValueImpl(name, NameValueImpl.STRUCT, value);
   }

   @Override
   public NameValue create(String name, boolean[] value)
   {
      return array(name, NameValueImpl.BOOLEAN, value.clone());
   }

   @Override
   public NameValue create(String name, int[] value)
   {
      return array(name, NameValueImpl.INT, value.clone());
   }

   @Override
   public NameValue create(String name, long[] value)
   {
      return array(name, NameValueImpl.LONG, value.clone());
   }

   @Override
   public NameValue create(String name, float[] value)
   {
      return array(name, NameValueImpl.FLOAT, value.clone());
   }

   @Override
   public NameValue create(String name, String[] value)
   {
      return array(name, NameValueImpl.STRING, value.clone());
   }

   @Override
   public NameValue create(String name, Mo[] value)
   {
      return array(name, NameValueImpl.MO, value.clone());
   }

   @Override
   public NameValue create(String name, Struct[] value)
   {
      return array(name, NameValueImpl.STRUCT, value.clone());
   }

   @Override
   public NameValue createBooleanArrayValue(String name, boolean[] value)
   {
      return create(name, value);
   }

   @Override
   public NameValue createIntArrayValue(String name, int[] value)
   {
      return create(name, value);
   }

   @Override
   public NameValue createLongArrayValue(String name, long[] value)
   {
      return create(name, value);
   }

   @Override
   public NameValue createFloatArrayValue(String name, float[] value)
   {
      return create(name, value);
   }

   @Override
   public NameValue createStringArrayValue(String name, String[] value)
   {
      return create(name, value);
   }

   @Override
   public NameValue createMoArrayValue(String name, Mo[] value)
   {
      return create(name, value);
   }

   @Override
   public NameValue createStructArrayValue(String name, Struct[] value)
   {
      return create(name, value);
   }

   private static NameValue array(String name, int elementType, Object elements)
   {
      return new NameValueImpl(name, NameValueImpl.ARRAY, elementType, elements);
   }
}
