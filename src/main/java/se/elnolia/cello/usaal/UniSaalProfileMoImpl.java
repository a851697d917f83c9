/*
 * Implements a managed object that holds a user label and eleven integer profile parameters and
 * can be reserved by other objects. An instance comes into being in one of two ways: create
 * validates the transaction, parent, identity, label, optional profileData struct, cardinality and
 * leftover attributes, then the private constructor registers each value as a persistent attribute
 * in a fresh MoData; or the public constructor rebuilds the fields from stored MoData. Every
 * transactional accessor first calls data.handleTransaction with read or write access before
 * touching attributes. Reservers are kept in a transactional list, and delete refuses while that
 * list is non-empty.
 */
package se.elnolia.cello.usaal;

import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.managedelement.TransportNetworkMo;
import se.elnolia.cello.mao.DynamicReserver;
import se.elnolia.cello.mao.DynamicallyReservable;
import se.elnolia.cello.mao.InvalidReferenceException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.StrictTransactionHandler;
import se.elnolia.cello.mao.TransactionalList;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.IllegalParentException;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.transaction.Coordinator;

public class UniSaalProfileMoImpl extends ManagedObjectBase implements UniSaalProfileMo,
        Reservable, DynamicallyReservable {

    /**
     * Holds the objects that reserved this profile, with visibility per coordinator. It is not
     * registered with data; recoverReservation adds to it without a coordinator.
     */
    private TransactionalList reservedBy = new TransactionalList(new StrictTransactionHandler());

    /**
     * Each attribute field is created and registered with data in the private constructor, or
     * looked up from data in the recovery constructor; getters read it with the caller's
     * coordinator.
     */
    private StringAttribute userLabel;

    private IntegerAttribute timerPoll;

    private IntegerAttribute maxCC;

    private IntegerAttribute maxPD;

    private IntegerAttribute maxStat;

    private IntegerAttribute initialCredit;

    private IntegerAttribute timerKeepAlive;

    private IntegerAttribute timerNoResponse;

    private IntegerAttribute timerIdle;

    private IntegerAttribute congestionOnSet;

    private IntegerAttribute congestionAbatement;

    private IntegerAttribute timerCC;

    /**
     * Persistence and transaction gate for all attributes; public accessors call handleTransaction
     * on it before reading or writing.
     */
    private MoData data;

    private static final String IDENTITY = "identity";

    /**
     * Defaults apply when create gets no profileData, and they skip the range checks. They still
     * meet the cross-field rules: maxPD 25 < initialCredit 30, congestionAbatement 30 <
     * congestionOnSet 90, and maxStat 67 is odd.
     */
    private static final int TIMER_POLL_DEFAULT = 100;

    private static final int MAX_CC_DEFAULT = 4;

    private static final int MAX_PD_DEFAULT = 25;

    private static final int MAX_STAT_DEFAULT = 67;

    private static final int INITIAL_CREDIT_DEFAULT = 30;

    private static final int TIMER_KEEP_ALIVE_DEFAULT = 500;

    private static final int TIMER_NO_RESPONSE_DEFAULT = 4000;

    private static final int TIMER_IDLE_DEFAULT = 2000;

    private static final int TIMER_CC_DEFAULT = 1000;

    private static final int CONGESTION_ON_SET_DEFAULT = 90;

    private static final int CONGESTION_ABATEMENT_DEFAULT = 30;

    /**
     * Limit handed to MoAttributeValidator.checkCardinality during create.
     */
    private static final int MAX_NO_UNISAAL_PROFILE_PER_NODE = 300;

    /**
     * The MIN and MAX pairs below are inclusive bounds used by the checkAndGet methods; for
     * example, a timerPoll of 10 or 100000 is accepted and 9 is rejected.
     */
    private static final int TIMER_POLL_MIN = 10;

    private static final int TIMER_POLL_MAX = 100000;

    private static final int MAX_CC_MIN = 0;

    private static final int MAX_CC_MAX = 100;

    private static final int MAX_PD_MIN = 10;

    private static final int MAX_PD_MAX = 10000;

    private static final int MAX_STAT_MIN = 3;

    private static final int MAX_STAT_MAX = 1001;

    private static final int INITIAL_CREDIT_MIN = 10;

    private static final int INITIAL_CREDIT_MAX = 1000;

    private static final int TIMER_KEEP_ALIVE_MIN = 10;

    private static final int TIMER_KEEP_ALIVE_MAX = 10000;

    private static final int TIMER_NO_RESPONSE_MIN = 10;

    private static final int TIMER_NO_RESPONSE_MAX = 100000;

    private static final int TIMER_IDLE_MIN = 1000;

    private static final int TIMER_IDLE_MAX = 600000;

    private static final int TIMER_CC_MIN = 10;

    private static final int TIMER_CC_MAX = 10000;

    private static final int CONGESTION_ON_SET_MIN = 0;

    private static final int CONGESTION_ON_SET_MAX = 100;

    private static final int CONGESTION_ABATEMENT_MIN = 0;

    private static final int CONGESTION_ABATEMENT_MAX = 100;

    private static final int MO_DATA_REVISION_31 = 3000;

    private static final int MO_DATA_REVISION_33 = 3300;

    /**
     * Stamped on new MoData by the private constructor and passed to assertMoDataRevision during
     * recovery, so changing it affects both paths.
     */
    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_33;

    /**
     * Synchronized on the class, so two creates cannot interleave between the cardinality check
     * and construction. Any failed check throws before an object is built.
     */
    public static synchronized ManagedObject create(ManagedObject parent, AttrList attributes,
            String identity, ManagedObject domainNameContext, Coordinator coordinator)
            throws MoAccessException {

        // A null coordinator is rejected before any other validation.
        checkTransaction(coordinator);

        // Only a TransportNetworkMo parent is accepted; a null parent fails the instanceof test as
        // well.
        checkParent(parent);

        MoAttributeValidator.checkIdentity("UniSaalProfile", identity);

        // The label length limits 128 and 0 are the same ones setUserLabel applies later.
        String userLabel = MoAttributeValidator.checkAndGetStringAttributeWithLength(
                "userLabel", attributes, false, "",
                "UniSaalProfile", 128, 0);

        // All eleven start at their defaults and are replaced together only when a profileData
        // struct is supplied.
        int timerPoll = TIMER_POLL_DEFAULT;
        int maxCC = MAX_CC_DEFAULT;
        int maxPD = MAX_PD_DEFAULT;
        int maxStat = MAX_STAT_DEFAULT;
        int initialCredit = INITIAL_CREDIT_DEFAULT;
        int timerKeepAlive = TIMER_KEEP_ALIVE_DEFAULT;
        int timerNoResponse = TIMER_NO_RESPONSE_DEFAULT;
        int timerIdle = TIMER_IDLE_DEFAULT;
        int timerCC = TIMER_CC_DEFAULT;
        int congestionOnSet = CONGESTION_ON_SET_DEFAULT;
        int congestionAbatement = CONGESTION_ABATEMENT_DEFAULT;

        // beginning of attribute profileData
        if (attributes.contains(new String[] {"profileData"})) {
            // The value is fetched before its entry is removed from the list below.
            Object profileData = attributes.getValue(attributes
                    .indexOf("profileData"));
            if (profileData instanceof Struct) {
                Struct profileDataStruct = (Struct) profileData;
                // Removing profileData keeps checkOtherAttributes from reporting it as an unknown
                // attribute.
                attributes.removeElementAt(attributes.indexOf("profileData"));
                // More than eleven fields means an extra field is present. Each field read below
                // is cast to Integer, so a non-Integer value throws ClassCastException.
                if (profileDataStruct.size() > 11) {
                    throw new se.elnolia.cello.moframework.NoSuchFieldException(
                            "Unknown field in struct size = " + profileDataStruct.size());
                }
                // All eleven values are read before any is checked, because maxPD is checked
                // against initialCredit and congestionAbatement against congestionOnSet.
                maxPD = ((Integer) profileDataStruct.getValue(MAX_PD)).intValue();
                maxStat = ((Integer) profileDataStruct.getValue(MAX_STAT)).intValue();
                initialCredit = ((Integer) profileDataStruct.getValue(INITIAL_CREDIT)).intValue();
                timerKeepAlive = ((Integer) profileDataStruct.getValue(TIMER_KEEP_ALIVE)).intValue();
                timerNoResponse = ((Integer) profileDataStruct.getValue(TIMER_NO_RESPONSE))
                        .intValue();
                timerIdle = ((Integer) profileDataStruct.getValue(TIMER_IDLE)).intValue();
                timerCC = ((Integer) profileDataStruct.getValue(TIMER_CC)).intValue();
                timerPoll = ((Integer) profileDataStruct.getValue(TIMER_POLL)).intValue();
                maxCC = ((Integer) profileDataStruct.getValue(MAX_CC)).intValue();
                congestionOnSet = ((Integer) profileDataStruct.getValue(CONGESTION_ON_SET))
                        .intValue();
                congestionAbatement = ((Integer) profileDataStruct
                        .getValue(CONGESTION_ABATEMENT)).intValue();

                // maxPD is compared with the raw initialCredit before initialCredit's own range
                // check. With maxPD 10 and initialCredit 5, 10 >= 5 is rejected and the exception
                // names maxPD.
                maxPD = checkAndGetMaxPD(maxPD, initialCredit);
                maxStat = checkAndGetMaxStat(maxStat);
                initialCredit = checkAndGetInitialCredit(initialCredit);
                timerKeepAlive = checkAndGetTimerKeepAlive(timerKeepAlive);
                timerNoResponse = checkAndGetTimerNoResponse(timerNoResponse);
                timerIdle = checkAndGetTimerIdle(timerIdle);
                timerCC = checkAndGetTimerCC(timerCC);
                timerPoll = checkAndGetTimerPoll(timerPoll);
                maxCC = checkAndGetMaxCC(maxCC);
                congestionOnSet = checkAndGetCongestionOnSet(congestionOnSet);
                // congestionOnSet is range-checked on the line above before it is used as the
                // upper bound for congestionAbatement.
                congestionAbatement = checkAndGetCongestionAbatement(congestionAbatement,
                        congestionOnSet);
            }
            else {
                // A profileData value that is not a Struct is rejected.
                throw new WrongAttributeTypeException("profileData",
                        "UniSaalProfile");
            }
        }
        // end of attribute profileData

        MoAttributeValidator.checkCardinality("UniSaalProfile",
                MAX_NO_UNISAAL_PROFILE_PER_NODE);

        // By now every known attribute has been taken out of the list; anything left makes create
        // throw, naming the first leftover.
        checkOtherAttributes(attributes);

        // Every value passed here is either a validated input or a default.
        return new UniSaalProfileMoImpl(parent, userLabel, timerPoll, maxCC, maxPD, maxStat,
                initialCredit, timerKeepAlive, timerNoResponse, timerIdle, timerCC,
                congestionOnSet, congestionAbatement, identity, coordinator);

    }

    /**
     * Receives values that create has already checked; the constructor only builds and registers
     * the attributes.
     */
    private UniSaalProfileMoImpl(ManagedObject parent, String userLabel, int timerPoll, int maxCC,
            int maxPD, int maxStat, int initialCredit, int timerKeepAlive, int timerNoResponse,
            int timerIdle, int timerCC, int congestionOnSet, int congestionAbatement,
            String identity, Coordinator coordinator) throws MoAccessException {

        super(parent, "UniSaalProfile", identity, coordinator);

        // data needs the distinguished name that super has just set up, so it can only be created
        // after the super call.
        data = new MoData(getLocalDistinguishedName(), getType(), true, coordinator);

        // userLabel
        this.userLabel = new StringAttribute("userLabel", true, userLabel);
        data.registerPersistentAttr(this.userLabel);

        // timerPoll
        this.timerPoll = new IntegerAttribute(UniSaalProfileMo.TIMER_POLL, false, timerPoll);
        data.registerPersistentAttr(this.timerPoll);

        // maxCC
        this.maxCC = new IntegerAttribute(UniSaalProfileMo.MAX_CC, false, maxCC);
        data.registerPersistentAttr(this.maxCC);

        // maxPD
        this.maxPD = new IntegerAttribute(UniSaalProfileMo.MAX_PD, false, maxPD);
        data.registerPersistentAttr(this.maxPD);

        // maxStat
        this.maxStat = new IntegerAttribute(UniSaalProfileMo.MAX_STAT, false, maxStat);
        data.registerPersistentAttr(this.maxStat);

        // initialCredit
        this.initialCredit = new IntegerAttribute(UniSaalProfileMo.INITIAL_CREDIT, false,
                initialCredit);
        data.registerPersistentAttr(this.initialCredit);

        // timerKeepAlive
        this.timerKeepAlive = new IntegerAttribute(UniSaalProfileMo.TIMER_KEEP_ALIVE, false,
                timerKeepAlive);
        data.registerPersistentAttr(this.timerKeepAlive);

        // timerNoResponse
        this.timerNoResponse = new IntegerAttribute(UniSaalProfileMo.TIMER_NO_RESPONSE, false,
                timerNoResponse);
        data.registerPersistentAttr(this.timerNoResponse);

        // timerIdle
        this.timerIdle = new IntegerAttribute(UniSaalProfileMo.TIMER_IDLE, false, timerIdle);
        data.registerPersistentAttr(this.timerIdle);

        // timerCC
        this.timerCC = new IntegerAttribute(UniSaalProfileMo.TIMER_CC, false, timerCC);
        data.registerPersistentAttr(this.timerCC);

        // congestionOnSet
        this.congestionOnSet = new IntegerAttribute(UniSaalProfileMo.CONGESTION_ON_SET, false,
                congestionOnSet);
        data.registerPersistentAttr(this.congestionOnSet);

        // congestionAbatement
        this.congestionAbatement = new IntegerAttribute(UniSaalProfileMo.CONGESTION_ABATEMENT,
                false, congestionAbatement);
        data.registerPersistentAttr(this.congestionAbatement);

        // The revision is set before the transaction call so the stored data carries the current
        // revision.
        data.setRevision(MO_DATA_REVISION_LATEST);
        // Enlists the new data with write access under the creating coordinator.
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
    }

    /**
     * Recovery path: the attributes are taken from data as stored, and create's range checks are
     * not repeated.
     */
    public UniSaalProfileMoImpl(MoData data) throws MoNameAlreadyTakenException {

        super(data.getLocalDistinguishedName());

        this.data = data;

        MoDataRecoveryHelper helper = new MoDataRecoveryHelper(this.data, this);

        // Stored data must carry MO_DATA_REVISION_LATEST.
        helper.assertMoDataRevision(MO_DATA_REVISION_LATEST);

        // Each attribute is asserted present before the casts below fetch it; a stored attribute
        // of another type would throw ClassCastException at the cast.
        helper.assertAttribute("userLabel");
        helper.assertAttribute(UniSaalProfileMo.TIMER_POLL);
        helper.assertAttribute(UniSaalProfileMo.MAX_CC);
        helper.assertAttribute(UniSaalProfileMo.MAX_PD);
        helper.assertAttribute(UniSaalProfileMo.MAX_STAT);
        helper.assertAttribute(UniSaalProfileMo.INITIAL_CREDIT);
        helper.assertAttribute(UniSaalProfileMo.TIMER_KEEP_ALIVE);
        helper.assertAttribute(UniSaalProfileMo.TIMER_NO_RESPONSE);
        helper.assertAttribute(UniSaalProfileMo.TIMER_IDLE);
        helper.assertAttribute(UniSaalProfileMo.TIMER_CC);
        helper.assertAttribute(UniSaalProfileMo.CONGESTION_ON_SET);
        helper.assertAttribute(UniSaalProfileMo.CONGESTION_ABATEMENT);

        // userLabel
        this.userLabel = ((StringAttribute) data.getAttribute("userLabel"));

        // timerPoll
        this.timerPoll = ((IntegerAttribute) data.getAttribute(UniSaalProfileMo.TIMER_POLL));

        // maxCC
        this.maxCC = ((IntegerAttribute) data.getAttribute(UniSaalProfileMo.MAX_CC));

        // maxPD
        this.maxPD = ((IntegerAttribute) data.getAttribute(UniSaalProfileMo.MAX_PD));

        // maxStat
        this.maxStat = ((IntegerAttribute) data.getAttribute(UniSaalProfileMo.MAX_STAT));

        // initialCredit
        this.initialCredit = ((IntegerAttribute) data.getAttribute(UniSaalProfileMo.INITIAL_CREDIT));

        // timerKeepAlive
        this.timerKeepAlive = ((IntegerAttribute) data
                .getAttribute(UniSaalProfileMo.TIMER_KEEP_ALIVE));

        // timerNoResponse
        this.timerNoResponse = ((IntegerAttribute) data
                .getAttribute(UniSaalProfileMo.TIMER_NO_RESPONSE));

        // timerIdle
        this.timerIdle = ((IntegerAttribute) data.getAttribute(UniSaalProfileMo.TIMER_IDLE));

        // timerCC
        this.timerCC = ((IntegerAttribute) data.getAttribute(UniSaalProfileMo.TIMER_CC));

        // congestionOnSet
        this.congestionOnSet = ((IntegerAttribute) data
                .getAttribute(UniSaalProfileMo.CONGESTION_ON_SET));

        // congestionAbatement
        this.congestionAbatement = ((IntegerAttribute) data
                .getAttribute(UniSaalProfileMo.CONGESTION_ABATEMENT));
    }

    /**
     * Write access is taken first, so the reservation count is read within this transaction.
     */
    public void delete(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

        // Any reserver visible to this coordinator blocks deletion; the base object and data are
        // deleted only when none remains.
        if (reservedBy.size(coordinator) > 0) {
            throw new MoReservedNotDeletableException("UniSaalProfile");
        }
        super.delete(coordinator);
        data.delete(coordinator);
    }

    /**
     * Write access is taken before the reserver is validated, so the transaction is joined even
     * when validation throws.
     */
    public void reserve(ManagedObject reserver, Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        validateReserver(reserver);
        reservedBy.add(reserver, coordinator);
    }

    /**
     * Re-adds a reserver without a coordinator or transaction call, but with the same
     * DynamicReserver check as reserve.
     */
    public void recoverReservation(ManagedObject reserver) throws InvalidReferenceException {

        validateReserver(reserver);
        reservedBy.add(reserver);
    }

    private void validateReserver(ManagedObject reserver) throws InvalidReferenceException {
        // Null or any object that does not implement DynamicReserver is refused.
        if (reserver == null || !(reserver instanceof DynamicReserver)) {
            throw new InvalidReferenceException("UniSaalProfile", reserver);
        }
    }

    /**
     * Unlike reserve, the reserver is not validated here.
     */
    public void release(ManagedObject reserver, Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        reservedBy.remove(reserver, coordinator);
    }

    public String getUserLabel(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        return this.userLabel.getValue(coordinator);
    }

    /**
     * Returns the naming value the base class got at construction, not an attribute from data.
     */
    public String getIdentity(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);
        return getNamingAttributeValue();
    }

    public void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException {

        // The length check runs before the transaction check, so a label that is too long is
        // reported even when the coordinator is null.
        MoAttributeValidator.checkStringWithLength(userLabel, "userLabel",
                "UniSaalProfile", 128, 0);
        checkTransaction(coordinator);
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

        this.userLabel.setValue(userLabel);

    }

    /**
     * Builds a new struct on each call from the values this coordinator sees. Its field names and
     * count of eleven match what create reads, so the result passes create's size check if it is
     * supplied as profileData.
     */
    public Struct getProfileData(Coordinator coordinator) throws MoAccessException {
        data.handleTransaction(coordinator, MoData.READ_ACCESS);

        // Both arrays must stay at eleven entries, the most create's size check allows.
        String[] names = new String[11];
        Object[] values = new Object[11];

        names[0] = "maxPD";
        values[0] = new Integer(maxPD.getValue(coordinator));
        names[1] = "maxStat";
        values[1] = new Integer(maxStat.getValue(coordinator));
        names[2] = "initialCredit";
        values[2] = new Integer(initialCredit.getValue(coordinator));
        names[3] = "timerKeepAlive";
        values[3] = new Integer(timerKeepAlive.getValue(coordinator));
        names[4] = "timerNoResponse";
        values[4] = new Integer(timerNoResponse.getValue(coordinator));
        names[5] = "timerIdle";
        values[5] = new Integer(timerIdle.getValue(coordinator));
        names[6] = "timerCC";
        values[6] = new Integer(timerCC.getValue(coordinator));
        names[7] = "timerPoll";
        values[7] = new Integer(timerPoll.getValue(coordinator));
        names[8] = "maxCC";
        values[8] = new Integer(maxCC.getValue(coordinator));
        names[9] = "congestionOnSet";
        values[9] = new Integer(congestionOnSet.getValue(coordinator));
        names[10] = "congestionAbatement";
        values[10] = new Integer(congestionAbatement.getValue(coordinator));

        return new StructImpl(names, values);
    }

    public ManagedObject[] getReservedBy(Coordinator coordinator) throws MoAccessException {

        data.handleTransaction(coordinator, MoData.READ_ACCESS);

        // Returns a new array of the reservers visible to this coordinator.
        return (ManagedObject[]) reservedBy.toArray(coordinator, new ManagedObject[0]);
    }

    /**
     * The same string is passed to the base class and used in every exception raised here.
     */
    public String getType() {
        return "UniSaalProfile";
    }

    private static void checkTransaction(Coordinator coordinator)
            throws TransactionRequiredException {

        if (coordinator == null) {
            throw new TransactionRequiredException();
        }
    }

    /**
     * A null parent also fails the instanceof test and is rejected.
     */
    private static void checkParent(ManagedObject parent) throws IllegalParentException {
        if (!(parent instanceof TransportNetworkMo)) {
            throw new IllegalParentException("UniSaalProfile");
        }
    }

    /**
     * Returns its input unchanged when it lies in the inclusive range; the other single-value
     * checks below follow the same pattern.
     */
    private static int checkAndGetTimerPoll(int timerPoll) throws MoAccessException {

        if ((timerPoll < TIMER_POLL_MIN) || (timerPoll > TIMER_POLL_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.TIMER_POLL, "UniSaalProfile");
        }
        return timerPoll;
    }

    private static int checkAndGetMaxCC(int maxCC) throws MoAccessException {

        if ((maxCC < MAX_CC_MIN) || (maxCC > MAX_CC_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.MAX_CC, "UniSaalProfile");
        }
        return maxCC;
    }

    /**
     * Besides the range 10 to 10000, maxPD must be strictly less than initialCredit: with an
     * initialCredit of 30, a maxPD of 29 passes and 30 is rejected.
     */
    private static int checkAndGetMaxPD(int maxPD, int initialCredit) throws MoAccessException {

        if ((maxPD < MAX_PD_MIN) || (maxPD > MAX_PD_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.MAX_PD, "UniSaalProfile");
        }
        // maxPD must stay below initialCredit
        if (maxPD >= initialCredit) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.MAX_PD, "UniSaalProfile");
        }

        return maxPD;
    }

    /**
     * Accepts odd values from 3 to 1001; for example, 67 and 1001 pass, while 68 fails the parity
     * test.
     */
    private static int checkAndGetMaxStat(int maxStat) throws MoAccessException {

        if ((maxStat < MAX_STAT_MIN) || (maxStat > MAX_STAT_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.MAX_STAT, "UniSaalProfile");
        }
        // maxStat must be odd
        if ((maxStat % 2) == 0) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.MAX_STAT, "UniSaalProfile");
        }
        return maxStat;
    }

    private static int checkAndGetInitialCredit(int initialCredit) throws MoAccessException {

        if ((initialCredit < INITIAL_CREDIT_MIN) || (initialCredit > INITIAL_CREDIT_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.INITIAL_CREDIT, "UniSaalProfile");
        }
        return initialCredit;
    }

    private static int checkAndGetTimerKeepAlive(int timerKeepAlive) throws MoAccessException {

        if ((timerKeepAlive < TIMER_KEEP_ALIVE_MIN) || (timerKeepAlive > TIMER_KEEP_ALIVE_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.TIMER_KEEP_ALIVE,
                    "UniSaalProfile");
        }
        return timerKeepAlive;
    }

    private static int checkAndGetTimerNoResponse(int timerNoResponse) throws MoAccessException {

        if ((timerNoResponse < TIMER_NO_RESPONSE_MIN)
                || (timerNoResponse > TIMER_NO_RESPONSE_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.TIMER_NO_RESPONSE,
                    "UniSaalProfile");
        }
        return timerNoResponse;
    }

    /**
     * The floor of 1000 is higher than the floor of 10 used by the other timers; the ceiling is
     * 600000.
     */
    private static int checkAndGetTimerIdle(int timerIdle) throws MoAccessException {

        if ((timerIdle < TIMER_IDLE_MIN) || (timerIdle > TIMER_IDLE_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.TIMER_IDLE, "UniSaalProfile");
        }
        return timerIdle;
    }

    private static int checkAndGetCongestionOnSet(int congestionOnSet) throws MoAccessException {

        if ((congestionOnSet < CONGESTION_ON_SET_MIN) || (congestionOnSet > CONGESTION_ON_SET_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.CONGESTION_ON_SET,
                    "UniSaalProfile");
        }

        return congestionOnSet;
    }

    /**
     * Abatement must be strictly below onset. Because the abatement minimum is 0, an onset of 0
     * makes every abatement fail, so profileData can never set onset to 0.
     */
    private static int checkAndGetCongestionAbatement(int congestionAbatement, int congestionOnSet)
            throws MoAccessException {

        if ((congestionAbatement < CONGESTION_ABATEMENT_MIN)
                || (congestionAbatement > CONGESTION_ABATEMENT_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.CONGESTION_ABATEMENT,
                    "UniSaalProfile");
        }
        // abatement level must stay below the onset level
        if (congestionAbatement >= congestionOnSet) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.CONGESTION_ABATEMENT,
                    "UniSaalProfile");
        }
        return congestionAbatement;
    }

    private static int checkAndGetTimerCC(int timerCC) throws MoAccessException {

        if ((timerCC < TIMER_CC_MIN) || (timerCC > TIMER_CC_MAX)) {
            throw new ValueOutOfRangeException(UniSaalProfileMo.TIMER_CC, "UniSaalProfile");
        }
        return timerCC;
    }

    /**
     * Expects create to have removed each recognized attribute already; reports only the first
     * name left.
     */
    private static void checkOtherAttributes(AttrList attrList) throws NoSuchAttributeException {
        if (attrList.size() != 0) {
            throw new NoSuchAttributeException(attrList.getName(0), "UniSaalProfile");
        }
    }

}
