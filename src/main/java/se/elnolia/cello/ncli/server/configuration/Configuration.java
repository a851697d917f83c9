/*
 * Loads the NCLI server settings from PRI system parameters when the object is built, and falls
 * back to fixed defaults. The constructor first sets every field to its default. Unless the
 * "javasim" system property is present, it then creates a PRI proxy and reads each parameter by
 * numeric id. It logs the values it read and derives the two MOM flags from the option value.
 * Values are read only once, and the getters return the stored fields, with free memory scaled to
 * bytes.
 */
package se.elnolia.cello.ncli.server.configuration;

import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.pri.LongSystemParameter;
import se.elnolia.cello.pri.PriJavaProxy;
import se.elnolia.cello.pri.PriJavaProxyFactory;
import se.elnolia.cello.pri.PriProcessNotFoundException;
import se.elnolia.cello.pri.SystemParameterNotFoundException;
import se.elnolia.cello.pri.WrongSystemParameterTypeException;

public class Configuration implements ConfigurationReader {
	
	
	
	/**
	 * Defaults stay in force when PRI is skipped, when the proxy cannot be created, or when a
	 * parameter is missing, has the wrong type or is invalid.
	 */
	private static final long MAX_SESSION_DEFAULT = 2;
	private static final long REQ_FREE_MEM_DEFAULT = 200;
	private static final long MOM_OPTION_DEFAULT = 0;
	private static final String MOM_PATH_DEFAULT = null;
	private static final long SESSION_DATA_STORAGE_TIME_DEFAULT = 300;

	/**
	 * Numeric ids of the PRI system parameters; they are also printed in the log lines.
	 */
	private static final long MAX_SESSION_SP_KEY = 22;
	private static final long REQ_FREE_MEM_SP_KEY = 23;
	private static final long MOM_OPTION_SP_KEY = 24;
	private static final long MOM_PATH_SP_KEY = 25;
	private static final long SESSION_DATA_STORAGE_TIME_SP_KEY = 30;
	
	private long maxNrOfSessions;
	private long requiredFreeMemory;
	/**
	 * Not read directly from PRI; setMomOptions sets both flags from momOption.
	 */
	private boolean isMomAware;
	private boolean isMomAsFilter;
	private String momPath = null;
	private long sessionDataStorageTime;
	private long momOption;
	/**
	 * Stays null when "javasim" is set or proxy creation throws, so the parameter readers must
	 * only run after it has been assigned.
	 */
	private PriJavaProxy pri;

	public Configuration() {
		// Defaults come first so that every field already has a value if PRI is skipped or throws
		// partway through the reads.
		setDefaultValues();
		if (System.getProperty("javasim") == null) {
			try {
				pri = PriJavaProxyFactory.createPriJavaProxy();
				Log.trace(Configuration.class, "Java Proxy successfully created.");
				maxNrOfSessions = getLongParameter(MAX_SESSION_SP_KEY, MAX_SESSION_DEFAULT, "NcliNumberOfSessions");
				requiredFreeMemory = getLongParameter(REQ_FREE_MEM_SP_KEY, REQ_FREE_MEM_DEFAULT, "NcliRequiredFreeMemory");
				momOption = getLongParameter(MOM_OPTION_SP_KEY, MOM_OPTION_DEFAULT, "NcliMomOption");
				momPath = getStringParameter(MOM_PATH_SP_KEY, MOM_PATH_DEFAULT, "NcliMomXmlFilePath");
				sessionDataStorageTime = getLongParameter(SESSION_DATA_STORAGE_TIME_SP_KEY, SESSION_DATA_STORAGE_TIME_DEFAULT,"NcliSessionStorageTime");
				logPriSystemParameters();
				// Recomputes the flags from the value read over the default ones; for example an
				// option of 2 sets both aware and filter.
				setMomOptions(momOption);
				
			} catch (PriProcessNotFoundException e) {
				Log.info(Configuration.class, "Failed to create PRI Proxy, using default values.",e);
			}
		}
	}
	
	private void logPriSystemParameters(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("Read PRI System Parameters: ");
		buffer.append("id " + MAX_SESSION_SP_KEY + "=" + maxNrOfSessions);
		buffer.append(", id " + REQ_FREE_MEM_SP_KEY + "=" + requiredFreeMemory);
		buffer.append(", id " + MOM_OPTION_SP_KEY + "=" + momOption);
		String momPathText = "null";
		if(momPath != null){
			momPathText = momPath;
		}
		buffer.append(", id " + MOM_PATH_SP_KEY+ "=" + momPathText);
		buffer.append(", id " + SESSION_DATA_STORAGE_TIME_SP_KEY + "=" + sessionDataStorageTime);
		Log.info(Configuration.class,buffer.toString());
	}
	
	private void setDefaultValues() {
		maxNrOfSessions = 	MAX_SESSION_DEFAULT;
		requiredFreeMemory = REQ_FREE_MEM_DEFAULT;
		sessionDataStorageTime = SESSION_DATA_STORAGE_TIME_DEFAULT;
		momPath = MOM_PATH_DEFAULT;
		setMomOptions(MOM_OPTION_DEFAULT);
	}

	/**
	 * Returns the default when the id is not found, has the wrong type or reports isValid false;
	 * for example, an invalid id 22 still yields 2 sessions.
	 */
	private long getLongParameter(long id, long defaultValue, String name) {
		long value = defaultValue;
		try {
			LongSystemParameter longSystemParameter = pri.getLongSystemParameter(id);
			if (longSystemParameter.isValid()) {
				value = longSystemParameter.getValue();
			}
		} catch (SystemParameterNotFoundException e) {
			Log.info(Configuration.class, "Parameter " + id + " not found, using default value");
		} catch (WrongSystemParameterTypeException e) {
			Log.info(Configuration.class, "Parameter " + id +  " has wrong type, using default value");
		}
		Log.trace(Configuration.class, "Using system parameter " + id + " (" + name + ")" + " = " + value);
		return value;
	}

	/**
	 * Unlike the long reader this has no validity check, and the default it falls back to may be
	 * null.
	 */
	private String getStringParameter(long id, String defaultValue, String name) {
		String value = defaultValue;
		try {
			value = pri.getStringSystemParameter(id).getValue();
		} catch (SystemParameterNotFoundException e) {
			Log.info(Configuration.class, "Parameter " + id + " not found, using default value");
		} catch (WrongSystemParameterTypeException e) {
			Log.info(Configuration.class, "Parameter " + id + " has wrong type, using default value");
		}
		Log.trace(Configuration.class, "Using system parameter " + id + " (" + name + ")" + " = " + value);
		return value;
	}

	/**
	 * 0 means off, 1 means aware only and 2 means aware and filtering; any other value is treated
	 * like 0, so filtering is never on without awareness.
	 */
	private void setMomOptions(long option) {
		if (option == 0) {
			isMomAware = false;
			isMomAsFilter = false;
		} else if (option == 1) {
			isMomAware = true;
			isMomAsFilter = false;
		} else if (option == 2) {
			isMomAware = true;
			isMomAsFilter = true;
		} else {
			isMomAware = false;
			isMomAsFilter = false;
		}
	}

	/**
	 * The stored long is narrowed to int by the cast.
	 */
	public int getMaxNrOfSessions() {
		return (int) maxNrOfSessions;
	}

	public boolean isMomAware() {
		return isMomAware;
	}

	public String getMomFilePath() {
		return momPath;
	}

	// Converting KB to Bytes
	public long getRequiredFreeMemory() {
		// For example, the default of 200 becomes 204800.
		return requiredFreeMemory * 1024;
	}

	public boolean isMomAsFilter() {
		return isMomAsFilter;
	}
	
	public long getSessionDataStorageTime() {
		return sessionDataStorageTime;
	}
}
