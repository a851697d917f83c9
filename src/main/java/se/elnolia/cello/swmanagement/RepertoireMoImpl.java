/*
 * Implements the Repertoire managed object, which sits under SwManagement and lists which PiuType
 * and LoadModule products belong together. Each instance works in one of two modes chosen by its
 * persistent SU_DOM_KEY string. When the key is empty, the PiuType and load-module references are
 * stored in this object's own sequence attributes, and a lazily built PiuTypeLoadListHandler
 * interprets them. When the key is set, most reads go instead through a
 * RepertoireReadProxyInterface that the proxy selector service resolves from that key, and the
 * returned product numbers are mapped back to MOs. Reads and writes first join the caller's
 * Coordinator through MoData.handleTransaction. Reserve and release calls keep the referenced
 * PiuType MOs reserved by this repertoire, so deletion and list replacement release the old set
 * before anything else changes.
 */
package se.elnolia.cello.swmanagement;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.SoftwareErrorException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ExtendedLoadModuleInformationInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.LoadModuleSU_DOM_MoMapInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeRefInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeSU_DOM_MoMapInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ProxySelectorSwmInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.RepertoireProxyInformation;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.RepertoireReadProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.handler.PiuTypeLoadListHandler;
import se.elnolia.cello.swmanagement.handler.RepertoireMoDataConversionHandler;
import se.elnolia.cello.swmanagement.handler.RepertoireMoDataConversionHandlerException;
import se.elnolia.cello.swmanagement.suaccess.ExtendedLoadModuleRefInfo;
import se.elnolia.cello.swmanagement.suaccess.ExtendedLoadModuleRefInfo2;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeLoadListInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeRefInfo;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.sutest.RepertoireMoVerSpecAccess;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.util.library.Lib;

/**
 * Besides the managed-object contract, it serves SU access calls made by other software-management
 * objects and the unit-test log actions. Every public reader checks SU_DOM_KEY first to choose
 * between the local handler and the read proxy.
 */
public class RepertoireMoImpl extends ManagedObjectBase implements RepertoireMoInternal, RepertoireMoSU_Access,
        RepertoireMoVerSpecAccess {
    /**
     * Cached proxy information, fed back into the proxy selector on each lookup so the selector
     * can return the same or a refreshed object for the current SU_DOM key.
     */
    RepertoireProxyInformation myRepertoireProxyInformation = null;
    /**
     * Resolved from the service locator when the object is built; getProxySelectorInterface
     * repeats the lookup later if this is still null.
     */
    ProxySelectorSwmInterface myProxySelectorInterface = (ProxySelectorSwmInterface) ServiceLocatorFacade
            .getRepository().getService(ProxySelectorSwmInterface.class);
    /**
     * Persistent store for every attribute below; each attribute field is registered here on
     * creation or fetched from here on recovery.
     */
    private MoData data;
    /**
     * Persistent mode switch: empty means local references are used, any other value is the key
     * passed to the proxy selector to find the read proxy.
     */
    private StringAttribute mySU_DOM_Key;
    private StringAttribute userLabel;
    private StringAttribute name;
    private StringAttribute info;
    private BooleanAttribute isInstalled;
    /**
     * Sequence of ReferenceAttribute entries naming the MOs that hold a reservation on this
     * repertoire; delete refuses while it is non-empty.
     */
    private SequenceAttribute reservedBy;
    /**
     * Local-mode storage of load-module references as string attributes, rewritten from the
     * handler in setPiuTypeLoadListInfos and cleared by activateRepertoireMo.
     */
    private SequenceAttribute loadModuleRefs;
    /**
     * Local-mode storage of PiuType references, kept in step with loadModuleRefs by the same two
     * methods.
     */
    private SequenceAttribute piuTypeRefs;
    /**
     * Null until the first local-mode read or write; setPiuTypeLoadListHandler then builds it from
     * piuTypeRefs and loadModuleRefs, and setPiuTypeLoadListInfos replaces it.
     */
    private PiuTypeLoadListHandler myPiuTypeLoadListHandler = null;
    /**
     * Passed to ReservableImpl on every reserve and release call; it holds the single class name
     * SwAllocation.
     */
    private static final String[] reservedClasses = {
            "SwAllocation"
    };
    private static final String LOAD_MODULE_REFS = "loadModuleRefs";
    private static final String PIU_TYPE_REFS = "piuTypeRefs";
    private static final String IS_INSTALLED = "isInstalled";
    /**
     * Returned by getSupportedVersions so callers can test which SU access versions this
     * repertoire offers; the PiuType side is tested the same way in isSU_Access_VersionSupported.
     */
    static final String[] SUPPORTED_VERSIONS = new String[] { "SU_1", "SU_2" };
    private static final int MO_DATA_REVISION_3_1 = 3000;
    private static final int MO_DATA_REVISION_3_5 = 3500;
    private static final int MO_DATA_REVISION_7_0 = 7000;
    private static final int MO_DATA_REVISION_9_0 = 9000;
    private static final int MO_DATA_REVISION_14_1 = 14100;
    /**
     * Stamped on new MoData and required on recovered MoData, so a recovered record must already
     * carry revision 14100.
     */
    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_14_1;

    /**
     * Creates a Repertoire from an operator request: it checks the transaction, identity and
     * SwManagement parent, reads the three settable attributes and then rejects anything left in
     * the list. The new object starts in local mode with an empty SU_DOM key and no references.
     */
    public static synchronized ManagedObject create(final ManagedObject parent, final AttrList attributes,
            final String identity, final ManagedObject source, final Coordinator context) throws MoAccessException {
        // The trace guard means the debug string, including Lib.toString of the attributes, is
        // only built when this trace level is enabled; the same pattern repeats throughout the
        // class.
        if (UpgradeTrace.valid(RepertoireMoImpl.class, 70)) {
            UpgradeTrace.debug(
                    RepertoireMoImpl.class,
                    70,
                    "create( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator context )",
                    "parent: " + parent.getType()  //
                            + "\n\tattributes: " + Lib.toString(attributes)  //
                            + "\n\tidentity: " + identity  //
                            + "\n\tsource: " + source  //
                            + "\n\tcontext: " + Lib.toString(context));
        }
        MoAttributeValidator.checkTransaction(context);
        MoAttributeValidator.checkIdentity("Repertoire", identity);
        MoAttributeValidator.checkParent(parent, "SwManagement");
        // userLabel is optional, defaults to the empty string and is length-checked with a maximum
        // of 128.
        final String userLabel = MoAttributeValidator.checkAndGetStringAttributeWithLength(
                "userLabel", attributes, false, "", "Repertoire", 128, 0);
        // name is mandatory, while info below is optional and defaults to the empty string;
        // neither has a length limit here.
        final String name = MoAttributeValidator.checkAndGetStringAttribute("name", attributes, true,
                "", "Repertoire");
        final String info = MoAttributeValidator.checkAndGetStringAttribute("info", attributes,
                false, "", "Repertoire");
        // Runs last, after the three known attributes have been read.
        checkOtherAttributes(attributes);
        return new RepertoireMoImpl(parent, identity, userLabel, name, info, context);
    }

    /**
     * Creates a Repertoire during upgrade from a name and info instead of an attribute list.
     * userLabel is fixed to the empty string, and the name is also passed as the SU_DOM key, so an
     * object made here starts in proxy mode.
     */
    public static synchronized ManagedObject createMoAtUpgrade(final ManagedObject aParent, final String anInfo,
            final String aName, final String anIdentity, final Coordinator aCoordinator) throws MoAccessException {
        if (UpgradeTrace.valid(RepertoireMoImpl.class, 70)) {
            UpgradeTrace
                    .debug(RepertoireMoImpl.class, 70,
                            "createMoAtUpgrade(ManagedObject aParent, String anInfo, String aName, String anIdentity, Coordinator aCoordinator)",
                            "parent: " + aParent.getType() + "\n\tanInfo: " + anInfo + "\n\taName: " + aName
                                    + "\n\tanIdentity: " + anIdentity + "\n\taCoordinator: "
                                    + Lib.toString(aCoordinator));
        }
        MoAttributeValidator.checkTransaction(aCoordinator);
        MoAttributeValidator.checkIdentity("Repertoire", anIdentity);
        MoAttributeValidator.checkParent(aParent, "SwManagement");
        final String userLabel = "";
        // Integer.MAX_VALUE as the maximum means these calls apply the validator's other string
        // checks without any practical length cap.
        MoAttributeValidator.checkStringWithLength(aName, "name", "Repertoire",
                Integer.MAX_VALUE, 0);
        MoAttributeValidator.checkStringWithLength(anInfo, "info", "Repertoire",
                Integer.MAX_VALUE, 0);
        return new RepertoireMoImpl(aParent, anIdentity, userLabel, aName, anInfo, aName, aCoordinator);
    }

    /**
     * Shortcut used by create; passing an empty SU_DOM key puts the new object in local mode.
     */
    private RepertoireMoImpl(final ManagedObject parent, final String identity, final String checkedUserLabel,
            final String checkedName, final String checkedInfo, final Coordinator context) throws MoAccessException {
        this(parent, identity, checkedUserLabel, checkedName, checkedInfo, "", context);
    }

    /**
     * Builds fresh MoData, registers every persistent attribute, stamps the latest revision and
     * finally joins the creating transaction with write access. The values arrive already
     * validated by the static factories.
     */
    private RepertoireMoImpl(final ManagedObject parent, final String identity, final String checkedUserLabel,
            final String checkedName, final String checkedInfo, final String aSU_DOM_Key, final Coordinator context)
            throws MoAccessException {
        super(parent, "Repertoire", identity, context);
        if (UpgradeTrace.valid(RepertoireMoImpl.class, 70)) {
            UpgradeTrace.debug(this.getClass(), 70, //
                    "RepertoireMoImpl( ManagedObject parent, String identity, String checkedUserLabel, String checkedName, String checkedInfo, String aSU_DOM_Key, Coordinator contex )", //
                    "parent: " + parent.getType() + "\n\tidentity: " + identity  //
                            + "\n\tuserL: " + checkedUserLabel  //
                            + "\n\tname: " + checkedName  //
                            + "\n\tinfo: " + checkedInfo  //
                            + "\n\taSU_DOM_Key: " + aSU_DOM_Key  //
                            + "\n\tcontext: " + Lib.toString(context));
        }
        // MoData is keyed by this object's local distinguished name and type, which the base
        // constructor has just set up.
        this.data = new MoData(getLocalDistinguishedName(), getType(), true, context);
        this.mySU_DOM_Key = new StringAttribute("SU_DOM_KEY", false, aSU_DOM_Key);
        this.data.registerPersistentAttr(this.mySU_DOM_Key);
        this.userLabel = new StringAttribute("userLabel", true, checkedUserLabel);
        this.data.registerPersistentAttr(this.userLabel);
        this.name = new StringAttribute("name", false, checkedName);
        this.data.registerPersistentAttr(this.name);
        this.info = new StringAttribute("info", false, checkedInfo);
        this.data.registerPersistentAttr(this.info);
        // A new repertoire always starts uninstalled; only setIsInstalled changes this.
        this.isInstalled = new BooleanAttribute(IS_INSTALLED, false, false);
        this.data.registerPersistentAttr(this.isInstalled);
        this.reservedBy = new SequenceAttribute("reservedBy", false);
        this.data.registerPersistentAttr(this.reservedBy);
        this.loadModuleRefs = new SequenceAttribute(LOAD_MODULE_REFS, false);
        this.data.registerPersistentAttr(this.loadModuleRefs);
        this.piuTypeRefs = new SequenceAttribute(PIU_TYPE_REFS, false);
        this.data.registerPersistentAttr(this.piuTypeRefs);
        // The revision stamped here must match the one that the recovery constructor asserts.
        this.data.setRevision(MO_DATA_REVISION_LATEST);
        // Joining the transaction last registers the fully populated data with the creating
        // Coordinator.
        this.data.handleTransaction(context, MoData.WRITE_ACCESS);
    }

    /**
     * Rebuilds an object from persisted MoData. It asserts the revision and the presence of every
     * attribute, then binds the fields to the stored attributes; the PiuType handler and proxy
     * cache stay empty until first use.
     */
    public RepertoireMoImpl(final MoData recoveredData) throws MoNameAlreadyTakenException {
        super(recoveredData.getLocalDistinguishedName());
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "RepertoireMoImpl(MoData recoveredData)", "recoveredData: "
                    + recoveredData);
        }
        this.data = recoveredData;
        final MoDataRecoveryHelper helper = new MoDataRecoveryHelper(this.data, this);
        // Recovery requires exactly revision 14100; the helper decides how an older or newer
        // record is reported.
        helper.assertMoDataRevision(MO_DATA_REVISION_LATEST);
        helper.assertAttribute("userLabel");
        helper.assertAttribute("name");
        helper.assertAttribute("info");
        helper.assertAttribute(IS_INSTALLED);
        helper.assertAttribute("reservedBy");
        helper.assertAttribute(PIU_TYPE_REFS);
        helper.assertAttribute(LOAD_MODULE_REFS);
        helper.assertAttribute("SU_DOM_KEY");
        this.userLabel = (StringAttribute) this.data.getAttribute("userLabel");
        this.name = (StringAttribute) this.data.getAttribute("name");
        this.info = (StringAttribute) this.data.getAttribute("info");
        this.isInstalled = (BooleanAttribute) this.data.getAttribute(IS_INSTALLED);
        this.reservedBy = (SequenceAttribute) this.data.getAttribute("reservedBy");
        this.piuTypeRefs = (SequenceAttribute) this.data.getAttribute(PIU_TYPE_REFS);
        // Load-module references pass through the conversion handler before use, while every other
        // attribute is taken as stored.
        this.loadModuleRefs = getLoadModuleRefs(this.data, helper,
                (SequenceAttribute) this.data.getAttribute(LOAD_MODULE_REFS));
        this.mySU_DOM_Key = (StringAttribute) this.data.getAttribute("SU_DOM_KEY");
    }

    /**
     * Deletes the repertoire inside the given transaction, refusing while any reserver is
     * recorded. Otherwise it releases the PiuTypes this object reserved, then removes the MO and
     * its data.
     */
    @Override
    public void delete(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "delete(Coordinator context)", "context: "
                    + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.WRITE_ACCESS);
        // The check follows handleTransaction so the reservation list is read within the deleting
        // transaction.
        if (!this.reservedBy.isEmpty()) {
            throw new MoReservedNotDeletableException("Repertoire");
        }
        // Local mode releases the PiuType MOs the handler resolves from stored references; proxy
        // mode releases the unique set mapped from the read proxy.
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            setPiuTypeLoadListHandler();
            releasePiuTypeList(this.myPiuTypeLoadListHandler.getPiuTypeMos(), context);
        } else {
            releasePiuTypeList(getUniquePiuTypeList(context), context);
        }
        // PiuType reservations are dropped before the MO and its persistent data go away, so the
        // PiuTypes never keep a reservation held by a deleted repertoire.
        super.delete(context);
        this.data.delete(context);
    }

    /**
     * Reads the key with a null coordinator; it feeds the proxy lookup and diagnostic messages
     * rather than transactional reads.
     */
    private String getSU_DOM_Key() {
        return this.mySU_DOM_Key.getValue(null);
    }

    /**
     * Reports whether this repertoire is in proxy mode: an empty key gives false, any other value
     * true.
     */
    public boolean getSU_DOM_Required(final Coordinator aCoordinator) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(), 70, "getSU_DOM_Required(Coordinator aCoordinator)");
        if (this.mySU_DOM_Key.getValue(aCoordinator).length() == 0) {
            return false;
        }
        return true;
    }

    public String[] getSupportedVersions() {
        return SUPPORTED_VERSIONS;
    }

    @Override
    public String getUserLabel(final Coordinator c) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getUserLabel(Coordinator c)", "c: " + Lib.toString(c));
        }
        this.data.handleTransaction(c, MoData.READ_ACCESS);
        return this.userLabel.getValue(c);
    }

    /**
     * Validates the new label with the same 128-character cap that create uses, before joining the
     * transaction for writing.
     */
    @Override
    public void setUserLabel(final String value, final Coordinator c) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "setUserLabel(String value, Coordinator c)", "value: "
                    + value + "\n\tc: " + Lib.toString(c));
        }
        MoAttributeValidator.checkStringWithLength(value, "userLabel", "Repertoire",
                128, 0);
        this.data.handleTransaction(c, MoData.WRITE_ACCESS);
        this.userLabel.setValue(value);
    }

    // RepertoireMo implementation:
    // Read Only Attributes:
    @Override
    public String getName(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace
                    .debug(this.getClass(), 70, "getName(Coordinator context)", "context: " + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            return this.name.getValue(context);
        } else {
            return getRepertoireReadProxyInterface().getName(this);
        }
    }

    @Override
    public String getInfo(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getInfo(Coordinator context)", "context: "
                    + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            return this.info.getValue(context);
        } else {
            // The proxy may return null information; it is turned into the empty string so callers
            // see the same value as local mode with no info.
            String information = getRepertoireReadProxyInterface().getInformation(this);
            if (information == null) {
                information = "";
            }
            return information;
        }
    }

    /**
     * Lists the PiuType MOs this repertoire covers. Local mode copies the handler's collection
     * into an array in iterator order. Proxy mode asks the read proxy for the unique PiuType
     * references and maps each product number and revision to its MO through the PiuType map.
     */
    @Override
    public ManagedObject[] getPiuTypeList(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getPiuTypeList(Coordinator context)", "context: "
                    + Lib.toString(context));
        }
        ManagedObject[] theMos;
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            setPiuTypeLoadListHandler();
            Collection thePiuTypeMos = this.myPiuTypeLoadListHandler.getPiuTypeMos();
            theMos = new ManagedObject[thePiuTypeMos.size()];
            Iterator theIterator = thePiuTypeMos.iterator();
            int i = 0;
            while (theIterator.hasNext()) {
                theMos[i] = (ManagedObject) theIterator.next();
                i++;
            }
        } else {
            PiuTypeRefInterface[] theUniquePiuTypeRefs = (PiuTypeRefInterface[]) getRepertoireReadProxyInterface()
                    .getAllUniquePiuTypeRefs(this).toArray(new PiuTypeRefInterface[0]);
            PiuTypeSU_DOM_MoMapInterface thePiuTypeSU_DOM_MoMapInterface = getProxySelectorInterface()
                    .getPiuTypeSU_DOM_MoMapInterface();
            // The array is typed PiuTypeMoSU_Access, so every MO the map returns must be of that
            // type to be stored.
            theMos = new PiuTypeMoSU_Access[theUniquePiuTypeRefs.length];
            for (int i = 0; i < theUniquePiuTypeRefs.length; i++) {
                theMos[i] = thePiuTypeSU_DOM_MoMapInterface.get(theUniquePiuTypeRefs[i].getProductNumber(),
                        theUniquePiuTypeRefs[i].getRevision());
            }
        }
        return theMos;
    }

    /**
     * isInstalled is kept locally in both modes; it is never delegated to the proxy.
     */
    @Override
    public boolean getIsInstalled(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getIsInstalled(Coordinator context)", "context: "
                    + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        return this.isInstalled.getValue(context);
    }

    /**
     * The traced signature text omits the boolean argument, so the value being set does not appear
     * in the trace.
     */
    @Override
    public void setIsInstalled(final boolean installed, final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "setIsInstalled(Coordinator context)", "context: "
                    + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.WRITE_ACCESS);
        this.isInstalled.setValue(installed);
    }

    /**
     * The repertoire id is the naming attribute value held by the base class, read inside the
     * caller's transaction.
     */
    @Override
    public String getRepertoireId(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getRepertoireId(Coordinator context)", "context: "
                    + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        return getNamingAttributeValue();
    }

    /**
     * Turns the stored reservation sequence into MOs by dereferencing each ReferenceAttribute
     * within the given transaction; an empty sequence gives an empty array.
     */
    @Override
    public ManagedObject[] getReservedBy(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace
                    .debug(this.getClass(), 70, "getReservedBy(Coordinator context)", "context: "
                            + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        final Attribute[] theReservedBy = this.reservedBy.getValue(context);
        final ManagedObject[] theReservedByMos = new ManagedObject[theReservedBy.length];
        for (int i = 0; i < theReservedBy.length; i++) {
            theReservedByMos[i] = ((ReferenceAttribute) theReservedBy[i]).getValue(context);
        }
        return theReservedByMos;
    }

    /**
     * Delegates to ReservableImpl, which receives the current sequence and returns the one to
     * keep. The result is assigned back because it may be a new attribute object.
     */
    @Override
    public void reserve(final ManagedObject userId, final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70,
                    "reserve( ManagedObject userId, Coordinator context )", "userId: " + userId //
                            + "\n\tcontext: " + Lib.toString(context));
        }
        this.reservedBy = ReservableImpl.reserve(userId, context, "Repertoire", this.data,
                this.reservedBy, reservedClasses);
    }

    /**
     * Mirror of reserve: the sequence returned by ReservableImpl replaces the field.
     */
    @Override
    public void release(final ManagedObject userId, final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70,
                    "release( ManagedObject userId, Coordinator context )", "userId: " + userId //
                            + "\n\tcontext: " + Lib.toString(context));
        }
        this.reservedBy = ReservableImpl.release(userId, context, "Repertoire", this.data,
                this.reservedBy, reservedClasses);
    }

    /**
     * Releases this repertoire's reservations on the PiuTypes it covers without deleting anything,
     * choosing the PiuType set by mode exactly as delete does.
     */
    public void clearReferencedPiuTypeMos(final Coordinator aCoordinator) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70,
                    "reserveReferencedPiuTypeMos(Coordinator aCoordinator)", "aCoordinator: "
                            + Lib.toString(aCoordinator));
        }
        this.data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
        if (this.mySU_DOM_Key.getValue(aCoordinator).length() == 0) {
            setPiuTypeLoadListHandler();
            releasePiuTypeList(this.myPiuTypeLoadListHandler.getPiuTypeMos(), aCoordinator);
        } else {
            releasePiuTypeList(getUniquePiuTypeList(aCoordinator), aCoordinator);
        }
    }

    /**
     * Reserves every PiuType this repertoire covers, using the handler's MOs in local mode or the
     * unique proxy-mapped set in proxy mode; the counterpart of clearReferencedPiuTypeMos.
     */
    public void reserveReferencedPiuTypeMos(final Coordinator aCoordinator) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70,
                    "reserveReferencedPiuTypeMos(Coordinator aCoordinator)", "aCoordinator: "
                            + Lib.toString(aCoordinator));
        }
        this.data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
        if (this.mySU_DOM_Key.getValue(aCoordinator).length() == 0) {
            setPiuTypeLoadListHandler();
            reservePiuTypeList(this.myPiuTypeLoadListHandler.getPiuTypeMos(), aCoordinator);
        } else {
            reservePiuTypeList(getUniquePiuTypeList(aCoordinator), aCoordinator);
        }
    }

    public void connectPiuTypeWithLM(final PiuTypeMoSU_Access aPiuType, final Struct[] aLoadModuleTagList,
            final Coordinator aContext) throws MoAccessException {
    }

    /**
     * Returns one Struct per load-module reference linked to the given PiuType, each with the keys
     * loadModuleDN and tag. For example, two references with tags 1 and 2 give two Structs, in the
     * iteration order of the collection from getLoadModuleRefInfos.
     */
    public Struct[] getLMData(final PiuTypeMo aPiuType, final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace
                    .debug(this.getClass(), 70, "getLMData(PiuTypeMo aPiuType, Coordinator context)", "PiuTypeMo: "
                            + aPiuType + "\n\tcontext: " + Lib.toString(context));
        }
        // The PiuType is identified only by its local distinguished name; the two-argument
        // getLoadModuleRefInfos picks local or proxy mode.
        final Collection theLoadModuleRefInfos = getLoadModuleRefInfos(
                new PiuTypeRefInfo(aPiuType.getLocalDistinguishedName()), context);
        final Struct[] theReturnContainer = new Struct[theLoadModuleRefInfos.size()];
        String[] theStructKey = null;
        // Both keys are shared by every Struct built below; only the value arrays are fresh for
        // each entry.
        theStructKey = new String[2];
        theStructKey[0] = "loadModuleDN";
        theStructKey[1] = "tag";
        String[] theStructValues = null;
        Struct theStruct = null;
        int i = 0;
        final Iterator theIterator = theLoadModuleRefInfos.iterator();
        while (theIterator.hasNext()) {
            final ExtendedLoadModuleRefInfo theLMDataPtr = (ExtendedLoadModuleRefInfo) theIterator.next();
            theStructValues = new String[2];
            theStructValues[0] = theLMDataPtr.getLdn();
            theStructValues[1] = theLMDataPtr.getTag();
            theStruct = new StructImpl(theStructKey, theStructValues);
            theReturnContainer[i] = theStruct;
            i++;
        }
        return theReturnContainer;
    }

    public Struct[] getLMData(final PiuTypeMoSU_Access aPiuType, final Coordinator context) throws MoAccessException {
        return null;
    }

    @Override
    public String getLM_DataTag(final Struct aLM_DataPtr) throws MoAccessException {
        return null;
    }

    @Override
    public String getLM_DataLoadModuleLDN(final Struct aLM_DataPtr) throws MoAccessException {
        return null;
    }

    // PiuTypeLoadList:
    public String getType() {
        return "Repertoire";
    }

    /**
     * Local mode returns the handler's PiuTypeLoadListInfos. Proxy mode always returns a new empty
     * HashSet, because in that mode the lists come from getPiuTypeListInfos instead.
     */
    @Override
    public Collection getPiuTypeLoadListInfos(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getPiuTypeLoadListInfos(Coordinator context)",
                    "context: " + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        Collection thePiuTypeLoadListInfos = null;
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            setPiuTypeLoadListHandler();
            thePiuTypeLoadListInfos = this.myPiuTypeLoadListHandler.getPiuTypeLoadListInfos();
        } else {
            thePiuTypeLoadListInfos = new HashSet();
        }
        if (UpgradeTrace.valid(this.getClass(), 71)) {
            UpgradeTrace.debug(this.getClass(), 71, "getPiuTypeLoadListInfos(Coordinator context)",
                    "Returning - thePiuTypeLoadListInfos: " + thePiuTypeLoadListInfos);
        }
        return thePiuTypeLoadListInfos;
    }

    /**
     * The reverse of getPiuTypeLoadListInfos: local mode yields an empty set, while proxy mode
     * returns the PiuType MOs from getPiuTypeList as a list.
     */
    @Override
    public Collection getPiuTypeListInfos(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getPiuTypeListInfos(Coordinator context)", "context: "
                    + Lib.toString(context));
        }
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            return new HashSet();
        } else {
            // getPiuTypeList joins the transaction itself, so this branch reads inside it even
            // though this method does not call handleTransaction.
            final ManagedObject[] thePiuTypeMos = getPiuTypeList(context);
            final Collection thePiuTypeListInfos = new LinkedList();
            if (thePiuTypeMos != null) {
                int i = 0;
                while (i < thePiuTypeMos.length) {
                    thePiuTypeListInfos.add(thePiuTypeMos[i]);
                    i++;
                }
            }
            return thePiuTypeListInfos;
        }
    }

    /**
     * Replaces the local PiuType load lists and rewrites the two stored reference sequences from
     * the new handler. PiuType reservations change only when the set of PiuType references
     * changes.
     */
    @Override
    public void setPiuTypeLoadListInfos(final Collection aPiuTypeLoadListInfos, final Coordinator context)
            throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70,
                    "setPiuTypeLoadListInfos(Collection aPiuTypeLoadListInfos)", "context: " + Lib.toString(context)
                            + "\n\taPiuTypeLoadListInfos: " + aPiuTypeLoadListInfos);
        }
        this.data.handleTransaction(context, MoData.WRITE_ACCESS);
        // The new handler is built from the caller's infos before the current one is loaded, so
        // both can be compared.
        final PiuTypeLoadListHandler theNewPiuTypeLoadListHandler = new PiuTypeLoadListHandler(aPiuTypeLoadListInfos);
        // Makes sure the current handler exists, building it from the stored references if this is
        // the first local access.
        setPiuTypeLoadListHandler();
        if (this.myPiuTypeLoadListHandler != null) {
            // If the PiuType references are the same, only load-module details changed, so the
            // handler is swapped and reservations are left alone.
            if (this.myPiuTypeLoadListHandler.samePiuTypeRefInfos(theNewPiuTypeLoadListHandler.getPiuTypeRefInfos())) {
                this.myPiuTypeLoadListHandler = theNewPiuTypeLoadListHandler;
            } else {
                // Order matters: the old PiuTypes are released through the old handler before the
                // field is overwritten, and only then are the new PiuTypes reserved.
                releasePiuTypeList(this.myPiuTypeLoadListHandler.getPiuTypeMos(), context);
                this.myPiuTypeLoadListHandler = theNewPiuTypeLoadListHandler;
                reservePiuTypeList(this.myPiuTypeLoadListHandler.getPiuTypeMos(), context);
            }
        } else {
            this.myPiuTypeLoadListHandler = theNewPiuTypeLoadListHandler;
            reservePiuTypeList(this.myPiuTypeLoadListHandler.getPiuTypeMos(), context);
        }
        // Both sequences are rewritten from the handler that is now current, so the stored form
        // matches what later local reads rebuild.
        this.piuTypeRefs.setValue(this.myPiuTypeLoadListHandler.getPiuTypeRefsAsStringAttributeArray());
        this.loadModuleRefs.setValue(this.myPiuTypeLoadListHandler.getLoadModuleRefsAsStringAttributeArray());
    }

    /**
     * Returns the load-module references for one PiuType, limited to the given tags. Local mode
     * asks the handler. Proxy mode looks up the PiuType MO by its LDN and queries the read proxy
     * by its product number and revision, then converts the results to ExtendedLoadModuleRefInfo
     * objects.
     */
    @Override
    public Collection getLoadModuleRefInfos(final PiuTypeRefInfo aPiuTypeRefInfo, final Collection aTags,
            final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace
                    .debug(this.getClass(), 70,
                            "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Collection aTags, Coordinator context)",
                            "aPiuTypeRefInfo: " + aPiuTypeRefInfo + "aPiuTypeRefInfo: " + aPiuTypeRefInfo + "aTags: "
                                    + aTags + "context: " + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        Collection theLoadModuleRefInfos = null;
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            setPiuTypeLoadListHandler();
            theLoadModuleRefInfos = this.myPiuTypeLoadListHandler.getLoadModuleRefInfos(aPiuTypeRefInfo, aTags);
        } else {
            // The PiuType is looked up in the MoRepository by LDN, so the reference must name an
            // existing PiuTypeMoSU_Access MO.
            final PiuTypeMoSU_Access thePiuTypeMoSU_Access = (PiuTypeMoSU_Access) MoRepository.instance().lookup(
                    aPiuTypeRefInfo.getLdn());
            Collection theLoadModuleInformationInterfaces = null;
            // PiuTypes that support SU_3 supply the optional product number and revision getters;
            // older ones give plain values that are passed through Lib.optimize first.
            if (isSU_Access_VersionSupported(thePiuTypeMoSU_Access, "SU_3")) {
                theLoadModuleInformationInterfaces = getRepertoireReadProxyInterface().getLoadModuleRefInformations(
                        this, thePiuTypeMoSU_Access.getProductNumberOpt(context),
                        thePiuTypeMoSU_Access.getProductRevisionOpt(context), aTags);
            } else {
                theLoadModuleInformationInterfaces = getRepertoireReadProxyInterface().getLoadModuleRefInformations(
                        this, Lib.optimize(thePiuTypeMoSU_Access.getProductNumber(context)),
                        Lib.optimize(thePiuTypeMoSU_Access.getProductRevision(context)), aTags);
            }
            theLoadModuleRefInfos = convertToExtendedLoadModuleRefInfos(theLoadModuleInformationInterfaces);
        }
        if (UpgradeTrace.valid(this.getClass(), 71)) {
            UpgradeTrace
                    .debug(this.getClass(), 71,
                            "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Collection aTags, Coordinator context)",
                            "RETURNS - theLoadModuleRefInfos: " + theLoadModuleRefInfos);
        }
        return theLoadModuleRefInfos;
    }

    /**
     * Like getLoadModuleRefInfos, but gives null when the PiuType is unknown to this repertoire.
     * Local mode first searches the stored PiuType references for a match; proxy mode passes true
     * as the proxy's extra flag and returns null when the proxy returns null.
     */
    public Collection getLoadModuleRefInfosOrNull(final PiuTypeRefInfo aPiuTypeRefInfo, final Coordinator context)
            throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace
                    .debug(this.getClass(), 70,
                            "getLoadModuleRefInfosOrNull(PiuTypeRefInfo aPiuTypeRefInfo, Coordinator context)",
                            "aPiuTypeRefInfo: " + aPiuTypeRefInfo);
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        Collection theLoadModuleRefInfosOrNull = null;
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            setPiuTypeLoadListHandler();
            final Collection thePiuTypeRefInfos = this.myPiuTypeLoadListHandler.getPiuTypeRefInfos();
            PiuTypeRefInfo thePiuTypeRefInfo = null;
            final Iterator theIterator = thePiuTypeRefInfos.iterator();
            // Linear search: thePiuTypeRefInfo is reset to null after each mismatch, so it is
            // non-null after the loop only if isEqual matched. With three stored refs and a match
            // on the second, the loop stops there.
            while (theIterator.hasNext()) {
                thePiuTypeRefInfo = (PiuTypeRefInfo) theIterator.next();
                if (aPiuTypeRefInfo.isEqual(thePiuTypeRefInfo)) {
                    break;
                }
                thePiuTypeRefInfo = null;
            }
            if (thePiuTypeRefInfo != null) {
                // The lookup uses the stored matching reference rather than the caller's argument.
                theLoadModuleRefInfosOrNull = getLoadModuleRefInfos(thePiuTypeRefInfo, context);
            }
        } else {
            final PiuTypeMoSU_Access thePiuTypeMoSU_Access = (PiuTypeMoSU_Access) MoRepository.instance().lookup(
                    aPiuTypeRefInfo.getLdn());
            Collection theLoadModuleInformationInterfaces = null;
            if (isSU_Access_VersionSupported(thePiuTypeMoSU_Access, "SU_3")) {
                theLoadModuleInformationInterfaces = getRepertoireReadProxyInterface().getLoadModuleRefInformations(
                        this, thePiuTypeMoSU_Access.getProductNumberOpt(context),
                        thePiuTypeMoSU_Access.getProductRevisionOpt(context), true);
            } else {
                theLoadModuleInformationInterfaces = getRepertoireReadProxyInterface().getLoadModuleRefInformations(
                        this, Lib.optimize(thePiuTypeMoSU_Access.getProductNumber(context)),
                        Lib.optimize(thePiuTypeMoSU_Access.getProductRevision(context)), true);
            }
            // A null proxy result is left as null instead of being converted, which gives this
            // method its OrNull result.
            if (theLoadModuleInformationInterfaces != null) {
                theLoadModuleRefInfosOrNull = convertToExtendedLoadModuleRefInfos(theLoadModuleInformationInterfaces);
            }
        }
        if (UpgradeTrace.valid(this.getClass(), 71)) {
            UpgradeTrace.debug(this.getClass(), 71,
                    "getLoadModuleRefInfosOrNull(PiuTypeRefInfo aPiuTypeRefInfo, Coordinator context)",
                    "RETURNS - theLoadModuleRefInfosOrNull: " + theLoadModuleRefInfosOrNull);
        }
        return theLoadModuleRefInfosOrNull;
    }

    /**
     * Returns every load-module reference for one PiuType regardless of tag, choosing local or
     * proxy mode like the tagged overload, but calling the proxy without a tag collection.
     */
    @Override
    public Collection getLoadModuleRefInfos(final PiuTypeRefInfo aPiuTypeRefInfo, final Coordinator context)
            throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70,
                    "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Coordinator context)", "aPiuTypeRefInfo: "
                            + aPiuTypeRefInfo);
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        Collection theLoadModuleRefInfos = null;
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            setPiuTypeLoadListHandler();
            theLoadModuleRefInfos = this.myPiuTypeLoadListHandler.getLoadModuleRefInfos(aPiuTypeRefInfo);
        } else {
            final PiuTypeMoSU_Access thePiuTypeMoSU_Access = (PiuTypeMoSU_Access) MoRepository.instance().lookup(
                    aPiuTypeRefInfo.getLdn());
            Collection theLoadModuleInformationInterfaces = null;
            if (isSU_Access_VersionSupported(thePiuTypeMoSU_Access, "SU_3")) {
                theLoadModuleInformationInterfaces = getRepertoireReadProxyInterface().getLoadModuleRefInformations(
                        this, thePiuTypeMoSU_Access.getProductNumberOpt(context),
                        thePiuTypeMoSU_Access.getProductRevisionOpt(context));
            } else {
                theLoadModuleInformationInterfaces = getRepertoireReadProxyInterface().getLoadModuleRefInformations(
                        this, Lib.optimize(thePiuTypeMoSU_Access.getProductNumber(context)),
                        Lib.optimize(thePiuTypeMoSU_Access.getProductRevision(context)));
            }
            theLoadModuleRefInfos = convertToExtendedLoadModuleRefInfos(theLoadModuleInformationInterfaces);
        }
        if (UpgradeTrace.valid(this.getClass(), 71)) {
            UpgradeTrace.debug(this.getClass(), 71,
                    "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Coordinator context)",
                    "aPiuTypeRefInfo: " + aPiuTypeRefInfo + "\n\tReturning - theLoadModuleRefInfos: "
                            + theLoadModuleRefInfos);
        }
        return theLoadModuleRefInfos;
    }

    /**
     * Collects the load-module references linked to any PiuType: the handler answers in local
     * mode, and the proxy's full list, converted, answers in proxy mode.
     */
    @Override
    public Collection getLoadModuleRefInfosConnectedToAnyPiuTypeRef(final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 71,
                    "getLoadModuleRefInfosConnectedToAnyPiuTypeRef(Coordinator contex)", "context: "
                            + Lib.toString(context));
        }
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        Collection theLoadModuleRefInfos = null;
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            setPiuTypeLoadListHandler();
            theLoadModuleRefInfos = this.myPiuTypeLoadListHandler.getLoadModuleRefInfosConnectedToAnyPiuTypeRef();
        } else {
            final Collection theLoadModuleInformationInterfaces = getRepertoireReadProxyInterface()
                    .getAllLoadModuleRefInformations(this);
            theLoadModuleRefInfos = convertToExtendedLoadModuleRefInfos(theLoadModuleInformationInterfaces);
        }
        if (UpgradeTrace.valid(this.getClass(), 71)) {
            UpgradeTrace.debug(this.getClass(), 71,
                    "getLoadModuleRefInfosConnectedToAnyPiuTypeRef(Coordinator contex)", "Returning - theLoadModuleRefInfos: "
                            + theLoadModuleRefInfos);
        }
        return theLoadModuleRefInfos;
    }

    // UnitTest actions:
    @Override
    public void actionLogPiuTypeLoadListInfos(final Coordinator aCoordinator) {
        try {
            if (this.mySU_DOM_Key.getValue(aCoordinator).length() == 0) {
                final StringBuffer theLogInfo = new StringBuffer("");
                final Collection thePiuTypeLoadListsInfos = getPiuTypeLoadListInfos(aCoordinator);
                theLogInfo.append("The PiuTypeLoadListInfos for " + getLocalDistinguishedName() + ":\n");
                PiuTypeLoadListInfo thePiuTypeLoadListInfo = null;
                final Iterator theIterator = thePiuTypeLoadListsInfos.iterator();
                while (theIterator.hasNext()) {
                    thePiuTypeLoadListInfo = (PiuTypeLoadListInfo) theIterator.next();
                    theLogInfo.append("\tPiuTypeLoadList\n" + thePiuTypeLoadListInfo.toLogString());
                }
                UpgradeTrace.log1(this.getClass(), "actionLogPiuTypeLoadListInfos(Coordinator aCoordinator)",
                        theLogInfo.toString());
            } else {
                final Collection thePiuTypeListInfos = getPiuTypeListInfos(aCoordinator);
                UpgradeTrace.log1(this.getClass(), "actionLogPiuTypeLoadListInfos(Coordinator aCoordinator)",
                        "thePiuTypeListInfos: " + thePiuTypeListInfos);
            }
        } catch (final MoAccessException theMoAccessException) {
            UpgradeTrace.error(this.getClass(), "actionLogPiuTypeLoadListInfos(Coordinator aCoordinator)",
                    "Exception caught when getting PiuTypeLoadListInfos, e: " + theMoAccessException);
        }
    }

    /**
     * Test action that finds the connected PiuType matching the product number and revision, then
     * logs each of its load-module references alongside the LoadModule MO resolved by LDN. If no
     * PiuType matches, an error trace is written instead.
     */
    @Override
    public void actionLogLoadModuleRefInfos(final String aProductNumber, final String aRevision,
            final Coordinator context) throws MoAccessException {
        UpgradeTrace.log1(this.getClass(),
                "actionLogLoadModuleRefInfos(String aProductNumber, String aRevision, Coordinator context)",
                "aProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision);
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        final StringBuffer theLogInfo = new StringBuffer("");
        final PiuTypeMoSU_Access thePiuTypeMo = getPiuTypeMo(aProductNumber, aRevision, context);
        if (thePiuTypeMo != null) {
            final Collection theLoadModuleRefInfos = getLoadModuleRefInfos(new PiuTypeRefInfo(
                    thePiuTypeMo.getLocalDistinguishedName()), context);
            theLogInfo.append("The LoadModuleRefs for " + getLocalDistinguishedName()
                    + " connected to the piuType:\n");
            // An empty reference collection is logged as none rather than printing only a header.
            if (theLoadModuleRefInfos.size() == 0) {
                theLogInfo.append("\t\tLoadModuleRef none");
            } else {
                ExtendedLoadModuleRefInfo theLoadModuleRefInfo = null;
                LoadModuleMoSU_Access theLoadModuleMoSU_Access = null;
                final Iterator theIterator = theLoadModuleRefInfos.iterator();
                while (theIterator.hasNext()) {
                    theLoadModuleRefInfo = (ExtendedLoadModuleRefInfo) theIterator.next();
                    theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) MoRepository.instance().lookup(
                            theLoadModuleRefInfo.getLdn());
                    theLogInfo.append(theLoadModuleRefInfo.toLogString(theLoadModuleMoSU_Access));
                }
            }
            UpgradeTrace.log1(this.getClass(),
                    "actionLogLoadModuleRefInfos(String aProductNumber, String aRevision, Coordinator context)",
                    theLogInfo.toString());
        } else {
            UpgradeTrace.error(this.getClass(),
                    "actionLogLoadModuleRefInfos(String aProductNumber, String aRevision, Coordinator context)",
                    "Could not find any PiuType connected to the repertoire.\n\taProductNumber: " + aProductNumber
                            + "\n\taRevision: " + aRevision);
        }
    }

    /**
     * Same as actionLogLoadModuleRefInfos, but narrows the references to the single given tag
     * through a one-element tag set.
     */
    @Override
    public void actionLogLoadModuleRefInfosWithTag(final String aProductNumber, final String aRevision,
            final String aTag, final Coordinator context) throws MoAccessException {
        UpgradeTrace.log1(this.getClass(),
                "actionLogLoadModuleRefInfosWithTag(String aProductNumber, String aRevision, String aTag, Coordinator context)",
                "aProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision + "\n\taTag: " + aTag);
        this.data.handleTransaction(context, MoData.READ_ACCESS);
        final StringBuffer theLogInfo = new StringBuffer("");
        final PiuTypeMoSU_Access thePiuTypeMo = getPiuTypeMo(aProductNumber, aRevision, context);
        if (thePiuTypeMo != null) {
            final Collection theTags = new HashSet(1);
            theTags.add(aTag);
            final Collection theLoadModuleRefInfos = getLoadModuleRefInfos(new PiuTypeRefInfo(thePiuTypeMo
                    .getLocalDistinguishedName()), theTags, context);
            theLogInfo.append("The LoadModuleRefs with tag " + aTag + " for " + getLocalDistinguishedName()
                    + " connected to the piuType:\n");
            if (theLoadModuleRefInfos.size() == 0) {
                theLogInfo.append("\t\tLoadModuleRef none");
            } else {
                ExtendedLoadModuleRefInfo theLoadModuleRefInfo = null;
                LoadModuleMoSU_Access theLoadModuleMoSU_Access = null;
                final Iterator theIterator = theLoadModuleRefInfos.iterator();
                while (theIterator.hasNext()) {
                    theLoadModuleRefInfo = (ExtendedLoadModuleRefInfo) theIterator.next();
                    theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) MoRepository.instance().lookup(
                            theLoadModuleRefInfo.getLdn());
                    theLogInfo.append(theLoadModuleRefInfo.toLogString(theLoadModuleMoSU_Access));
                }
            }
            UpgradeTrace.log1(this.getClass(),
                    "actionLogLoadModuleRefInfosWithTag(String aProductNumber, String aRevision, Coordinator context)",
                    theLogInfo.toString());
        } else {
            UpgradeTrace.error(this.getClass(),
                    "actionLogLoadModuleRefInfosWithTag(String aProductNumber, String aRevision, Coordinator context)",
                    "Could not find any PiuType connected to the repertoire.\n\taProductNumber: " + aProductNumber
                            + "\n\taRevision: " + aRevision);
        }
    }

    // Extended SUSI:
    @Override
    public void activateRepertoireMo(final String aRepertoireName, final Coordinator aCoordinator)
            throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 71,
                    "activateRepertoireMo(String aRepertoireName, Coordinator aCoordinator)", "aRepertoireName: "
                            + aRepertoireName + "\n\taCoordinator: " + Lib.toString(aCoordinator));
        }
        this.data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
        if (this.mySU_DOM_Key.getValue(aCoordinator).length() == 0) {
            // The key is set first; every later read on this object then takes the proxy branch.
            this.mySU_DOM_Key.setValue(aRepertoireName);
            // Clear the Load Module Refs and Piu Type Refs:
            this.loadModuleRefs.setValue(new StringAttribute[0]);
            this.piuTypeRefs.setValue(new StringAttribute[0]);
            this.name.setValue("");
            this.info.setValue("");
        }
    }

    /**
     * Local mode counts the handler's load lists; proxy mode asks the read proxy, since local
     * getPiuTypeLoadListInfos returns nothing in that mode.
     */
    @Override
    public int getNumberOfPiuTypeLoadLists(final Coordinator aCoordinator) throws MoAccessException {
        this.data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
        if (this.mySU_DOM_Key.getValue(aCoordinator).length() == 0) {
            return getPiuTypeLoadListInfos(aCoordinator).size();
        } else {
            return getRepertoireReadProxyInterface().getNumberOfPiuTypeLoadLists(this);
        }
    }

    /**
     * Resolves the load modules for one PiuType and one numeric tag: the tag is turned into its
     * decimal string, so tag 5 becomes "5", and each resulting reference LDN is looked up in the
     * repository.
     */
    @Override
    public LoadModuleMo[] getLoadModules(final PiuTypeMo aPiuTypeMo, final int aTagNumber, final Coordinator aContext)
            throws MoAccessException {
        final PiuTypeRefInfo thePiuTypeRefInfo = new PiuTypeRefInfo(aPiuTypeMo.getLocalDistinguishedName());
        final Collection theTagNumbers = new HashSet(1);
        theTagNumbers.add(String.valueOf(aTagNumber));
        final Collection theLoadModuleRefInfos = getLoadModuleRefInfos(thePiuTypeRefInfo, theTagNumbers, aContext);
        // The array is sized from the reference count and filled from the front; references whose
        // LDN does not resolve are traced as errors, leaving null slots at the end. Three
        // references with one unresolved give entries in slots 0 and 1 and null in slot 2.
        final LoadModuleMo[] theReturnList = new LoadModuleMo[theLoadModuleRefInfos.size()];
        ExtendedLoadModuleRefInfo theLoadModuleRefInfo = null;
        LoadModuleMo theLoadModuleMo = null;
        int i = 0;
        final Iterator theIterator = theLoadModuleRefInfos.iterator();
        while (theIterator.hasNext()) {
            theLoadModuleRefInfo = (ExtendedLoadModuleRefInfo) theIterator.next();
            theLoadModuleMo = (LoadModuleMo) MoRepository.instance().lookup(theLoadModuleRefInfo.getLdn());
            if (theLoadModuleMo != null) {
                theReturnList[i] = theLoadModuleMo;
                i++;
            } else {
                UpgradeTrace.error(this.getClass(),
                        "getLoadModules(PiuTypeMo aPiuType, int aTagNumber, Coordinator aContext)",
                        "LoadModuleRefInfo found with a LoadModule LDN that does not exist.\n\ttheLoadModuleRefInfo: "
                                + theLoadModuleRefInfo);
            }
        }
        return theReturnList;
    }

    /**
     * Asks each PiuType MO in the collection to release this repertoire. MOs that are not
     * Reservable or already removed are skipped with a debug trace. The first MoAccessException is
     * logged and rethrown, and releases already done earlier in the loop stay done.
     */
    private void releasePiuTypeList(final Collection aPiuTypeMos, final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70,
                    "releasePiuTypeList(Collection aPiuTypeMos, Coordinator context)", "aPiuTypeMos: " + aPiuTypeMos
                            + "\n\tcontext: " + Lib.toString(context));
        }
        try {
            ManagedObject thePiuTypeMo = null;
            final Iterator theIterator = aPiuTypeMos.iterator();
            while (theIterator.hasNext()) {
                thePiuTypeMo = (ManagedObject) theIterator.next();
                if (thePiuTypeMo instanceof Reservable && !thePiuTypeMo.isRemoved()) {
                    ((Reservable) thePiuTypeMo).release(this, context);
                } else {
                    if (UpgradeTrace.valid(this.getClass(), 70)) {
                        UpgradeTrace.debug(this.getClass(), 70,
                                "releasePiuTypeList(Collection aPiuTypeMos, Coordinator context)", "thePiuTypeMo: "
                                        + thePiuTypeMo + "\n\tPiuType Mo removed: " + thePiuTypeMo.isRemoved());
                    }
                }
            }
        } catch (final MoAccessException theMoAccessException) {
            UpgradeTrace.error(this.getClass(), "reservePiuTypeList(Collection aPiuTypeMos, Coordinator context)",
                    "Exception caught when trying to release a PiuType MO.\n\taPiuTypeMos: " + aPiuTypeMos
                            + "\n\tException: " + theMoAccessException);
            throw theMoAccessException;
        }
    }

    /**
     * Asks each PiuType in the collection to record a reservation by this repertoire, skipping
     * null entries. Every element is cast to Reservable, and the first MoAccessException is logged
     * and rethrown after earlier reservations have been made.
     */
    private void reservePiuTypeList(final Collection aPiuTypeMos, final Coordinator context) throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70,
                    "releasePiuTypeList(Collection aPiuTypeMos, Coordinator context)", "aPiuTypeMos: " + aPiuTypeMos
                            + "\n\tcontext: " + Lib.toString(context));
        }
        try {
            Reservable thePiuTypeMo = null;
            final Iterator theIterator = aPiuTypeMos.iterator();
            while (theIterator.hasNext()) {
                thePiuTypeMo = (Reservable) theIterator.next();
                if (thePiuTypeMo != null) {
                    thePiuTypeMo.reserve(this, context);
                }
            }
        } catch (final MoAccessException theMoAccessException) {
            UpgradeTrace.error(this.getClass(),
                    "reservePiuTypeList(Collection aPiuTypeMos, Coordinator context)",
                    "Exception caught when trying to reserve a PiuType MO.\n\taPiuTypeMos: " + aPiuTypeMos
                            + "\n\tException: " + theMoAccessException);
            throw theMoAccessException;
        }
    }

    /**
     * Lazily builds the local handler from the two stored reference sequences; callers in local
     * mode invoke it before touching myPiuTypeLoadListHandler.
     */
    private void setPiuTypeLoadListHandler() throws MoAccessException {
        if (this.myPiuTypeLoadListHandler == null) {
            this.myPiuTypeLoadListHandler = new PiuTypeLoadListHandler(this.piuTypeRefs, this.loadModuleRefs);
        }
    }

    /**
     * Scans the connected PiuTypes for the first one whose matchPiuTypeMo accepts the product
     * number and revision. The variable is reset to null after each mismatch, so no match, or an
     * empty list, gives null.
     */
    private PiuTypeMoSU_Access getPiuTypeMo(final String aProductNumber, final String aRevision, final Coordinator context)
            throws MoAccessException {
        PiuTypeMoSU_Access thePiuTypeMo = null;
        final ManagedObject[] theConnectedPiuTypeMos = getPiuTypeList(context);
        for (int i = 0; i < theConnectedPiuTypeMos.length; i++) {
            thePiuTypeMo = (PiuTypeMoSU_Access) theConnectedPiuTypeMos[i];
            if (thePiuTypeMo.matchPiuTypeMo(aProductNumber, aRevision, context)) {
                break;
            }
            thePiuTypeMo = null;
        }
        return thePiuTypeMo;
    }

    // Helper method for object recovery
    private SequenceAttribute getLoadModuleRefs(final MoData data, final MoDataRecoveryHelper helper,
            final SequenceAttribute MO_DataLoadModuleRefs) {
        SequenceAttribute sequenceAttribute = MO_DataLoadModuleRefs;
        try {
            sequenceAttribute = RepertoireMoDataConversionHandler.INSTANCE.convertLoadModuleRefs(MO_DataLoadModuleRefs, data);
        } catch (final RepertoireMoDataConversionHandlerException theException) {
            helper.fail(theException.getReasonTag() + "\n\t");
        }
        return sequenceAttribute;
    }

    /**
     * Throws NoSuchAttributeException naming the first entry whenever the list is non-empty at
     * this point; create calls it only after reading userLabel, name and info.
     */
    private static void checkOtherAttributes(final AttrList attributes) throws NoSuchAttributeException {
        if (UpgradeTrace.valid(RepertoireMoImpl.class, 70)) {
            UpgradeTrace.debug(RepertoireMoImpl.class, 70, "checkOtherAttributes( AttrList attributes )",
                    "attributes: " + Lib.toString(attributes));
        }
        if (attributes.size() != 0) {
            throw new NoSuchAttributeException(attributes.getName(0), "Repertoire");
        }
    }

    /**
     * Resolves the read proxy through the cached proxy information for the current SU_DOM key. Any
     * Throwable is logged with the key and rethrown wrapped in SoftwareErrorException.
     */
    private RepertoireReadProxyInterface getRepertoireReadProxyInterface() throws MoAccessException {
        RepertoireReadProxyInterface theReadService = null;
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getRepertoireReadProxyInterface()");
        }
        try {
            theReadService = getRepertoireProxyInformation().getRepertoireReadProxyInterface();
        } catch (final Throwable theThrowable) {
            String theSw_DOM_Key = new StringBuffer("\n\tSU_DOM_Key: ").append(getSU_DOM_Key()).toString();
            // For a NullPointerException, the lookup is repeated step by step so the trace shows
            // which stage gave null: the proxy information, or the read interface it returned.
            if (theThrowable instanceof NullPointerException) {
                final RepertoireProxyInformation theRepertoireProxyInformation = getRepertoireProxyInformation();
                theSw_DOM_Key += "\n\tgetPiuTypeProxyInformation( ) returns " + theRepertoireProxyInformation;
                if (theRepertoireProxyInformation != null) {
                    final RepertoireReadProxyInterface theRepertoireReadProxyInterface = theRepertoireProxyInformation
                            .getRepertoireReadProxyInterface();
                    theSw_DOM_Key += "\n\tgetRepertoireProxyInformation( ).getRepertoireReadProxyInterface( ) returns "
                            + theRepertoireReadProxyInterface;
                }
            }
            UpgradeTrace
                    .error(this.getClass(), "getRepertoireReadProxyInterface( )", "Throwable caught," + theSw_DOM_Key,
                            theThrowable);
            throw new SoftwareErrorException(theThrowable);
        }
        return theReadService;
    }

    /**
     * Asks the proxy selector for proxy information for the current SU_DOM key, handing it the
     * previously cached value, and caches whatever it returns for the next call.
     */
    private RepertoireProxyInformation getRepertoireProxyInformation() {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getRepertoireProxyInformation()");
        }
        this.myRepertoireProxyInformation = getProxySelectorInterface().getRepertoireReadProxyInterface(getSU_DOM_Key(),
                this.myRepertoireProxyInformation);
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getRepertoireProxyInformation()",
                    "RETURNS - myRepertoireProxyInformation: " + this.myRepertoireProxyInformation);
        }
        return this.myRepertoireProxyInformation;
    }

    /**
     * Converts proxy load-module information into ExtendedLoadModuleRefInfo2 objects: each product
     * number and revision is mapped to its LoadModule MO, whose LDN is stored with the tag and the
     * string forms of the memory, loader and restart settings. The results go into a HashSet, so
     * entries that compare equal collapse into one.
     */
    private Collection convertToExtendedLoadModuleRefInfos(final Collection aLoadModuleInformationInterfaces)
            throws MoAccessException {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, //
                    "convertToExtendedLoadModuleRefInfos(Collection aLoadModuleInformationInterfaces)", //
                    "aLoadModuleInformationInterfaces: " + aLoadModuleInformationInterfaces);
        }
        // Declared outside the try block so the catch block can report how far the conversion got.
        LoadModuleSU_DOM_MoMapInterface theLoadModuleSU_DOM_MoMapInterface = null;
        ExtendedLoadModuleInformationInterface theExtendedLoadModuleInformationInterface = null;
        try {
            Iterator theIterator = aLoadModuleInformationInterfaces.iterator();
            final Collection theExtendedLoadModuleRefInfos = new HashSet();
            // The map interface is fetched once, before the loop, and reused for every entry.
            theLoadModuleSU_DOM_MoMapInterface = getProxySelectorInterface().getLoadModuleSU_DOM_MoMapInterface();
            while (theIterator.hasNext()) {
                theExtendedLoadModuleInformationInterface = (ExtendedLoadModuleInformationInterface) theIterator.next();
                theExtendedLoadModuleRefInfos.add(new ExtendedLoadModuleRefInfo2(theLoadModuleSU_DOM_MoMapInterface
                        .get(theExtendedLoadModuleInformationInterface.getProductNumber(),
                                theExtendedLoadModuleInformationInterface.getRevision()).getLocalDistinguishedName(),
                        theExtendedLoadModuleInformationInterface.getTagAsString(),
                        theExtendedLoadModuleInformationInterface.getProgramMemoryHeapSizeForToString(),
                        theExtendedLoadModuleInformationInterface.getProgramMemoryPoolSizeForToString(),
                        theExtendedLoadModuleInformationInterface.getExpandedProgramInstancesForString(),
                        theExtendedLoadModuleInformationInterface.getLoaderNameForToString(),
                        theExtendedLoadModuleInformationInterface.getDeviceLoaderNameForToString(),
                        theExtendedLoadModuleInformationInterface.getDeviceLoaderInformationForToString(),
                        theExtendedLoadModuleInformationInterface.getRestartCounterLimitForToString(),
                        theExtendedLoadModuleInformationInterface.getRestartTimerForToString()));

            }
            return theExtendedLoadModuleRefInfos;
        } catch (final Throwable theThrowable) {
            UpgradeTrace
                    .error(this.getClass(),
                            "convertToExtendedLoadModuleRefInfos(Collection aLoadModuleInformationInterfaces)",
                            new StringBuffer().append("\n\ttheExtendedLoadModuleInformationInterface: ")
                                    .append(theExtendedLoadModuleInformationInterface)
                                    .append("\n\ttheLoadModuleSU_DOM_MoMapInterface: ")
                                    .append(theLoadModuleSU_DOM_MoMapInterface)
                                    .append("\n\taLoadModuleInformationInterfaces: ")
                                    .append(aLoadModuleInformationInterfaces).append("\n\tThrowable caught")
                                    .toString(), theThrowable);
            throw new ConfigurationMismatchException(theThrowable.toString());

        }
    }

    /**
     * Returns the proxy selector service, repeating the service-locator lookup only while the
     * field is still null, so a service missing at construction can be picked up later.
     */
    private ProxySelectorSwmInterface getProxySelectorInterface() {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getProxySelectorInterface()");
        }
        if (this.myProxySelectorInterface == null) {
            this.myProxySelectorInterface = (ProxySelectorSwmInterface) ServiceLocatorFacade.getRepository().getService(
                    ProxySelectorSwmInterface.class);
        }
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getProxySelectorInterface()",
                    "RETURNS - myProxySelectorInterface: " + this.myProxySelectorInterface);
        }
        return this.myProxySelectorInterface;
    }

    /**
     * Returns the PiuTypes this repertoire covers as a collection for reserving or releasing.
     * Proxy mode maps each unique PiuType reference to its MO and gathers the MOs in a HashSet, so
     * an MO reached through two references appears once; local mode returns the handler's MOs.
     */
    private Collection getUniquePiuTypeList(final Coordinator context) throws MoAccessException {
        // Create a set with unique PiuTypes:
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, "getUniquePiuTypeList(Coordinator context)", "context: "
                    + Lib.toString(context));
        }
        if (this.mySU_DOM_Key.getValue(context).length() == 0) {
            setPiuTypeLoadListHandler();
            return this.myPiuTypeLoadListHandler.getPiuTypeMos();
        } else {
            PiuTypeRefInterface[] theUniquePiuTypeRefs = (PiuTypeRefInterface[]) getRepertoireReadProxyInterface()
                    .getAllUniquePiuTypeRefs(this).toArray(new PiuTypeRefInterface[0]);
            PiuTypeSU_DOM_MoMapInterface thePiuTypeSU_DOM_MoMapInterface = getProxySelectorInterface()
                    .getPiuTypeSU_DOM_MoMapInterface();
            Collection theUniquePiuTypes = new HashSet();
            for (int i = 0; i < theUniquePiuTypeRefs.length; i++) {
                theUniquePiuTypes.add(thePiuTypeSU_DOM_MoMapInterface.get(theUniquePiuTypeRefs[i].getProductNumber(),
                        theUniquePiuTypeRefs[i].getRevision()));
            }
            return theUniquePiuTypes;
        }
    }

    /**
     * Checks whether the PiuType's list of supported SU access versions contains the given version
     * by exact string match, stopping at the first hit; an empty list gives false.
     */
    private boolean isSU_Access_VersionSupported(final PiuTypeMoSU_Access aPiuTypeMoSU_Access,
            final String anSU_AccessVersion) {
        if (UpgradeTrace.valid(this.getClass(), 70)) {
            UpgradeTrace.debug(this.getClass(), 70, //
                    "isSU_Access_VersionSupported(PiuTypeMoSU_Access aPiuTypeMoSU_Access, String anSU_AccessVersion)", //
                    "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\tanSU_AccessVersion: " + anSU_AccessVersion);
        }
        boolean foundSupport = false;
        final String[] theUsedPiuTypeSupportedSU_Access_Ver = aPiuTypeMoSU_Access.getSupportedVersions();
        for (int i = 0; i < theUsedPiuTypeSupportedSU_Access_Ver.length; i++) {
            if (theUsedPiuTypeSupportedSU_Access_Ver[i].equals(anSU_AccessVersion)) {
                foundSupport = true;
                break;
            }
        }
        if (UpgradeTrace.valid(this.getClass(), 71)) {
            UpgradeTrace.debug(this.getClass(), 71,
                    "isSU_Access_VersionSupported(PiuTypeMoSU_Access aPiuTypeMoSU_Access, String anSU_AccessVersion)",
                    "Returns: " + foundSupport);
        }
        return foundSupport;
    }
}
