package se.elnolia.cello.swmanagement;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.MoReservedByOtherUserException;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.OtherLoaderName;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.swmanagement.suaccess.ActiveOtherLMsMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.util.library.Lib;

public class ActiveOtherLMsMoImpl extends ManagedObjectBase implements ActiveOtherLMsMo, Reservable,
        ActiveOtherLMsMoSU_Access {

    /** singleton instance of this class */
    private static ActiveOtherLMsMoImpl instance = null;

    /** persistent storage of the attributes not inherited */
    private MoData data;

    /** value used as the naming atribute for this MO */
    private static final String ActiveOtherLMsId = "1";

    /** contains the names of the classes from which ActiveOtherLMs could be reserved */
    private static final String[] reservedClasses = { "SwAllocation", };

    /** contains all supported versions for the MOM to be handled by this MO */
    private static final String[] SUPPORTED_VERSIONS = { "SU_1", };

    private StringAttribute userLabel;

    private SequenceAttribute otherLoaderNameContents;

    private SequenceAttribute activeLMs;

    private SequenceAttribute reservedBy;

    private static final int MO_DATA_REVISION_70 = 7000;

    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_70;

    /**
     * Returns the singleton instance of this MO, creating it on first use.
     * 
     * @return the singleton instance, or null if it could not be created
     */
    public static synchronized ActiveOtherLMsMoImpl instance() {
        try {
            if (instance == null) {
                instance = new ActiveOtherLMsMoImpl();
            }
        } catch (MoNameAlreadyTakenException aMoNameAlreadyTakenException) {
            UpgradeTrace.error(ActiveOtherLMsMoImpl.class, "Create instance of ActiveOtherLMs MO failed",
                    "MoNameAlreadyTakenException caught.", aMoNameAlreadyTakenException);
        }
        return instance;
    }

    private ActiveOtherLMsMoImpl() throws MoNameAlreadyTakenException {
        super(((SingletonMoFactory) MoFactoryMgr.instance().lookup("SwManagement")).getMo(), "ActiveOtherLMs", ActiveOtherLMsId,
                null);
    }

    /**
     * <code>create</code> is called when an instance of this MO is to be created. Creation is not allowed, so it always fails.
     * 
     * @param aParent
     *            the MO that owns the specific instance
     * @param anAttrList
     *            the list of attributes owned by the MO when created
     * @param aMoName
     *            the name of the MO
     * @param anOwner
     *            the user that creates the MO
     * @param aCoordinator
     *            the coordinator used when transactions are used
     * 
     * @return never returns normally
     * 
     * @exception MoAccessException
     *                always, since the MO can't be created
     * 
     */
    public static synchronized ManagedObject create(ManagedObject aParent, AttrList anAttrList, String aMoName, ManagedObject anOwner,
            Coordinator aCoordinator) throws MoAccessException {
        throw new MoCanNotBeCreatedException("ActiveOtherLMs");
    }

    /**
     * The 'delete' method of the managedObject interface.
     * 
     */
    public void delete(Coordinator aCoordinator) throws MoAccessException {
        throw new UndeletableMoException(this);
    }

    /**
     * This method provides public access to the attributes of this MO.
     * 
     * @param anAttrName
     *            The name of the attribute to get
     * @param aCoordinator
     *            The coordinator
     * @return The attribute value object.
     * @throws MoAccessException
     *             NoSuchAttributeException, LockException, TransactionException
     */
    public Object getAttribute(String anAttrName, Coordinator aCoordinator) throws MoAccessException {
        UpgradeTrace.debug(getClass(), 70, "getAttribute(String anAttrNames[], Coordinator aCoordinator)", "aCoordinator: "
                + Lib.toString(aCoordinator) + "\n\tanAttrName: " + anAttrName);

        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
        String[] anAttrNames = new String[1];
        anAttrNames[0] = anAttrName;

        return getAttributes(anAttrNames, aCoordinator)[0];
    }

    /**
     * This method provides public access to the attributes of this MO.
     * 
     * @param anAttrNames
     *            The name of the attributes to get
     * @param c
     *            The coordinator
     * @return An Object array of objects specifying the attributes requested.
     * @throws MoAccessException
     *             NoSuchAttributeException, LockException, TransactionException
     */
    public Object[] getAttributes(String[] anAttrNames, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(getClass(), 70, "getAttributes(String anAttrNames[], Coordinator c)", "c: " + Lib.toString(c) + "\n\tanAttrNames: "
                + Lib.toString(anAttrNames));
        data.handleTransaction(c, MoData.READ_ACCESS);
        Object[] result = new Object[anAttrNames.length];
        for (int i = 0; i < anAttrNames.length; i++) {
            if (anAttrNames[i].equalsIgnoreCase("ActiveOtherLMsId")) {
                result[i] = super.getNamingAttributeValue();

            } else if (anAttrNames[i].equalsIgnoreCase("userLabel")) {
                result[i] = userLabel.getValue(c);

            } else if (anAttrNames[i].equalsIgnoreCase("otherLoaderNameContents")) {

                Attribute[] theTempAttributes = otherLoaderNameContents.getValue(c);
                ManagedObject[] theReferredObjects = new ManagedObject[theTempAttributes.length];

                for (int ii = 0; ii < theTempAttributes.length; ii++) {
                    theReferredObjects[ii] = ((ReferenceAttribute) theTempAttributes[ii]).getValue(c);
                }
                result[i] = theReferredObjects;

            } else if (anAttrNames[i].equalsIgnoreCase("activeLMs")) {

                Attribute[] theTempAttributes = activeLMs.getValue(c);
                ManagedObject[] theReferredObjects = new ManagedObject[theTempAttributes.length];

                for (int ii = 0; ii < theTempAttributes.length; ii++) {
                    theReferredObjects[ii] = ((ReferenceAttribute) theTempAttributes[ii]).getValue(c);
                }
                result[i] = theReferredObjects;

            } else if (anAttrNames[i].equalsIgnoreCase("reservedBy")) {
                UpgradeTrace.debug(this.getClass(), 72, "getAttributes(String anAttrNames[], Coordinator c)", "reservedBy: " + reservedBy);
                Attribute[] theTempAttributes = reservedBy.getValue(c);
                UpgradeTrace.debug(this.getClass(), 72, "getAttributes(String anAttrNames[], Coordinator c)", "theReservedByAttributes: "
                        + Lib.toString(theTempAttributes));
                ManagedObject[] theReferredObjects = new ManagedObject[theTempAttributes.length];

                for (int ii = 0; ii < theTempAttributes.length; ii++) {
                    theReferredObjects[ii] = ((ReferenceAttribute) theTempAttributes[ii]).getValue(c);
                }

                UpgradeTrace.debug(this.getClass(), 72, "getAttributes(String anAttrNames[], Coordinator c)",
                        "The attribute 'reservedBy' contents: " + Lib.toString(theReferredObjects));

                result[i] = theReferredObjects;

            } else if (anAttrNames[i].equalsIgnoreCase("ReservedSwAllocationMo")) {
                result[i] = this.getReservedSwAllocationMo(c);
            } else {
                throw new NoSuchAttributeException(anAttrNames[i], "ActiveOtherLMs");
            }
        }
        return result;
    }

    /**
     * Returns the supported versions for this MOM.
     * 
     * @return the supported versions
     */
    public String[] getSupportedVersions() {
        return (SUPPORTED_VERSIONS);
    }

    /**
     * <code>getActiveOtherLMsId</code> gets the attribute activeOtherLMsId.
     * 
     * @param aCoordinator
     *            The coordinator
     * @return the provided string
     * @exception TransactionRequiredException
     *                if transaction service fails
     * @exception InactiveTransactionException
     *                if transaction is not active
     * @exception MoAccessException
     *                if attribute can't be accessed
     */
    public String getActiveOtherLMsId(Coordinator aCoordinator) throws MoAccessException {
        return (String) getAttribute("ActiveOtherLMsId", aCoordinator);

    }

    /**
     * <code>getOtherLoaderNameContents</code> gets the attribute otherLoaderNameContents.
     * 
     * @param aCoordinator
     *            The coordinator
     * @return the provided object
     * @exception TransactionRequiredException
     *                if transaction service fails
     * @exception InactiveTransactionException
     *                if transaction is not active
     * @exception MoAccessException
     *                if attribute can't be accessed
     */
    public ManagedObject[] getOtherLoaderNameContents(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) getAttribute("otherLoaderNameContents", aCoordinator);

    }

    /**
     * <code>getActiveLMs</code> gets the attribute activeLMs.
     * 
     * @param aCoordinator
     *            The coordinator
     * @return the provided object
     * @exception TransactionRequiredException
     *                if transaction service fails
     * @exception InactiveTransactionException
     *                if transaction is not active
     * @exception MoAccessException
     *                if attribute can't be accessed
     */
    public ManagedObject[] getActiveLMs(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) getAttribute("activeLMs", aCoordinator);
    }

    /**
     * <code>getReservedBy</code> gets the attribute reservedBy.
     * 
     * @param aCoordinator
     *            The coordinator
     * @return the managed objects providing the reservation
     * @exception TransactionRequiredException
     *                if the transaction service fails
     * @exception InactiveTransactionException
     *                if transaction is not active
     * @exception MoAccessException
     *                if the attribute can't be accessed
     */
    public ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) getAttribute("reservedBy", aCoordinator);

    }

    /**
     * <code>getReservedSwAllocationMo</code> gets the SwAllocation MO reserving this MO.
     * 
     * @param c
     *            The coordinator
     * @return the first reserving SwAllocation MO, or null if there is none
     * @exception MoAccessException
     *                if the attribute can't be accessed
     */
    public ManagedObject getReservedSwAllocationMo(Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(getClass(), 70, "getReservedSwAllocationMo(Coordinator c)", "c: " + Lib.toString(c));

        ManagedObject theReturnValue = null;
        ManagedObject[] theReservedBys = getReservedBy(c);
        // Find and return the first MO that's of the right class.

        for (int i = 0; i < theReservedBys.length; i++) {
            if (theReservedBys[i] instanceof SwAllocationMoSU_Access) {
                theReturnValue = theReservedBys[i];
                break;
            }
        }

        return theReturnValue;

    }

    /**
     * <code>getType</code> returns the type of the MO.
     * 
     * @return the type of the MO
     */
    public String getType() {
        return "ActiveOtherLMs";
    }

    /**
     * <code>getUserLabel</code> gets the attribute userLabel.
     * 
     * @param aCoordinator
     *            The coordinator
     * @return the provided string
     * @exception TransactionRequiredException
     *                if transaction service fails
     * @exception InactiveTransactionException
     *                if transaction is not active
     * @exception MoAccessException
     *                if attribute can't be accessed
     */
    public String getUserLabel(Coordinator aCoordinator) throws MoAccessException {
        return (String) getAttribute("userLabel", aCoordinator);

    }

    /**
     * Reserves this MO on behalf of an arbitrary MO. This method adds the reservation to this MO. Calls to this method will be rejected if this MO is already
     * reserved (MoReservedByOtherUserException will be thrown).
     * 
     * @param aSwAllocationMo
     *            the MO that reserves this MO
     * @param c
     *            the coordinator
     * @exception MoAccessException
     *                if the operation fails
     */
    public void reserve(ManagedObject aSwAllocationMo, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(getClass(), 70, "reserve(ManagedObject aSwAllocationMo, Coordinator c)", "aSwAllocationMo: " + aSwAllocationMo
                + "\n\tc: " + Lib.toString(c));

        if (this.getReservedSwAllocationMo(null) == null) {
            // Not reserved by any SwAllocation MO, so go ahead and reserve.
            this.reservedBy = ReservableImpl.reserve(aSwAllocationMo, c, "ActiveOtherLMs", data, reservedBy, reservedClasses);
        } else { // Already reserved by another SwAllocation MO.
            throw new MoReservedByOtherUserException(aSwAllocationMo.getLocalDistinguishedName(), this.getReservedSwAllocationMo(null)
                    .getLocalDistinguishedName());

        }

    }

    /**
     * Releases this MO on behalf of an arbitrary MO. This method removes the reservation of this MO, previously set using <CODE>reserve</CODE>.
     * 
     * @param aSwAllocationMo
     *            the MO on behalf of which this MO is released
     * @param c
     *            the coordinator
     * @exception MoAccessException
     *                if the operation fails
     */
    public void release(ManagedObject aSwAllocationMo, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(getClass(), 70, "release( ManagedObject aSwAllocationMo,  Coordinator c)", "aSwAllocationMo: " + aSwAllocationMo
                + "\n\tc: " + Lib.toString(c));

        this.reservedBy = ReservableImpl
                .release(aSwAllocationMo, c, "ActiveOtherLMs", data, this.reservedBy, this.reservedClasses);

    }

    /**
     * Set the attributes in this MO that contains information about the other loader name Load modules that are published/active in the cluster.
     * 
     * @param aPublishedLoadModules
     *            is the array of the published Load Module MOs that should be set as otherLoaderNameContents
     * @param anOtherLoaderNamesAndPaths
     *            is the collection of instances of the class {@link OtherLoaderName}. These instances hold pairs of Other Loader Name and the Load Module's
     *            path name
     * @param anIsTableToBeUpdated
     *            says whether the other loader name database table shall be updated or not.
     * 
     */
    public void setActiveOtherLoaderNameLoadModules(ManagedObject[] aPublishedLoadModules, Collection anOtherLoaderNamesAndPaths,
            boolean anIsTableToBeUpdated) throws MoAccessException {
        UpgradeTrace.debug(getClass(), 70,
                "setActiveOtherLoaderNameLoadModules ( ManagedObject[] aPublishedLoadModules, "
                        + "Collection anOtherLoaderNamesAndPaths, boolean anIsTableToBeUpdated )", "aPublishedLoadModules: "
                        + Lib.toString(aPublishedLoadModules) + "\n\tanOtherLoaderNamesAndPaths: " + anOtherLoaderNamesAndPaths
                        + "\n\tanIsTableToBeUpdated: " + anIsTableToBeUpdated);

        try {
            if (aPublishedLoadModules != null) {
                UpgradeTrace.debug(getClass(), 72,
                        "setActiveOtherLoaderNameLoadModules ( ManagedObject[] aPublishedLoadModules, "
                                + "Collection anOtherLoaderNamesAndPaths, boolean anIsTableToBeUpdated )",
                        "Number of published Load Modules: " + aPublishedLoadModules.length);
                if (anIsTableToBeUpdated) {
                    // The related database table is rewritten with the Other Loader Names and their Load Module paths.
                    updateOtherLoaderNameTable(anOtherLoaderNamesAndPaths);
                    // The Other Loader Name Load Modules are set being published
                    setOtherLoaderNameContents(aPublishedLoadModules);
                } else {
                    // Just set/reset the published Load Modules attribute.
                    setOtherLoaderNameContents(aPublishedLoadModules);
                }
            }
        } catch (Throwable aThrowable) {
            UpgradeTrace.error(this.getClass(),
                    "setActiveOtherLoaderNameLoadModules ( ManagedObject[] aPublishedLoadModules, "
                            + "Collection anOtherLoaderNamesAndPaths, boolean anIsTableToBeUpdated )", "anActiveLoadModules: "
                            + Lib.toString(aPublishedLoadModules) + "\n\tanOtherLoaderNamesAndPaths: " + anOtherLoaderNamesAndPaths
                            + "\n\tanIsTableToBeUpdated: " + anIsTableToBeUpdated
                            + "Throwable caught when trying to set the attribute otherLoaderNameContents." + "\n\tThrowable message: " + aThrowable,
                    aThrowable);
        }
    }

    /**
     * Set the attribute in this MO that contains information about the active/published load modules in the cluster.
     * 
     * @param anActiveLoadModules
     *            contains the complete list of the active/published load modules.
     * 
     */
    public void setActiveLoadModules(ManagedObject[] anActiveLoadModules) throws MoAccessException {
        UpgradeTrace.debug(getClass(), 70, "setActiveLoadModules(ManagedObject[] anActiveLoadModules)", "anActiveLoadModules: "
                + Lib.toString(anActiveLoadModules));

        try {
            if (anActiveLoadModules != null) {
                UpgradeTrace.debug(getClass(), 72, "setActiveLoadModules(ManagedObject[] anActiveLoadModules)", "Number of active Load Modules: "
                        + anActiveLoadModules.length);

                setActiveLMs(anActiveLoadModules);
            }
        } catch (Throwable aThrowable) {
            UpgradeTrace.error(this.getClass(), "setActiveLoadModules(ManagedObject[] anActiveLoadModules)", "anActiveLoadModules: "
                    + Lib.toString(anActiveLoadModules) + "Throwable caught when trying to set the attribute activeLMs." + "\n\tThrowable message: "
                    + aThrowable, aThrowable);
        }
    }

    private void setOtherLoaderNameContents(ManagedObject[] anActiveLoadModules) {

        UpgradeTrace.debug(getClass(), 70, "setOtherLoaderNameContents (ManagedObject[] anActiveLoadModules)", "anActiveLoadModules: "
                + Lib.toString(anActiveLoadModules));
        Control theControl = null;
        try {
            // The following will create a transaction and create a coordinator bound to the newly created transaction.
            theControl = TransactionServiceImpl.instance().getTransactionFactory().create(60000);
            Coordinator theCoordinator = theControl.getCoordinator();
            data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);
            ReferenceAttribute theReferenceAttribute;

            otherLoaderNameContents.setValue(new ReferenceAttribute[0]);

            // Convert and set the array into the attribute

            for (int ii = 0; ii < anActiveLoadModules.length; ii++) {
                theReferenceAttribute = new ReferenceAttribute("otherLoaderNameContents", false);
                theReferenceAttribute.setValue(anActiveLoadModules[ii]);
                otherLoaderNameContents.addElement(theReferenceAttribute);
            }

            // Commit set operations
            theControl.getTerminator().commit();
        } catch (Throwable aThrowable) {
            UpgradeTrace.error(this.getClass(), "setOtherLoaderNameContents ( ManagedObject[] anActiveLoadModules )",
                    "Throwable caught when trying to set the attribute otherLoaderNameContents." + "\n\tThrowable message: " + aThrowable, aThrowable);

            try {
                if (theControl != null) { // Undo the set operations if possible.
                    theControl.getTerminator().rollback();
                }
            } catch (Throwable aThrowable2) {
                // No action needed
            }
        }

    }

    private void setActiveLMs(ManagedObject[] anActiveLoadModules) {
        UpgradeTrace.debug(getClass(), 70, "setActiveLMs (ManagedObject[] anActiveLoadModules)", "anActiveLoadModules: "
                + Lib.toString(anActiveLoadModules));
        Control theControl = null;
        try {
            // The following will create a transaction and create a coordinator bound to the newly created transaction.
            theControl = TransactionServiceImpl.instance().getTransactionFactory().create(60000);
            Coordinator theCoordinator = theControl.getCoordinator();
            data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);

            ReferenceAttribute theReferenceAttribute;

            activeLMs.setValue(new ReferenceAttribute[0]);

            // Convert and set the array into the attribute
            for (int ii = 0; ii < anActiveLoadModules.length; ii++) {
                theReferenceAttribute = new ReferenceAttribute("activeLMs", false);
                theReferenceAttribute.setValue(anActiveLoadModules[ii]);
                activeLMs.addElement(theReferenceAttribute);
            }
            // Commit set operations
            theControl.getTerminator().commit();
        } catch (Throwable aThrowable) {
            UpgradeTrace.error(this.getClass(), "setActiveLMs (ManagedObject[] anActiveLoadModules)",
                    "Throwable caught when trying to set the attribute activeLMs." + "\n\tThrowable message: " + aThrowable, aThrowable);

            try {
                if (theControl != null) { // Undo the set operations if possible.
                    theControl.getTerminator().rollback();
                }
            } catch (Throwable aThrowable2) {
                // No action needed
            }
        }

    }

    /**
     * <code>setUserLabel</code> sets a new value for the attribute userLabel.
     * 
     * @param anUserLabel
     *            the value to be set
     * @param c
     *            The coordinator
     * @exception MoAccessException
     *                if invalid new value, transaction or other problem
     */
    public void setUserLabel(String anUserLabel, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(getClass(), 70, "setUserLabel(String anUserLabel, Coordinator c)", "anUserLabel: " + anUserLabel + "\n\tc: " + Lib.toString(c));

        MoAttributeValidator.checkStringWithLength(anUserLabel, "userLabel", getType(), 128, 0);

        data.handleTransaction(c, MoData.WRITE_ACCESS);
        userLabel.setValue(anUserLabel);

    }

    /**
     * Restores the attributes of this MO from recovered persistent data.
     * 
     * @param aRecoveredData
     *            The recovered data to use in this instance.
     * @throws MoNameAlreadyTakenException
     *             If unexpectedly the MO's LDN has already been used
     * 
     */
    public void recover(MoData aRecoveredData) throws MoNameAlreadyTakenException {
        UpgradeTrace.debug(getClass(), 70, "recover(MoData aRecoveredData)", "aRecoveredData: " + aRecoveredData);

        this.data = aRecoveredData;
        MoDataRecoveryHelper theRecoveryHelper = new MoDataRecoveryHelper(this.data, this);

        // Check the revision and the presence of all attributes
        theRecoveryHelper.assertMoDataRevision(MO_DATA_REVISION_70);

        theRecoveryHelper.assertAttribute("otherLoaderNameContents");
        theRecoveryHelper.assertAttribute("activeLMs");
        theRecoveryHelper.assertAttribute("reservedBy");
        theRecoveryHelper.assertAttribute("userLabel");

        // Now retrieve the attributes
        this.userLabel = (StringAttribute) aRecoveredData.getAttribute("userLabel");
        this.otherLoaderNameContents = (SequenceAttribute) aRecoveredData.getAttribute("otherLoaderNameContents");
        this.activeLMs = (SequenceAttribute) aRecoveredData.getAttribute("activeLMs");
        this.reservedBy = (SequenceAttribute) aRecoveredData.getAttribute("reservedBy");

    }

    /**
     * Creates the persistent attributes of this MO with their default values, unless data is already present.
     * 
     */
    synchronized void registerData() {
        UpgradeTrace.debug(getClass(), 70, "registerData()");

        if (data == null) {
            try {

                UpgradeTrace.debug(getClass(), 72, "registerData()", "Creating persistent attributes with default values.");

                Control theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
                Coordinator theCoordinator = theControl.getCoordinator();
                data = new MoData(getLocalDistinguishedName(), "ActiveOtherLMs", true, theCoordinator);
                reservedBy = new SequenceAttribute("reservedBy", true);
                data.registerPersistentAttr(reservedBy);
                otherLoaderNameContents = new SequenceAttribute("otherLoaderNameContents", true);
                data.registerPersistentAttr(otherLoaderNameContents);
                activeLMs = new SequenceAttribute("activeLMs", true);
                data.registerPersistentAttr(activeLMs);
                userLabel = new StringAttribute("userLabel", true, "");
                data.registerPersistentAttr(userLabel);

                // new data gets the latest revision
                data.setRevision(MO_DATA_REVISION_LATEST);

                data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);
                theControl.getTerminator().commit();

                UpgradeTrace.debug(getClass(), 72, "registerData()", "Persistent attributes created.");

            } catch (TransactionRequiredException aTransactionRequiredException) {
                UpgradeTrace.error(this.getClass(), "start of SwManagement failed", "TransactionRequiredException caught.",
                        aTransactionRequiredException);
            } catch (TransactionRolledBackException aTransactionRolledBackException) {
                UpgradeTrace.error(this.getClass(), "start of SwManagement failed", "TransactionRolledBackException caught.",
                        aTransactionRolledBackException);
            } catch (InactiveTransactionException aInactiveTransactionException) {
                UpgradeTrace.error(this.getClass(), "start of SwManagement failed", "InactiveTransactionException caught.",
                        aInactiveTransactionException);
            } catch (MoAccessException anMoAccessException) {
                UpgradeTrace
                        .error(this.getClass(), "start of SwManagement failed", "MoAccessException caught.", anMoAccessException);
            }

        }
    }

    private void updateOtherLoaderNameTable(Collection anOtherLoaderNameInformations) throws MoAccessException {
        UpgradeTrace.debug(getClass(), 70, "updateOtherLoaderNameTable(Collection anOtherLoaderNameInformations)",
                "anOtherLoaderNameInformations: " + anOtherLoaderNameInformations);

        try {
            OtherLoaderNameDB_Handler theOtherLoaderNameDB_Handler = new OtherLoaderNameDB_Handler();
            theOtherLoaderNameDB_Handler.deleteTable();
            theOtherLoaderNameDB_Handler.createTable();

            Iterator theOtherLoaderNameIterator = anOtherLoaderNameInformations.iterator();
            int theRowNumber = 1;
            OtherLoaderName theOtherLoaderName;
            while (theOtherLoaderNameIterator.hasNext()) {
                theOtherLoaderName = (OtherLoaderName) theOtherLoaderNameIterator.next();

                theOtherLoaderNameDB_Handler.updateRow(theRowNumber, theOtherLoaderName.getOtherLoaderName(), theOtherLoaderName.getDestFilePathName());
                theRowNumber++;
            }
        } catch (MoAccessException anMoAccessException) {
            UpgradeTrace.error(this.getClass(), "updateOtherLoaderNameTable(Collection anOtherLoaderNameInformations)",
                    "MoAccessException caught.", anMoAccessException);
            throw anMoAccessException;
        }

    }
}
