package se.elnolia.cello.usaal;

import se.elnolia.cello.atm.aal2.UniSaalTpBuildIF;
import se.elnolia.cello.atm.terminations.Aal5TpVccTpMo;
import se.elnolia.cello.equipment.PlugInUnitMo;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.managedelement.UniSaalTpRepository;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.DynamicReserver;
import se.elnolia.cello.mao.DynamicallyReservable;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.swmanagement.PiuTypeMo;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.usaal.fropxy.ActUsaalCepCreateFroRsp;
import se.elnolia.cello.usaal.fropxy.ActUsaalCepDeleteFroRsp;
import se.elnolia.cello.usaal.fropxy.ActUsaalCepGetAttrRsp;
import se.elnolia.cello.usaal.fropxy.ActUsaalCepGetPmCountersFroRsp;
import se.elnolia.cello.usaal.fropxy.ActUsaalCepProxy;
import se.elnolia.cello.usaal.fropxy.ActUsaalCepSetAttrRsp;

/**
 * AAL Type 2 User SAAL CEP Managed Object Implementation Class.
 * 
 */
public class UniSaalTpMoImpl extends ManagedObjectBase implements UniSaalTpMo, UniSaalTpBuildIF, DynamicReserver {
    /** Defines the minimum value allowed on maxSduSize. */
    private final static int MAX_SDU_SIZE_MIN = 128;

    /** Defines the maximum value allowed on maxSduSize. */
    private final static int MAX_SDU_SIZE_MAX = 2044;

    /** Defines the default size of maxSdusize. */
    private final static int MAX_SDU_SIZE_DEFAULT = 128;

    /** Defines the maximum number of UniSaalTp MOs per node. */
    private final static int MAX_NO_UNISAAL_TP_PER_NODE = 4800;

    /** Reference object for usaal proxy */
    private static ActUsaalCepProxy usaalCepProxy = ActUsaalCepProxy.instance();

    /** Reference object for froId repository */
    private static UniSaalTpRepository myFroIdRepository = UniSaalTpRepositoryImpl.instance();

    /** Reference object for Usaal Cep get attribute response */
    private ActUsaalCepGetAttrRsp usaalCepGetAttrRspSig;

    /** Reference object for Usaal Cep get counter response */
    private ActUsaalCepGetPmCountersFroRsp usaalCepGetPmRspSig;

    /** Defines the name of usaal attribute. */
    private static final String USAAL_CEP_FRO_ID = "usaalCepFroId";

    /** String attribute object reference for user label */
    private StringAttribute userLabel;

    /** Reference attribute object reference for uniSaalProfileMo */
    private ReferenceAttribute uniSaalProfileMo;

    /** Reference attribute object reference for aal5TpMo */
    private ReferenceAttribute aal5TpVccTpMo;

    /** Integer attribute object to get the USAAL FRO ID */
    private IntegerAttribute usaalCepFroId;

    /** Reference attribute object reference for reservedBy */
    private ReferenceAttribute reservedBy;

    /** MoData reference object for UniSaalTp */
    private MoData data;

    // revision constants
    /** UniSaalTpMoImpl revision */
    private static final int MO_DATA_REVISION_51 = 5100;

    /** UniSaalTpMoImpl revision */
    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_51;

    /**
     * Creates a ManagedObject implementation instance.
     * 
     * @param parent
     *        The parent MO.
     * @param attributeValues
     *        Attributes received from the creator of the MO.
     * @param instanceId
     *        The name of the MO to create.
     * @param extraParam
     *        Not used by the backend implementation.
     * @param coordinator
     *        Coordinator will be used as a transaction identifier and to make a
     *        synchronization on the create method for that transaction.
     * 
     * @return The created ManagedObject object (never null).
     * 
     * @throws MoAccessException
     */
    public static synchronized ManagedObject create(ManagedObject parent, AttrList attributeValues, String instanceId, ManagedObject extraParam,
            Coordinator coordinator) throws MoAccessException {

        // validate the transaction
        MoAttributeValidator.checkTransaction(coordinator);

        // Validates the MO identity
        MoAttributeValidator.checkIdentity("UniSaalTp", instanceId);

        // Validates the parent mo name
        MoAttributeValidator.checkParent(parent, "TransportNetwork");

        // check for mandatory reference to UniSaalProfile
        UniSaalProfileMo uniSaal = (UniSaalProfileMo) MoAttributeValidator.checkAndGetReferenceAttribute("uniSaalProfileId",
                attributeValues, true, UniSaalProfileMo.class, "UniSaalTp");

        // check for mandatory reference to Aal5TpVcc
        Aal5TpVccTpMo aal5TpVcc = (Aal5TpVccTpMo) MoAttributeValidator.checkAndGetReferenceAttribute("aal5TpVccTpId", attributeValues, true,
                Aal5TpVccTpMo.class,
                "UniSaalTp");

        // check the value of userLabel
        String userLabel = MoAttributeValidator.checkAndGetStringAttributeWithLength("userLabel", attributeValues, false, "", "UniSaalTp",
                128, 0);

        // check if the maxSduSize is valid
        int maxSduSize = MoAttributeValidator.checkAndGetIntegerAttribute("maxSduSize", attributeValues, false, MAX_SDU_SIZE_DEFAULT,
                MAX_SDU_SIZE_MIN, MAX_SDU_SIZE_MAX, "UniSaalTp");

        // check the cardinality for UniSaalTp
        MoAttributeValidator.checkCardinality("UniSaalTp", MAX_NO_UNISAAL_TP_PER_NODE);

        // Check if the MO contains valid attributes
        MoAttributeValidator.checkOtherAttributes(attributeValues, "UniSaalTp");

        // create is static synchronized, so the cardinality check and the construction of one
        // instance do not interleave with another create. The profile data is read once here and
        // used both for the maxStat check and for the FRO create request.
        return new UniSaalTpMoImpl(parent, uniSaal, uniSaal.getProfileData(coordinator), aal5TpVcc, maxSduSize, userLabel, instanceId, coordinator);
    }

    /**
     * MO instance creation.
     * 
     * @param parent
     *        Reference to the parent MO(ManagedObject).
     * @param uniSaalProfile
     *        Reference to the uniSaalProfile MO(UniSaalProfileMo).
     * @param profileData
     *        Struct with the associated uniSaalProfile values.
     * @param aal5TpVccTp
     *        Reference to the Aal5TpVccTp MO(Aal5TpVccTpMo).
     * @param maxSduSize
     *        The maximum size in addition to the common header and trailer
     *        lengths in which a received or sent SSSAR-SDU including possible
     *        payload padding may be segmented by the SSSAR protocol parts.
     * @param userLabel
     *        Used to label the MO
     * @param name
     *        Instance name
     * 
     * @param coordinator
     * 
     * @throws MoAccessException
     */
    private UniSaalTpMoImpl(ManagedObject parent, UniSaalProfileMo uniSaalProfile, Struct profileData, Aal5TpVccTpMo aal5TpVccTp, int maxSduSize,
            String userLabel, String name, Coordinator coordinator) throws MoAccessException {
        super(parent, "UniSaalTp", name, coordinator);
        // The MoData is created as persistent, and every attribute registered on it below is
        // stored and restored on recovery.
        data = new MoData(getLocalDistinguishedName(), getType(), true, coordinator);

        // super(...) has already set up the base MO and the MoData was created above, so both are
        // undone before the exception leaves. Both checks run before anything is reserved, so
        // there is nothing else to release here.
        try {
            checkMaxSduSize(coordinator, maxSduSize, aal5TpVccTp);
            checkMaxStat(coordinator, profileData, aal5TpVccTp);
        } catch (MoAccessException e) {
            super.delete(coordinator);
            data.delete(coordinator);
            throw e;
        }

        // Initialize persistent attributes
        this.userLabel = new StringAttribute("userLabel", true, userLabel);
        data.registerPersistentAttr(this.userLabel);

        this.uniSaalProfileMo = new ReferenceAttribute("uniSaalProfileId", true, uniSaalProfile);
        data.registerPersistentAttr(this.uniSaalProfileMo);

        this.aal5TpVccTpMo = new ReferenceAttribute("aal5TpVccTpId", false, aal5TpVccTp);
        data.registerPersistentAttr(this.aal5TpVccTpMo);

        this.reservedBy = new ReferenceAttribute("reservedBy", true);
        data.registerPersistentAttr(this.reservedBy);

        // reserve the depending MO's(profile, aal5)
        try {
            // The Aal5TpVccTp is reserved before the profile. Each later failure path gives back
            // whatever has been reserved so far, in reverse order.
            aal5TpVccTp.reserve(this, coordinator);
        } catch (MoAccessException e) {
            super.delete(coordinator);
            data.delete(coordinator);
            throw e;
        }
        try {
            ((UniSaalProfileMoImpl) uniSaalProfile).reserve(this, coordinator);
        } catch (MoAccessException e) {
            // Only the Aal5TpVccTp reservation exists at this point, so only that one is released.
            aal5TpVccTp.release(this, coordinator);
            super.delete(coordinator);
            data.delete(coordinator);
            throw e;
        }

        // Get the resource id dependency
        int resourceId;
        try {
            if (aal5TpVccTp.getProcessorId(coordinator) != null) {
                if (!(aal5TpVccTp.getProcessorId(coordinator) instanceof PlugInUnitMo)) {
                    throw new WrongAttributeTypeException("aal5TpVccTpId", "UniSaalTp");
                }

                PlugInUnitMo block = (PlugInUnitMo) aal5TpVccTp.getProcessorId(coordinator);

                // role 1 is the MP role
                if (((PiuTypeMo) block.getPiuType(coordinator)).getRole(coordinator) != 1) {
                    throw new ConfigurationMismatchException("Given Aal5TpVccTp must execute on an MP.", "UniSaalTp");
                }
                // The PIU resource id is passed on to the FRO create request.
                resourceId = block.getResourceId(coordinator);
            } else {
                // With no processor, the FRO is created with resource id 0.
                resourceId = 0;
            }
        } catch (MoAccessException e) {
            // Reached when the processor is not a PlugInUnit, when the PIU role is not 1, or on
            // any access failure. Both reservations are held by now, so both are given back.
            aal5TpVccTp.release(this, coordinator);
            ((UniSaalProfileMoImpl) uniSaalProfile).release(this, coordinator);
            super.delete(coordinator);
            data.delete(coordinator);
            throw e;
        }

        // create the usaalCep instance
        int usaalCepFroIdInt = createUsaalCepFro(coordinator, aal5TpVccTp.getAal5CepFroId(coordinator), resourceId, (Integer) profileData
                .getValue("timerPoll"), (Integer) profileData.getValue("maxCC"), (Integer) profileData
                .getValue("maxPD"), (Integer) profileData.getValue("maxStat"), (Integer) profileData
                .getValue("initialCredit"), (Integer) profileData.getValue("timerKeepAlive"), (Integer) profileData
                .getValue("timerNoResponse"), (Integer) profileData.getValue("timerIdle"), (Integer) profileData
                .getValue("timerCC"), (Integer) profileData.getValue("congestionOnSet"), (Integer) profileData
                .getValue("congestionAbatement"), maxSduSize);

        // initialize the usaalCepFroId
        this.usaalCepFroId = new IntegerAttribute(USAAL_CEP_FRO_ID, false, usaalCepFroIdInt);
        // Registered only once the FRO exists, because its value is the id returned by the create
        // request.
        data.registerPersistentAttr(this.usaalCepFroId);

        // Register the instance to receive notifications for from the FRO
        myFroIdRepository.addInstance(usaalCepFroIdInt, this, coordinator);
        // The repository maps the FRO id back to this MO, and it is filled before the proxy is
        // asked for notifications on that id.
        usaalCepProxy.registerForNotifications(coordinator, this, this.usaalCepFroId.getValue(coordinator));

        // The recovery constructor asserts this same revision. A change to the persisted
        // attributes needs a new revision constant and matching assertions there.
        data.setRevision(MO_DATA_REVISION_LATEST);
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
    }

    /**
     * Constructor used to build the MO from the database at failover.
     * 
     * @param data
     *        All attributes are set here from the database.
     * 
     * @throws MoNameAlreadyTakenException
     */
    public UniSaalTpMoImpl(MoData data) throws MoNameAlreadyTakenException {
        // This path has no coordinator; every access below passes null.
        super(data.getLocalDistinguishedName());
        this.data = data;

        MoDataRecoveryHelper dataRecHelper = new MoDataRecoveryHelper(this.data, this);
        // Stored data with another revision, or lacking any of the five attributes, is rejected
        // here before the casts below run.
        dataRecHelper.assertMoDataRevision(MO_DATA_REVISION_LATEST);

        // Assert the attributes
        dataRecHelper.assertAttribute("userLabel");
        dataRecHelper.assertAttribute("uniSaalProfileId");
        dataRecHelper.assertAttribute("aal5TpVccTpId");
        dataRecHelper.assertAttribute("reservedBy");
        dataRecHelper.assertAttribute(USAAL_CEP_FRO_ID);

        userLabel = (StringAttribute) this.data.getAttribute("userLabel");
        uniSaalProfileMo = (ReferenceAttribute) this.data.getAttribute("uniSaalProfileId");
        aal5TpVccTpMo = (ReferenceAttribute) this.data.getAttribute("aal5TpVccTpId");
        reservedBy = (ReferenceAttribute) this.data.getAttribute("reservedBy");
        usaalCepFroId = (IntegerAttribute) this.data.getAttribute(USAAL_CEP_FRO_ID);

        // Register the instance to receive notifications for from the FRO
        myFroIdRepository.addInstance(usaalCepFroId.getValue(null), this);
        usaalCepProxy.registerForNotifications(null, this, this.usaalCepFroId.getValue(null));
    }

    /**
     * Caller must have read access before calling this method.
     * 
     */
    public void recoverReservations() throws MoAccessException {

        // Only the profile reservation is re-established, and only when the profile is
        // DynamicallyReservable; a null reference is skipped.
        ManagedObject uniSaalProf = uniSaalProfileMo.getValue(null);
        if (uniSaalProf != null && uniSaalProf instanceof DynamicallyReservable) {
            ((DynamicallyReservable) uniSaalProf).recoverReservation(this);
        }
    }

    /**
     * Deletes a managed object instance. The deletion fails if this MO is reserved by another MO
     * instance.
     * 
     * <li> Releases the reservations held on the Aal5TpVccTp and UniSaalProfile MOs.</li>
     * <li> Deletes the USAAL CEP FRO and removes the instance from the FRO id repository.</li>
     * <li> Call data.delete()</li>
     * 
     * @param coordinator
     *        Coordinator will be used as a transaction identifier and to make a
     *        synchronization on the create method for that transaction.
     * 
     * @exception MoReservedNotDeletableException
     */
    public void delete(Coordinator coordinator) throws MoAccessException {

        // Write access is taken first so that the reservation check and every change that follows
        // belong to the same transaction.
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

        // A reserver that has been removed reads as null, so a dangling reservation does not block
        // deletion.
        if (getReservedBy(coordinator) != null) {
            throw new MoReservedNotDeletableException("UniSaalTp");
        }

        // removing the reference from uniSaalProfile and Aal5TpVcc
        ((Aal5TpVccTpMo) aal5TpVccTpMo.getValue(coordinator)).release(this, coordinator);
        ((UniSaalProfileMoImpl) uniSaalProfileMo.getValue(coordinator)).release(this, coordinator);

        // delete the instance from USAAl FRO
        usaalCepProxy.deregisterForNotifications(coordinator, this.usaalCepFroId.getValue(coordinator));
        // Notifications for the id are dropped before the FRO is deleted. A failed delete request
        // throws, so the repository entry is removed only after the FRO accepted the delete.
        deleteUsaalCepFro(coordinator);
        myFroIdRepository.removeInstance(usaalCepFroId.getValue(coordinator), coordinator);

        // clean the java memory
        super.delete(coordinator);

        // remove the persistent data.
        data.delete(coordinator);
    }

    /**
     * Reserves this managed object for the given managed object.
     * 
     * @param object
     *        the ManagedObject the ReservableMo is reserved for.
     * 
     * @param coordinator
     *        Coordinator will be used as a transaction identifier and to make a
     *        synchronization on the create method for that transaction.
     * 
     * @exception MoAccessException
     */
    public void reserve(ManagedObject object, Coordinator coordinator) throws MoAccessException {

        // ReservableImpl returns the attribute to keep, so the field is reassigned on every call.
        reservedBy = ReservableImpl.reserve(object, coordinator, "UniSaalTp", data, reservedBy);
    }

    /**
     * Releases the reservation of this managed object held by the given managed object.
     * 
     * @param object
     *        the ManagedObject the ReservableMo should be released from.
     * 
     * @param coordinator
     *        Coordinator will be used as a transaction identifier and to make a
     *        synchronization on the create method for that transaction.
     * @exception MoAccessException
     */
    public void release(ManagedObject object, Coordinator coordinator) throws MoAccessException {

        // As with reserve, the returned attribute replaces the field.
        reservedBy = ReservableImpl.release(object, coordinator, "UniSaalTp", data, reservedBy);
    }

    /**
     * Indicates the number of retransmissions made without response from peer. (Corresponds to
     * 606 in Q.2150.1 merged with TS 25.426.)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @param coordinator
     *        this is the coordinator where this method is called.
     * 
     * @return pmNoOfUnsuccReTransmissions
     */
    public int getPmNoOfUnsuccReTransmissions(Coordinator coordinator) throws MoAccessException {

        // Reads the same counter as getPmNoOfUnSuccReTransmissions; the two names differ only in
        // the case of "Succ".
        return getUsaalPmAttributes(coordinator).getPmNoOfUnsuccReTransmissions();
    }

    // ------------------------------------------------------------------
    // UnisaalTp
    // ------------------------------------------------------------------

    /**
     * Returns the name of the MO.
     * 
     * @return uniSaalTpId
     */
    public String getUniSaalTpId(Coordinator coordinator) {
        // Unlike getIdentity, no transaction access is taken here.
        return getNamingAttributeValue();
    }

    /**
     * Get object userLabel.
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return the user label
     * 
     * @throws MoAccessException
     */
    public String getUserLabel(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        return userLabel.getValue(coordinator);
    }

    /**
     * Sets the object user label.
     * 
     * @param userLabel
     * @param coordinator
     * 
     * @throws MoAccessException
     */
    public void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException {

        // Same length limit of 128 as in create. It is checked before write access is taken, so an
        // invalid label never joins the transaction.
        MoAttributeValidator.checkStringWithLength(userLabel, "userLabel", "UniSaalTp", 128, 0);

        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

        this.userLabel.setValue(userLabel);
    }

    /**
     * Returns the USAAL CEP FRO id. Access function used to map the MO to the corresponding fro
     * Id
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return usaalFroId
     * @throws MoAccessException
     */
    public int getUsaalCepFroId(Coordinator coordinator) throws MoAccessException {
        return getFroId(coordinator);
    }

    /**
     * Returns the USAAL CEP FRO id. Access function used to map the MO to the corresponding fro
     * Id
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return usaalCepFroId
     * @throws MoAccessException
     */
    public int getFroId(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        return this.usaalCepFroId.getValue(coordinator);
    }

    /**
     * Returns the MO that reserves this managed object.
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return reservedBy, or null if the reserving MO has been removed
     * 
     * @throws MoAccessException
     */
    public ManagedObject getReservedBy(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        try {
            return reservedBy.getValue(coordinator);
        } catch (MoRemovedException e) {
            // The reserving MO no longer exists; treat as not reserved
            MessageLog.info(getClass(), " Database might be corrupt.");

            // Callers such as delete therefore see the MO as free.
            return null;
        }
    }

    /**
     * Returns the Reference attribute for uniSaalProfileId. This refer to the uniSaal profile.
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return uniSaalProfileMo
     */
    public ManagedObject getUniSaalProfileId(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        return (UniSaalProfileMo) uniSaalProfileMo.getValue(coordinator);
    }

    /**
     * The new UniSaalProfileInstance is set as key attribute. uniSaalProfileId refer to the
     * UniSaalProfileMo.
     * 
     * @param uniSaalProfileId
     * @param coordinator
     *        coordinator
     * 
     * @exception MoAccessException
     */
    public void setUniSaalProfileId(ManagedObject uniSaalProfileId, Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

        // check if the reference to the MO is of the correct type
        if (!uniSaalProfileId.getType().equals("UniSaalProfile")) {
            throw new WrongAttributeTypeException("uniSaalProfileId", "UniSaalTp");
        }

        // Check if the dependency between maxStat and aal5TpVcc is valid
        Struct profileData = ((UniSaalProfileMoImpl) (uniSaalProfileId)).getProfileData(coordinator);
        // The new profile is checked before any reservation changes, so a rejected profile leaves
        // the old one reserved.
        checkMaxStat(coordinator, profileData, aal5TpVccTpMo.getValue(coordinator));

        // changing the reference uniSaalProfile to uniSaalTp
        ((UniSaalProfileMoImpl) uniSaalProfileMo.getValue(coordinator)).release(this, coordinator);
        // The old profile is released first, the reference is switched, and the new profile is
        // then reserved through the updated attribute.
        uniSaalProfileMo.setValue(uniSaalProfileId);
        ((UniSaalProfileMoImpl) uniSaalProfileMo.getValue(coordinator)).reserve(this, coordinator);

        // The FRO receives the full set of new profile values together with the current
        // maxSduSize, which is itself read from the FRO.
        setUsaalCepAttributes(coordinator, profileData, getMaxSduSize(coordinator));
    }

    /**
     * Value of Aal5TpVccTpId.
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return aal5TpVccTpId
     * 
     * @throws MoAccessException
     */
    public ManagedObject getAal5TpVccTpId(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        return aal5TpVccTpMo.getValue(coordinator);
    }

    /**
     * Returns the maximum SSSAR-SDU size in bytes to be read. The maxSduSize cannot be larger than the
     * min of the fromUserMaxSduSize and the toUserMaxSduSize of the underlying Aal5TpVccTp. Default
     * value is 128.
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return maxSduSize
     * 
     * @throws MoAccessException
     */
    public int getMaxSduSize(Coordinator coordinator) throws MoAccessException {

        // maxSduSize is not kept in MoData. Every read sends a get-attribute request to the FRO,
        // so the read fails whenever the FRO cannot be reached.
        return getUsaalCepAttributes(coordinator).getMaxSduSize();
    }

    /**
     * Write to the maxSduSize attribute.
     * 
     * @param maxSduSize
     *        The maxSduSize value.
     * @param coordinator
     *        coordinator
     * 
     * @throws MoAccessException
     */
    public void setMaxSduSize(int maxSduSize, Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

        // 128 and 2044 are the same bounds as MAX_SDU_SIZE_MIN and MAX_SDU_SIZE_MAX.
        MoAttributeValidator.checkIntegerAttribute("maxSduSize", maxSduSize, 128, 2044, "UniSaalTp");

        // Check if the dependency between maxSduSize and aal5TpVcc is valid
        checkMaxSduSize(coordinator, maxSduSize, getAal5TpVccTpId(coordinator));

        // The set request carries every profile value, so the current profile is sent along with
        // the new maxSduSize.
        setUsaalCepAttributes(coordinator, ((UniSaalProfileMo) getUniSaalProfileId(coordinator)).getProfileData(coordinator), maxSduSize);

        // The change notification goes out only after the FRO has accepted the new size.
        sendNotification("maxSduSize", new Integer(maxSduSize), coordinator);
    }

    /**
     * Returns identity of managed object
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return the name of the MO
     * 
     * @exception MoAccessException
     *            If a coordinator is involved and a conflict arises.
     */
    public String getIdentity(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        return getNamingAttributeValue();
    }

    /**
     * Returns the managed object type of the current instance..
     * 
     * @return The type string
     */
    public String getType() {
        return "UniSaalTp";
    }

    // ------------------------------------------------------------------
    // Attributes read from the FRO
    // ------------------------------------------------------------------
    /**
     * Returns the current operational state.
     * 
     * Reading this attribute calls usaalCepGetAttr FRO request.
     * 
     * @return the current operational state.
     */
    public int getOperationalState(Coordinator coordinator) throws MoAccessException {

        return getUsaalCepAttributes(coordinator).getOperState();
    }

    /**
     * Count of outgoing AAL2 SSSAR-SDUs across interface (UM-Sdus-Message).
     * (Corresponds to UserSapPrimitives with Type UM-Sdus-Message)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @return pmNoOfSentSDUs
     */
    public int getPmNoOfSentSDUs(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmNoOfSentSDUs();
    }

    /**
     * Indicates the count of incoming AAL2 SSSAR-SDUs across interface (UM-Sdus-Message).
     * (Corresponds to UserSapPrimitives with Type UM-Sdus-Message)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @return pmNoOfReceivedSDUs
     */
    public int getPmNoOfReceivedSDUs(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmNoOfReceivedSDUs();
    }

    /**
     * Indicates the cumulated time in seconds during which the AAL2 link under investigation was in
     * service. (Corresponds to 616 in Q.2150.1 merged with TS 25.426.)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @return pmLinkInServiceTime
     */
    public int getPmLinkInServiceTime(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmLinkInServiceTime();
    }

    /**
     * Indicates that the SAL entity has received remote indication to modify a link from in-service to
     * out-of-service for all AAL2 signalling link failure reasons. (Corresponds to 608 in Q.2150.1
     * merged with TS 25.426.)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @param coordinator
     *        this is the coordinator where this method is called.
     * 
     * @return pmNoOfAllSLFailures
     */
    public int getPmNoOfAllSLFailures(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmNoOfAllSLFailures();
    }

    /**
     * Indicates the count of events acknowledged by peer as no response expirations, surpassing the
     * maxCC limit. (Corresponds to 634 in Q.2150.1 merged with TS 25.426.)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @return pmNoOfNoResponses
     */
    public int getPmNoOfNoResponses(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmNoOfNoResponses();
    }

    /**
     * Indicates the number of local congestions. (Corresponds to 612 in Q.2150.1
     * merged with TS 25.426.)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @return pmNoOfLocalCongestions
     */
    public int getPmNoOfLocalCongestions(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmNoOfLocalCongestions();
    }

    /**
     * Indicates the count of remote links in congestion state.
     * (Corresponds to 613 in Q.2150.1 merged with TS 25.426.)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @return pmNoOfRemoteCongestions
     */
    public int getPmNoOfRemoteCongestions(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmNoOfRemoteCongestions();
    }

    /**
     * Indicates the count of out of sequence indications for the data stream, giving a missing
     * outgoing or incoming user data packet. (Corresponds to 701 in Q.2150.1 merged with TS
     * 25.426.)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @param coordinator
     *        this is the coordinator where this method is called.
     * 
     * @return pmNoOfSequenceDataLosses
     */
    public int getPmNoOfSequenceDataLosses(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmNoOfSequenceDataLosses();
    }

    /**
     * Indicates the count of events for which the SAL entity has a protocol error moving to
     * out of service. (Corresponds to 611 in Q.2150.1 merged with TS 25.426.)
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @return pmNoOfProtocolErrors
     */
    public int getPmNoOfProtocolErrors(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmNoOfProtocolErrors();
    }

    /**
     * Indicates the number of retransmissions made without response from peer.
     * (Corresponds to 606 in Q.2150.1 merged with TS 25.426.)
     * Reading this attribute calls usaalCepGetPmCounters FRO request. 
     * 
     * @return pmNoOfUnsuccReTransmissions
     */
    public int getPmNoOfUnSuccReTransmissions(Coordinator coordinator) throws MoAccessException {
        // Same counter as getPmNoOfUnsuccReTransmissions.
        return getUsaalPmAttributes(coordinator).getPmNoOfUnsuccReTransmissions();
    }

    /**
     * Indicates the count of other types of errors than protocol errors and local congestions.
     * (Corresponds to 614 in Q.2150.1 merged with TS 25.426.) 
     * 
     * Reading this attribute calls usaalCepGetPmCounters FRO request.
     * 
     * @return pmNoOfOtherErrors 
     */
    public int getPmNoOfOtherErrors(Coordinator coordinator) throws MoAccessException {
        return getUsaalPmAttributes(coordinator).getPmNoOfOtherErrors();
    }

    /**
     * Deletes a usaal CEP instance.
     * 
     * @param coordinator
     *        Transaction Id
     * 
     * @throws MoAccessException
     */
    private void deleteUsaalCepFro(Coordinator coordinator) throws MoAccessException {

        // coordinator.getTransactionID() is called directly, so delete needs a non-null
        // coordinator. A result of 1 is the only one accepted as success.
        ActUsaalCepDeleteFroRsp usaalCepDeleteRspSig = usaalCepProxy.sendDeleteFroReq(coordinator.getTransactionID(), this.usaalCepFroId
                .getValue(coordinator));

        if (usaalCepDeleteRspSig == null) {
            throw new FroNotAccessibleException("UniSaalTp", "UsaalCep");
        }
        if (usaalCepDeleteRspSig.getResult() != 1) {
            throw new FroRequestFailedException("UniSaalTp", "UniSaalCep", "DeleteFroReq: " + usaalCepProxy.getResultMsg(usaalCepDeleteRspSig.getResult()),
                    usaalCepDeleteRspSig.getResult());
        }
    }

    /**
     * Creates a usaalCep instance with the given attributes.
     * 
     * @param aal5CepFroId
     *        FRO id of the AAL5 CEP the Usaal CEP runs on.
     * @param resourceId
     *        Resource id of the processor board, or 0 if none.
     * @param timerPoll
     *        The time interval for sending timer invokes.
     * @param maxCC
     *        The counter for the retransmissions. After maxCC times of retransmissions, disconnection.
     * @param maxPD
     *        The counter for the quantity of sent PDUs before status request is initiated.
     * @param maxStat
     *        Maximum number of list.
     * @param initialCredit
     *        Flow control parameter.
     * @param timerKeepAlive
     *        The time interval among sending keep alive PDUs by the Sequence Number Handler.
     * @param timerNoResponse
     *        The time interval up to getting the response for the outgoing keep alive PDU.
     * @param timerIdle
     *        The time interval during which after the outgoing Keep alive PDU referred to must be idle.
     * @param timerCC
     *        The time interval for waiting for PDUs to sent after the local busy condition has released.
     * @param congestionOnSet
     *        Value of the counter for the non received status PDUs when the local busy condition is to be induced.
     * @param congestionAbatement
     *        Value of the counter for non sent status PDUs when the local busy condition is to be aborted.
     * @param maxSduSize
     * @param coordinator
     *        coordinator
     * 
     * @return fro ID
     * 
     * @throws MoAccessException
     *             This exception is thrown depending on the responses from the FRO
     *             API.
     * @throws FroNotAccessibleException
     *             This exception is thrown if CreateFroResponse is null
     * @throws FroRequestFailedException
     *             This exception is thrown if the CreateFroResponse is not
     *             1
     * 
     */
    private int createUsaalCepFro(Coordinator coordinator, int aal5CepFroId, int resourceId, int timerPoll, int maxCC, int maxPD, int maxStat,
            int initialCredit, int timerKeepAlive, int timerNoResponse, int timerIdle, int timerCC, int congestionOnSet, int congestionAbatement, int maxSduSize)
            throws MoAccessException {

        // Like the delete and set requests, this one takes its transaction id straight from the
        // coordinator.
        ActUsaalCepCreateFroRsp usaalCepCreateFroRspSig = usaalCepProxy.sendCreateFroReq(coordinator.getTransactionID(), aal5CepFroId, resourceId, timerPoll,
                maxCC, maxPD, maxStat, initialCredit, timerKeepAlive, timerNoResponse, timerIdle, timerCC, congestionOnSet, congestionAbatement, maxSduSize);

        // When the create request fails, this method itself releases both reservations and deletes
        // the MO and its MoData. The constructor must therefore register aal5TpVccTpMo and
        // uniSaalProfileMo before calling it, and must not undo them a second time.
        if (usaalCepCreateFroRspSig == null) {
            ((Aal5TpVccTpMo) aal5TpVccTpMo.getValue(coordinator)).release(this, coordinator);
            ((UniSaalProfileMoImpl) uniSaalProfileMo.getValue(coordinator)).release(this, coordinator);
            super.delete(coordinator);
            data.delete(coordinator);
            throw new FroNotAccessibleException("UniSaalTp", "UsaalCep");
        }
        if (usaalCepCreateFroRspSig.getResult() != 1) {
            ((Aal5TpVccTpMo) aal5TpVccTpMo.getValue(coordinator)).release(this, coordinator);
            ((UniSaalProfileMoImpl) uniSaalProfileMo.getValue(coordinator)).release(this, coordinator);
            super.delete(coordinator);
            data.delete(coordinator);
            throw new FroRequestFailedException("UniSaalTp", "UniSaalCep", "CreateFroReq: " + usaalCepProxy.getResultMsg(usaalCepCreateFroRspSig
                    .getResult()), usaalCepCreateFroRspSig.getResult());
        }

        return usaalCepCreateFroRspSig.getFroId();
    }

    /**
     * Returns the attributes of the usaal FRO.
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return ActUsaalCepGetAttResponse signal
     * 
     * @throws MoAccessException
     *             This exception is thrown depending on the responses from the FRO
     *             API.
     * @throws FroNotAccessibleException
     *             This exception is thrown if getAttrResponse is null
     * @throws FroRequestFailedException
     *             This exception is thrown if the getAttrResponse is not
     *             1
     */
    private ActUsaalCepGetAttrRsp getUsaalCepAttributes(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);

        // The response is kept in a field because getAttributes reads it after getAttrFromRes
        // returns.
        usaalCepGetAttrRspSig = usaalCepProxy.sendGetAttrReq(MoAttributeValidator.getTransactionId(coordinator), usaalCepFroId.getValue(coordinator));

        if (usaalCepGetAttrRspSig == null) {
            throw new FroNotAccessibleException("UniSaalTp", "UsaalCep");
        }
        if (usaalCepGetAttrRspSig.getResult() != 1) {
            throw new FroRequestFailedException("UniSaalTp", "UniSaalCep", "GetAttrReq: " + usaalCepProxy.getResultMsg(usaalCepGetAttrRspSig.getResult()),
                    usaalCepGetAttrRspSig.getResult());
        }

        return usaalCepGetAttrRspSig;
    }

    /**
     * Returns the Performance monitoring attributes for the MO.
     * 
     * @param coordinator
     *        coordinator
     * 
     * @return ActUsaalCepGetPmCountersFroRsp signal
     * 
     * @throws MoAccessException
     *             This exception is thrown depending on the responses from the FRO
     *             API.
     * @throws FroNotAccessibleException
     *             This exception is thrown if getUsaalPmAttributes is null
     * @throws FroRequestFailedException
     *             This exception is thrown if the getUsaalPmAttributes is neither
     *             1 nor 100
     * 
     */
    private ActUsaalCepGetPmCountersFroRsp getUsaalPmAttributes(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);

        // The PM counter request carries no transaction id.
        usaalCepGetPmRspSig = usaalCepProxy.sendGetPmCountersReq(usaalCepFroId.getValue(coordinator));

        if (usaalCepGetPmRspSig == null) {
            throw new FroNotAccessibleException("UniSaalTp", "UsaalCep");
        }
        if (usaalCepGetPmRspSig.getResult() != 1) {
            // Result 100 is accepted and marks the counters as unavailable; any result other than
            // 1 or 100 is an error.
            if (usaalCepGetPmRspSig.getResult() != 100) {
                throw new FroRequestFailedException("UniSaalTp", "UniSaalCep", "GetPmCountersReq: " + usaalCepProxy.getResultMsg(usaalCepGetPmRspSig
                        .getResult()), usaalCepGetPmRspSig.getResult());
            }
            // if performance counters unavailable, mark them so in the signal object
            usaalCepGetPmRspSig.setPmCountersUnavailable();
        }

        return usaalCepGetPmRspSig;
    }

    /**
     * Sends the uniSaalProfile values and maxSduSize to the usaal FRO.
     * 
     * @param profileData
     *        struct of the uniSaalProfile
     * @param maxSduSize
     * @param coordinator
     *        coordinator  
     * 
     * @throws MoAccessException
     *             This exception is thrown depending on the responses from the FRO
     *             API.
     * @throws FroNotAccessibleException
     *             This exception is thrown if setUsaalCepAttr is null
     * @throws FroRequestFailedException
     *             This exception is thrown if the setUsaalCepAttr is not
     *             1
     */
    private void setUsaalCepAttributes(Coordinator coordinator, Struct profileData, int maxSduSize) throws MoAccessException {

        // Each profile value is unboxed from profileData, so all eleven names must be present as
        // Integer values.
        ActUsaalCepSetAttrRsp usaalCepSetAttrRspSig = usaalCepProxy.sendSetAttrReq(coordinator.getTransactionID(), this.usaalCepFroId.getValue(coordinator),
                (Integer) profileData.getValue("timerPoll"), (Integer) profileData.getValue("maxCC"), (Integer) profileData
                        .getValue("maxPD"), (Integer) profileData.getValue("maxStat"), (Integer) profileData
                        .getValue("initialCredit"), (Integer) profileData.getValue("timerKeepAlive"), (Integer) profileData
                        .getValue("timerNoResponse"), (Integer) profileData.getValue("timerIdle"), (Integer) profileData
                        .getValue("timerCC"), (Integer) profileData.getValue("congestionOnSet"), (Integer) profileData
                        .getValue("congestionAbatement"), maxSduSize);

        if (usaalCepSetAttrRspSig == null) {
            throw new FroNotAccessibleException("UniSaalTp", "UsaalCep");
        }
        if (usaalCepSetAttrRspSig.getResult() != 1) {
            throw new FroRequestFailedException("UniSaalTp", "UniSaalCep", "SetAttrReq: " + usaalCepProxy.getResultMsg(usaalCepSetAttrRspSig.getResult()),
                    usaalCepSetAttrRspSig.getResult());
        }

    }

    // ------------------------------------------------------------------
    // ManagedObject, getAttribute and getAttributes
    // ------------------------------------------------------------------

    /**
     * 
     * @see se.elnolia.cello.moframework.ManagedObject#getAttribute
     * 
     * This method returns the attribute value with given attribute name.
     * 
     * @param attributeName
     * @param coordinator
     *
     * @return attribute value
     *      
     * @throws MoAccessException
     *             If a coordinator is involved and a conflict arises.
     * @throws NoSuchAttributeException
     *             If an attribute with the given name does not exist.
     *
     */
    public Object getAttribute(String attributeName, Coordinator coordinator) throws MoAccessException, NoSuchAttributeException {

        String[] attrNames = new String[1];
        attrNames[0] = attributeName;

        // A single name is routed through getAttributes so that both paths share one lookup.
        return getAttributes(attrNames, coordinator)[0];
    }

    /**
     * 
     * @see se.elnolia.cello.moframework.ManagedObject#getAttributes
     * 
     * @param attrName array.
     * 
     * @return managed object attributes.
     * 
     * @exception MoAccessException
     *            If a coordinator is involved and a conflict arises.
     * @exception NoSuchAttributeException
     *            If an attribute with the given name does not exist.
     */
    public Object[] getAttributes(String[] attrName, Coordinator coordinator) throws MoAccessException {

        // An empty name array yields an empty result once the read access check has passed.
        Object[] values = new Object[attrName.length];

        boolean isAttrLoaded = false;
        boolean isPmLoaded = false;

        // check if the transaction is valid
        data.handleTransaction(coordinator, MoData.READ_ACCESS);

        for (int i = 0; i < attrName.length; i++) {
            // Attribute names are matched without regard to case.
            if (attrName[i].equalsIgnoreCase("userLabel")) {
                values[i] = this.userLabel.getValue(coordinator);
            } else if (attrName[i].equalsIgnoreCase("UniSaalTpId")) {
                values[i] = getNamingAttributeValue();
            } else if (attrName[i].equalsIgnoreCase("uniSaalProfileId")) {
                values[i] = this.uniSaalProfileMo.getValue(coordinator);
            } else if (attrName[i].equalsIgnoreCase("aal5TpVccTpId")) {
                values[i] = this.aal5TpVccTpMo.getValue(coordinator);
            } else if (attrName[i].equalsIgnoreCase("reservedBy")) {
                values[i] = this.reservedBy.getValue(coordinator);
            } else if (attrName[i].equalsIgnoreCase("operationalState")) {
                // The get-attribute request is sent at most once per call, however many FRO
                // attributes are asked for. Each value is then read from the stored response.
                isAttrLoaded = getAttrFromRes(isAttrLoaded, coordinator);
                values[i] = new Integer(usaalCepGetAttrRspSig.getOperState());
            } else if (attrName[i].equalsIgnoreCase("maxSduSize")) {
                isAttrLoaded = getAttrFromRes(isAttrLoaded, coordinator);
                values[i] = new Integer(usaalCepGetAttrRspSig.getMaxSduSize());
            } else if (attrName[i].equalsIgnoreCase("pmLinkInServiceTime")) {
                // Likewise, a single PM counter request serves every pm name in the array.
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmLinkInServiceTime());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfSentSDUs")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfSentSDUs());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfReceivedSDUs")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfReceivedSDUs());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfAllSLFailures")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfAllSLFailures());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfLocalCongestions")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfLocalCongestions());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfNoResponses")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfNoResponses());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfOtherErrors")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfOtherErrors());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfProtocolErrors")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfProtocolErrors());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfRemoteCongestions")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfRemoteCongestions());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfSequenceDataLosses")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfSequenceDataLosses());
            } else if (attrName[i].equalsIgnoreCase("pmNoOfUnsuccReTransmissions")) {
                isPmLoaded = getPmFromRes(isPmLoaded, coordinator);
                values[i] = new Integer(usaalCepGetPmRspSig.getPmNoOfUnsuccReTransmissions());
            } else {
                // An unknown name fails the whole call, and values already gathered are discarded.
                throw new NoSuchAttributeException(attrName[i], "UniSaalTp");
            }
        }
        return values;
    }

    /**
     * Loads the usaal cep attributes from the FRO unless already loaded.
     * 
     * @param isAttrLoaded
     * @param coordinator
     *                        
     * @return true, as the attributes are loaded afterwards.
     * 
     * @throws MoAccessException
     */
    private boolean getAttrFromRes(boolean isAttrLoaded, Coordinator coordinator) throws MoAccessException {
        // The flag is passed by value, so the caller must store the returned value or the request
        // is repeated.
        if (!isAttrLoaded) {
            getUsaalCepAttributes(coordinator);
            isAttrLoaded = true;
        }
        return isAttrLoaded;
    }

    /**
     * Loads the usaal cep pm counters from the FRO unless already loaded.
     * 
     * @param isPmLoaded
     * @param coordinator
     * @return true, as the counters are loaded afterwards.
     * 
     * @throws MoAccessException
     */
    private boolean getPmFromRes(boolean isPmLoaded, Coordinator coordinator) throws MoAccessException {
        // Same as getAttrFromRes: the caller keeps the returned flag so the PM request is sent
        // only once.
        if (!isPmLoaded) {
            getUsaalPmAttributes(coordinator);
            isPmLoaded = true;
        }
        return isPmLoaded;
    }

    /**
     * Check the validity of maxSduSize.
     * 
     * @param coordinator
     *        coordinator
     * @param maxSduSize
     * @param aal5TpVcc
     *        Reference to the Aal5TpVcc (Aal5TpVccTpMo)
     * 
     * @throws MoAccessException
     */
    private void checkMaxSduSize(Coordinator coordinator, int maxSduSize, ManagedObject aal5TpVcc) throws MoAccessException {

        int lowestMaxSduSize = getLowestMaxSduSizeOfAal5(coordinator, aal5TpVcc);

        // The limit is the lower AAL5 SDU size rounded down to a multiple of 4, less another 4.
        // With 1002 the limit is 1002 - (2 + 4) = 996, and with 1000 it is 1000 - (0 + 4) = 996 as
        // well. With 130 the limit is 124, which is below the minimum of 128, so no maxSduSize
        // fits that Aal5TpVccTp.
        if (maxSduSize > (lowestMaxSduSize - (lowestMaxSduSize % 4 + 4))) {
            throw new ValueOutOfRangeException("maxSduSize", "UniSaalTp");
        }
    }

    /**
     * Returns the smaller of fromUserMaxSduSize and toUserMaxSduSize of the Aal5TpVccTp.
     * 
     * @param coordinator
     *            
     * @param aal5TpVcc  
     *      
     * @return the lowest maxSduSize of the Aal5TpVccTp
     *      
     * @throws MoAccessException        
     */
    private int getLowestMaxSduSizeOfAal5(Coordinator coordinator, ManagedObject aal5TpVcc) throws MoAccessException {

        int fromUserMaxSduSize = ((Aal5TpVccTpMo) aal5TpVcc).getFromUserMaxSduSize(coordinator);
        int toUserMaxSduSize = ((Aal5TpVccTpMo) aal5TpVcc).getToUserMaxSduSize(coordinator);
        // Equal sizes return toUserMaxSduSize, which is then the same value.
        return fromUserMaxSduSize < toUserMaxSduSize ? fromUserMaxSduSize : toUserMaxSduSize;
    }

    /**
     * Check the validity of maxStat.
     * 
     * @param coordinator
     *        coordinator
     * @param profileData
     *        struct of the uniSaalProfile
     * @param aal5TpVcc
     *        Reference to the Aal5TpVccTp MO(Aal5TpVccTpMo)
     * 
     * @throws MoAccessException
     */
    private void checkMaxStat(Coordinator coordinator, Struct profileData, ManagedObject aal5TpVcc) throws MoAccessException {

        // if maxStat does not fit in the lowest maxSduSize of the Aal5TpVccTp, throw exception
        if (4 * ((Integer) profileData.getValue("maxStat")).intValue() + 12 > getLowestMaxSduSizeOfAal5(coordinator, aal5TpVcc)) {
            // Reached when 4 * maxStat + 12 exceeds the lower AAL5 SDU size. With a lowest size of
            // 280, maxStat 67 gives 280 and passes, while 68 gives 284 and fails. The error names
            // UniSaalProfile because maxStat is a profile value.
            throw new ValueOutOfRangeException("maxStat", "UniSaalProfile");
        }
    }

    /**
     * Sends an attribute value change notification for this managed object.
     * 
     * @param attribute
     *        attribute name.
     * @param value
     *        attribute value
     * @param coordinator
     *        coordinator
     */
    private void sendNotification(String attribute, Object value, Coordinator coordinator) {

        String[] a = new String[1];
        a[0] = attribute;
        Object[] v = new Object[1];
        v[0] = value;

        // Pushes an attribute value change that carries only this one attribute.
        NotificationSender.instance().pushAVC(this, a, v, coordinator);
    }
}
