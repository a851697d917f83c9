package se.elnolia.cello.ncli.mom;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * This MO type defines operations which are required for command line client
 * management.
 */
public interface Ncli {
	static final String NCLI_ID = "NcliId";

	// ***************************************
	// Attribute Declarations
	// ***************************************

	// TPossible values for type ENUM
	/**
	 * Possible values for administrativeState:String EnumAdministrativeState
	 */
	static final String ADMINISTRATIVE_STATE = "administrativeState";

	// TPossible default value for type INTEGER
	static final int ADMINISTRATIVE_STATE_DEFAULT = 1;

	// TPossible values for type ENUM
	/** Possible values for operationalState:String See EnumOperationalState *. */
	static final String OPERATIONAL_STATE = "operationalState";

	static final String TYPE_NAME = "Ncli";

	/**
	 * Get methods
	 * 
	 * @return int administrativeState
	 * @throws MoAccessException
	 */
	int getAdministrativeState(Coordinator txId) throws MoAccessException;

	/**
	 * Set methods
	 * 
	 * @param administrativeState
	 * 
	 * @throws MoAccessException
	 */
	void setAdministrativeState(int administrativeState, Coordinator txId)
			throws MoAccessException;

	/**
	 * Get methods
	 * 
	 * @return int operationalState
	 * @throws MoAccessException
	 */
	int getOperationalState(Coordinator txId) throws MoAccessException;

	/**
	 * This action actionExecuteCommandFile is used to execute NCLI commands
	 * from a command file.
	 * 
	 * By default all commands in the file are grouped in one transaction.
	 * If TRANSACTION_MODE is the first command in the file, commit is done
	 * after each command instead.
	 * 
	 * @param commandFile
	 *            command file to execute
	 * @throws MoAccessException
	 */
	void actionExecuteCommandFile(String commandFile, Coordinator txId)
			throws MoAccessException;

}
