/*
 * Stand-in for the node platform (not the product): the OMF MAO's transaction services.
 * The product never names this type (it is the result of
 * TransactionServicesFactoryFactory.getTransactionServicesFactory()); the name is this
 * stand-in's.
 */
package se.elnolia.crbs.omf.mao.commonmo.transactions;

import se.elnolia.cello.transaction.TransactionFactory;

/** Gives the factory of the node's (CPP) transactions. */
public interface TransactionServicesFactory
{
   TransactionFactory getCppTransactionFactory();
}
