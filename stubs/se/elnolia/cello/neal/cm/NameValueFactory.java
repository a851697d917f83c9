/* Stand-in for the node platform (not the product): makes name-values of each type. */
package se.elnolia.cello.neal.cm;

/** Makes name-values; each method gives the type code of its value's Java type. */
public interface NameValueFactory
{
   /** A void value (type 0). */
   NameValue create(String name);

   NameValue create(String name, boolean value);

   NameValue create(String name, int value);

   NameValue create(String name, long value);

   NameValue create(String name, float value);

   NameValue create(String name, String value);

   NameValue create(String name, Mo value);

   NameValue create(String name, Struct value);

   NameValue create(String name, boolean[] value);

   NameValue create(String name, int[] value);

   NameValue create(String name, long[] value);

   NameValue create(String name, float[] value);

   NameValue create(String name, String[] value);

   NameValue create(String name, Mo[] value);

   NameValue create(String name, Struct[] value);

   NameValue createBooleanArrayValue(String name, boolean[] value);

   NameValue createIntArrayValue(String name, int[] value);

   NameValue createLongArrayValue(String name, long[] value);

   NameValue createFloatArrayValue(String name, float[] value);

   NameValue createStringArrayValue(String name, String[] value);

   NameValue createMoArrayValue(String name, Mo[] value);

   NameValue createStructArrayValue(String name, Struct[] value);
}
