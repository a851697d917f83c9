/* Stand-in for the node platform (not the product): a named value, e.g. an attribute. */
package se.elnolia.cello.neal.cm;

/** A named typed value, such as an attribute or a struct member. Equal if name, type and value are. */
public interface NameValue extends Value
{
   String getName();

   void setName(String name);

   /** The int value as an Integer. */
   Integer getIntegerValue();

   /** Makes this a string value (type 9). */
   void setStringValue(String value);

   /** Makes this an array of strings (type 13, array type 9). */
   void setStringArrayValue(String[] value);

   /** Makes this a struct value (type 11). */
   void setStructValue(Struct value);

   /** The value as text. */
   String valueToString();
}
