/*
 * Declares the managed-object type whose TYPE_NAME is "LoadModule": string attribute keys, with
 * default values and length bounds for many of them, and accessors that each take a Coordinator
 * and may throw MoAccessException. Setters exist only for userLabel, preLoad, fileFormat,
 * oseProgramPoolSize, oseProgramHeapSize and funcId, so every other attribute is read-only through
 * this interface. Several int defaults equal codes in this package's Enum interfaces, as noted
 * where they are declared.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

public interface LoadModule
{
   public final String LOAD_MODULE_ID = "LoadModuleId";
   public final String USER_LABEL = "userLabel";
   /**
    * Length bounds for userLabel; a minimum of 0 keeps the empty USER_LABEL_DEFAULT within range.
    */
   public final int USER_LABEL_MIN_LENGTH = 0;
   public final int USER_LABEL_MAX_LENGTH = 128;
   public final String USER_LABEL_DEFAULT = "";
   /**
    * No default constant is declared for productData, nor for loadModuleFilePath,
    * reservedByUpgradePackage or fileState.
    */
   public final String PRODUCT_DATA = "productData";
   public final String LOAD_MODULE_FILE_PATH = "loadModuleFilePath";
   public final String LOADER_TYPE = "loaderType";
   /**
    * 0 equals EnumLoadModuleLoaderType.OSE_LOADER.
    */
   public final int LOADER_TYPE_DEFAULT = 0;
   public final String OTHER_LOADER_NAME = "otherLoaderName";
   public final String OTHER_LOADER_NAME_DEFAULT = "";
   public final String PRE_LOAD = "preLoad";
   /**
    * 0 equals EnumLoadModulePreLoadType.NO.
    */
   public final int PRE_LOAD_DEFAULT = 0;
   public final String FILE_FORMAT = "fileFormat";
   public final String FILE_FORMAT_DEFAULT = "";
   public final String OSE_PROGRAM_LOAD_CLASS = "oseProgramLoadClass";
   /**
    * 500 equals EnumLoadClass.APPLICATION.
    */
   public final int OSE_PROGRAM_LOAD_CLASS_DEFAULT = 500;
   public final String RELIABLE_PROGRAM_LABEL = "reliableProgramLabel";
   public final String RELIABLE_PROGRAM_LABEL_DEFAULT = "";
   public final String IS_DIRECTORY = "isDirectory";
   public final boolean IS_DIRECTORY_DEFAULT = false;
   public final String OSE_PROGRAM_POOL_SIZE = "oseProgramPoolSize";
   /**
    * Pool and heap sizes both default to 0 and are both writable through the setters declared
    * below.
    */
   public final int OSE_PROGRAM_POOL_SIZE_DEFAULT = 0;
   public final String OSE_PROGRAM_HEAP_SIZE = "oseProgramHeapSize";
   public final int OSE_PROGRAM_HEAP_SIZE_DEFAULT = 0;
   public final String PROGRAM_MUST_BE_SINGLETON = "programMustBeSingleton";
   public final boolean PROGRAM_MUST_BE_SINGLETON_DEFAULT = false;
   public final String MOPPLET_ENTRIES = "moppletEntries";
   /**
    * The default is a zero-length array rather than null; as an interface field it is a single
    * instance shared by every reference to it.
    */
   public final String [] MOPPLET_ENTRIES_DEFAULT = new String[0];
   public final String RESERVED_BY_UPGRADE_PACKAGE = "reservedByUpgradePackage";
   public final String FILE_STATE = "fileState";
   public final String DEVICE_LOADER_INFORMATION = "deviceLoaderInformation";
   /**
    * deviceLoaderInformation is bounded to a length of 0 to 255.
    */
   public final int DEVICE_LOADER_INFORMATION_MIN_LENGTH = 0;
   public final int DEVICE_LOADER_INFORMATION_MAX_LENGTH = 255;
   public final String DEVICE_LOADER_INFORMATION_DEFAULT = "";
   public final String DEVICE_LOADER_NAME = "deviceLoaderName";
   /**
    * deviceLoaderName is bounded more tightly, to a length of 0 to 80.
    */
   public final int DEVICE_LOADER_NAME_MIN_LENGTH = 0;
   public final int DEVICE_LOADER_NAME_MAX_LENGTH = 80;
   public final String DEVICE_LOADER_NAME_DEFAULT = "";
   public final String FUNC_ID = "funcId";
   public final String FUNC_ID_DEFAULT = "";
   public final String IS_SIGNED_SW = "isSignedSw";
   public final boolean IS_SIGNED_SW_DEFAULT = false;
   public final String TYPE_NAME = "LoadModule";

   public String getUserLabel(Coordinator coord) throws MoAccessException;


   public void setUserLabel (String userLabel, Coordinator coord) throws MoAccessException;


   /**
    * Returns a Struct rather than a single scalar value.
    */
   public Struct getProductData(Coordinator coord) throws MoAccessException;


   public String getLoadModuleFilePath(Coordinator coord) throws MoAccessException;


   public int getLoaderType(Coordinator coord) throws MoAccessException;


   public String getOtherLoaderName(Coordinator coord) throws MoAccessException;


   public int getPreLoad(Coordinator coord) throws MoAccessException;

   public void setPreLoad(int preLoad, Coordinator coord) throws MoAccessException;


   public String getFileFormat(Coordinator coord) throws MoAccessException;

   public void setFileFormat(String  fileFormat, Coordinator coord) throws MoAccessException;


   public int getOseProgramLoadClass(Coordinator coord) throws MoAccessException;


   public String getReliableProgramLabel(Coordinator coord) throws MoAccessException;


   public boolean getIsDirectory(Coordinator coord) throws MoAccessException;


   public int getOseProgramPoolSize(Coordinator coord) throws MoAccessException;

   public void setOseProgramPoolSize(int oseProgramPoolSize, Coordinator coord) throws MoAccessException;

   public int getOseProgramHeapSize(Coordinator coord) throws MoAccessException;

   public void setOseProgramHeapSize(int oseProgramHeapSize, Coordinator coord) throws MoAccessException;

   public boolean getProgramMustBeSingleton(Coordinator coord) throws MoAccessException;


   /**
    * Returns a String array; MOPPLET_ENTRIES_DEFAULT supplies the empty case.
    */
   public String [] getMoppletEntries(Coordinator coord) throws MoAccessException;


   /**
    * Returns a boolean here, whereas ActiveOtherLMs and PiuType expose reservedBy as ManagedObject
    * arrays.
    */
   public boolean getReservedByUpgradePackage(Coordinator coord) throws MoAccessException;


   public int getFileState(Coordinator coord) throws MoAccessException;


   public String getDeviceLoaderInformation(Coordinator coord) throws MoAccessException;


   public String getDeviceLoaderName(Coordinator coord) throws MoAccessException;


   public String getFuncId(Coordinator coord) throws MoAccessException;

   /**
    * Besides userLabel and fileFormat, funcId is the only String attribute with a setter.
    */
   public void setFuncId(String funcId, Coordinator coord) throws MoAccessException;

   /**
    * Read-only, with IS_SIGNED_SW_DEFAULT giving false as its default.
    */
   public boolean getIsSignedSw(Coordinator coord) throws MoAccessException;
}
