package se.elnolia.crbs.omf.mao.pnp.proxy;

/**
 * PNP Proxy interface for MAO primitives
 *
 */
public interface MaoPnpProxy {
    /**
     * Starts the MAO Pnp proxy service.
     */
    public void startService();
    /**
     * Stops the MAO Pnp proxy service.
     */
    public void stopService();
    /**
     * Checks if the MAO Pnp proxy service is running.
     */
    public boolean isServiceRunning();
    /**
     * Method to send Omf MAO PNP confirmation.
     * 
     * @param transId
     *            Transaction id
     * @param action
     *            PnP Action
     * @param result
     *            operation result 
     * @param errorCode
     *            error code in case of failure
     * @param errStr
     *            error string
     */
    public void sendOmfMaoPnpCfm(int transId, int action, int result, int errorCode,
            String errStr);
}
