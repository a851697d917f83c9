/*
 * Stand-in for the node platform (not the product): gives the MoFactoryMgrWrapper. The
 * product never names this type (it is the result of
 * MoFactoryMgrWrapperFactoryFactory.getMoFactoryMgrWrapperFactory()); the name is this
 * stand-in's.
 */
package se.elnolia.crbs.omf.mao.wrappers;

/** Gives the MoFactoryMgrWrapper. */
public interface MoFactoryMgrWrapperFactory
{
   MoFactoryMgrWrapper getMoFactoryMgrWrapper();
}
