/* Stand-in for the node platform (not the product): the names of the attributes asked for in a get. */
package se.elnolia.cello.mao;

/** The attribute names of a get request (no member is used by the product). */
public interface ParameterNames
{
}
