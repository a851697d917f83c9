/*
 * Defines how callers read and change one LoadModule managed object: string constants name its
 * attributes, and int constants give coded values for loader type, the NO/MUST/WISH levels and
 * installed state. Every method except toString takes a Coordinator from the transaction package
 * and may throw MoAccessException. Getters return plain values or, for productData, a Struct, and
 * setters write single values, several of them under a ForUpgrade suffix. deleteMO, reserve and
 * refreshFileState act on the object as a whole rather than on one attribute.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

public interface LoadModuleMoSU_Access1 {
	public static final String SU_DEVICE_LOADER_NAME = "deviceLoaderName";

	public static final String SU_DEVICE_LOADER_INFORMATION = "deviceLoaderInformation";

	public static final String SU_FUNC_ID = "funcId";

	public static final String SU_FILE_FORMAT = "fileFormat";

	public static final String SU_IS_DIRECTORY = "isDirectory";

	public static final String SU_LOADER_TYPE = "loaderType";

	public static final String SU_LOAD_MODULE_FILE_PATH = "loadModuleFilePath";

	public static final String SU_MOPPLET_ENTRIES = "moppletEntries";

	public static final String SU_OSE_PROGRAM_HEAP_SIZE = "oseProgramHeapSize";

	public static final String SU_OSE_PROGRAM_LOAD_CLASS = "oseProgramLoadClass";

	public static final String SU_OSE_PROGRAM_POOL_SIZE = "oseProgramPoolSize";

	public static final String SU_OTHER_LOADER_NAME = "otherLoaderName";

	public static final String SU_PRE_LOAD = "preLoad";

	/**
	 * The constant is named PRODUCT_DATA_DATE but its string is productionDate, and
	 * SU_PRODUCT_DATA_INFO below holds productInfo, so code matching on the literal text must use
	 * those strings and not the constant names.
	 */
	public static final String SU_PRODUCT_DATA_DATE = "productionDate";

	public static final String SU_PRODUCT_DATA = "productData";

	public static final String SU_PRODUCT_DATA_INFO = "productInfo";

	public static final String SU_PRODUCT_DATA_NAME = "productName";

	public static final String SU_PRODUCT_DATA_NUMBER = "productNumber";

	public static final String SU_PRODUCT_DATA_REVISION = "productRevision";

	public static final String SU_PROGRAM_MUST_BE_SINGLETON = "programMustBeSingleton";

	public static final String SU_RELIABLE_PROGRAM_LABEL = "reliableProgramLabel";

	public static final String SU_TYPE_NAME = "LoadModule";

	/**
	 * SU_NO, SU_MUST and SU_WISH are 0, 1 and 2, and SU_NOT_INSTALLED and SU_INSTALLED reuse 0 and
	 * 1, so a bare int cannot tell which set it came from; compare only against the set that the
	 * value belongs to.
	 */
	public static final int SU_NO = 0;

	public static final int SU_MUST = 1;

	public static final int SU_WISH = 2;

	public static final int SU_NOT_INSTALLED = 0;

	public static final int SU_INSTALLED = 1;

	/**
	 * The string is dynamicClass, not dynamicClassName as the getter and setter names would
	 * suggest.
	 */
	public static final String SU_DYNAMIC_CLASS_NAME = "dynamicClass";

	/**
	 * Loader type codes run 0 to 6 without gaps and then jump to 99 for SU_OTHER, so a range check
	 * of 0 to 6 would reject SU_OTHER.
	 */
	public static final int SU_OSE_LOADER = 0;

	public static final int SU_SPM_LOADER = 1;

	public static final int SU_JVM = 2;

	public static final int SU_WEB_SERVER = 3;

	public static final int SU_SPM_FPGA_LOADER = 4;

	public static final int SU_XP_LOADER = 5;

	public static final int SU_DEVICE_LOADER = 6;

	public static final int SU_OTHER = 99;

	public static final String SU_IS_CPI_TYPE = "isCpiType";

	void deleteMO(Coordinator coordinator) throws MoAccessException;

	String getDeviceLoaderInformation(Coordinator coordinator) throws MoAccessException;

	String getDeviceLoaderName(Coordinator coordinator) throws MoAccessException;

	String getDynamicClassName(Coordinator coordinator) throws MoAccessException;

	String getFileFormat(Coordinator coordinator) throws MoAccessException;

	int getFileState(Coordinator coordinator) throws MoAccessException;

	int getLoaderType(Coordinator coordinator) throws MoAccessException;

	String getLoadModuleFilePath(Coordinator coordinator) throws MoAccessException;

	int getOseProgramHeapSize(Coordinator coordinator) throws MoAccessException;

	int getOseProgramLoadClass(Coordinator coordinator) throws MoAccessException;

	int getOseProgramPoolSize(Coordinator coordinator) throws MoAccessException;

	String getOtherLoaderName(Coordinator coordinator) throws MoAccessException;

	int getPreLoad(Coordinator coordinator) throws MoAccessException;

	Struct getProductData(Coordinator coordinator) throws MoAccessException;

	String getProductNumber(Coordinator coordinator) throws MoAccessException;

	String getProductRevision(Coordinator coordinator) throws MoAccessException;

	boolean getProgramMustBeSingleton(Coordinator coordinator) throws MoAccessException;

	String getRealLoadModuleFilePath(Coordinator coordinator) throws MoAccessException;

	String getReliableProgramLabel(Coordinator coordinator) throws MoAccessException;

	boolean isFileStateCorrect(int fileState, Coordinator coordinator) throws MoAccessException;

	void refreshFileState(Coordinator coordinator) throws MoAccessException;

	void reserve(Coordinator coordinator) throws MoAccessException;

	void setDeviceLoaderInformationForUpgrade(String deviceLoaderInformation, Coordinator coordinator)
			throws MoAccessException;

	void setDeviceLoaderNameForUpgrade(String deviceLoaderName, Coordinator coordinator) throws MoAccessException;

	void setDynamicClassName(String dynamicClassName, Coordinator coordinator) throws MoAccessException;

	void setFileFormat(String fileFormat, Coordinator coordinator) throws MoAccessException;

	void setFileState(int fileState, Coordinator coordinator) throws MoAccessException;

	void setLoaderTypeForUpgrade(int loaderType, Coordinator coordinator) throws MoAccessException;

	void setOseProgramHeapSize(int heapSize, Coordinator coordinator) throws MoAccessException;

	void setOseProgramLoadClassForUpgrade(int loadClass, Coordinator coordinator) throws MoAccessException;

	void setOseProgramPoolSize(int poolSize, Coordinator coordinator) throws MoAccessException;

	void setOtherLoaderNameForUpgrade(String otherLoaderName, Coordinator coordinator) throws MoAccessException;

	void setPreLoad(int preLoad, Coordinator coordinator) throws MoAccessException;

	String getProductionDate(Coordinator coordinator) throws MoAccessException;

	String getProductName(Coordinator coordinator) throws MoAccessException;
	
	/**
	 * Redeclaring toString adds no real requirement, since every implementing class already
	 * inherits one from Object.
	 */
	String toString();
}
