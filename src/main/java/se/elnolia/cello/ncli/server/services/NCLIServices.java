package se.elnolia.cello.ncli.server.services;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.ncli.server.configuration.Configuration;
import se.elnolia.cello.ncli.server.configuration.ConfigurationReader;
import se.elnolia.cello.ncli.server.exceptions.MemoryNotSufficientException;
import se.elnolia.cello.ncli.server.exceptions.MomAwarenessNotSupportedException;
import se.elnolia.cello.ncli.server.exceptions.ReadMomErrorException;
import se.elnolia.cello.ncli.server.session.CommandFileExecutor;
import se.elnolia.cello.ncli.server.session.SessionDataManager;
import se.elnolia.cello.ncli.server.session.SessionDataManagerFactory;
import se.elnolia.cello.ncli.server.session.SessionFactory;

public class NCLIServices {
	static MimModel mimModel = null;
	static ConfigurationReader config = null;
	
	/**
	 * @return an instance of {@link ControllableServer} that should be either started or stopped.
	 */
	public static ControllableServer getControllableServer() {
		return NCLIServer.getInstance();
	}
	/**
	 * Sets the configuration reader that was created up the stack manually, so that it is not created again.
	 * @param configReader
	 */
	public static void setConfiguration(ConfigurationReader configReader){
		config = configReader;
	}
	
	/**
	 * Returns the configuration reader, creating a default one if none has been set.
	 * @return an instance of {@link ConfigurationReader}.
	 */
	public static ConfigurationReader getConfigurationReader() {
		if(config != null) return config;
		
		config = new Configuration();
		return config;
	}
	/**
	 * @return an instance of {@link CommandFileExecutor} that is intended to process command text files.
	 */
	public static CommandFileExecutor getCommandFileExecutor() {
		return SessionFactory.createCommandFileSession();
	}
	/**
	 * @return an instance of {@link MemoryChecking} that is used by MOM aware logic to inform if there is enough memory
	 * to complete some vital operation that may lead to potential OOME.
	 */
	public static MemoryChecking getMemoryChecker() {
		return MemoryChecker.getInstance();
	}
	/**
	 * Create an instance of {@link MimModel} based on the CONTRACT provided.
	 * The instance of {@link MimModel} is created once and then reused.
	 * @return created {@link MimModel} if MOM File can be parsed and there is enough memory for this operation.
	 * @throws MomAwarenessNotSupportedException in case MOM Awareness is not enabled by CONFIG
	 * @throws MemoryNotSufficientException in case there is not enogh free memory in the heap.
	 * @throws ReadMomErrorException in case MOM File is not available or cannot be parsed.
	 */
	public static synchronized MimModel getMimModel() throws MomAwarenessNotSupportedException,
			MemoryNotSufficientException, ReadMomErrorException {	
		if(mimModel != null) return mimModel;
		
		try {
			mimModel = MimModelFactory.createMimModel(getConfigurationReader(), getMemoryChecker());
		} catch (MomAwarenessNotSupportedException e) {
			mimModel = null;
			throw e;
		} catch (MemoryNotSufficientException e) {
			mimModel = null;
			throw e;
		} catch (ReadMomErrorException e) {
			mimModel = null;
			throw e;
		}
		return mimModel;
	}
	
	/**
	 * @return preliminary created instance of a {@link SessionDataManager}
	 */
	public static SessionDataManager getSessionDataManager(){
		return SessionDataManagerFactory.getSessionDataManager();
	}
}
