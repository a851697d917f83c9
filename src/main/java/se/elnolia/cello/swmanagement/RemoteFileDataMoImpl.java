/*
 * Keeps a managed object holding a directory path, a file name, an optional user label and a
 * required reference to another managed object, with every value stored in a persistent MoData
 * record. The creation constructor checks the supplied attributes, creates and registers the
 * record, joins the caller's transaction for write, stores each value, and reserves the referenced
 * object if it is Reservable. The recovery constructor rebuilds the object from an existing record
 * inside a transaction of its own. All reads and writes pass through getAttributes and
 * setAttributes, which take read or write access on the record for the caller's coordinator. Other
 * objects may reserve this one through the reservedBy sequence, and any such reservation blocks
 * deletion.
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
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.support.debug.Assert;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;

public class RemoteFileDataMoImpl extends CelloMao implements RemoteFileDataMo,
		Reservable {
	/**
	 * Names accepted at creation; assertAllowedAttributes rejects any other name, so reservedBy
	 * can never be supplied by the creator.
	 */
	private static String[] NON_READONLY_MOM_ATTRIBUTES = { "RemoteFileDataId",
			"userLabel", "directoryPath", "fileName", "remoteFileServerRef" };
	protected MoData data;
	protected static final int MO_DATA_REVISION_LATEST = 14000;

	/**
	 * directoryPath and fileName must be present with a non-null value, while remoteFileServerRef
	 * only has to be present.
	 */
	private void checkMandatoryAttrs(AttrList attrs)
			throws AttrMissingAtCreateException, MoNotFoundException,
			NotHandledAttributeTypeException {
		checkMandatoryAttribute("directoryPath", attrs);
		checkMandatoryAttribute("fileName", attrs);
		checkMandatoryRefAttribute("remoteFileServerRef", attrs);
	}

	private void checkMandatoryAttribute(String name, AttrList attrs)
			throws AttrMissingAtCreateException, MoNotFoundException,
			NotHandledAttributeTypeException {
		int index = attrs.indexOf(name);
		// The short-circuit keeps getValue from being called with the not-found index of -1.
		if ((index < 0) || (attrs.getValue(index) == null)) {
			throw new AttrMissingAtCreateException(name, "RemoteFileData");
		}
	}

	/**
	 * A present but null reference passes here and is rejected later in the constructor by
	 * validateRemoteFileServerRef with ValueOutOfRangeException.
	 */
	private void checkMandatoryRefAttribute(String name, AttrList attrs)
			throws AttrMissingAtCreateException, MoNotFoundException,
			NotHandledAttributeTypeException {
		int index = attrs.indexOf(name);
		if (index < 0) {
			throw new AttrMissingAtCreateException(name, "RemoteFileData");
		}
	}

	public RemoteFileDataMoImpl(Coordinator coordinator, ManagedObject parent,
			String nameString, InitialMaoContext ctx, AttrList attrs)
			throws MoAccessException {
		super(parent, "RemoteFileData", nameString, coordinator, ctx);

		// Runs before any MoData exists, so a missing attribute fails without leaving a stored
		// record behind.
		checkMandatoryAttrs(attrs);

		SetRequestContextImpl setReqCtx = new SetRequestContextImpl(attrs,
				coordinator);
		setReqCtx.assertNoDuplicateAttributes("RemoteFileData");
		setReqCtx.assertAllowedAttributes(NON_READONLY_MOM_ATTRIBUTES,
				"RemoteFileData");

		data = ctx.createMoData(getLocalDistinguishedName(), "RemoteFileData",
				true, coordinator);
		// Must precede the setValue calls below, because data.getAttribute returns null for an
		// unregistered name, as isAttrMissing relies on.
		registerAttributes();
		data.setRevision(14000);
		// Joins the coordinator's transaction with write access before any value is written, so
		// all the writes below belong to that transaction.
		data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		String userLabel = (String) MoGenUtil.checkAndGetAttributeType(
				"userLabel", attrs, new String().getClass(), "RemoteFileData");
		// An absent userLabel becomes the empty string, which is then passed to the length check.
		if (userLabel == null) {
			userLabel = "";
		}
		validateUserLabel(userLabel, setReqCtx);
		((StringAttribute) this.data.getAttribute("userLabel"))
				.setValue(userLabel);
		// No default is applied here because checkMandatoryAttrs has already required a non-null
		// value; validateDirectoryPath performs no check in this class.
		String directoryPath = (String) MoGenUtil.checkAndGetAttributeType(
				"directoryPath", attrs, new String().getClass(),
				"RemoteFileData");
		validateDirectoryPath(directoryPath, setReqCtx);
		((StringAttribute) this.data.getAttribute("directoryPath"))
				.setValue(directoryPath);
		String fileName = (String) MoGenUtil.checkAndGetAttributeType(
				"fileName", attrs, new String().getClass(), "RemoteFileData");
		validateFileName(fileName, setReqCtx);
		((StringAttribute) this.data.getAttribute("fileName"))
				.setValue(fileName);
		ManagedObject remoteFileServerRef = (ManagedObject) MoGenUtil
				.checkAndGetAttributeType("remoteFileServerRef", attrs,
						ManagedObject.class, "RemoteFileData");
		validateRemoteFileServerRef(remoteFileServerRef, setReqCtx);
		((ReferenceAttribute) this.data.getAttribute("remoteFileServerRef"))
				.setValue(remoteFileServerRef);
		// Called after all values are stored, so an overriding subclass can read them.
		onCreate(setReqCtx);

		// Reservation comes last, after every validation has passed; instanceof is false for null,
		// so a null reference is never reserved.
		if ((remoteFileServerRef instanceof Reservable)) {
			((Reservable) remoteFileServerRef).reserve(this, coordinator);
		}
	}

	/**
	 * Recovery constructor: no attribute checks are run, and registerAttributes adds only those
	 * attributes the stored record lacks. A transaction failure is reported through
	 * Assert.cppAssert instead of being thrown.
	 */
	public RemoteFileDataMoImpl(MoData moData, InitialMaoContext ctx)
			throws MoNameAlreadyTakenException {
		super(moData.getLocalDistinguishedName(), ctx);
		data = moData;
		new MoDataRecoveryHelper(data, this).assertMoDataRevision(14000);

		registerAttributes();
		try {
			Control tx = ctx.getTransactionFactory().create(100);
			data.handleTransaction(tx.getCoordinator(), MoData.WRITE_ACCESS);
			tx.getTerminator().commit();
		} catch (Exception e) {
			Assert.cppAssert(
					false,
					"Unable to recover VirtualMachine MO, transaction fault: "
							+ e);
		}
	}

	/**
	 * The empty methods onCreate, onSetAttributes and onGetAttributes are hooks that subclasses
	 * may override; they run after values are stored or read.
	 */
	protected void onCreate(SetRequestContext reqCtx)
			throws MoAccessException {
	}

	protected void onSetAttributes(SetRequestContext reqCtx)
			throws MoAccessException {
	}

	protected void onGetAttributes(GetRequestContext reqCtx)
			throws MoAccessException {
	}

	/**
	 * Releases this object's hold on its server reference, then refuses deletion if anything still
	 * reserves this object, and finally removes the framework object and then the stored record.
	 */
	public void delete(Coordinator coordinator) throws MoAccessException {
		this.data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		Object obj = null;
		ManagedObject remoteFileServerRef_to_be_released = getRemoteFileServerRef(coordinator);

		if ((remoteFileServerRef_to_be_released != null)
				&& ((remoteFileServerRef_to_be_released instanceof Reservable))) {
			((Reservable) remoteFileServerRef_to_be_released).release(this,
					coordinator);
		}

		// A single reserving object is enough to throw MoReservedNotDeletableException.
		if (getReservedBy(coordinator).length > 0) {
			throw new MoReservedNotDeletableException("RemoteFileData");
		}
		super.delete(coordinator);
		this.data.delete(coordinator);
	}

	/**
	 * Reservers are kept in the reservedBy sequence of this object's record.
	 */
	public void reserve(ManagedObject mo, Coordinator coordinator)
			throws MoAccessException {
		ReservableImpl.reserve(mo, coordinator, this.data, "reservedBy");
	}

	public void release(ManagedObject mo, Coordinator coordinator)
			throws MoAccessException {
		ReservableImpl.release(mo, coordinator, this.data, "reservedBy");
	}

	/**
	 * Routed through setAttributes so that the type check and validation apply.
	 */
	public void setUserLabel(String val, Coordinator coordinator)
			throws MoAccessException {
		setAttribute("userLabel", val, coordinator);
	}

	public String getUserLabel(Coordinator coordinator) throws MoAccessException {
		return (String) getAttribute("userLabel", coordinator);
	}

	public String getDirectoryPath(Coordinator coordinator)
			throws MoAccessException {
		return (String) getAttribute("directoryPath", coordinator);
	}

	public String getFileName(Coordinator coordinator) throws MoAccessException {
		return (String) getAttribute("fileName", coordinator);
	}

	/**
	 * Routed through setAttributes, which releases the old target and reserves the new one.
	 */
	public void setRemoteFileServerRef(ManagedObject val,
			Coordinator coordinator) throws MoAccessException {
		setAttribute("remoteFileServerRef", val, coordinator);
	}

	public ManagedObject getRemoteFileServerRef(Coordinator coordinator)
			throws MoAccessException {
		return (ManagedObject) getAttribute("remoteFileServerRef", coordinator);
	}

	public ManagedObject[] getReservedBy(Coordinator coordinator)
			throws MoAccessException {
		return (ManagedObject[]) getAttribute("reservedBy", coordinator);
	}

	public String getType() {
		return "RemoteFileData";
	}

	/**
	 * Wraps the name in a one-element array and returns the first result from getAttributes.
	 */
	public Object getAttribute(String name, Coordinator coordinator)
			throws MoAccessException, NoSuchAttributeException {
		String[] nameList = (String[]) new String[1];
		nameList[0] = name;
		return getAttributes(nameList, coordinator)[0];
	}

	/**
	 * Returns values in the same order as attrList and matches names case-insensitively; for
	 * example "remotefiledataid" matches getType() + "Id" and yields the naming value. Names not
	 * handled here are passed to super.getAttribute.
	 */
	public Object[] getAttributes(String[] attrList, Coordinator coordinator)
			throws MoAccessException {
		this.data.handleTransaction(coordinator, MoData.READ_ACCESS);

		GetRequestContextImpl reqCtx = new GetRequestContextImpl(attrList,
				coordinator);
		// addParameterNames does nothing in this class.
		addParameterNames(reqCtx.getParameterNames());

		Object[] result = new Object[attrList.length];
		for (int i = 0; i < attrList.length; i++) {
			if (attrList[i].equalsIgnoreCase(getType() + "Id")) {
				result[i] = ((Object) super.getNamingAttributeValue());
			} else if (attrList[i].equalsIgnoreCase("userLabel")) {
				result[i] = ((StringAttribute) this.data
						.getAttribute("userLabel")).getValue(coordinator);
			} else if (attrList[i].equalsIgnoreCase("directoryPath")) {
				result[i] = ((StringAttribute) this.data
						.getAttribute("directoryPath")).getValue(coordinator);
			} else if (attrList[i].equalsIgnoreCase("fileName")) {
				result[i] = ((StringAttribute) this.data
						.getAttribute("fileName")).getValue(coordinator);
			} else if (attrList[i].equalsIgnoreCase("remoteFileServerRef")) {
				result[i] = ((ReferenceAttribute) this.data
						.getAttribute("remoteFileServerRef"))
						.getValue(coordinator);
			} else if (attrList[i].equalsIgnoreCase("reservedBy")) {
				// The reservers are stored as a sequence attribute and converted here into a
				// ManagedObject array.
				result[i] = ((Object) ReservableImpl
						.retrieveRefArrayFromSequence(
								(SequenceAttribute) this.data
										.getAttribute("reservedBy"),
								coordinator));
			} else {
				result[i] = ((Object) super.getAttribute(attrList[i],
						coordinator));
			}
		}

		onGetAttributes(reqCtx);
		return result;
	}

	public void addParameterNames(ParameterNames names) {
	}

	/**
	 * Packs the single name and value into one-element arrays for setAttributes.
	 */
	public void setAttribute(String attrName, Object attrValue,
			Coordinator coordinator) throws MoAccessException {
		String[] nameList = (String[]) new String[1];
		nameList[0] = attrName;
		Object[] valueList = (Object[]) new Object[1];
		valueList[0] = attrValue;
		setAttributes((String[]) nameList, (Object[]) valueList, coordinator);
	}

	/**
	 * Only userLabel and remoteFileServerRef can be set after creation; any other name, including
	 * directoryPath and fileName, raises NoSuchAttributeException. Pairs are processed in order,
	 * each stored as soon as it is checked.
	 */
	public void setAttributes(String[] nameList, Object[] valueList,
			Coordinator coordinator) throws MoAccessException {
		this.data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		SetRequestContextImpl reqCtx = new SetRequestContextImpl(nameList,
				valueList, coordinator);
		Object obj_to_be_released = null;
		Object new_obj_to_be_reserved = null;
		// Duplicates are rejected before any value is written.
		reqCtx.assertNoDuplicateAttributes("RemoteFileData");
		for (int i = 0; i < nameList.length; i++) {
			String name = nameList[i];
			Object value = valueList[i];
			if (name.equalsIgnoreCase("userLabel")) {
				// instanceof also rejects null, so userLabel cannot be set to null.
				if (!(value instanceof String)) {
					throw new WrongAttributeTypeException("userLabel",
							"RemoteFileData");
				}
				String userLabel = (String) value;
				validateUserLabel(userLabel, reqCtx);
				((StringAttribute) this.data.getAttribute("userLabel"))
						.setValue(userLabel);
			} else if (name.equalsIgnoreCase("remoteFileServerRef")) {
				// A null reference is rejected here as a wrong type, before
				// validateRemoteFileServerRef runs.
				if (!(value instanceof ManagedObject)) {
					throw new WrongAttributeTypeException(
							"remoteFileServerRef", "RemoteFileData");
				}

				ManagedObject remoteFileServerRef = (ManagedObject) value;
				validateRemoteFileServerRef(remoteFileServerRef, reqCtx);
				// The old reference is read before it is overwritten so that its reservation can
				// be released; the order is validate, swap reservations, store.
				ManagedObject old_ref_RemoteFileServer = getRemoteFileServerRef(coordinator);
				updateReservedMos(old_ref_RemoteFileServer,
						remoteFileServerRef, coordinator);
				((ReferenceAttribute) this.data
						.getAttribute("remoteFileServerRef"))
						.setValue(remoteFileServerRef);
			} else {
				throw new NoSuchAttributeException(name, "RemoteFileData");
			}
		}

		onSetAttributes(reqCtx);
	}

	private boolean isAttrMissing(String attrName) {
		return this.data.getAttribute(attrName) == null;
	}

	/**
	 * Registers each attribute only if it is missing, so a recovered record that already holds an
	 * attribute does not get it registered a second time.
	 */
	private void registerAttributes() {
		if (isAttrMissing("userLabel")) {
			this.data.registerPersistentAttr(new StringAttribute("userLabel",
					true));
		}

		if (isAttrMissing("reservedBy")) {
			this.data.registerPersistentAttr(new SequenceAttribute("reservedBy",
					false));
		}

		if (isAttrMissing("directoryPath")) {
			this.data.registerPersistentAttr(new StringAttribute(
					"directoryPath", false));
		}

		if (isAttrMissing("fileName")) {
			this.data.registerPersistentAttr(new StringAttribute("fileName",
					true));
		}

		if (isAttrMissing("remoteFileServerRef")) {
			this.data.registerPersistentAttr(new ReferenceAttribute(
					"remoteFileServerRef", true));
		}
	}

	/**
	 * Releases the old target, then reserves the new one; if both are the same object, it is
	 * released and reserved again. Null or non-Reservable targets are skipped.
	 */
	protected void updateReservedMos(ManagedObject old_target_mo,
			ManagedObject new_target_mo, Coordinator coordinator)
			throws MoAccessException {
		if ((old_target_mo instanceof Reservable)) {
			((Reservable) old_target_mo).release(this, coordinator);
		}

		if ((new_target_mo instanceof Reservable)) {
			((Reservable) new_target_mo).reserve(this, coordinator);
		}
	}

	/**
	 * Passes the bounds 128 and 0 to the shared string-length check.
	 */
	protected void validateUserLabel(String value, SetRequestContext reqCtx)
			throws MoAccessException {
		MoGenUtil.checkStringWithLength(value, "userLabel", 128, 0,
				"RemoteFileData");
	}

	/**
	 * No checks are made in this class, so any value, including null, is accepted.
	 */
	protected void validateDirectoryPath(String value, SetRequestContext reqCtx)
			throws MoAccessException {
	}

	/**
	 * No checks are made in this class, so any value, including null, is accepted.
	 */
	protected void validateFileName(String value, SetRequestContext reqCtx)
			throws MoAccessException {
	}

	protected void validateRemoteFileServerRef(ManagedObject value,
			SetRequestContext reqCtx) throws MoAccessException {
		// null is the only value rejected here.
		if (value == null) {
			throw new ValueOutOfRangeException("remoteFileServerRef",
					"RemoteFileData");
		}
	}
}
