/*
 * Lazily created singleton that obtains the signal port from PnpSignalPortManager once, at
 * construction, and forwards idle, lock and unlock calls to it. It also reports the SU versions it
 * supports. Callers reach it only through getInstance, so every caller shares one facade and one
 * port reference.
 */
package se.elnolia.cello.swmanagement.plugandplay;

import se.elnolia.cello.common.fropxy.PnpSignalPort;
import se.elnolia.cello.common.fropxy.PnpSignalPortManager;
import se.elnolia.cello.swmanagement.suaccess.PnpSignalPortSuFacadeAccess;

/**
 * SU facade delegating to the PnpSignalPort.
 * 
 */
public class PnpSignalPortSuFacade implements PnpSignalPortSuFacadeAccess {

    private static PnpSignalPortSuFacade instance = null;
    /**
     * Set once in the constructor; every delegating method uses this reference.
     */
    PnpSignalPort pnpSigPort = null;

    private static final String[] SUPPORTED_VERSIONS = { "SU_1" };

    private PnpSignalPortSuFacade() {
        pnpSigPort = PnpSignalPortManager.instance();
    }

    /**
     * Returns the supported SU versions.
     */
    public String[] getSupportedVersions() {
        // The same array instance is returned on every call.
        return SUPPORTED_VERSIONS;
    }

    /**
     * @see se.elnolia.cello.common.fropxy.PnpSignalPort#isIdle()
     */
    public boolean isIdle() {
        return pnpSigPort.isIdle();
    }

    /**
     * @see se.elnolia.cello.common.fropxy.PnpSignalPort#unlock()
     */
    public void unlock() {
        pnpSigPort.unlock();
    }

    /**
     * @see se.elnolia.cello.common.fropxy.PnpSignalPort#lock()
     */
    public void lock() {
        pnpSigPort.lock();
    }

    /**
     * @see se.elnolia.cello.common.fropxy.PnpSignalPort#isLocked()
     */
    public boolean isLocked() {
        return pnpSigPort.isLocked();
    }

    /**
     * @see se.elnolia.cello.common.fropxy.PnpSignalPort#isLockedByThread()
     */
    public boolean isLockedByThread() {
        return pnpSigPort.isLockedByThread();
    }

    /**
     * Instance method for this singleton class
     * 
     * @return An instance of this singleton class
     */
    public static synchronized PnpSignalPortSuFacade getInstance() {
        // The check runs inside a synchronized method, so concurrent first calls still construct
        // only one facade.
        if (instance == null) {

            instance = new PnpSignalPortSuFacade();
        }

        return instance;
    }

}
