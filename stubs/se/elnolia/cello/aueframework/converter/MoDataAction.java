/* Stand-in for the node platform (not the product): a conversion action of the upgrade converter. */
package se.elnolia.cello.aueframework.converter;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.transaction.Coordinator;

/** Converts MO data; the converter calls it with the MO data its rule names, in the conversion's transaction. */
public interface MoDataAction
{
   void perform(MoDataWrapper context, ConverterContext converterContext, Coordinator coordinator) throws AueException;
}
