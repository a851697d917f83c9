package se.elnolia.cello.ncli.mom;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * MibManager, the MIB Manager MO type defines operations to handle the MIB
 * files (e.g. generating a backup file of MIB data).
 */
public interface MibManager {
	static final String MIB_MANAGER_ID = "MibManagerId";

	// ***************************************
	// Attribute Declarations
	// ***************************************

	// TPossible values for type T_STRING
	/**
	 * Lable for Mib manager.
	 * <p>
	 * 0 min string length<br>
	 * 128 characters:max string length
	 */
	static final String USER_LABEL = "userLabel";
	// TPossible values for type T_STRING
	 static final int USER_LABEL_MIN_LENGTH = 0;
	// TPossible values for type T_STRING
	 static final int USER_LABEL_MAX_LENGTH = 128;
    // TPossible default value for type T_STRING
	 static final String USER_LABEL_DEFAULT ="";

	// TPossible values for type T_STRING
	/**
	 * Name of the dumpFile generated.
	 */
	static final String DUMP_FILE = "dumpFile";

	// TPossible values for type ENUM
	/**
	 * Possible values for mibDumpState:String See EnumMibDumpState
	 */
	static final String MIB_DUMP_STATE = "mibDumpState";

	static final String TYPE_NAME = "MibManager";

	String getUserLabel(Coordinator txId) throws MoAccessException;

	/**
	 * Set methods
	 * 
	 * @param userLabel
	 *            new user label
	 * @throws MoAccessException
	 */
	void setUserLabel(String userLabel, Coordinator txId)
			throws MoAccessException;

	String getDumpFile(Coordinator txId) throws MoAccessException;

	int getMibDumpState(Coordinator txId) throws MoAccessException;

	/**
	 * This operation is used for the generation of a MIB backup file of the MOM
	 * data, in plain and XML.
	 * 
	 * @param dumpFileName
	 *            name of the dump file
	 * @param dumpFormat
	 *            see EnumMibDumpFormat
	 * @throws MoAccessException
	 */
	public void actionGenerateMibDump(String dumpFileName, int dumpFormat,
			Coordinator txId) throws MoAccessException;

}
