/*
 * Implements the LoadModule managed object. It validates creation attributes, keeps each value as
 * a persistent attribute in one MoData record, and offers getters and setters that first join the
 * caller's transaction through data.handleTransaction with read or write access. The object is
 * also a transaction Resource. Create, delete and file-state changes record an operationType and
 * register with the coordinator; commit then fires "LoadModuleFileStateChange" events or deletes
 * the load module files, and rollback drops the pending work. fileState is never supplied by
 * callers. It is derived from whether the load module file, and for signed software its signature
 * file, exists on disk.
 */
package se.elnolia.cello.swmanagement;

import java.io.File;

import se.elnolia.cello.equipment.LoadModuleBuildIF;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.ConvertWeekOfYearToDate;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchFieldException;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.productinventory.CustomerProductInfoData;
import se.elnolia.cello.productinventory.ProductRepository;
import se.elnolia.cello.productinventory.SoftwareProductData;
import se.elnolia.cello.property.PropertyChangeHandler;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.swmaccess.LoadModuleFileStateChangeInformation;
import se.elnolia.cello.swmanagement.swmaccess.ReplicatedLoadModuleFileRemoverAccess;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.util.library.Lib;

/**
 * Objects are built only by the static create method or by the recovery constructor, since the
 * full constructor is private. The same instance is registered in ProductRepository as software or
 * CPI data and is registered with coordinators as a transaction resource.
 */
public class LoadModuleMoImpl extends ManagedObjectBase implements
		LoadModuleMoInternal, LoadModuleMoSU_Access, LoadModuleBuildIF,
		SoftwareProductData, CustomerProductInfoData, Resource {
	// Managed object data
	private MoData data;

	// Attributes to be persisted
	private IntegerAttribute loadClass;
	/**
	 * Each attribute field below wraps one value registered with data, so it is read and written
	 * through the MoData transaction handling and persisted with the record.
	 */
	private StringAttribute userLabel;
	private StringAttribute productInfo;
	private StringAttribute productionDate;
	private StringAttribute productName;
	private StringAttribute productNumber;
	private StringAttribute productRevision;
	private StringAttribute loadModuleFilePath;
	private StringAttribute otherLoaderName;
	private StringAttribute fileFormat;
	private StringAttribute reliableProgramLabel;

	private IntegerAttribute loaderType;
	private IntegerAttribute preLoad;
	private IntegerAttribute oseProgramPoolSize;
	private IntegerAttribute oseProgramHeapSize;

	private BooleanAttribute programMustBeSingleton;
	private BooleanAttribute isDirectory;
	private BooleanAttribute reservedByUpgradePackage;
	private SequenceAttribute moppletEntries;
	private BooleanAttribute isCpiType;
	private StringAttribute funcId;
	private StringAttribute deviceLoaderName;
	private StringAttribute deviceLoaderInformation;
	/**
	 * fileState is not a create attribute. It is computed from the file system by
	 * createFileStateAttribute and later changed only through setActualFileState.
	 */
	private IntegerAttribute fileState;
	private StringAttribute dynamicClassName;
	private BooleanAttribute isSignedSw;
	private StringAttribute signatureFileNameExtension;
	private IntegerAttribute restartCounterLimit;
	private IntegerAttribute restartTimer;

	// Transient attributes
	private int transactionReTryCounter;
	/**
	 * keepTrying and transactionReTryCounter drive the retry loop in createFileStateAttribute, and
	 * both are reset at the start of each call.
	 */
	private boolean keepTrying;
	/**
	 * Records which transactional operation is pending, so commit knows which side effects to run.
	 * Commit and rollback both return it to UNDEF_OPERATION.
	 */
	private int operationType;
	/**
	 * The coordinator this object is registered with as a resource. Non-null means an operation is
	 * pending, and registerResource refuses a second registration until commit or rollback clears
	 * it.
	 */
	private Coordinator myCoordinator;

	/**
	 * Values for operationType. CREATE may fire an installed event on commit, DELETE removes the
	 * files on commit, and SET_FILE_STATE fires the event for newFileState.
	 */
	private static final int CREATE_OPERATION = 1;
	private static final int DELETE_OPERATION = 2;
	private static final int SET_FILE_STATE_OPERATION = 3;
	private static final int UNDEF_OPERATION = -1;

	// Class variable
	private static final int RETRY_INTERVAL = 2000;
	/**
	 * Upper bound on attempts in createFileStateAttribute. With RETRY_INTERVAL of 2000 ms slept
	 * between failures, ten failed attempts mean nine sleeps, about 18 seconds, before giving up.
	 */
	private static final int MAX_NO_OF_RETRIES = 10;

	// Defaults for optional and default attributes
	private static final int PRODUCT_INFO_MAX_LENGTH = 1024;
	/**
	 * Used by the create helpers when the matching optional attribute is absent.
	 */
	private static final boolean DEFAULT_IS_DIRECTORY = false;
	private static final String DEFAULT_FILE_FORMAT = "";
	private static final String DEFAULT_RELIABLE_PROGRAM_LABEL = "";

	// Temporary variable
	private String lmFilePath;
	/**
	 * lmFilePath, isDir, isSSW and signatureFileNameExt are copies taken by delete, and lmFilePath
	 * also by the create constructor, so commit can find and remove the files from values captured
	 * during the operation.
	 */
	private boolean isDir;
	private boolean isSSW;
	private String signatureFileNameExt;
	
	//instead of setting to null
	private int newFileState = -1;

	/**
	 * Optimized forms of product number and revision, computed through Lib.optimize when the
	 * object is built or recovered. The Opt getters return them without a transaction, and no
	 * method here changes the underlying attributes afterwards.
	 */
	String myProductNumberOpt = null;
	String myProductRevisionOpt = null;

	/**
	 * Order matters: checkAndGetProductData builds its value array in this same order, so the
	 * rebuilt Struct pairs each name with its value.
	 */
	private static final String[] adminProductDataNames = { "productNumber",
			"productRevision", "productName", "productInfo", "productionDate" };

	// Supported versions, hardcoded
	static final String[] SUPPORTED_VERSIONS = { "SU_2", "SU_3", "SU_4",
			"SU_5", "SU_6", "SU_7", "SU_8" };

	// Variables used when persisting MO data
	private static final int MO_DATA_REVISION_6 = 6000;
	private static final int MO_DATA_REVISION_6_1 = 6100;
	private static final int MO_DATA_REVISION_7 = 7000;
	private static final int MO_DATA_REVISION_9 = 9000;
	private static final int MO_DATA_REVISION_13_1 = 13100;
	private static final int MO_DATA_REVISION_15_1 = 15100;
	/**
	 * The creating constructor stamps new MoData with this revision, and the recovery constructor
	 * passes it to assertMoDataRevision.
	 */
	private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_15_1;

	/**
	 * Creates a LoadModule MO with a corresponding MoData object and registers
	 * it in the Imm.
	 * 
	 * @param parent
	 *            a reference to the parent MO
	 * @param attributes
	 *            a list of creation attributes
	 * @param identity
	 *            the Id of the created LoadModule MO
	 * @param source
	 * @param coordinator
	 *            the Coordinator for the current Transaction
	 * @return a reference to the created LoadModule MO
	 * @throws MoAccessException
	 */
	public static synchronized ManagedObject create(ManagedObject parent,
			AttrList attributes, String identity, ManagedObject source,
			Coordinator coordinator) throws MoAccessException {
		// Every check runs before any object is built: transaction, identity and parent first,
		// then each attribute. Each checkAndGet helper removes the entry it consumes from
		// attributes, so the caller's AttrList is changed in place. The method is static
		// synchronized, so creates through it run one at a time on the class lock, and a check
		// that throws leaves no MO created.
		UpgradeTrace
				.debug(LoadModuleMoImpl.class,
						70,
						"create(ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator context)",
						"parent: " + parent + "\n" + "\tattributes: "
								+ Lib.toString(attributes) + "\n"
								+ "\tidentity: " + identity + "\n"
								+ "\tsource: " + source + "\n"
								+ "\tcontext: " + Lib.toString(coordinator));
		// Transaction, identity and parent are checked before any attribute, so errors in those
		// are reported first.
		MoAttributeValidator.checkTransaction(coordinator);
		MoAttributeValidator.checkIdentity("LoadModule", identity);
		MoAttributeValidator.checkParent(parent, "SwManagement");

		// Check and get create attributes and convert them to the proper format
		String userLabel = MoAttributeValidator
				.checkAndGetStringAttributeWithLength(
						"userLabel", attributes, false,
						"", "LoadModule", 128,
						0);

		// Check the naming attribute
		MoAttributeValidator.checkIdentity("LoadModule", identity);

		// Check and get obligatory pointer attributes
		Struct productData = checkAndGetProductData(attributes);

		// Check and get obligatory attributes
		String loadModuleFilePath = checkAndGetLoadModuleFilePath(attributes);

		// Check and get optional and default attributes
		int loaderType = checkAndGetLoaderType(attributes);
		String otherLoaderName = checkAndGetOtherLoaderName(attributes);
		int preLoad = checkAndGetPreLoad(attributes);
		String fileFormat = checkAndGetFileFormat(attributes);
		int loadClass = checkAndGetOseProgramLoadClass(attributes);
		String reliableProgramLabel = checkAndGetReliableProgramLabel(attributes);
		boolean isDirectory = checkAndGetIsDirectory(attributes,
				loadModuleFilePath);
		int oseProgramPoolSize = checkAndGetOseProgramPoolSize(attributes);
		int oseProgramHeapSize = checkAndGetOseProgramHeapSize(attributes);
		boolean programMustBeSingleton = checkAndGetProgramMustBeSingleton(attributes);
		String[] moppletEntries = checkAndGetMoppletEntries(attributes);
		boolean isCpiType = checkAndGetCpiType(attributes);

		int restartCounterLimit = checkAndGetRestartCounterLimit(attributes);

		int restartTimer = checkAndGetRestartTimer(attributes);

		// funcId, deviceLoaderName and deviceLoaderInformation are optional strings that default
		// to empty. Their maximum lengths are 40, 80 and 255 characters, with a minimum of 0.
		String funcId = MoAttributeValidator
				.checkAndGetStringAttributeWithLength(
						"funcId", attributes, false, "",
						"LoadModule", 40,
						0);

		String deviceLoaderName = MoAttributeValidator
				.checkAndGetStringAttributeWithLength(
						"deviceLoaderName", attributes,
						false, "", "LoadModule",
						80, 0);

		String deviceLoaderInformation = MoAttributeValidator
				.checkAndGetStringAttributeWithLength(
						"deviceLoaderInformation",
						attributes, false, "", "LoadModule",
						255, 0);

		String dynamicClassName = checkAndGetDynamicClassName(attributes);

		boolean isSignedSw = checkAndGetIsSignedSw(attributes);

		String signatureFileNameExtension = checkAndGetSignatureFileNameExtension(attributes);

		// Runs last, after every known attribute has been removed, so anything left in the list is
		// an attribute LoadModule does not accept.
		MoAttributeValidator.checkOtherAttributes(attributes,
				"LoadModule");

		// Reaching this point means every attribute passed its checks. The private constructor
		// does the registration and transaction work.
		return new LoadModuleMoImpl(parent, identity, userLabel, productData,
				loadModuleFilePath, loaderType, otherLoaderName, preLoad,
				fileFormat, loadClass, reliableProgramLabel, isDirectory,
				oseProgramPoolSize, oseProgramHeapSize,
				programMustBeSingleton, moppletEntries, isCpiType, funcId,
				deviceLoaderName, deviceLoaderInformation, dynamicClassName,
				isSignedSw, signatureFileNameExtension, restartCounterLimit,restartTimer, coordinator);

	}

	/**
	 * Creates an instance of the LoadModule MO and registers it in the Imm.
	 * 
	 * @param parent
	 *            Parent MO reference.
	 * @param identity
	 *            Value of the naming attribute of the MO. In practice also the
	 *            Id of the MO.
	 * @param userLabel
	 *            Value of attribute userLabel.
	 * @param productData
	 *            A Struct that contains various product data.
	 * @param aLoadModuleFilePath
	 *            The full path to the load module file.
	 * @param loaderType
	 *            The loader type.
	 * @param otherLoaderName
	 *            The name of the loader if loaderType = 'other'.
	 * @param preLoad
	 *            Switch for pre-loading of load module;Enumeration
	 *            0=nonSwap;1=dontCare;2=swap.
	 * @param fileFormat
	 *            The fileformat of a non-ose load module file. When the loader
	 *            is not ose, this attribute is the only way to inform the other
	 *            loader type the format of the load module file.
	 * @param loadClass
	 *            Defines the relative priority of a given load module file for
	 *            a given system. Note that the attribute is only applicable for
	 *            OSE load modules(indicated by the loaderType attribute).
	 * @param reliableProgramLabel
	 *            The reliable program label within its RP.
	 * @param anIsDirectory
	 *            Indicate if the load module file is a directory or not.
	 * @param oseProgramPoolSize
	 *            Defines the maximum number of load program processes of the
	 *            load module.
	 * @param oseProgramHeapSize
	 *            Defines the maximum stack size of the load module.
	 * @param programMustBeSingleton
	 *            Determines if several instances of a program are not allowed
	 *            to be executed simultaneously.
	 * @param moppletEntries
	 *            A String list containing names of all the MoppletInterfaces
	 *            implemented by this LoadModule.
	 * @param aDynamicClassName
	 *            Name of class used dynamic building.
	 * @param context
	 *            The Coordinator for the current Transaction
	 * @throws MoAccessException
	 */
	private LoadModuleMoImpl(ManagedObject parent, String identity,
			String userLabel, Struct productData, String aLoadModuleFilePath,
			int loaderType, String otherLoaderName, int preLoad,
			String fileFormat, int loadClass, String reliableProgramLabel,
			boolean anIsDirectory, int oseProgramPoolSize,
			int oseProgramHeapSize, boolean programMustBeSingleton,
			String[] moppletEntries, boolean isCpiType, String funcId,
			String deviceLoaderName, String deviceLoaderInformation,
			String aDynamicClassName, boolean anIsSignedSw,
			String aSignatureFileNameExtension, int aRestartCounterLimit,
			int aRestartTimer , Coordinator context) throws MoAccessException {
		// The base class gets parent, type name, identity and coordinator before any attribute
		// exists. Then a MoData is made and every attribute registered with it, fileState is
		// computed from disk, and the revision is stamped. Next the MO is registered in
		// ProductRepository as CPI or software. Last, it registers itself as a resource with
		// operationType CREATE so commit can announce an installed file.
		super(parent, "LoadModule",
				identity, context);

		UpgradeTrace
				.debug(LoadModuleMoImpl.class,
						70,
						"LoadModuleMoImpl(ManagedObject parent, String identity, String userLabel, Struct productData, String aLoadModuleFilePath, int loaderType, String otherLoaderName, int preLoad, String fileFormat, int loadClass, String reliableProgramLabel, boolean anIsDirectory, int oseProgramPoolSize, int oseProgramHeapSize, boolean programMustBeSingleton, String[] moppletEntries, boolean isCpiType, String funcId, String deviceLoaderName, String deviceLoaderInformation, String aDynamicClassName, boolean anIsSignedSw, String aSignatureFileNameExtension, int aRestartCounterLimit, int aRestartTimer, Coordinator context)",
						"parent: " + parent + "\n" + "\tidentity: " + identity
								+ "\n" + "\tuserLabel: " + userLabel + "\n"
								+ "\tproductData: " + Lib.toString(productData)
								+ "\n" + "\taLoadModuleFilePath: "
								+ aLoadModuleFilePath + "\n" + "\tloaderType: "
								+ loaderType + "\n" + "\totherLoaderName: "
								+ otherLoaderName + "\n" + "\tpreLoad: "
								+ preLoad + "\n" + "\tfileFormat: " + fileFormat
								+ "\n" + "\tloadClass: " + loadClass + "\n"
								+ "\treliableProgramLabel: "
								+ reliableProgramLabel + "\n"
								+ "\tanIsDirectory: " + anIsDirectory + "\n"
								+ "\toseProgramPoolSize: " + oseProgramPoolSize
								+ "\n" + "\toseProgramHeapSize: "
								+ oseProgramHeapSize + "\n"
								+ "\tprogramMustBeSingleton: "
								+ programMustBeSingleton + "\n"
								+ "\tmoppletEntries: "
								+ Lib.toString(moppletEntries) + "\n"
								+ "\tisCpiType: " + isCpiType + "\n"
								+ "\funcId: " + " " + funcId + "\n"
								+ "\tdeviceLoaderName: " + " "
								+ deviceLoaderName + "\n"
								+ "\tdeviceLoaderInformation: " + " "
								+ deviceLoaderInformation + "\n"
								+ "\taDynamicClassName: " + aDynamicClassName
								+ "\n" + "\tanIsSignedSw: " + anIsSignedSw
								+ "\n" + "\taSignatureFileNameExtension: "
								+ aSignatureFileNameExtension + "\n"
								+ "\taRestartCounterLimit:"
								+ aRestartCounterLimit
								+ "\n"
								+ "\taRestartTimer:"
								+ aRestartTimer
								+ "\n"
								+ "\tcontext: " + Lib.toString(context));
		// Create MoData to be able to rollback
		data = new MoData(getLocalDistinguishedName(), getType(), true, context);

		// Each block from here builds one attribute from the checked argument and registers it
		// with data, so it is persisted as part of the MO record.
		this.userLabel = new StringAttribute(
				"userLabel", true, userLabel);
		data.registerPersistentAttr(this.userLabel);

		// The five product fields come from the Struct rebuilt by checkAndGetProductData, where
		// productInfo is already an empty string when it was not given.
		productInfo = new StringAttribute(
				"productInfo", false,
				(String) productData.getValue("productInfo"));
		data.registerPersistentAttr(productInfo);

		productNumber = new StringAttribute(
				"productNumber", false,
				(String) productData
						.getValue("productNumber"));
		data.registerPersistentAttr(productNumber);
		// Computed once from the value just stored; getProductNumberOpt returns it unchanged for
		// the life of the object.
		myProductNumberOpt = Lib.optimize(productNumber.getValue(null));

		productRevision = new StringAttribute(
				"productRevision", false,
				(String) productData
						.getValue("productRevision"));
		data.registerPersistentAttr(productRevision);
		myProductRevisionOpt = Lib.optimize(productRevision.getValue(null));

		productName = new StringAttribute(
				"productName", false,
				(String) productData.getValue("productName"));
		data.registerPersistentAttr(productName);

		productionDate = new StringAttribute(
				"productionDate", false,
				(String) productData
						.getValue("productionDate"));
		data.registerPersistentAttr(productionDate);

		loadModuleFilePath = new StringAttribute(
				"loadModuleFilePath", false,
				aLoadModuleFilePath);
		data.registerPersistentAttr(loadModuleFilePath);

		this.otherLoaderName = new StringAttribute(
				"otherLoaderName", false,
				otherLoaderName);
		data.registerPersistentAttr(this.otherLoaderName);

		this.deviceLoaderName = new StringAttribute(
				"deviceLoaderName", false, deviceLoaderName);
		data.registerPersistentAttr(this.deviceLoaderName);

		this.deviceLoaderInformation = new StringAttribute(
				"deviceLoaderInformation", false,
				deviceLoaderInformation);
		data.registerPersistentAttr(this.deviceLoaderInformation);

		this.fileFormat = new StringAttribute(
				"fileFormat", true, fileFormat);
		data.registerPersistentAttr(this.fileFormat);

		this.reliableProgramLabel = new StringAttribute(
				"reliableProgramLabel", false,
				reliableProgramLabel);
		data.registerPersistentAttr(this.reliableProgramLabel);

		this.loaderType = new IntegerAttribute(
				"loaderType", false, loaderType);
		data.registerPersistentAttr(this.loaderType);

		this.loadClass = new IntegerAttribute(
				"loadClass", false,
				loadClass);
		data.registerPersistentAttr(this.loadClass);

		this.preLoad = new IntegerAttribute("preLoad",
				true, preLoad);
		data.registerPersistentAttr(this.preLoad);

		this.oseProgramPoolSize = new IntegerAttribute(
				"oseProgramPoolSize", true,
				oseProgramPoolSize);
		data.registerPersistentAttr(this.oseProgramPoolSize);

		this.oseProgramHeapSize = new IntegerAttribute(
				"oseProgramHeapSize", true,
				oseProgramHeapSize);
		data.registerPersistentAttr(this.oseProgramHeapSize);

		restartCounterLimit = new IntegerAttribute(
				"restartCounterLimit", false,
				aRestartCounterLimit);
		data.registerPersistentAttr(restartCounterLimit);

		restartTimer = new IntegerAttribute("restartTimer",
				false, aRestartTimer);
		data.registerPersistentAttr(restartTimer);

		this.programMustBeSingleton = new BooleanAttribute(
				"programMustBeSingleton", false,
				programMustBeSingleton);
		data.registerPersistentAttr(this.programMustBeSingleton);

		this.isDirectory = new BooleanAttribute(
				"isDirectory", false, anIsDirectory);
		data.registerPersistentAttr(isDirectory);

		// Always starts false on create. Only reserve sets it true, after which delete refuses to
		// remove the MO.
		this.reservedByUpgradePackage = new BooleanAttribute(
				"reservedByUpgradePackage", true,
				false);
		data.registerPersistentAttr(reservedByUpgradePackage);

		// moppletEntries becomes a SequenceAttribute of unnamed StringAttribute elements, one per
		// array entry in input order. An empty array yields an empty sequence.
		StringAttribute moppletEntryAttribute = null;
		this.moppletEntries = new SequenceAttribute(
				"moppletEntries", false);
		for (int i = 0; i < moppletEntries.length; i++) {
			moppletEntryAttribute = new StringAttribute("", false,
					moppletEntries[i]);
			this.moppletEntries.addElement(moppletEntryAttribute);
		}
		data.registerPersistentAttr(this.moppletEntries);

		this.isCpiType = new BooleanAttribute(
				"isCpiType", false, isCpiType);
		data.registerPersistentAttr(this.isCpiType);

		this.funcId = new StringAttribute(
				"funcId", false,
				funcId);
		data.registerPersistentAttr(this.funcId);

		// Stored under the name dynamicClass, the same name that checkAndGetDynamicClassName reads
		// at create and the recovery constructor looks up.
		dynamicClassName = new StringAttribute(
				"dynamicClass", true,
				aDynamicClassName);
		data.registerPersistentAttr(dynamicClassName);

		this.isSignedSw = new BooleanAttribute(
				"isSignedSw", false, anIsSignedSw);
		data.registerPersistentAttr(this.isSignedSw);

		this.signatureFileNameExtension = new StringAttribute(
				"signatureFileNameExtension", false,
				aSignatureFileNameExtension);
		data.registerPersistentAttr(this.signatureFileNameExtension);

		// Handled as transient attribute, will be setting the value now
		fileState = new IntegerAttribute(
				"fileState", true);
		data.registerPersistentAttr(fileState);
		// Passed the caller's coordinator, so createFileStateAttribute just sets the value
		// computed from disk inside that transaction without opening one of its own.
		createFileStateAttribute(aLoadModuleFilePath, anIsDirectory,
				anIsSignedSw, aSignatureFileNameExtension, context);

		// Stamped after all attributes are registered; recovery compares against the same latest
		// revision.
		data.setRevision(MO_DATA_REVISION_LATEST);

		// register MO in SoftwareProductInventory and Rollback
		if (isCpiType) {
			// CPI modules and software modules go to different registries in ProductRepository,
			// chosen by the isCpiType create value.
			ProductRepository.instance().registerCpi(this, context);

		} else {
			ProductRepository.instance().registerSw(this, context);
		}
		// Must be set before registerResource so that the later commit runs the create branch.
		this.operationType = CREATE_OPERATION;
		registerResource(context);
		// Write access on the new data is claimed for the creating coordinator only after every
		// attribute and fileState has been set.
		data.handleTransaction(context, MoData.WRITE_ACCESS);
		lmFilePath = aLoadModuleFilePath;
	}

	/**
	 * Rebuilds an MO from persisted MoData with no coordinator. It asserts the data revision and
	 * the presence of the listed attributes, then binds each field to the stored attribute object.
	 * It registers in ProductRepository without a coordinator, clears transient state, and
	 * recomputes fileState from disk in a transaction of its own.
	 */
	public LoadModuleMoImpl(MoData data) throws MoNameAlreadyTakenException {
		super(data.getLocalDistinguishedName());
		UpgradeTrace.debug(getClass(), 70,
				"LoadModuleMoImpl(MoData recoveredData)",
				"recoveredData: " + data);

		this.data = data;

		MoDataRecoveryHelper moDataRecoveryHelper = new MoDataRecoveryHelper(
				data, this);

		// The stored revision is checked against MO_DATA_REVISION_LATEST, the same value the
		// creating constructor stamps.
		moDataRecoveryHelper.assertMoDataRevision(MO_DATA_REVISION_LATEST);

		// Check existing attributes
		moDataRecoveryHelper.assertAttribute("userLabel");
		moDataRecoveryHelper
				.assertAttribute("productInfo");
		moDataRecoveryHelper
				.assertAttribute("productNumber");
		moDataRecoveryHelper
				.assertAttribute("productRevision");
		moDataRecoveryHelper
				.assertAttribute("productionDate");
		moDataRecoveryHelper
				.assertAttribute("productName");
		moDataRecoveryHelper
				.assertAttribute("loadModuleFilePath");
		moDataRecoveryHelper
				.assertAttribute("otherLoaderName");
		moDataRecoveryHelper
				.assertAttribute("fileFormat");
		moDataRecoveryHelper
				.assertAttribute("reliableProgramLabel");
		moDataRecoveryHelper
				.assertAttribute("loadClass");
		moDataRecoveryHelper
				.assertAttribute("loaderType");
		moDataRecoveryHelper.assertAttribute("preLoad");
		moDataRecoveryHelper
				.assertAttribute("oseProgramPoolSize");
		moDataRecoveryHelper
				.assertAttribute("oseProgramHeapSize");
		moDataRecoveryHelper
				.assertAttribute("programMustBeSingleton");
		moDataRecoveryHelper
				.assertAttribute("isDirectory");
		moDataRecoveryHelper
				.assertAttribute("reservedByUpgradePackage");
		moDataRecoveryHelper
				.assertAttribute("moppletEntries");
		moDataRecoveryHelper
				.assertAttribute("isCpiType");
		moDataRecoveryHelper
				.assertAttribute("funcId");
		moDataRecoveryHelper
				.assertAttribute("deviceLoaderName");
		moDataRecoveryHelper
				.assertAttribute("deviceLoaderInformation");
		moDataRecoveryHelper
				.assertAttribute("fileState");
		moDataRecoveryHelper
				.assertAttribute("dynamicClass");
		moDataRecoveryHelper
				.assertAttribute("isSignedSw");
		moDataRecoveryHelper
				.assertAttribute("signatureFileNameExtension");

		// Retrieve existing attributes
		userLabel = (StringAttribute) data
				.getAttribute("userLabel");
		productInfo = (StringAttribute) data
				.getAttribute("productInfo");
		productNumber = (StringAttribute) data
				.getAttribute("productNumber");
		// The optimized product number and revision are recomputed from the recovered values, the
		// same way as on create.
		myProductNumberOpt = Lib.optimize(productNumber.getValue(null));
		productRevision = (StringAttribute) data
				.getAttribute("productRevision");
		myProductRevisionOpt = Lib.optimize(productRevision.getValue(null));
		productionDate = (StringAttribute) data
				.getAttribute("productionDate");
		productName = (StringAttribute) data
				.getAttribute("productName");
		loadModuleFilePath = (StringAttribute) data
				.getAttribute("loadModuleFilePath");
		otherLoaderName = (StringAttribute) data
				.getAttribute("otherLoaderName");
		fileFormat = (StringAttribute) data
				.getAttribute("fileFormat");
		reliableProgramLabel = (StringAttribute) data
				.getAttribute("reliableProgramLabel");
		loadClass = (IntegerAttribute) data
				.getAttribute("loadClass");
		loaderType = (IntegerAttribute) data
				.getAttribute("loaderType");
		preLoad = (IntegerAttribute) data
				.getAttribute("preLoad");
		oseProgramPoolSize = (IntegerAttribute) data
				.getAttribute("oseProgramPoolSize");
		oseProgramHeapSize = (IntegerAttribute) data
				.getAttribute("oseProgramHeapSize");

		restartCounterLimit = (IntegerAttribute) data
				.getAttribute("restartCounterLimit");
		
		restartTimer = (IntegerAttribute) data.getAttribute("restartTimer");
				
		programMustBeSingleton = (BooleanAttribute) data
				.getAttribute("programMustBeSingleton");
		isDirectory = (BooleanAttribute) data
				.getAttribute("isDirectory");
		reservedByUpgradePackage = (BooleanAttribute) data
				.getAttribute("reservedByUpgradePackage");
		moppletEntries = (SequenceAttribute) data
				.getAttribute("moppletEntries");
		isCpiType = (BooleanAttribute) data
				.getAttribute("isCpiType");

		funcId = (StringAttribute) data
				.getAttribute("funcId");

		deviceLoaderName = (StringAttribute) data
				.getAttribute("deviceLoaderName");

		deviceLoaderInformation = (StringAttribute) data
				.getAttribute("deviceLoaderInformation");

		// register MO in SoftwareProductInventory
		if (isCpiType.getValue(null)) {
			// Registration here passes no coordinator, unlike the create path.
			ProductRepository.instance().registerCpi(this);
		} else {
			ProductRepository.instance().registerSw(this);
		}
		// initialize transient attributes and recalculate fileState
		this.operationType = UNDEF_OPERATION;
		// No operation is pending after recovery, so the object starts with no coordinator
		// registration.
		myCoordinator = null;
		fileState = (IntegerAttribute) data
				.getAttribute("fileState");
		dynamicClassName = (StringAttribute) data
				.getAttribute("dynamicClass");
		isSignedSw = (BooleanAttribute) data
				.getAttribute("isSignedSw");
		signatureFileNameExtension = (StringAttribute) data
				.getAttribute("signatureFileNameExtension");

		// A null coordinator makes createFileStateAttribute open and commit its own transaction,
		// retrying up to MAX_NO_OF_RETRIES times. The recovered fileState therefore reflects the
		// files present now rather than the persisted value.
		createFileStateAttribute(
				loadModuleFilePath.getValue(null),
				isDirectory.getValue(null),
				isSignedSw.getValue(null),
				signatureFileNameExtension
						.getValue(null), null);
	}

	/**
	 * Deletes the LoadModule MO and its data in the persistent data store.
	 * 
	 * @param coordinator
	 *            the Coordinator for the current Transaction
	 * @throws MoAccessException
	 */
	public void delete(Coordinator coordinator) throws MoAccessException {
		// Claims write access and refuses to delete a reserved MO. It then registers as a resource
		// with operationType DELETE and captures the file path, directory flag, signed flag and
		// signature extension. The MO and its data are deleted and it is deregistered from
		// ProductRepository; the files themselves are removed later, in commit.
		UpgradeTrace.debug(getClass(), 70,
				"delete(Coordinator context)", "context: "
						+ Lib.toString(coordinator));

		data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		// The reservation check comes before registerResource, so a refused delete leaves no
		// pending operation behind.
		if (reservedByUpgradePackage.getValue(coordinator)) {
			throw new UndeletableMoException(this);
		}

		operationType = DELETE_OPERATION;
		registerResource(coordinator);
		// Read while the attributes still exist; commit works from these copies after the data has
		// been deleted.
		lmFilePath = loadModuleFilePath.getValue(coordinator);
		isDir = isDirectory.getValue(coordinator);
		isSSW = isSignedSw.getValue(coordinator);
		signatureFileNameExt = signatureFileNameExtension
				.getValue(coordinator);

		super.delete(coordinator);
		data.delete(coordinator);

		// deregisters the MO from ProductInventory
		if (isCpiType.getValue(null)) {
			ProductRepository.instance().deregisterCpi(this, coordinator);
		} else {
			ProductRepository.instance().deregisterSw(this, coordinator);
		}

	}

	/**
	 * Deletes the LoadModule MO and its data in the persistent data store
	 * without removing actual files.
	 * 
	 * @param coordinator
	 *            the Coordinator for the current Transaction
	 * @throws MoAccessException
	 */
	public void deleteMO(Coordinator coordinator) throws MoAccessException {
		// Removes the MO, its data and its repository entry like delete does. It neither checks
		// reservedByUpgradePackage nor registers as a resource, so commit runs no delete branch
		// and the load module files stay on disk. Deregistration here passes no coordinator.
		UpgradeTrace.debug(getClass(), 70,
				"deleteMO(Coordinator context)", "context: "
						+ Lib.toString(coordinator));
		data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		super.delete(coordinator);
		data.delete(coordinator);

		// deregisters the MO from ProductInventory
		if (isCpiType.getValue(null)) {

			ProductRepository.instance().deregisterCpi(this);
		} else {
			ProductRepository.instance().deregisterSw(this);
		}
	}

	/**
	 * @return The SupportedVersions constant
	 */
	public String[] getSupportedVersions() {
		// Returns the shared static array itself rather than a copy.
		return SUPPORTED_VERSIONS;
	}

	/*
	 * Implementation of the LoadModuleMO interface
	 */
	/**
	 * 
	 * @param c
	 *            the Coordinator for the current Transaction
	 * @return String containing the userLabel attribute value
	 * @throws MoAccessException
	 */
	public String getUserLabel(Coordinator c) throws MoAccessException {
		// The transaction is joined through handleTransaction before the attribute value for the
		// coordinator is read; the other getters follow the same two steps.
		UpgradeTrace.debug(getClass(), 70,
				"getUserLabel(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return userLabel.getValue(c);
	}

	/**
	 * 
	 * @param value
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @throws MoAccessException
	 */
	public void setUserLabel(String value, Coordinator c)
			throws MoAccessException {
		// The length check (0 to 128 characters) runs before handleTransaction, so an over-long
		// value fails without claiming write access.
		MoAttributeValidator.checkStringWithLength(value,
				"userLabel",
				"LoadModule",
				128, 0);
		UpgradeTrace.debug(getClass(), 72,
				"setUserLabel(String value, Coordinator c)", "value: " + value
						+ "\n" + "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		userLabel.setValue(value);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Struct containing the productData attribute value.
	 * @throws MoAccessException
	 */
	public Struct getProductData(Coordinator c) throws MoAccessException {
		// Builds a fresh Struct on each call from the five product attributes, in the same name
		// order as adminProductDataNames. Unlike getProductionDate, a valid five-character week
		// form is returned as stored rather than converted to a full date.
		UpgradeTrace.debug(getClass(), 70,
				"getProductData(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		String[] names = new String[adminProductDataNames.length];
		Object[] values = new Object[adminProductDataNames.length];

		names[0] = "productNumber";
		values[0] = productNumber.getValue(c);
		names[1] = "productRevision";
		values[1] = productRevision.getValue(c);
		names[2] = "productName";
		values[2] = productName.getValue(c);
		names[3] = "productInfo";
		values[3] = productInfo.getValue(c);
		names[4] = "productionDate";

		// an invalid or missing date is reported as 00000000
		String dateString = productionDate.getValue(c);
		// checkDateFormat returns true for an invalid date, so the replacement applies to failures
		// such as null or a six-character value.
		if (checkDateFormat(dateString)) {
			dateString = "00000000";
		}
		values[4] = dateString;

		return new StructImpl(names, values);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return String containing the loadModuleFilePath attribute value.
	 * @throws MoAccessException
	 */
	public String getLoadModuleFilePath(Coordinator c) throws MoAccessException {
		// Answers from the stored fileState, not from the disk: when it equals NOT_INSTALLED the
		// caller gets an empty string, otherwise the stored path. getRealLoadModuleFilePath
		// returns the path whatever the state.
		UpgradeTrace.debug(getClass(), 70,
				"getLoadModuleFilePath(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		if (getFileState(c) == NOT_INSTALLED) {
			return "";
		}
		return loadModuleFilePath.getValue(c);
	}

	/**
	 * For SU, returns the filepath if the file state is installed or the file
	 * exists, otherwise an empty string.
	 * 
	 * @param coordinator
	 *            the Coordinator for the current Transaction
	 * @return File path as specified on create. After re-installation etc. does
	 *         not always reflect current file location(s)
	 * @throws MoAccessException
	 */
	public String getLoadModuleFilePathSU(Coordinator coordinator)
			throws MoAccessException {
		// When fileState is not INSTALLED, falls back to a plain existence check on the stored
		// path. A file present on disk but lacking its signature file still yields the path, and a
		// missing file yields an empty string.
		UpgradeTrace.debug(getClass(), 70,
				"getLoadModuleFilePathSU(Coordinator c)", "c: "
						+ Lib.toString(coordinator));
		data.handleTransaction(coordinator, MoData.READ_ACCESS);
		int tempFileState = getFileState(coordinator);
		if (tempFileState == INSTALLED) {
			return loadModuleFilePath.getValue(coordinator);
		} else {
			File file = new File(getRealLoadModuleFilePath(coordinator));
			if (file.exists()) {
				return loadModuleFilePath.getValue(coordinator);
			} else {
				return "";
			}
		}
	}

	/**
	 * Sets the load module file path on upgrade.
	 * 
	 * @param aLoadModuleFilePath
	 *            The new LMFP
	 * @param aCoordinator
	 *            The Coordinator for the current Transaction.
	 * @throws MoAccessException
	 */
	public void setLoadModuleFilePathForUpgrade(String aLoadModuleFilePath,
			Coordinator aCoordinator) throws MoAccessException {
		// Stores the path as given and does not recompute fileState. The state follows the new
		// path only once refreshFileState or setFileStateForSu is called.
		UpgradeTrace.debug(getClass(), 70,
				"setLoadModuleFilePathForUpgrade(String aLoadModuleFilePath, Coordinator aCoordinator)",
				"aLoadModuleFilePath: " + aLoadModuleFilePath + "\n"
						+ "\taCoordinator: " + Lib.toString(aCoordinator));
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		loadModuleFilePath.setValue(aLoadModuleFilePath);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Integer containing the loaderType attribute value.
	 * @throws MoAccessException
	 */
	public int getLoaderType(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getLoaderType(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return loaderType.getValue(c);
	}

	/**
	 * Validate file state as given with the same values through lm interface
	 * 
	 * @param aFileState
	 * @param aCoordinator
	 *            the Coordinator for the current Transaction.
	 * @return
	 * @throws MoAccessException
	 */
	public boolean isFileStateCorrect(int aFileState, Coordinator aCoordinator)
			throws MoAccessException {
		// Compares the given value with the state derived from disk now, not with the stored
		// fileState attribute. For example, a signed module whose signature file has vanished
		// gives 0 here even if the stored attribute still holds an earlier value.
		UpgradeTrace.debug(getClass(), 70,
				"isFileStateCorrect(int aFileState, Coordinator aCoordinator)",
				"aFileState: " + aFileState + "\n" + "\taCoordinator: "
						+ Lib.toString(aCoordinator));
		if (getActualFileState(aCoordinator) == aFileState) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return Always false; a LoadModule MO is never an upgrade enabler.
	 */
	public boolean isUpgradeEnabler() {
		return false;
	}

	/**
	 * Sets the load module file path.
	 * 
	 * @param aLMFP
	 *            The new LMFP.
	 * @param c
	 *            The Coordinator for the current Transaction.
	 * @throws MoAccessException
	 */
	public void setLMFP(String aLMFP, Coordinator c) throws MoAccessException {
		// Same effect as setLoadModuleFilePathForUpgrade: the path is stored as given and
		// fileState is left unchanged.
		UpgradeTrace.debug(getClass(), 70,
				"setLMFP (String aLMFP, Coordinator c)", "aLMFP: " + aLMFP
						+ "\n" + "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		loadModuleFilePath.setValue(aLMFP);
	}

	/**
	 * Sets the loader type on upgrade.
	 * 
	 * @param value
	 *            The new loaderType.
	 * @param c
	 *            The Coordinator for the current Transaction.
	 * @throws MoAccessException
	 */
	public void setLoaderTypeForUpgrade(int value, Coordinator c)
			throws MoAccessException {
		// Stores the value without the range check that create applies (0 to 6 or 99).
		UpgradeTrace.debug(getClass(), 70,
				"setLoaderType(int value, Coordinator c)", "value: " + value
						+ "\n" + "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		loaderType.setValue(value);
	}

	/**
	 * 
	 * @return String containing the value of the otherLoaderName attribute.
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @throws MoAccessException
	 */
	public String getOtherLoaderName(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getOtherLoaderName(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return otherLoaderName.getValue(c);
	}

	/**
	 * 
	 * @param value
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @throws MoAccessException
	 */
	public void setOtherLoaderNameForUpgrade(String value, Coordinator c)
			throws MoAccessException {
		// The value is stored as given, with no type or length check.
		UpgradeTrace.debug(getClass(), 70,
				"setOtherLoaderName(String value, Coordinator c)", "value: "
						+ value + "\n" + "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		otherLoaderName
				.setValue(value);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Integer containing the preLoad attribute value.
	 * @throws MoAccessException
	 */
	public int getPreLoad(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getPreLoad(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return preLoad.getValue(c);
	}

	/**
	 * 
	 * @param value
	 *            Switch for pre-loading of load module;Enumeration
	 *            0=nonSwap;1=dontCare;2=swap
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @throws MoAccessException
	 */
	public void setPreLoad(int value, Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"setPreLoad(int value, Coordinator c)", "value: " + value
						+ "\n" + "\tc: " + Lib.toString(c));
		// Write access is claimed before the range check, so a rejected value still leaves the MO
		// joined to the transaction. Accepted values match create: 0, 1 or 2.
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		if (value != 0 && value != 2
				&& value != 1) {
			throw new ValueOutOfRangeException(
					"preLoad",
					"LoadModule");
		}

		preLoad.setValue(value);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return String containing the fileFormat attribute value.
	 * @throws MoAccessException
	 */
	public String getFileFormat(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getFileFormat(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return fileFormat.getValue(c);
	}

	/**
	 * 
	 * @param value
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @throws MoAccessException
	 */
	public void setFileFormat(String value, Coordinator c)
			throws MoAccessException {
		// Stores the value as given. The empty-string default applies only when fileFormat is
		// absent at create.
		UpgradeTrace.debug(getClass(), 70,
				"setFileFormat(String value, Coordinator c)", "value: " + value
						+ "\n" + "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		fileFormat.setValue(value);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Integer containing the oseProgramLoadClass attribute value.
	 * @throws MoAccessException
	 */
	public int getOseProgramLoadClass(Coordinator c) throws MoAccessException {
		// Returns the attribute stored as loadClass, which create filled from the
		// oseProgramLoadClass input (default 500).
		UpgradeTrace.debug(getClass(), 70,
				"getOseProgramLoadClass(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return loadClass.getValue(c);
	}
	
	/**
	 * Create defaults this to 3 and accepts any value of -1 or more.
	 */
	public int getRestartCounterLimit(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getRestartCounterLimit(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return restartCounterLimit.getValue(c);
	}
	
	
	/**
	 * Create defaults this to 60 and accepts any value of -1 or more.
	 */
	public int getRestartTimer(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getRestartTimer(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return restartTimer.getValue(c);
	}

	/**
	 * 
	 * @param value
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @throws MoAccessException
	 */
	public void setOseProgramLoadClassForUpgrade(int value, Coordinator c)
			throws MoAccessException {
		// Stored without the LOAD_CLASS_RANGE check that create applies.
		UpgradeTrace.debug(getClass(), 70,
				"setOseProgramLoadClass(int value, Coordinator c)", "value: "
						+ value + "\n" + "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		loadClass
				.setValue(value);
	}

	/**
	 * Sets the restart counter limit.
	 * 
	 * @param aRestartCounterLimit
	 * @param c
	 */
	public void setRestartCounterLimitSU(int aRestartCounterLimit, Coordinator c)
			throws MoAccessException {
		// The -1 lower bound that create enforces is not checked here.
		UpgradeTrace.debug(getClass(), 70,
				"setRestartCounterLimitSU(int aRestartCounterLimit, Coordinator c)",
				"aRestartCounterLimit: " + aRestartCounterLimit + "\n"
						+ "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		restartCounterLimit.setValue(aRestartCounterLimit);
	}
	
	public void setRestartTimerSU(int aRestartTimer, Coordinator c)
			throws MoAccessException {
		// As with the counter limit, the -1 lower bound from create is not checked here.
		UpgradeTrace.debug(getClass(), 70,
				"setRestartTimerSU(int aRestartTimer, Coordinator c)",
				"aRestartTimer: " + aRestartTimer + "\n"
						+ "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		restartTimer.setValue(aRestartTimer);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return String containing the reliableProgramLabel attribute value.
	 * @throws MoAccessException
	 */
	public String getReliableProgramLabel(Coordinator c)
			throws MoAccessException {
		// Set only at create, with an empty-string default; no method in this class changes it
		// afterwards.
		UpgradeTrace.debug(getClass(), 70,
				"getReliableProgramLabel(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return reliableProgramLabel.getValue(c);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Boolean containing the isDirectory attribute value.
	 * @throws MoAccessException
	 */
	public boolean getIsDirectory(Coordinator c) throws MoAccessException {
		// Read by getActualFileState: when true, an existing path counts as installed without any
		// signature check.
		UpgradeTrace.debug(getClass(), 70,
				"getIsDirectory(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return isDirectory.getValue(c);
	}

	/**
	 * 
	 * @param anIsDirectory
	 *            Indicate if the load module file is a directory or not.
	 * @param aCoordinator
	 *            The Coordinator for the current transaction.
	 * @throws MoAccessException
	 */
	public void setIsDirectoryForUpgrade(boolean anIsDirectory,
			Coordinator aCoordinator) throws MoAccessException {
		// Changes how getActualFileState judges the path, but the stored fileState is updated only
		// through refreshFileState or setFileStateForSu.
		UpgradeTrace.debug(getClass(), 70,
				"setIsDirectoryForUpgrade(boolean anIsDirectory, Coordinator aCoordinator)",
				"anIsDirectory: " + anIsDirectory + "\n" + "\taCoordinator: "
						+ Lib.toString(aCoordinator));
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		isDirectory.setValue(anIsDirectory);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Integer containing the oseProgramPoolSize attribute value.
	 * @throws MoAccessException
	 */
	public int getOseProgramPoolSize(Coordinator c) throws MoAccessException {
		// Create accepts zero or more and defaults to 0.
		UpgradeTrace.debug(getClass(), 70,
				"getOseProgramPoolSize(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return oseProgramPoolSize.getValue(c);
	}

	/**
	 * 
	 * @param value
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @throws MoAccessException
	 */
	public void setOseProgramPoolSize(int value, Coordinator c)
			throws MoAccessException {
		// The non-negative check done at create is not repeated here.
		UpgradeTrace.debug(getClass(), 70,
				"setOseProgramPoolSize(int value, Coordinator c)", "value: "
						+ value + "\n" + "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		oseProgramPoolSize.setValue(value);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Integer containing the oseProgramHeapSize attribute value
	 * @throws MoAccessException
	 */
	public int getOseProgramHeapSize(Coordinator c) throws MoAccessException {
		// Create accepts zero or more and defaults to 0.
		UpgradeTrace.debug(getClass(), 70,
				"getOseProgramHeapSize(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return oseProgramHeapSize.getValue(c);
	}

	/**
	 * 
	 * @param value
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @throws MoAccessException
	 */
	public void setOseProgramHeapSize(int value, Coordinator c)
			throws MoAccessException {
		// As with the pool size, the non-negative check from create is not repeated.
		UpgradeTrace.debug(getClass(), 70,
				"setOseProgramHeapSize(int value, Coordinator c)", "value: "
						+ value + "\n" + "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		oseProgramHeapSize.setValue(value);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Boolean litteral containing the programMustBeSingleton attribute
	 *         value.
	 * @throws MoAccessException
	 */
	public boolean getProgramMustBeSingleton(Coordinator c)
			throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getProgramMustBeSingleton(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return programMustBeSingleton.getValue(c);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return String containing the loadModuleFilePath attribute value.
	 * @throws MoAccessException
	 */
	public String getRealLoadModuleFilePath(Coordinator c)
			throws MoAccessException {
		// Returns the stored path even when the file is not installed; getActualFileState and
		// getLoadModuleFilePathSU use it to probe the disk.
		UpgradeTrace.debug(getClass(), 70,
				"getRealLoadModuleFilePath(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return loadModuleFilePath.getValue(c);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Boolean litteral containing the reservedByUpgragePackage
	 *         attribute value.
	 * @throws MoAccessException
	 */
	public boolean getReservedByUpgradePackage(Coordinator c)
			throws MoAccessException {
		// True after reserve; delete checks the same attribute before removing the MO.
		UpgradeTrace.debug(getClass(), 70,
				"getReservedByUpgradePackage(Coordinator c)", "c: "
						+ Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return reservedByUpgradePackage.getValue(c);
	}

	/**
	 * 
	 * @param c
	 * @return String containing the loadModuleId attribute value.
	 * @throws MoAccessException
	 */
	public String getLoadModuleId(Coordinator c) throws MoAccessException {
		// Reads the naming attribute directly, without joining the transaction; the coordinator is
		// only traced.
		UpgradeTrace.debug(getClass(), 70,
				"getLoadModuleId(Coordinator c)", "c: " + Lib.toString(c));
		return this.getNamingAttributeValue();
	}

	/**
	 * 
	 * @param c
	 * @return String array containing the moppletEntries attribute value.
	 * @throws MoAccessException
	 */
	public String[] getMoppletEntries(Coordinator c) throws MoAccessException {
		// Converts the sequence back to a String array by reading each element as a
		// StringAttribute in stored order. An MO created without moppletEntries returns an empty
		// array.
		UpgradeTrace.debug(getClass(), 70,
				"getMoppletEntries(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		Attribute[] stringAttr = moppletEntries
				.getValue(c);
		String[] entries = new String[stringAttr.length];
		for (int i = 0; i < stringAttr.length; i++) {
			entries[i] = ((StringAttribute) stringAttr[i]).getValue(c);
		}
		return entries;
	}
	
	public String getFuncId(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getfuncId(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return funcId.getValue(c);
	}
	
	public void setFuncId(String value, Coordinator c)
			throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"setFuncId(String value, Coordinator c)", "value: "
						+ value + "\n" + "\tc: " + Lib.toString(c));
		// Write access is claimed before the 40-character length check, so a rejected value still
		// joins the transaction.
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		MoAttributeValidator.checkStringWithLength(value, "funcId", "LoadModule", 40, 0); 
		funcId.setValue(value);
	}

	/**
	 * 
	 * @param c
	 *            The Coordinator for the current transaction.
	 * @return Integer containing the file state
	 * @throws MoAccessException
	 */
	public int getFileState(Coordinator c) throws MoAccessException {
		// Returns the stored attribute, which can lag behind the disk; getActualFileState gives
		// the value derived now.
		UpgradeTrace.debug(getClass(), 70,
				"getProductionDate(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return fileState.getValue(c);
	}

	/**
	 * Workaround to be able to set fileState since it is not to be set by
	 * the user, but needed to be set by SuAdministration.
	 * 
	 * @param c
	 *            the Coordinator for the current transaction.
	 * @param aFileState
	 * @throws MoAccessException
	 */
	public void setFileStateForSu(int aFileState, Coordinator c)
			throws MoAccessException {
		// Accepts only 0 or 1. A request for INSTALLED is refused unless getActualFileState
		// derives the same value, so INSTALLED can be set only when the file and, for signed
		// software, its signature file exist. Any other accepted value is stored without a disk
		// check. The change goes through setActualFileState, which registers the pending event.
		UpgradeTrace
				.debug(getClass(), 70,
						"setFileState(int aFileState, Coordinator c)",
						"aFileState: " + aFileState + "\n" + "\tc: "
								+ Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		MoAttributeValidator.checkIntegerAttribute(
				"fileState", aFileState,
				0,
				1,
				"LoadModule");
		// Check whether or not allowed to set to installed
		if ((aFileState == INSTALLED)
				&& (getActualFileState(c) != aFileState)) {
			throw new IllegalAttributeValueException(
					"Not allowed to set attribute FileState to value Installed due to the load module file do not exist in path below.loadModuleFilePath: "
							+ getRealLoadModuleFilePath(c),
					"LoadModule");
		}
		setActualFileState(aFileState, c);
	}

	private void sendFileStateChangeEvent(int aFileState) {
		UpgradeTrace.debug(getClass(), 70,
				"sendFileStateChangeEvent(int aFileState)",
				"aFileState: " + aFileState);
		// Fires a LoadModuleFileStateChange property change with no old value; the new value
		// carries this MO, its local distinguished name and the state. It is called only from
		// commit, so listeners hear of a change once the transaction has committed.
		PropertyChangeHandler.instance().firePropertyChange(
				"LoadModuleFileStateChange",
				null,
				new LoadModuleFileStateChangeInformation(this,
						getLocalDistinguishedName(), aFileState));
	}

	/*
	 * Auxillary functions
	 */

	public String getType() {
		// The same type name that create passes to the base class and that the constructor passes
		// to MoData.
		return "LoadModule";
	}

	public String getDeviceLoaderName(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getdeviceLoaderName(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return deviceLoaderName.getValue(c);
	}

	/**
	 * The 80-character limit checked at create is not applied here.
	 */
	public void setDeviceLoaderNameForUpgrade(String aDeviceLoaderName,
			Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"setDeviceLoaderNameForUpgrade(String aDeviceLoaderName, Coordinator c)",
				"aDeviceLoaderName: " + aDeviceLoaderName + "\n" + "\tc: "
						+ Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		deviceLoaderName.setValue(aDeviceLoaderName);
	}

	public String getDeviceLoaderInformation(Coordinator c)
			throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getDeviceLoaderInformation(Coordinator c)", "c: "
						+ Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return deviceLoaderInformation.getValue(c);
	}

	public String getDynamicClassName(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getDynamicClassName(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return dynamicClassName.getValue(c);
	}

	public boolean getIsSignedSw(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getIsSignedSw(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return isSignedSw.getValue(c);
	}

	public String getSignatureFileNameExtension(Coordinator c)
			throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getSignatureFileNameExtension(Coordinator c)", "c: "
						+ Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return signatureFileNameExtension.getValue(c);
	}

	/**
	 * Stored as given, with no checks.
	 */
	public void setDynamicClassName(String aDynamicClassName, Coordinator c)
			throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"setDynamicClassName(String aDynamicClassName, Coordinator c)",
				"c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		dynamicClassName.setValue(aDynamicClassName);
	}

	/**
	 * The 255-character limit checked at create is not applied here.
	 */
	public void setDeviceLoaderInformationForUpgrade(
			String aDeviceLoaderInformation, Coordinator c)
			throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"setDeviceLoaderInformationForUpgrade(String aDeviceLoaderInformation, Coordinator c)",
				"aDeviceLoaderInformation: " + aDeviceLoaderInformation + "\n"
						+ "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		deviceLoaderInformation.setValue(aDeviceLoaderInformation);
	}

	/**
	 * Changes whether getActualFileState requires a signature file; the stored fileState is not
	 * recomputed here.
	 */
	public void setIsSignedSwForUpgrade(boolean anIsSignedSw, Coordinator c)
			throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"setIsSignedSwForUpgrade(boolean anIsSignedSw, Coordinator c)",
				"anIsSignedSw: " + anIsSignedSw + "\n" + "\tc: "
						+ Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		isSignedSw.setValue(anIsSignedSw);
	}

	/**
	 * An empty extension makes getActualFileState and commit use the .sm suffix for the signature
	 * file.
	 */
	public void setSignatureFileNameExtensionForUpgrade(
			String aSignatureFileNameExtension, Coordinator c)
			throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"setSignatureFileNameExtensionForUpgrade(String aSignatureFileNameExtension, Coordinator c)",
				"aSignatureFileNameExtension: " + aSignatureFileNameExtension
						+ "\n" + "\tc: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		signatureFileNameExtension.setValue(aSignatureFileNameExtension);
	}

	/*
	 * Implementation of CustomerProductInfoData
	 */
	public String getProductionDate(Coordinator c) throws MoAccessException {

		// Three outcomes. An invalid value becomes 00000000; a valid five-character week form such
		// as 12W34 is converted through ConvertWeekOfYearToDate; a valid eight-digit value is
		// returned as stored.
		UpgradeTrace.debug(getClass(), 70,
				"getProductionDate(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		String dateString = productionDate.getValue(c);
		if (checkDateFormat(dateString)) {
			dateString = "00000000";
		} else if (dateString.length() == 5) // date specified as week of year
		{
			return ConvertWeekOfYearToDate.weekOfYearToDate(dateString);
		}
		return dateString;
	}

	public String getFilePath(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getFilePath(Coordinator c)", "c: " + Lib.toString(c));

		// Delegates to getLoadModuleFilePath, so callers of the product data interface get an
		// empty string when fileState is NOT_INSTALLED.
		data.handleTransaction(c, MoData.READ_ACCESS);
		return getLoadModuleFilePath(c);
	}

	/*
	 * Implementation of SoftwareProductData
	 */
	public String getProductName(Coordinator c) throws MoAccessException {

		UpgradeTrace.debug(getClass(), 70,
				"getProductName(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return productName.getValue(c);
	}

	public String getProductNumber(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getProductNumber(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return productNumber.getValue(c);
	}

	/**
	 * Returns the value cached at construction without a transaction; the coordinator is ignored.
	 */
	public String getProductNumberOpt(Coordinator c) throws MoAccessException {
		return myProductNumberOpt;
	}

	public String getProductRevision(Coordinator c) throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"getProductRevision(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return productRevision.getValue(c);
	}

	public String getProductRevisionOpt(Coordinator c) throws MoAccessException {
		return myProductRevisionOpt;
	}

	/**
	 * Returns the product revision.
	 * 
	 * @param c
	 *            Coordinator
	 * @return String
	 * @throws MoAccessException
	 */
	public String getRState(Coordinator c) throws MoAccessException {
		// Returns the same productRevision value as getProductRevision.
		UpgradeTrace.debug(getClass(), 70,
				"getRState(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		return productRevision.getValue(c);
	}

	/**
	 * Updates fileState if it differs from the state found in the file
	 * system.
	 * 
	 * @param c
	 * @throws MoAccessException
	 */
	public void refreshFileState(Coordinator c) throws MoAccessException {
		// Write access is claimed first so setActualFileState can change fileState and register
		// the pending event. Nothing happens when disk and stored state already agree.
		UpgradeTrace.debug(getClass(), 72,
				"refreshFileState(Coordinator c)", "c: " + Lib.toString(c));
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		int newFileState = getActualFileState(c);
		if (getFileState(c) != newFileState) {
			setActualFileState(newFileState, c);
		}
	}

	/**
	 * Marks the MO as reserved by an upgrade package.
	 */
	public void reserve(Coordinator c) throws MoAccessException {

		UpgradeTrace.debug(getClass(), 70,
				"reserve(Coordinator c)", "c: " + Lib.toString(c));
		// Once true, delete throws UndeletableMoException; no method here sets it back to false.
		data.handleTransaction(c, MoData.WRITE_ACCESS);
		reservedByUpgradePackage.setValue(true);
	}

	/**
	 * Checks for existing of product data attribute and gets values for later
	 * creating of MO. If parameter not given product info will be set to empty
	 * string.
	 * 
	 * @param attributes
	 * @return
	 * @throws NoSuchFieldException
	 * @throws WrongAttributeTypeException
	 * @throws AttrMissingAtCreateException
	 */
	private static Struct checkAndGetProductData(AttrList attributes)
			throws MoAccessException {
		// productData is mandatory and must be a Struct of at most five fields. productNumber,
		// productRevision, productName and productionDate must be present and non-null, or
		// AttrMissingAtCreateException is thrown. productInfo is optional and becomes empty when
		// absent or null. After the checks, the Struct is rebuilt in the fixed name order and the
		// productData entry is removed from the list.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetProductData(AttrList attributes)", "attributes: "
						+ Lib.toString(attributes));
		Struct productDataAttrStruct = null;
		int productDataAttrIndex = attributes
				.indexOf("productData");
		if (productDataAttrIndex == -1) {
			throw new AttrMissingAtCreateException("LoadModule",
					"productData");
		} else {
			if (attributes.getValue(productDataAttrIndex) instanceof Struct) {
				productDataAttrStruct = (Struct) attributes
						.getValue(productDataAttrIndex);

				// Above five fields there must be an extra name. Unknown names in a Struct of five
				// or fewer are rejected later by validateAdministrativeProductData.
				if (productDataAttrStruct.size() > 5) {
					throw new NoSuchFieldException("Unknown field in struct");
				}

				String productRevision;
				String productNumber;
				String productName;
				String productionDate;
				String productInfo;
				try {
					productRevision = (String) productDataAttrStruct
							.getValue("productRevision");

					productNumber = (String) productDataAttrStruct
							.getValue("productNumber");

					productName = (String) productDataAttrStruct
							.getValue("productName");
					productionDate = (String) productDataAttrStruct
							.getValue("productionDate");

					if (productRevision == null || productNumber == null
							|| productName == null || productionDate == null) {
						throw new AttrMissingAtCreateException(
								"productData",
								"LoadModule");
					}
				} catch (NoSuchFieldException e) {
					// A Struct that throws NoSuchFieldException for a required name is reported
					// the same way as a null field.
					throw new AttrMissingAtCreateException(
							"productData",
							"LoadModule");
				}

				try {
					productInfo = (String) productDataAttrStruct
							.getValue("productInfo");

					if (productInfo == null) {
						productInfo = "";
					}

				} catch (NoSuchFieldException e) {
					// Optional field may not be present
					productInfo = "";
				}

				// Runs on the caller's Struct. Each field present is type-checked and
				// length-checked, and productionDate is also format-checked.
				validateAdministrativeProductData(productDataAttrStruct);

				// Values follow the order of adminProductDataNames: number, revision, name, info,
				// date.
				String[] prodDataValues = { productNumber, productRevision,
						productName, productInfo, productionDate };
				productDataAttrStruct = new StructImpl(adminProductDataNames,
						prodDataValues);
				// Removed only after every check passes, so a failure leaves the entry in the
				// list.
				attributes.removeElementAt(productDataAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"productData",
						"LoadModule");
			}
		}
		return productDataAttrStruct;
	}

	private static String checkAndGetLoadModuleFilePath(AttrList attributes)
			throws MoAccessException {
		// Mandatory. If absent, AttrMissingAtCreateException is thrown, and a non-String gives
		// WrongAttributeTypeException. The path is not checked for existence here; fileState
		// records that later.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetLoadModuleFilePath(AttrList attributes)",
				"attributes: " + Lib.toString(attributes));
		String loadModuleFilePath = null;
		int loadModuleFilePathAttrIndex = attributes
				.indexOf("loadModuleFilePath");
		if (loadModuleFilePathAttrIndex == -1) {
			throw new AttrMissingAtCreateException("LoadModule",
					"loadModuleFilePath");
		} else {
			if (attributes.getValue(loadModuleFilePathAttrIndex) instanceof String) {
				loadModuleFilePath = (String) attributes
						.getValue(loadModuleFilePathAttrIndex);
				attributes.removeElementAt(loadModuleFilePathAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"loadModuleFilePath",
						"LoadModule");
			}
		}
		return loadModuleFilePath;
	}

	private static int checkAndGetLoaderType(AttrList attributes)
			throws MoAccessException {
		// Accepts an Integer from 0 to 6 or 99; if absent, gives 0. For example, 99 is accepted
		// and removed from the list, while 7 throws ValueOutOfRangeException and stays in the
		// list.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetLoaderType(AttrList attributes)", "attributes: "
						+ Lib.toString(attributes));
		int loaderType = 0;
		int loaderTypeAttrIndex = attributes
				.indexOf("loaderType");
		if (loaderTypeAttrIndex == -1) {
			// Loader type is defaulted to zero if not provided
			return loaderType;
		} else {
			if (attributes.getValue(loaderTypeAttrIndex) instanceof Integer) {
				loaderType = (Integer) attributes.getValue(loaderTypeAttrIndex);
				if (loaderType == 0
						|| loaderType == 1
						|| loaderType == 2
						|| loaderType == 3
						|| loaderType == 4
						|| loaderType == 5
						|| loaderType == 99
						|| loaderType == 6) {
					attributes.removeElementAt(loaderTypeAttrIndex);
				} else {
					throw new ValueOutOfRangeException(
							"loaderType",
							"LoadModule");
				}
			} else {
				throw new WrongAttributeTypeException(
						"loaderType",
						"LoadModule");
			}
		}
		return loaderType;
	}

	private static String checkAndGetOtherLoaderName(AttrList attributes)
			throws MoAccessException {
		// Any String is accepted, with no length limit; if absent, gives an empty string.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetOtherLoaderName(AttrList attributes)",
				"attributes: " + Lib.toString(attributes));
		String otherLoaderName = "";
		int otherLoaderNameAttrIndex = attributes
				.indexOf("otherLoaderName");
		if (otherLoaderNameAttrIndex == -1) {
			// Defaulted to empty string if not provided
			return otherLoaderName;
		} else {
			if (attributes.getValue(otherLoaderNameAttrIndex) instanceof String) {
				otherLoaderName = (String) attributes
						.getValue(otherLoaderNameAttrIndex);
				attributes.removeElementAt(otherLoaderNameAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"otherLoaderName",
						"LoadModule");
			}
		}
		return otherLoaderName;
	}

	private static int checkAndGetPreLoad(AttrList attributes)
			throws MoAccessException {
		// Accepts 0, 1 or 2, the same set that setPreLoad enforces later; if absent, gives 0.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetPreLoad(AttrList attributes)", "attributes: "
						+ Lib.toString(attributes));
		int preLoad = 0;
		int preLoadAttrIndex = attributes
				.indexOf("preLoad");
		if (preLoadAttrIndex == -1) {
			// Defaulted to zero if not provided
			return preLoad;
		} else {
			if (attributes.getValue(preLoadAttrIndex) instanceof Integer) {
				preLoad = (Integer) attributes.getValue(preLoadAttrIndex);
				if (preLoad == 0
						|| preLoad == 2
						|| preLoad == 1) {
					attributes.removeElementAt(preLoadAttrIndex);
				} else {
					throw new ValueOutOfRangeException(
							"preLoad",
							"LoadModule");
				}
			} else {
				throw new WrongAttributeTypeException(
						"preLoad",
						"LoadModule");
			}
		}
		return preLoad;
	}

	private static String checkAndGetFileFormat(AttrList attributes)
			throws MoAccessException {
		// Any String is accepted; if absent, gives DEFAULT_FILE_FORMAT.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetFileFormat(AttrList attributes)", "attributes: "
						+ Lib.toString(attributes));
		String fileFormat = DEFAULT_FILE_FORMAT;
		int fileFormatAttrIndex = attributes
				.indexOf("fileFormat");
		if (fileFormatAttrIndex == -1) {
			// Defaulted to empty string if not provided
			return fileFormat;
		} else {
			if (attributes.getValue(fileFormatAttrIndex) instanceof String) {
				fileFormat = (String) attributes.getValue(fileFormatAttrIndex);
				attributes.removeElementAt(fileFormatAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"fileFormat",
						"LoadModule");
			}
		}
		return fileFormat;
	}

	private static int checkAndGetOseProgramLoadClass(AttrList attributes)
			throws MoAccessException {
		// Read under the input name oseProgramLoadClass but stored as loadClass. If absent, gives
		// 500. The value 5 skips the range check, and any other value must pass checkEnumAttribute
		// against LOAD_CLASS_RANGE.
		UpgradeTrace
				.debug(LoadModuleMoImpl.class, 70,
						"checkAndGetOseProgramLoadClass(AttrList attributes)",
						"attributes: " + Lib.toString(attributes));
		int oseProgramLoadClass = 500;
		int oseProgramLoadClassAttrIndex = attributes
				.indexOf("oseProgramLoadClass");
		if (oseProgramLoadClassAttrIndex == -1) {
			// Defaulted to 500 if not provided
			return oseProgramLoadClass;
		} else {
			if (attributes.getValue(oseProgramLoadClassAttrIndex) instanceof Integer) {
				oseProgramLoadClass = (Integer) attributes
						.getValue(oseProgramLoadClassAttrIndex);

				// Load class 5 is accepted without range check
				if (oseProgramLoadClass != 5) {
					MoAttributeValidator.checkEnumAttribute(
							"oseProgramLoadClass",
							oseProgramLoadClass, LOAD_CLASS_RANGE,
							"LoadModule");
				}

				attributes.removeElementAt(oseProgramLoadClassAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"oseProgramLoadClass",
						"LoadModule");
			}
		}
		return oseProgramLoadClass;
	}

	private static String checkAndGetReliableProgramLabel(AttrList attributes)
			throws MoAccessException {
		// Any String is accepted; if absent, gives DEFAULT_RELIABLE_PROGRAM_LABEL.
		UpgradeTrace
				.debug(LoadModuleMoImpl.class, 70,
						"checkAndGetReliableProgramLabel(AttrList attributes)",
						"attributes: " + Lib.toString(attributes));
		String reliableProgramLabel = DEFAULT_RELIABLE_PROGRAM_LABEL;
		int reliableProgramLabelAttrIndex = attributes
				.indexOf("reliableProgramLabel");
		if (reliableProgramLabelAttrIndex == -1) {
			// Defaulted to empty string if not provided
			return reliableProgramLabel;
		} else {
			if (attributes.getValue(reliableProgramLabelAttrIndex) instanceof String) {
				reliableProgramLabel = (String) attributes
						.getValue(reliableProgramLabelAttrIndex);
				attributes.removeElementAt(reliableProgramLabelAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"reliableProgramLabel",
						"LoadModule");
			}
		}
		return reliableProgramLabel;
	}

	private static boolean checkAndGetIsDirectory(AttrList attributes,
			String loadModuleFilePath) throws MoAccessException {
		// Must be a Boolean; if absent, gives DEFAULT_IS_DIRECTORY. Nothing here compares the flag
		// with what is on disk.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetIsDirectory(AttrList attributes)", "attributes: "
						+ Lib.toString(attributes));
		boolean isDirectory = DEFAULT_IS_DIRECTORY;
		int isDirectoryAttrIndex = attributes
				.indexOf("isDirectory");
		if (isDirectoryAttrIndex == -1) {
			// Defaulted to 'false' if not provided
			return isDirectory;
		} else {
			if (attributes.getValue(isDirectoryAttrIndex) instanceof Boolean) {
				isDirectory = (Boolean) attributes
						.getValue(isDirectoryAttrIndex);
				attributes.removeElementAt(isDirectoryAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"isDirectory",
						"LoadModule");
			}
		}
		return isDirectory;
	}

	private static int checkAndGetOseProgramPoolSize(AttrList attributes)
			throws MoAccessException {
		// Zero or more is accepted; for example, -1 throws ValueOutOfRangeException. If absent,
		// gives 0.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetOseProgramPoolSize(AttrList attributes)",
				"attributes: " + Lib.toString(attributes));
		int oseProgramPoolSize = 0;
		int oseProgramPoolSizeAttrIndex = attributes
				.indexOf("oseProgramPoolSize");
		if (oseProgramPoolSizeAttrIndex == -1) {
			// Defaulted to 0 if not provided
			return oseProgramPoolSize;
		} else {
			if (attributes.getValue(oseProgramPoolSizeAttrIndex) instanceof Integer) {
				oseProgramPoolSize = (Integer) attributes
						.getValue(oseProgramPoolSizeAttrIndex);
				if (oseProgramPoolSize >= 0) {
					attributes.removeElementAt(oseProgramPoolSizeAttrIndex);
				} else {
					throw new ValueOutOfRangeException(
							"oseProgramPoolSize",
							"LoadModule");
				}
			} else {
				throw new WrongAttributeTypeException(
						"oseProgramPoolSize",
						"LoadModule");
			}
		}
		return oseProgramPoolSize;
	}
	
	private static int checkAndGetRestartCounterLimit(AttrList attributes)
			throws MoAccessException {
		// The lower bound is -1 rather than 0, so -1 is accepted and -2 rejected; there is no
		// upper bound.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetRestartCounterLimit(AttrList attributes)",
				"attributes: " + Lib.toString(attributes));
		int restartCounterLimit = 3;
		int restartCounterLimitAttrIndex = attributes
				.indexOf("restartCounterLimit");
		if (restartCounterLimitAttrIndex == -1) {
			// Defaulted to 3 if not provided
			return restartCounterLimit;
		} else {
			if (attributes.getValue(restartCounterLimitAttrIndex) instanceof Integer) {
				restartCounterLimit = (Integer) attributes
						.getValue(restartCounterLimitAttrIndex);
				if (restartCounterLimit >= -1) {
					attributes.removeElementAt(restartCounterLimitAttrIndex);
				} else {
					throw new ValueOutOfRangeException(
							"restartCounterLimit",
							"LoadModule");
				}
			} else {
				throw new WrongAttributeTypeException(
						"restartCounterLimit",
						"LoadModule");
			}
		}
		return restartCounterLimit;
	}
	
	private static int checkAndGetRestartTimer(AttrList attributes)
			throws MoAccessException {
		// Same bounds as restartCounterLimit: -1 or more, with a default of 60.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetRestartTimer(AttrList attributes)",
				"attributes: " + Lib.toString(attributes));
		int restartTimer = 60;
		int restartTimerAttrIndex = attributes
				.indexOf("restartTimer");
		if (restartTimerAttrIndex == -1) {
			// Defaulted to 60 if not provided
			return restartTimer;
		} else {
			if (attributes.getValue(restartTimerAttrIndex) instanceof Integer) {
				restartTimer = (Integer) attributes
						.getValue(restartTimerAttrIndex);
				if (restartTimer >= -1) {
					attributes.removeElementAt(restartTimerAttrIndex);
				} else {
					throw new ValueOutOfRangeException(
							"restartTimer",
							"LoadModule");
				}
			} else {
				throw new WrongAttributeTypeException(
						"restartTimer",
						"LoadModule");
			}
		}
		return restartTimer;
	}

	private static int checkAndGetOseProgramHeapSize(AttrList attributes)
			throws MoAccessException {
		// Zero or more is accepted, as for the pool size; if absent, gives 0.
		UpgradeTrace
				.debug(LoadModuleMoImpl.class, 70,
						"checkAndGetOseProgramHeapSize(AttrList attributes)",
						"attributes: " + Lib.toString(attributes));
		int oseProgramHeapSize = 0;
		int oseProgramHeapSizeAttrIndex = attributes
				.indexOf("oseProgramHeapSize");
		if (oseProgramHeapSizeAttrIndex == -1) {
			// Defaulted to 0 if not provided
			return oseProgramHeapSize;
		} else {
			if (attributes.getValue(oseProgramHeapSizeAttrIndex) instanceof Integer) {
				oseProgramHeapSize = (Integer) attributes
						.getValue(oseProgramHeapSizeAttrIndex);
				if (oseProgramHeapSize >= 0) {
					attributes.removeElementAt(oseProgramHeapSizeAttrIndex);
				} else {
					throw new ValueOutOfRangeException(
							"oseProgramHeapSize",
							"LoadModule");
				}
			} else {
				throw new WrongAttributeTypeException(
						"oseProgramHeapSize",
						"LoadModule");
			}
		}
		return oseProgramHeapSize;
	}

	private static boolean checkAndGetProgramMustBeSingleton(AttrList attributes)
			throws MoAccessException {
		// Must be a Boolean; if absent, gives false.
		UpgradeTrace
				.debug(LoadModuleMoImpl.class, 70,
						"checkAndGetProgramMustBeSingleton(AttrList attributes)",
						"attributes: " + Lib.toString(attributes));
		boolean programMustBeSingleton = false;
		int programMustBeSingletonAttrIndex = attributes
				.indexOf("programMustBeSingleton");
		if (programMustBeSingletonAttrIndex == -1) {
			// Defaulted to false if not provided
			return programMustBeSingleton;
		} else {
			if (attributes.getValue(programMustBeSingletonAttrIndex) instanceof Boolean) {
				programMustBeSingleton = (Boolean) attributes
						.getValue(programMustBeSingletonAttrIndex);
				attributes.removeElementAt(programMustBeSingletonAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"programMustBeSingleton",
						"LoadModule");
			}
		}
		return programMustBeSingleton;
	}

	private static String[] checkAndGetMoppletEntries(AttrList attributes)
			throws MoAccessException {
		// Must be a String array. If absent, gives an empty array, so the constructor's loop adds
		// no elements. A given array is used as it is, including an empty one.
		UpgradeTrace
				.debug(LoadModuleMoImpl.class, 70,
						"checkAndGetMoppletEntries(AttrList attributes)",
						"attributes: " + Lib.toString(attributes));
		int moppletEntriesAttrIndex = attributes
				.indexOf("moppletEntries");
		if (moppletEntriesAttrIndex == -1) {
			// moppletEntries not provided in attributes, this will be ok and
			// nothing need to be stored.
			return new String[0];
		} else {
			if (attributes.getValue(moppletEntriesAttrIndex) instanceof String[]) {
				String[] moppletEntries = (String[]) attributes
						.getValue(moppletEntriesAttrIndex);

				attributes.removeElementAt(moppletEntriesAttrIndex);
				return moppletEntries;
			} else {
				throw new WrongAttributeTypeException(
						"moppletEntries",
						"LoadModule");
			}
		}
	}

	private static String checkAndGetDynamicClassName(AttrList attributes)
			throws MoAccessException {
		// Read under the input name dynamicClass. Any String is accepted, and if absent, gives an
		// empty string.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetDynamicClassName(AttrList attributes)",
				"attributes: " + Lib.toString(attributes));
		String dynamicClassName = "";
		int dynamicClassNameAttrIndex = attributes
				.indexOf("dynamicClass");
		if (dynamicClassNameAttrIndex == -1) {
			// Defaulted to empty string if not provided
			return dynamicClassName;
		} else {
			if (attributes.getValue(dynamicClassNameAttrIndex) instanceof String) {
				dynamicClassName = (String) attributes
						.getValue(dynamicClassNameAttrIndex);
				attributes.removeElementAt(dynamicClassNameAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"dynamicClass",
						"LoadModule");
			}
		}
		return dynamicClassName;
	}

	/**
	 * This method indicates if the software package or custom product
	 * information package represented by the MO references a CPI package. When
	 * set the software entity refers to a CPI package. Otherwise the software
	 * entity refers to a software package
	 * 
	 * This method will check if the Mo is of type sw or cpi
	 * 
	 * @param attributes
	 * @throws MoAccessException
	 */
	private static boolean checkAndGetCpiType(AttrList attributes)
			throws MoAccessException {
		// Expects a String, not a Boolean: "cpi" in any letter case gives true, any other String
		// gives false, and absence gives false. A non-String throws. For example, CPI gives true
		// and sw gives false; the entry is removed before the comparison.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetCpiType(AttrList attributes)", "attributes: "
						+ Lib.toString(attributes));

		int CpiTypeAttrIndex = attributes.indexOf("isCpiType");
		if (CpiTypeAttrIndex == -1) {
			// If CpiType not provided in attributes, will be set to false
			return false;
		} else {
			if (attributes.getValue(CpiTypeAttrIndex) instanceof String) {
				String isSw = (String) attributes.getValue(CpiTypeAttrIndex);
				

				attributes.removeElementAt(CpiTypeAttrIndex);
				if (isSw.equalsIgnoreCase("cpi")) {
					return true;
			    } else {
				return false;
				}
			} else {
				throw new WrongAttributeTypeException("isCpiType", "LoadModule");
			}
		}
	}

	private static boolean checkAndGetIsSignedSw(AttrList attributes)
			throws MoAccessException {
		// Must be a Boolean; if absent, gives false. When true, getActualFileState also requires a
		// signature file.
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"checkAndGetIsSignedSw(AttrList attributes)", "attributes: "
						+ Lib.toString(attributes));
		boolean isSignedSw = false;
		int isSignedSwAttrIndex = attributes
				.indexOf("isSignedSw");
		if (isSignedSwAttrIndex == -1) {
			// Defaulted to false
			return isSignedSw;
		} else {
			if (attributes.getValue(isSignedSwAttrIndex) instanceof Boolean) {
				isSignedSw = (Boolean) attributes
						.getValue(isSignedSwAttrIndex);
				attributes.removeElementAt(isSignedSwAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"isSignedSw",
						"LoadModule");
			}
		}
		return isSignedSw;
	}

	private static String checkAndGetSignatureFileNameExtension(
			AttrList attributes) throws MoAccessException {
		// Any String is accepted. Empty means signature files use the .sm suffix in
		// getActualFileState and commit.
		UpgradeTrace
				.debug(LoadModuleMoImpl.class, 70,
						"checkAndGetSignatureFileNameExtension(AttrList attributes)",
						"attributes: " + Lib.toString(attributes));
		String signatureFileNameExtension = "";
		int signatureFileNameExtensionAttrIndex = attributes
				.indexOf("signatureFileNameExtension");
		if (signatureFileNameExtensionAttrIndex == -1) {
			// Defaulted to empty string

			return signatureFileNameExtension;
		} else {
			if (attributes.getValue(signatureFileNameExtensionAttrIndex) instanceof String) {
				signatureFileNameExtension = (String) attributes
						.getValue(signatureFileNameExtensionAttrIndex);
				attributes.removeElementAt(signatureFileNameExtensionAttrIndex);
			} else {
				throw new WrongAttributeTypeException(
						"signatureFileNameExtension",
						"LoadModule");
			}
		}
		return signatureFileNameExtension;
	}

	/* Helper methods */
	static boolean checkDateFormat(String date)
			throws ValueOutOfRangeException {
		// Returns true when the date is invalid. Accepted forms are eight digits, or five
		// characters with w or W at index 2 and digits elsewhere. For example, 12345678 and 12W34
		// are valid, 1234567a is invalid, and 123W4 is invalid because index 2 is 3. Null and a
		// six-character value are invalid. Digits are not checked against calendar ranges.
		boolean dateFormatFailed = false;

		// if date = null
		if (date == null) {
			dateFormatFailed = true;
		}

		// Incorrect date length
		else if (!(date.length() == 5 || date
				.length() == 8)) {
			dateFormatFailed = true;
		}

		// Incorrect date format: YYYYMMDD
		else if (date.length() == 8) {
			for (int i = 0; i < date.length(); i++) {
				if (!Character.isDigit(date.charAt(i))) {
					dateFormatFailed = true;
				}
			}
		}

		// Incorrect week format: digits with 'w' or 'W' at position 2
		else {
			// Reached only for length 5, so charAt(2) is in range.
			char char3 = date.charAt(2);
			if (char3 != 'w' && char3 != 'W') {
				dateFormatFailed = true;
			} else {
				for (int i = 0; i < date.length(); i++) {
					if (!Character.isDigit(date.charAt(i)) && i != 2) {
						dateFormatFailed = true;
					}
				}
			}
		}

		return dateFormatFailed;
	}

	private synchronized void registerResource(final Coordinator key)
			throws MoAccessException {
		// Only one pending operation is allowed. A non-null myCoordinator means an earlier
		// operation has not yet been committed or rolled back, and TransactionRequiredException is
		// thrown. On InactiveTransactionException the field is cleared again before the rethrow,
		// so a failed registration does not block later ones. The method is synchronized on the
		// instance, so two threads cannot both pass the null check.
		UpgradeTrace.debug(getClass(), 70,
				"registerResource(Coordinator key)", "key: "
						+ Lib.toString(key));
		if (myCoordinator != null) {
			throw new TransactionRequiredException();
		}
		myCoordinator = key;
		try {
			myCoordinator.registerResource(this);
		} catch (InactiveTransactionException e) {
			UpgradeTrace
					.error(getClass(),
							"registerResource(Coordinator key)",
							"InactiveTransactionException caught when trying to register a resource in a transaction.\n"
									+ "\tkey: " + Lib.toString(key), e);
			myCoordinator = null;
			throw new TransactionRequiredException();
		}
	}

	/**
	 * Always votes to commit; all side effects wait for commit.
	 */
	public boolean prepare() {
		UpgradeTrace.debug(getClass(), 70, "prepare( )");
		return true;
	}

	/**
	 * Runs the side effect recorded in operationType, then clears it and myCoordinator. CREATE
	 * announces INSTALLED only if the fileState computed at creation is INSTALLED. DELETE removes
	 * the file, its signature file and replicas, and announces NOT_INSTALLED if they were
	 * installed. SET_FILE_STATE announces newFileState and resets it to -1.
	 */
	public void commit() {
		UpgradeTrace.debug(getClass(), 70, "commit( )");

		if (operationType == CREATE_OPERATION) {
			// Reads fileState with a null coordinator, taking the value set by
			// createFileStateAttribute during construction.
			if (fileState.getValue(null) == INSTALLED) {
				UpgradeTrace
						.debug(getClass(),
								72,
								"createFileStateAttribute(String aLoadModuleFilePath, Coordinator context)",
								"New LoadModule MO has been created with an installed lmfile, notifying SW ProductInventory.");
				PropertyChangeHandler.instance().firePropertyChange(
						"LoadModuleFileStateChange",
						null,
						new LoadModuleFileStateChangeInformation(this,
								getLocalDistinguishedName(),
								INSTALLED));
			} else {
				UpgradeTrace
						.debug(getClass(),
								72,
								"createFileStateAttribute(String aLoadModuleFilePath, Coordinator context)",
								"New LoadModule MO has been created with an uninstalled lmfile, no notification to SW ProductInventory.");
			}
		} else if (operationType == DELETE_OPERATION) {
			// Get info needed before removing MO in data instance
			int tempFileState = getActualFileState(lmFilePath, isDir, isSSW,
					signatureFileNameExt);
			// The signed flag is read again from the attribute. If that read throws, the error is
			// logged and the flag stays false, so no signature file is deleted.
			boolean temp_isSignedSw = false;
			try {
				temp_isSignedSw = getIsSignedSw(null);
			} catch (MoAccessException e) {
				UpgradeTrace
						.error(getClass(),
								"commit()",
								"MoAccessException caught when checking if delete of signature file is needed (ignored).");
			}

			// The disk state was computed above, before this deletion, so the NOT_INSTALLED event
			// below is sent only for files that were installed. File.delete returns false rather
			// than throwing when the file is absent, and the result is not checked.
			File file = new File(lmFilePath);
			file.delete();
			String tempSignatureFilePath = null;
			if (temp_isSignedSw) {
				// The signature file is the path plus .sm when the extension is empty, else the
				// path plus a dot and the extension. For example, extension sig on /lm/a.bin gives
				// /lm/a.bin.sig.
				tempSignatureFilePath = lmFilePath + ".sm";
				if (signatureFileNameExt.length() > 0) {
					tempSignatureFilePath = lmFilePath + "."
							+ signatureFileNameExt;
				}
				file = new File(tempSignatureFilePath);
				file.delete();
			}
			// Replicated copies are removed when the SIM system property is unset or when SU_SIM
			// is set. With only SIM set, just the local files are deleted.
			if (System.getProperty("SIM") == null
					|| (System.getProperty("SU_SIM") != null)) {
				ReplicatedLoadModuleFileRemoverAccess replicatedLoadModuleFileRemover = (ReplicatedLoadModuleFileRemoverAccess) ServiceLocatorFacade
						.getRepository().getService(
								ReplicatedLoadModuleFileRemoverAccess.class);
				replicatedLoadModuleFileRemover
						.deleteReplicatedLoadModuleFile(lmFilePath);

				if (temp_isSignedSw) {
					replicatedLoadModuleFileRemover
							.deleteReplicatedLoadModuleFile(tempSignatureFilePath);
				}
			}
			if (tempFileState == INSTALLED) {
				sendFileStateChangeEvent(NOT_INSTALLED);
			}
		} else if (operationType == SET_FILE_STATE_OPERATION) {
			// newFileState holds the value that setActualFileState stored in this transaction.
			sendFileStateChangeEvent(newFileState);
			// reset newFileState
			newFileState = -1;
		}
		// Cleared after every branch so the next operation can register again.
		operationType = UNDEF_OPERATION;
		myCoordinator = null;
	}

	public void rollback() {
		UpgradeTrace.debug(getClass(), 70, "rollback( )");

		// Drops the pending operation with no file or event side effects, and clears myCoordinator
		// so a new registration is accepted.
		newFileState = -1;
		this.operationType = UNDEF_OPERATION;
		myCoordinator = null;
	}

	/**
	 * Method validates the administrative product data supplied by the user.
	 * 
	 * @param administrativeProductData
	 * @throws MoAccessException
	 */
	private static void validateAdministrativeProductData(
			Struct administrativeProductData) throws MoAccessException {
		// Checks each field name present in the Struct, ignoring case. Every value must be a
		// java.lang.String, compared by class name. productInfo is limited to
		// PRODUCT_INFO_MAX_LENGTH characters, and productionDate to 8 characters plus a pass of
		// checkDateFormat. productName must be 1 to 12 characters, productNumber 1 to 24 and
		// productRevision 1 to 7. Any other name throws NoSuchFieldException, and a null names
		// array skips all checks.
		String[] prodDataNames = administrativeProductData.getNames();
		String name = null;
		UpgradeTrace.debug(LoadModuleMoImpl.class, 70,
				"validateAdministrativeProductData(Struct adminProductData))",
				"names: " + Lib.toString(prodDataNames));

		if (prodDataNames != null) {
			for (int i = 0; i < prodDataNames.length; i++) {
				name = prodDataNames[i];

				if (name.equalsIgnoreCase("productInfo")) {
					if (!administrativeProductData
							.getValue("productInfo")
							.getClass().getName().equals("java.lang.String"))
						throw new WrongAttributeTypeException(
								"productInfo",
								"LoadModule");

					MoAttributeValidator
							.checkStringWithLength(
									(String) administrativeProductData
											.getValue("productInfo"),
									"productInfo",
									"LoadModule",
									PRODUCT_INFO_MAX_LENGTH,
									0);
				} else if (name
						.equalsIgnoreCase("productionDate")) {
					if (!administrativeProductData
							.getValue("productionDate")
							.getClass().getName().equals("java.lang.String"))
						throw new WrongAttributeTypeException(
								"productionDate",
								"LoadModule");

					String prodDate = (String) administrativeProductData
							.getValue("productionDate");
					MoAttributeValidator
							.checkStringWithLength(
									prodDate,
									"productionDate",
									"LoadModule",
									8,
									0);

					// checkDateFormat reports an invalid date as true. A valid five-character week
					// form therefore passes here and is converted only when read through
					// getProductionDate.
					if (checkDateFormat(prodDate)) {
						throw new ValueOutOfRangeException(
								"productionDate",
								"LoadModule");
					}
				} else if (name
						.equalsIgnoreCase("productName")) {
					if (!administrativeProductData
							.getValue("productName")
							.getClass().getName().equals("java.lang.String"))
						throw new WrongAttributeTypeException(
								"productName",
								"LoadModule");

					MoAttributeValidator
							.checkStringWithLength(
									(String) administrativeProductData
											.getValue("productName"),
									"productName",
									"LoadModule",
									12,
									1);
				}

				else if (name
						.equalsIgnoreCase("productNumber")) {

					if (!administrativeProductData
							.getValue("productNumber")
							.getClass().getName().equals("java.lang.String"))
						throw new WrongAttributeTypeException(
								"productNumber",
								"LoadModule");
					MoAttributeValidator
							.checkStringWithLength(
									(String) administrativeProductData
											.getValue("productNumber"),
									"productNumber",
									"LoadModule",
									24,
									1);

				} else if (name
						.equalsIgnoreCase("productRevision")) {
					if (!administrativeProductData
							.getValue("productRevision")
							.getClass().getName().equals("java.lang.String"))
						throw new WrongAttributeTypeException(
								"productRevision",
								"LoadModule");

					MoAttributeValidator
							.checkStringWithLength(
									(String) administrativeProductData
											.getValue("productRevision"),
									"productRevision",
									"LoadModule",
									7,
									1);
				} else {
					throw new NoSuchFieldException(
							"LoadModuleType Mo, Unknown field in administrativeProductData "
									+ name);
				}
			}
		}
	}

	/**
	 * Computes the state from disk once, before any transaction, then stores it. With a
	 * coordinator, the value is set directly in that transaction. With null, as on recovery, it
	 * opens its own transaction with timeout RETRY_INTERVAL, claims write access, sets the value
	 * and commits; any exception counts as a failed attempt. For example, attempts 1 to 9 fail and
	 * each is followed by a 2000 ms sleep. If attempt 10 also fails, the error is logged,
	 * fileState keeps its previous value, and no exception escapes.
	 */
	private void createFileStateAttribute(String aLoadModuleFilePath,
			boolean anIsDirectory, boolean anIsSignedSw,
			String aSignatureFileNameExtension, Coordinator coordinator) {
		// Start new transaction, but use given coordinator in parameters if
		// existing.
		transactionReTryCounter = 0;
		keepTrying = true;
		int tempFileState = getActualFileState(aLoadModuleFilePath,
				anIsDirectory, anIsSignedSw, aSignatureFileNameExtension);
		if (coordinator == null) {
			while (keepTrying) {
				transactionReTryCounter++;
				try {
					// Create a new transaction.
					Control control = TransactionServiceImpl.instance()
							.getTransactionFactory()
							.create(RETRY_INTERVAL);

					Coordinator internalCoordinator = control.getCoordinator();
					MessageLog
							.trace(5,
									getClass(),
									"Cello_CMA txId = "
											+ internalCoordinator
													.getTransactionID()
											+ ", timeout = " + RETRY_INTERVAL
											+ " sec");

					// Write access must be held by the internal coordinator before setValue. A
					// failure here, in setValue or in the commit all lead to another attempt.
					data.handleTransaction(internalCoordinator, MoData.WRITE_ACCESS);
					fileState.setValue(tempFileState);
					// Commit the transaction we created.
					control.getTerminator().commit();
					keepTrying = false;
				} catch (Exception e) {
					if (maxTriesReached(transactionReTryCounter, e)) {
						keepTrying = false;
						UpgradeTrace
								.error(getClass(),
										"createFileStateAttribute(String aLoadModuleFilePath, Coordinator context)",
										"Could not set the value of fileState.",
										e);
					} else {
						// Wait and retry
						waitForTransaction();
					}
				}
			}
		} else {
			fileState.setValue(tempFileState);
		}
	}

	/**
	 * This method checks if the given file (as specified in the constructor)
	 * exists.
	 * 
	 * @return int The current value (as derived from the file system) of file
	 *         state attribute
	 */
	private int getActualFileState(Coordinator c) throws MoAccessException {
		// Reads the four inputs through the transactional getters for the coordinator, then
		// derives the state from disk with the overload below.
		UpgradeTrace.debug(getClass(), 70,
				"getActualFileState(Coordinator aCoordinator)",
				"aCoordinator: " + Lib.toString(c));
		return getActualFileState(getRealLoadModuleFilePath(c),
				getIsDirectory(c), getIsSignedSw(c),
				getSignatureFileNameExtension(c));
	}

	/**
	 * Returns 1 when the path exists and either it is flagged a directory, the module is unsigned,
	 * or a signature file is found; otherwise returns 0. The signature file is looked for beside
	 * the file, then in an install subdirectory. For example, signed with an empty extension, path
	 * /lm/a.bin checks /lm/a.bin.sm and then /lm/install/a.bin.sm.
	 */
	private int getActualFileState(String aLoadModuleFilePath,
			boolean anIsDirectory, boolean anIsSignedSw,
			String aSignatureFileNameExtension) {
		UpgradeTrace
				.debug(getClass(),
						70,
						"getActualFileState(String aLoadModuleFilePath, boolean anIsDirectory, boolean anIsSignedSw, String aSignatureFileNameExtension)",
						"aLoadModuleFilePath: " + aLoadModuleFilePath + "\n"
								+ "\tanIsDirectory: " + anIsDirectory + "\n"
								+ "\tanIsSignedSw: " + anIsSignedSw + "\n"
								+ "\taSignatureFileNameExtension: "
								+ aSignatureFileNameExtension);
		int tempFileState = 0;
		// 1. Does LMFP exists?
		File file = new File(aLoadModuleFilePath);
		if (file.exists()) {
			// 2. A directory is considered installed
			if (anIsDirectory) {
				tempFileState = 1;
			} else {
				// LMFP is a file
				// 3. If not signed sw it looks fine
				if (!anIsSignedSw) {
					tempFileState = 1;
				} else {
					// 4. Signed sw, does the signature file exist?
					File signatureFile = null;
					// A non-empty extension replaces the default .sm suffix.
					if (aSignatureFileNameExtension.length() > 0) {
						signatureFile = new File(aLoadModuleFilePath + "."
								+ aSignatureFileNameExtension);
					} else {
						signatureFile = new File(aLoadModuleFilePath + ".sm");
					}
					if (signatureFile.exists()) {
						tempFileState = 1;
					} else {

						// 5. Is the signature file placed in the install
						// subdirectory?
						String atNotInstallVersion = aLoadModuleFilePath
										.substring(0, aLoadModuleFilePath
												.lastIndexOf('/') + 1)
										+ "install/"
										+ aLoadModuleFilePath
												.substring(aLoadModuleFilePath
														.lastIndexOf('/') + 1);

						// For a path with no slash, lastIndexOf gives -1, so the prefix is empty
						// and a.bin becomes install/a.bin.
						if (aSignatureFileNameExtension.length() > 0) {
							signatureFile = new File(atNotInstallVersion + "."
									+ aSignatureFileNameExtension);
						} else {
							signatureFile = new File(atNotInstallVersion
									+ ".sm");
						}
						// 5.1 Is the signature file place in install
						// directory?
						if (signatureFile.exists()) {
							tempFileState = 1;
						}
					}
				}
			}
		}
		return tempFileState;
	}

	/**
	 * True once the attempt count reaches MAX_NO_OF_RETRIES: a count of 9 gives false and 10 gives
	 * true. The exception is not inspected, so every failure type is retried alike.
	 */
	private boolean maxTriesReached(int transactionReTryCounter, Exception e) {
		if (transactionReTryCounter < MAX_NO_OF_RETRIES) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Blocks the calling thread for RETRY_INTERVAL milliseconds. An interrupt only ends the sleep
	 * early; it is logged and the loop goes on to the next attempt.
	 */
	private void waitForTransaction() {
		// Sleep and try once more
		try {
			Thread.sleep(RETRY_INTERVAL);
		} catch (InterruptedException e) {
			MessageLog.traceError(getClass(), "Thread interupted", e);
		}
	}

	/**
	 * Does nothing when the value already matches. Otherwise it stores the value, keeps it in
	 * newFileState for the commit event, and registers as a resource with SET_FILE_STATE. The
	 * registration throws TransactionRequiredException while another operation, such as a create
	 * in the same transaction, is still pending.
	 */
	private void setActualFileState(int aFileState, Coordinator c)
			throws MoAccessException {
		UpgradeTrace.debug(getClass(), 70,
				"setActualFileState(int aFileState, Coordinator c)",
				"aFileState: " + aFileState + "\n" + "\taCoordinator: "
						+ Lib.toString(c));
		int currentFileState = getFileState(c);
		if (aFileState != currentFileState) {
			fileState.setValue(aFileState);
			newFileState = aFileState;

				operationType = SET_FILE_STATE_OPERATION;
				registerResource(c);
		}
	}
}
