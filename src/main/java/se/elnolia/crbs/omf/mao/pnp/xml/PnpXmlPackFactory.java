package se.elnolia.crbs.omf.mao.pnp.xml;

/**
 * Factory class for PnP XML. This factory will return an implementation
 * of the PnpXmlPack interface. Unless another one has been set it will
 * return a PnpXmlPackImpl.
 * 
 */
public class PnpXmlPackFactory {

    /** Shared instance of the PnpXmlPack implementation. */
    private static PnpXmlPack pnpXmlPackInstance = null;

    /** This class. */
    private static final Class THIS_CLASS = PnpXmlPackFactory.class;

    /**
     * Returns an implementation of the PnpXmlPack interface, creating a
     * PnpXmlPackImpl on first use.
     * 
     * @return An implementation of the interface PnpXmlPack.
     */
    public final static PnpXmlPack getPnpXmlPack() {
        synchronized (THIS_CLASS) {
            if (pnpXmlPackInstance == null) {
                pnpXmlPackInstance = new PnpXmlPackImpl();
            }
        }
        return pnpXmlPackInstance;
    }

    /**
     * Sets an implementation of the PnpXmlPack interface.
     * 
     * @param pnpXmlPack
     *            PnpXmlPack implementation to set.
     */
	public void setPnpXmlPack(final PnpXmlPack pnpXmlPack) {
		PnpXmlPackFactory.pnpXmlPackInstance = pnpXmlPack;
	}
}
