/*
 * Stand-in for the node platform (not the product): a system parameter with a string
 * value. The product never names this type (it is the result of
 * PriJavaProxy.getStringSystemParameter(long)); the name is this stand-in's.
 */
package se.elnolia.cello.pri;

/** A system parameter with a string value. */
public interface StringSystemParameter
{
   String getValue() throws SystemParameterNotFoundException, WrongSystemParameterTypeException;
}
