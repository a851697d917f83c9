/*
 * Mopplet entry point whose init only logs, while start does the wiring: it fetches a
 * managed-object factory manager wrapper and a repository wrapper through two-level factory
 * lookups, bundles them into a PnpContextImpl, gets a MaoPnpProxy for that context and starts its
 * service. The PNP service therefore runs only once start has been invoked.
 */
package se.elnolia.crbs.omf.mao.pnp.mopplet;

import se.elnolia.cello.moframework.Mopplet;
import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;
import se.elnolia.crbs.omf.mao.pnp.proxy.MaoPnpProxy;
import se.elnolia.crbs.omf.mao.pnp.proxy.MaoPnpProxyFactory;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContextImpl;
import se.elnolia.crbs.omf.mao.wrappers.MoFactoryMgrWrapper;
import se.elnolia.crbs.omf.mao.wrappers.MoFactoryMgrWrapperFactoryFactory;
import se.elnolia.crbs.omf.mao.wrappers.MoRepositoryWrapper;
import se.elnolia.crbs.omf.mao.wrappers.MoRepositoryWrapperFactoryFactory;

/**
 * This is MAO PNP MOPPLET Entry point.
 *
 */
public class PnpMopplet implements Mopplet {
    /**
     * Logger instance.
     */
    private static AbstractLogger logger = LoggingService.getLogger();

    /**
     * Default constructor.
     */
    public PnpMopplet() {
        logger.traceDebug(getClass(), "PnpMopplet(): default constructor invoked");
    }

    /**
     * This method will be called on start of PNP MOPPLET creation.
     */
    public void init() {
        logger.traceEnter(getClass(), "init");
        // Nothing is set up here, so no wrapper or proxy exists until start runs.
        logger.info(getClass(), "Starting pnpLm");
        logger.traceReturn(getClass(), "init");
    }

    /**
     * This method will be called after successful creation of PNP MOPPLET instance.
     */
    public void start() {
        logger.traceEnter(getClass(), "start");
        final MoFactoryMgrWrapper inputMoFactoryMgrWrapper = 
                MoFactoryMgrWrapperFactoryFactory.getMoFactoryMgrWrapperFactory()
                .getMoFactoryMgrWrapper();

        final MoRepositoryWrapper moRepositoryWrapper = 
                MoRepositoryWrapperFactoryFactory.getMoRepositoryWrapperFactory()
                .getMoRepository();

        // The context is the only channel by which the proxy receives both wrappers.
        final PnpContext pnpContext = 
                new PnpContextImpl(inputMoFactoryMgrWrapper, moRepositoryWrapper);

        final MaoPnpProxy maoPnpProxy = MaoPnpProxyFactory.getMaoPnpProxy(pnpContext);
        // If startService throws, the exception leaves start and the return trace below is never
        // logged.
        maoPnpProxy.startService();
        logger.traceReturn(getClass(), "start");
    }
}
