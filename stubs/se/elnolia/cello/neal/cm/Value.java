/* Stand-in for the node platform (not the product): a typed value of the configuration service. */
package se.elnolia.cello.neal.cm;

/**
 * A typed value. getType() gives its type code: 0 void, 1 boolean, 5 int, 6 long,
 * 7 float, 9 string, 11 struct, 12 MO reference, 13 array, 14 LDN; for an array
 * getArrayType() gives the code of its elements. A getter of another type than the
 * value has throws IllegalTypeException.
 */
public interface Value
{
   int getType();

   int getArrayType();

   boolean getBooleanValue();

   int getIntValue();

   long getLongValue();

   float getFloatValue();

   /** The value of a string or an LDN. */
   String getStringValue();

   Mo getMoValue();

   Struct getStructValue();

   boolean[] getBooleanArrayValue();

   int[] getIntArrayValue();

   long[] getLongArrayValue();

   float[] getFloatArrayValue();

   String[] getStringArrayValue();

   Mo[] getMoArrayValue();

   Struct[] getStructArrayValue();
}
