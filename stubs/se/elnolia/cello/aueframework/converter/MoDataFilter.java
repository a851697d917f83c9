/* Stand-in for the node platform (not the product): selects MO data for the upgrade converter. */
package se.elnolia.cello.aueframework.converter;

public interface MoDataFilter
{
   boolean accept(MoDataWrapper moData);
}
