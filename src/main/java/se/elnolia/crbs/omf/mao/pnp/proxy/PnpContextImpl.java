/*
 * Holds the factory-manager wrapper and repository wrapper given at construction and returns them
 * unchanged through the PnpContext getters, so sub-requests reach both through one object.
 */
package se.elnolia.crbs.omf.mao.pnp.proxy;

import se.elnolia.crbs.omf.mao.wrappers.MoFactoryMgrWrapper;
import se.elnolia.crbs.omf.mao.wrappers.MoRepositoryWrapper;

/**
 * Default {@link PnpContext} implementation holding the given wrappers.
 */
public class PnpContextImpl implements PnpContext {

    private final MoFactoryMgrWrapper moFactoryMgrWrapper;
    private final MoRepositoryWrapper moRepositoryWrapper;

    /**
     * Both arguments are stored as given, without null checks; the fields are final, so the pair
     * cannot change after construction.
     */
    public PnpContextImpl(final MoFactoryMgrWrapper inputMoFactoryMgrWrapper, final MoRepositoryWrapper inputMoRepositoryWrapper) {
        this.moFactoryMgrWrapper = inputMoFactoryMgrWrapper;
        this.moRepositoryWrapper = inputMoRepositoryWrapper;
    }

    /**
     * 
     * @return A MoFactoryMgrWrapper instance
     */
    @Override
    public MoFactoryMgrWrapper getMoFactoryMgrWrapper() {
        return moFactoryMgrWrapper;
    }

    /**
     * 
     * @return A MoRepositoryWrapper instance
     */
    @Override
    public MoRepositoryWrapper getMoRepositoryWrapper() {
        return moRepositoryWrapper;
    }

}
