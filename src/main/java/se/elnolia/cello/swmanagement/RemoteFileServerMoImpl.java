/*
 * Implements the RemoteFileServer managed object. Its userLabel, password, serverAddress, username
 * and reservedBy values are kept in one MoData record. Creation checks the supplied attribute
 * list, builds the MoData, registers the attributes, joins the coordinator's transaction for write
 * and then validates and stores each value. Recovery wraps stored MoData, checks its revision,
 * adds any attribute not yet registered and briefly opens a transaction. After that, the typed
 * getters and setters wrap a single name into one-element arrays for getAttributes and
 * setAttributes. Those two methods join the transaction first and then dispatch on the attribute
 * name, ignoring case. Deletion is refused while reservedBy is non-empty.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.GetRequestContext;
import se.elnolia.cello.mao.GetRequestContextImpl;
import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.ParameterNames;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.mao.SetRequestContext;
import se.elnolia.cello.mao.SetRequestContextImpl;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotHandledAttributeTypeException;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.support.debug.Assert;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;

public class RemoteFileServerMoImpl extends CelloMao implements RemoteFileServerMo, Reservable {

    /**
     * Names accepted at create by assertAllowedAttributes. reservedBy is not listed, so a create
     * request that supplies it is rejected before any MoData exists.
     */
    private static String[] NON_READONLY_MOM_ATTRIBUTES = { "RemoteFileServerId", "userLabel", "password",
            "serverAddress", "username" };

    /**
     * Holds every persistent attribute value. Both constructors assign it, and each access first
     * calls handleTransaction with the required access level.
     */
    protected MoData data;

    /**
     * Stamped on newly created data and asserted on recovered data, so both paths agree on the
     * stored layout.
     */
    protected static final int MO_DATA_REVISION_LATEST = 14000;

    /**
     * Check the mandatory attributes for the MO, if they are present in the passed attribute list
     * and have a value set.
     * <p>
     * 
     * @param attrs
     *            The list of attributes present in the passed CreationContext.
     */
    private void checkMandatoryAttrs(AttrList attrs) throws AttrMissingAtCreateException, MoNotFoundException,
            NotHandledAttributeTypeException {

        // userLabel is not checked here because the constructor substitutes an empty string when
        // it is absent.
        checkMandatoryAttribute("password", attrs);
        checkMandatoryAttribute("serverAddress", attrs);

        checkMandatoryAttribute("username", attrs);

    }

    /**
     * Check if a mandatory attribute is provided at create.
     * <p>
     * This is done by first checking if the attribute exists in the attribute list, then if the list
     * contains a value for the attribute it will pass the check.
     * 
     * @param attrName
     *            The name of the attribute.
     * 
     * @param list
     *            The list of attributes and their values.
     */
    private void checkMandatoryAttribute(String attrName, AttrList list) throws AttrMissingAtCreateException,
            MoNotFoundException, NotHandledAttributeTypeException {

        // A negative index means the name is absent. For example, a list without "username" gives
        // -1 and throws with "username". A name present with a null value fails the same way.
        final int index = list.indexOf(attrName);

        // To pass the check it must exist in list and have some value
        if (index < 0 || list.getValue(index) == null) {

            throw new AttrMissingAtCreateException(attrName, "RemoteFileServer");
        }

    }

    /**
     * Constructor used by the MO factory to really create a newly created MO, not recovered from
     * the database.
     */
    public RemoteFileServerMoImpl(Coordinator aCoordinator, ManagedObject aParent, String someInfo,
            InitialMaoContext aContext, AttrList anAttributesList) throws MoAccessException {
        // The mandatory and name checks below run before createMoData, so a bad request fails
        // before any MoData is created.
        super(aParent, "RemoteFileServer", someInfo, aCoordinator, aContext);

        // Assert mandatory attributes are set and correct
        checkMandatoryAttrs(anAttributesList);

        // Built from the creation list and coordinator. It serves the duplicate and allowed-name
        // checks, then is handed to every validate method and to onCreate.
        final SetRequestContextImpl ssr = new SetRequestContextImpl(anAttributesList, aCoordinator);
        // A name given twice is rejected before any value is stored.
        ssr.assertNoDuplicateAttributes("RemoteFileServer");
        // just a nice gesture, it will not accept read only attributes,
        // because it is the real MO that are being created.
        ssr.assertAllowedAttributes(NON_READONLY_MOM_ATTRIBUTES, "RemoteFileServer");

        data = aContext.createMoData(getLocalDistinguishedName(), "RemoteFileServer", true, aCoordinator);

        // Must precede the getAttribute casts below. isAttrMissing shows that an unregistered name
        // yields null, and setValue would then be called on null.
        registerAttributes();

        data.setRevision(MO_DATA_REVISION_LATEST);
        // Joins the creating transaction for write before any setValue, so all four values are
        // written under aCoordinator.
        data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

        // String userLabel
        String userLabelValue = (String) MoGenUtil.checkAndGetAttributeType("userLabel", anAttributesList,
                String.class, "RemoteFileServer");

        // userLabel is optional. An absent entry becomes "" so the stored value is never null, and
        // "" is the value the length check then sees.
        if (userLabelValue == null) {
            userLabelValue = "";
        }

        validateUserLabel(userLabelValue, ssr);

        StringAttribute userLabelAttr = (StringAttribute) data.getAttribute("userLabel");
        userLabelAttr.setValue(userLabelValue);

        // String password
        String passwordValue = (String) MoGenUtil.checkAndGetAttributeType("password", anAttributesList,
                String.class, "RemoteFileServer");

        // No default is applied for password, serverAddress or username. checkMandatoryAttrs has
        // already required a non-null entry for each in the list.
        validatePassword(passwordValue, ssr);

        StringAttribute passwordAttr = (StringAttribute) data.getAttribute("password");
        passwordAttr.setValue(passwordValue);

        // String serverAddress
        String serverAddressValue = (String) MoGenUtil.checkAndGetAttributeType("serverAddress", anAttributesList,
                String.class, "RemoteFileServer");

        validateServerAddress(serverAddressValue, ssr);

        StringAttribute serverAddressAttr = (StringAttribute) data.getAttribute("serverAddress");
        serverAddressAttr.setValue(serverAddressValue);

        // String username
        String usernameValue = (String) MoGenUtil.checkAndGetAttributeType("username", anAttributesList,
                String.class, "RemoteFileServer");

        validateUsername(usernameValue, ssr);

        StringAttribute usernameAttr = (StringAttribute) data.getAttribute("username");
        usernameAttr.setValue(usernameValue);

        // Runs last, after all four values are stored, so an override sees the complete new state.
        onCreate(ssr);

    }

    /**
     * Constructor used by the MO factory to recover a persistent MO from the database.
     * 
     * @param aData
     *            MO data related to this MO.
     */
    public RemoteFileServerMoImpl(MoData aData, InitialMaoContext aContext) throws MoNameAlreadyTakenException {
        // Recovery path: no attribute list is involved, and every value comes from the stored
        // MoData.
        super(aData.getLocalDistinguishedName(), aContext);

        data = aData;
        final MoDataRecoveryHelper recoveryHelper = new MoDataRecoveryHelper(data, this);
        // Checked before registerAttributes, so the revision is tested on the data exactly as it
        // was stored.
        recoveryHelper.assertMoDataRevision(MO_DATA_REVISION_LATEST);

        // Registers only names missing from the recovered data. Stored values stay untouched, and
        // any attribute absent from the stored record is added empty.
        registerAttributes();

        // Have to start a transaction to access the data.
        try {
            // A transaction is created here only to attach the recovered data with write access,
            // and it is committed immediately.
            Control ctrl = aContext.getTransactionFactory().create(100);
            data.handleTransaction(ctrl.getCoordinator(), MoData.WRITE_ACCESS);
            ctrl.getTerminator().commit();
        } catch (Exception e) {
            // Any exception from creating, joining or committing the transaction goes to
            // Assert.cppAssert and is not thrown from the constructor.
            Assert.cppAssert(false, "Unable to recover VirtualMachine MO, transaction fault: " + e);
        }

    }

    /**
     * Hook called at the end of creation. It does nothing here; subclasses may override it.
     */
    protected void onCreate(SetRequestContext context) throws MoAccessException {
    }

    /**
     * Hook called after setAttributes has applied every entry. It does nothing here.
     */
    protected void onSetAttributes(SetRequestContext context) throws MoAccessException {
    }

    /**
     * Hook called after getAttributes has collected every value. It does nothing here.
     */
    protected void onGetAttributes(GetRequestContext context) throws MoAccessException {
    }

    public void delete(Coordinator coordinator) throws MoAccessException {

        // Write access is taken before reading reservedBy, so the reservation check and the
        // deletion happen in the same transaction.
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

        // Check if it is not reserved
        ManagedObject[] reservedBy = (ManagedObject[]) getAttribute("reservedBy", coordinator);
        // Any reserver blocks deletion. With one reserving MO the length is 1, the exception is
        // thrown, and neither delete call runs.
        if (reservedBy.length > 0) {
            throw new MoReservedNotDeletableException("RemoteFileServer");
        }

        // The superclass delete runs first, then the persistent record is removed.
        super.delete(coordinator);
        data.delete(coordinator);
    }

    public void reserve(ManagedObject anObject, Coordinator coordinator) throws MoAccessException {
        // The reservation is stored in the reservedBy sequence of this MO's data. ReservableImpl
        // does the update.
        ReservableImpl.reserve(anObject, coordinator, data, "reservedBy");
    }

    public void release(ManagedObject anObject, Coordinator coordinator) throws MoAccessException {
        ReservableImpl.release(anObject, coordinator, data, "reservedBy");
    }

    public void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException {
        setAttribute("userLabel", userLabel, coordinator);
    }

    public String getUserLabel(Coordinator coordinator) throws MoAccessException {
        return (String) getAttribute("userLabel", coordinator);
    }

    public void setPassword(String password, Coordinator coordinator) throws MoAccessException {
        setAttribute("password", password, coordinator);
    }

    public String getPassword(Coordinator coordinator) throws MoAccessException {
        return (String) getAttribute("password", coordinator);
    }

    public void setServerAddress(String serverAddress, Coordinator coordinator) throws MoAccessException {
        setAttribute("serverAddress", serverAddress, coordinator);
    }

    public String getServerAddress(Coordinator coordinator) throws MoAccessException {
        return (String) getAttribute("serverAddress", coordinator);
    }

    public void setUsername(String username, Coordinator coordinator) throws MoAccessException {
        setAttribute("username", username, coordinator);
    }

    public String getUsername(Coordinator coordinator) throws MoAccessException {
        return (String) getAttribute("username", coordinator);
    }

    /**
     * Read-only. setAttributes has no branch for reservedBy and rejects it with
     * NoSuchAttributeException.
     */
    public ManagedObject[] getReservedBy(Coordinator coordinator) throws MoAccessException {
        return (ManagedObject[]) getAttribute("reservedBy", coordinator);
    }

    /**
     * Also used by getAttributes to build the naming attribute name "RemoteFileServerId".
     */
    public String getType() {
        return "RemoteFileServer";
    }

    public Object getAttribute(String attributeName, Coordinator coordinator) throws MoAccessException,
            NoSuchAttributeException {

        final String[] nameList = new String[1];
        nameList[0] = attributeName;
        // Returns element 0 of the one-element batch, so single reads follow the same transaction
        // and hook path as batch reads.
        return getAttributes(nameList, coordinator)[0];
    }

    public Object[] getAttributes(String[] attributeNameList, Coordinator coordinator) throws MoAccessException {
        // Joins the transaction for read before any value is fetched.
        data.handleTransaction(coordinator, MoData.READ_ACCESS);

        GetRequestContextImpl ctx = new GetRequestContextImpl(attributeNameList, coordinator);
        // Passes the request's parameter names to the addParameterNames hook before any value is
        // read.
        addParameterNames(ctx.getParameterNames());
        Object[] retVal = new Object[attributeNameList.length];

        for (int cnt = 0; cnt < attributeNameList.length; ++cnt) {
            // Matching ignores case, so "remotefileserverid" also matches. The value comes from
            // the superclass naming attribute, not from data.
            if (attributeNameList[cnt].equalsIgnoreCase(getType() + "Id")) {
                retVal[cnt] = super.getNamingAttributeValue();
            } else if (attributeNameList[cnt].equalsIgnoreCase("userLabel")) {
                StringAttribute attr = (StringAttribute) data.getAttribute("userLabel");
                retVal[cnt] = attr.getValue(coordinator);
            } else if (attributeNameList[cnt].equalsIgnoreCase("password")) {
                StringAttribute attr = (StringAttribute) data.getAttribute("password");
                retVal[cnt] = attr.getValue(coordinator);
            } else if (attributeNameList[cnt].equalsIgnoreCase("serverAddress")) {
                StringAttribute attr = (StringAttribute) data.getAttribute("serverAddress");
                retVal[cnt] = attr.getValue(coordinator);
            } else if (attributeNameList[cnt].equalsIgnoreCase("username")) {
                StringAttribute attr = (StringAttribute) data.getAttribute("username");
                retVal[cnt] = attr.getValue(coordinator);
                // ReadOnly attributes
            } else if (attributeNameList[cnt].equalsIgnoreCase("reservedBy")) {
                SequenceAttribute attr = (SequenceAttribute) data.getAttribute("reservedBy");
                // Converts the stored sequence into an array of referencing MOs. An unreserved
                // server gives an empty array, which is what delete relies on.
                retVal[cnt] = ReservableImpl.retrieveRefArrayFromSequence(attr, coordinator);
            } else {
                // Names not handled here are forwarded to the superclass, which either resolves
                // them or throws.
                retVal[cnt] = super.getAttribute(attributeNameList[cnt], coordinator);
            }
        }

        onGetAttributes(ctx);

        // Values are in the same order as the requested names.
        return retVal;
    }

    /**
     * Hook with no behaviour here. getAttributes calls it on every read.
     */
    public void addParameterNames(ParameterNames names) {
        // Implemented in subclass.
    }

    public void setAttribute(String attributeName, Object value, Coordinator coordinator) throws MoAccessException {
        final String[] nameList = new String[1];
        nameList[0] = attributeName;
        final Object[] valueList = new Object[1];
        valueList[0] = value;

        // Single sets go through the batch path, so they get the same duplicate, type and
        // validation checks.
        setAttributes(nameList, valueList, coordinator);
    }

    public void setAttributes(String[] attributeNameList, Object[] newAttributesValues, Coordinator coordinator)
            throws MoAccessException {
        // Joins the transaction for write before any value changes.
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

        SetRequestContextImpl ssr = new SetRequestContextImpl(attributeNameList, newAttributesValues, coordinator);

        StringAttribute attrString = null;
        SequenceAttribute attrSeq = null;
        // Duplicate names are rejected before the loop, so such a request changes nothing.
        ssr.assertNoDuplicateAttributes("RemoteFileServer");

        // setAttr all
        for (int cnt = 0; cnt < attributeNameList.length; ++cnt) {
            String attrName = attributeNameList[cnt];
            // Indexed in step with attributeNameList, so the two arrays must have equal length.
            Object attrValue = newAttributesValues[cnt];

            if (attrName.equalsIgnoreCase("userLabel")) {
                // A null value is not an instance of String, so setUserLabel(null) throws
                // WrongAttributeTypeException. The same applies to the other three names.
                if (!(attrValue instanceof String)) {
                    throw new WrongAttributeTypeException("userLabel", "RemoteFileServer");
                }
                String newUserLabelAttrValue = ((String) attrValue);

                // Validation happens before the write, so a rejected value never reaches data.
                validateUserLabel(newUserLabelAttrValue, ssr);

                attrString = (StringAttribute) data.getAttribute("userLabel");
                attrString.setValue(newUserLabelAttrValue);

            } else if (attrName.equalsIgnoreCase("password")) {
                if (!(attrValue instanceof String)) {
                    throw new WrongAttributeTypeException("password", "RemoteFileServer");
                }
                String newPasswordAttrValue = ((String) attrValue);

                validatePassword(newPasswordAttrValue, ssr);

                attrString = (StringAttribute) data.getAttribute("password");
                attrString.setValue(newPasswordAttrValue);

            } else if (attrName.equalsIgnoreCase("serverAddress")) {
                if (!(attrValue instanceof String)) {
                    throw new WrongAttributeTypeException("serverAddress", "RemoteFileServer");
                }
                String newServerAddressAttrValue = ((String) attrValue);

                validateServerAddress(newServerAddressAttrValue, ssr);

                attrString = (StringAttribute) data.getAttribute("serverAddress");
                attrString.setValue(newServerAddressAttrValue);

            } else if (attrName.equalsIgnoreCase("username")) {
                if (!(attrValue instanceof String)) {
                    throw new WrongAttributeTypeException("username", "RemoteFileServer");
                }
                String newUsernameAttrValue = ((String) attrValue);

                validateUsername(newUsernameAttrValue, ssr);

                attrString = (StringAttribute) data.getAttribute("username");
                attrString.setValue(newUsernameAttrValue);

            } else {
                // Any other name is refused, including RemoteFileServerId and reservedBy.
                // getAttributes, by contrast, forwards unknown names to the superclass.
                throw new NoSuchAttributeException(attrName, "RemoteFileServer");
            }

        }

        // Called only when every entry has been applied without an exception.
        onSetAttributes(ssr);
    }

    /**
     * Method that simply checks if the attribute, with the given name, needs to be registered, by
     * checking if it's null.
     * 
     * @return True if the attribute needs to be registered, otherwise false.
     */
    private boolean isAttrMissing(String attributeName) {
        // A null lookup is taken to mean the attribute has not been registered in data.
        return data.getAttribute(attributeName) == null;
    }

    /**
     * This method registers all missing attributes as persistent attributes of the MO data.
     */
    private void registerAttributes() {

        // String (N) userLabel.
        if (isAttrMissing("userLabel")) {
            // The comment markers N and M follow the attribute definitions. Only the M attributes
            // are enforced by checkMandatoryAttrs.
            data.registerPersistentAttr(new StringAttribute("userLabel", true));
        }

        // Sequence (N) reservedBy
        if (isAttrMissing("reservedBy")) {
            // Starts empty. In this class it changes only through ReservableImpl in reserve and
            // release.
            data.registerPersistentAttr(new SequenceAttribute("reservedBy", false));
        }

        // String (M) password.
        if (isAttrMissing("password")) {
            data.registerPersistentAttr(new StringAttribute("password", true));
        }

        // String (M) serverAddress.
        if (isAttrMissing("serverAddress")) {
            data.registerPersistentAttr(new StringAttribute("serverAddress", true));
        }

        // String (M) username.
        if (isAttrMissing("username")) {
            data.registerPersistentAttr(new StringAttribute("username", true));
        }
    }

    /**
     * Validation helper methods for attribute userLabel in RemoteFileServer.
     */
    protected void validateUserLabel(String userLabel, SetRequestContext context) throws MoAccessException {

        // Delegates the length check to MoGenUtil with the bounds 128 and 0. The same check runs
        // at create and on every set, so both paths accept the same labels.
        MoGenUtil.checkStringWithLength(userLabel, "userLabel", 128, 0, "RemoteFileServer");
    }
    /**
     * Validation helper methods for attribute password in RemoteFileServer.
     */
    protected void validatePassword(String password, SetRequestContext context) throws MoAccessException {

    }
    /**
     * Validation helper methods for attribute serverAddress in RemoteFileServer.
     */
    protected void validateServerAddress(String serverAddress, SetRequestContext context) throws MoAccessException {

    }
    /**
     * Validation helper methods for attribute username in RemoteFileServer.
     */
    protected void validateUsername(String username, SetRequestContext context) throws MoAccessException {

    }
}
