package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * All methods, that is used by other MOs, in PiuTypeMO will be put in this interface. The method logs and set hint will be handled by the facade and only the normal method in this interface will
 * be implemented by the MO
 */
public interface PiuTypeMoSU_Access1 {

	// Types specify the functionality of the PIU
	static final public int SU_MP = 1; // MP (not possible to restart only the MP)

	static final public int SU_BP = 2; // BP

	static final public int SU_OTHERS = 3; // Other

	static final public int SU_CMXB = 4; // Board only responding to CMX (not possible to restart)

	// MO Constants

	static final public String SU_TYPE_NAME = "PiuType";

	static final public String SU_PRODUCT_NUMBER = "productNumber";

	static final public String SU_PRODUCT_REVISION = "productRevision";

	static final public String SU_PRODUCT_NAME = "productName";

	static final public String SU_PRODUCTION_DATE = "productionDate";

	static final public String SU_PRODUCT_INFO = "productInfo";

	static final public String SU_IDENTITY = "identity";

	static final public String SU_MO_TYPE_NAME = "moTypeNamea";

	static final public String SU_SP_SUB_PARENT_LDN = "spSubParentLDN";

	// The name of the XML definition strucure based on the XML schema PiuTypeProductData.xsd (see SU_DOM definition)
	static final public String SU_PRODUCT_DATA = "productData";

	/**
	 * The role indicates the functionality of the PIU.
	 * 
	 * SU_MP: MP SU_BP: BP SU_OTHERS: Other PIUs
	 */
	static final public String SU_ROLE = "role";

	static final public String SU_BOARD_WIDTH = "boardWidth";

	static final public String SU_DEFAULT_ALLOWED_SEQUENCE_RESTARTS = "defAllowedSeqRestarts";

	// LoadModuleInstallState
	static final public int SU_NOT_INSTALLED = 0;

	static final public int SU_PARTLY_INSTALLED = 1;

	static final public int SU_INSTALLED = 2;

	static final public String SU_SUB_PARENT_LDN = "subParentLDN";

	static final public String SU_PROGRAM_MO_TYPE_NAME = "programMoTypeName";

	static final public String SU_TAG = "tag";

	static final public String SU_LOADABLE_PROCESSOR_NAME = "loadableProcessorName";

	static final public String SU_NORMAL_LOW_TEMP_AIR_FLOW = "normalLowTempAirFlow";

	static final public String SU_NORMAL_HIGH_TEMP_AIR_FLOW = "normalHighTempAirFlow";

	static final public String SU_NOISE_REDUCED_LOW_TEMP_AIR_FLOW = "noiseReducedLowTempAirFlow";

	static final public String SU_NOISE_REDUCED_HIGH_TEMP_AIR_FLOW = "noiseReducedHighTempAirFlow";

	static final public String SU_AIR_FLOW_DATA = "airFlowData";
	
	static final public String SU_IS_INSTALLED = "isInstalled";

	/**
	 * Reserve this Piu MO
	 * 
	 * If the piu type with the corresponding part information are already created, they must be in installed state, or the piu type must be in MO operation.
	 * 
	 * message if malfunction: "Can not insert Piu unit. Product information is missing or piu is not installed"
	 * 
	 * @param aMOwithAddedHintUserStateTaken
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	void reserve(ManagedObject aMOwithAddedHintUserStateTaken, Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Match on aPiuType and aProductNumber.
	 * 
	 * @param aPiuType is the name (type) of the MO
	 * @param aProductNumber identifies the product information belonging to the MO.
	 * @param aCoordinator
	 * 
	 * @return true if match , otherwise false.
	 * @throws MoAccessException if malfunction.
	 */
	boolean matchPiuTypeMo(String aPiuType, String aProductNumber, Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Adds the program configuration information.
	 * 
	 * @param aStruct
	 *            the struct including the program configuration information
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	void addProgramConfiguration(Struct aStruct, Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Adds the MO configuration information.
	 * 
	 * @param aStruct
	 *            the struct including the MO configuration information
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	void addMoConfiguration(Struct aStruct, Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets the product information.
	 * 
	 * @return struct including the product information
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	Struct getProductData(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets the installation data of the PIU type.
	 * 
	 * @param aCoordinator
	 * @return true if the PIU type is installed
	 * @throws MoAccessException
	 */
	boolean getIsInstalled(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets the product number of the PIU type.
	 * 
	 * @param aCoordinator
	 * @return the product number
	 * @throws MoAccessException
	 */
	String getProductNumber(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets the product revision of the PIU type.
	 * 
	 * @param aCoordinator
	 * @return the product revision
	 * @throws MoAccessException
	 */
	String getProductRevision(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets array of structs including the program configuration information.
	 * 
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	Struct[] getProgramConfiguration(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets the program configuration information.
	 * 
	 * @param aCoordinator
	 * @return ProgramConfigurationInformations including program configuration information
	 * @throws MoAccessException
	 */
	ProgramConfigurationInformations getProgramConfigurationInformation(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets the role of the PIU type.
	 * 
	 * @param aCoordinator
	 * @return role
	 * @throws MoAccessException
	 */
	int getRole(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets the load module files installation state.
	 * 
	 * @param aCoordinator
	 * @return the load module files installation state
	 * @throws MoAccessException
	 */
	int getLmFilesInstallState(Coordinator aCoordinator) throws MoAccessException;

	String toString();

	public void setIsInstalled(boolean installed, Coordinator aCoordinator) throws MoAccessException;

	void setLmFilesInstallState(int aLmFilesInstallState, Coordinator aCoordinator) throws MoAccessException;

	void setRoleForUpgrade(int aRole, Coordinator aCoordinator) throws MoAccessException;

	void setDefAllowedSeqRestartsForUpgrade(int aDefaultAllowedSequenceRestarts, Coordinator aCoordinator) throws MoAccessException;

}
