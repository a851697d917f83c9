/* Stand-in for the node platform (not the product): reads the node's system parameters. */
package se.elnolia.cello.pri;

/** Reads system parameters by their numeric id. */
public interface PriJavaProxy
{
   LongSystemParameter getLongSystemParameter(long id)
         throws SystemParameterNotFoundException, WrongSystemParameterTypeException;

   StringSystemParameter getStringSystemParameter(long id)
         throws SystemParameterNotFoundException, WrongSystemParameterTypeException;
}
