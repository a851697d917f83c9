/*
 * Stand-in for the node platform (not the product): gives the MoRepositoryWrapper. The
 * product never names this type (it is the result of
 * MoRepositoryWrapperFactoryFactory.getMoRepositoryWrapperFactory()); the name is this
 * stand-in's.
 */
package se.elnolia.crbs.omf.mao.wrappers;

/** Gives the MoRepositoryWrapper. */
public interface MoRepositoryWrapperFactory
{
   MoRepositoryWrapper getMoRepository();
}
