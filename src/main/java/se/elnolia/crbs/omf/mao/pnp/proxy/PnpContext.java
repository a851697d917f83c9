package se.elnolia.crbs.omf.mao.pnp.proxy;

import se.elnolia.crbs.omf.mao.wrappers.MoFactoryMgrWrapper;
import se.elnolia.crbs.omf.mao.wrappers.MoRepositoryWrapper;

/**
 * Gives PnP requests access to the MO factory manager and the MO repository.
 */
public interface PnpContext {

    /**
     * 
     * @return A MoFactoryMgrWrapper instance
     */
    public MoFactoryMgrWrapper getMoFactoryMgrWrapper();

    /**
     * 
     * @return A MoRepositoryWrapper instance
     */
    public MoRepositoryWrapper getMoRepositoryWrapper();

}
