package se.elnolia.crbs.omf.mao.pnp.proxy;

/**
 * Factory class for MaoPnp Proxy.
 *
 */
public final class MaoPnpProxyFactory {

    private static MaoPnpProxy maoPnpProxy = null;

    private static final Object MUTEX_OBJECT = new Object();

    private MaoPnpProxyFactory() {

    }

    /**
     * Returns an instance of MaoPnpProxy object.
     * 
     * @param context
     *            PnP context
     * @return the MaoPnpProxy
     */
    public static MaoPnpProxy getMaoPnpProxy(PnpContext context) {
        synchronized (MUTEX_OBJECT) {
            if (maoPnpProxy == null) {
                maoPnpProxy = new MaoPnpProxyImpl(context);
            }
            return maoPnpProxy;
        }
    }

    /**
     * Sets the MaoPnpProxy instance from outside.
     * @param instance
     *            MaoPnpProxy instance
     */
    public static void setProxyInstance(final MaoPnpProxy instance) {
        maoPnpProxy = instance;
    }
}
