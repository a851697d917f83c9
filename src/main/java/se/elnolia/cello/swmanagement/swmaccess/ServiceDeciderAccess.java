package se.elnolia.cello.swmanagement.swmaccess;

/**
 * Interface provided by ServiceDecider.
 */
public interface ServiceDeciderAccess
{
	/**
	 * Method will return true if any config action will be executed as result
	 * of Restore or Pnp requests
	 * @return boolean
	 * @throws ServiceDeciderException
	 */
	boolean isRestoreAndPnP_ConfigOngoing() throws ServiceDeciderException;
}
