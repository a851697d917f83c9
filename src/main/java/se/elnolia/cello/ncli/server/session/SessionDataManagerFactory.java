/*
 * Creates one SessionDataManagerImpl on first request and returns that same instance afterwards.
 */
package se.elnolia.cello.ncli.server.session;

import se.elnolia.cello.ncli.server.services.NCLIServices;

public class SessionDataManagerFactory {
	
	private static SessionDataManager dataManager = null;
	
	public static SessionDataManager getSessionDataManager(){
		if (dataManager == null){
			// The storage time is read from configuration only once, on the first call.
			long millisToLive = NCLIServices.getConfigurationReader().getSessionDataStorageTime();
			dataManager = new SessionDataManagerImpl(millisToLive);
		}
		return dataManager;
	}

}
