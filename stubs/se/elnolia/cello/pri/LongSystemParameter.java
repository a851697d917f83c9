/* Stand-in for the node platform (not the product): a system parameter with a long value. */
package se.elnolia.cello.pri;

/** A system parameter with a long value; it may be defined but not set (not valid). */
public interface LongSystemParameter
{
   boolean isValid() throws SystemParameterNotFoundException, WrongSystemParameterTypeException;

   long getValue() throws SystemParameterNotFoundException, WrongSystemParameterTypeException;
}
