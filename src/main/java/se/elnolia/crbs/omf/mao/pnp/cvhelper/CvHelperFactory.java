package se.elnolia.crbs.omf.mao.pnp.cvhelper;

import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;

/**
 * Factory class to instatiate the CvHelper. The CvHelper is created lazily
 * and a single instance is kept.
 * 
 */
public final class CvHelperFactory {

    private static CvHelper cvHelper = null;

    private static final Object LOCK = new Object();

    // Private Constructor to prevent creating objects of factory class.
    private CvHelperFactory() {
    }

    /**
     * Method returns singleton CvHelper object.
     * 
     * @param pnpContext
     *            - context used to access the MO repository
     * @return CvHelper object.
     */
    public static CvHelper getCvHelper(final PnpContext pnpContext) {

        synchronized (LOCK) {
            if (cvHelper == null) {
                cvHelper = new CvHelperImpl(pnpContext);
            }
            return cvHelper;
        }
    }

    /**
     * Replaces the held CvHelper object.
     * 
     * @param theCvHelper
     *            - cvHelper object.
     */
    public static void setCvHelper(final CvHelper theCvHelper) {

        cvHelper = theCvHelper;

    }

}
