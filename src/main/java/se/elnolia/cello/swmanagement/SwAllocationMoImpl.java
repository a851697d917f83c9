/*
 * Implements a managed object that groups references to Repertoire objects and to slot objects
 * under a SwManagement parent, and persists a user label, a role and both reference lists in one
 * MoData record. New instances come from the static create factory, which validates the
 * transaction, the identity, the parent and the attributes before building fresh data. Recovered
 * instances are rebuilt from stored MoData whose revision and four attributes are asserted first.
 * Getters, setters and actions pass their Coordinator to data.handleTransaction before touching an
 * attribute, and the add and delete actions also reserve or release the referenced object. The
 * same actions call registerResource, which enlists this object in the transaction and opens a
 * change event; commit completes and fires that event, and both commit and rollback clear the
 * per-transaction fields.
 */
package se.elnolia.cello.swmanagement;

import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;

import se.elnolia.cello.equipment.MultipleSwAllocationsAllowed;
import se.elnolia.cello.equipment.SubrackMo;
import se.elnolia.cello.equipment.SwAllocationMarker;
import se.elnolia.cello.equipment.intma.SwAllocationAccess;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.managedelement.WebServerReserver;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.IllegalArgumentTypeException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.property.PropertyChangeHandler;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.swmanagement.swmaccess.SwAllocationPropertiesExtended;
import se.elnolia.cello.swmanagement.swmaccess.SwAllocationPropertyChangeEvent;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;
import se.elnolia.cello.util.library.Lib;

/**
 * Acts both as the managed object and as a transaction Resource, so after registerResource enlists
 * it, the Coordinator drives prepare, commit or rollback on it.
 */
public class SwAllocationMoImpl extends ManagedObjectBase implements SwAllocationMo, SwAllocationAccess, SwAllocationMarker, SwAllocationMoSU_Access, WebServerReserver, Resource {

    /**
     * Coordinator of the transaction this object is currently enlisted in, or null when it is not
     * enlisted. isRegistered compares against it, and commit and rollback set it back to null.
     */
    Coordinator myCoordinator = null;

    /**
     * Collects the repertoires and slots added and deleted during the current transaction.
     * registerResource creates it with the properties as they stood before the first change, the
     * actions add to it, and commit completes and fires it; it is null outside a transaction.
     */
    SwAllocationPropertyChangeEvent mySwAllocationPropertyChangeEvent = null;
    
    /**
     * Persistent record that owns the four attributes below; its handleTransaction call with read
     * or write access precedes every attribute read or write in this class.
     */
    private MoData data;

    private StringAttribute userLabel;

    private StringAttribute role;

    /**
     * Holds ReferenceAttribute elements pointing at Repertoire objects. Each element added is
     * reserved on the referenced object, and it is released again when removed or when this object
     * is deleted.
     */
    private SequenceAttribute repertoireList;

    /**
     * Holds ReferenceAttribute elements pointing at slot objects, which are reserved and released
     * in the same way as the repertoire references.
     */
    private SequenceAttribute slotList;

    /**
     * Release identities returned by getSupportedVersions; the array itself is returned, not a
     * copy.
     */
    static final String[] SUPPORTED_VERSIONS = {
      "SU_1", "SU_2", "SU_3" 
    };

    //Booleans which will be 'true' if a actionAddRepertoire has been invoked
    private boolean myAddedRepertoire = false;

    //Booleans which will be 'true' if a actionAddSlot has been invoked
    private boolean myAddedSlot = false;

    //Used to identify attribute set versions
    private static final int MO_DATA_REVISION_3_1 = 3000;

    private static final int MO_DATA_REVISION_3_2 = 3020;

    /**
     * The creating constructor stamps this revision with setRevision, and the recovery constructor
     * asserts it on recovered data.
     */
    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_3_2;

    /**
     * Validates the transaction, then the identity, then that the parent is a SwManagement, then
     * userLabel and role, and only then constructs the object. Being static synchronized,
     * concurrent creations are serialized on the class object.
     */
    public static synchronized ManagedObject create( ManagedObject parent,
            AttrList attributes, String identity, ManagedObject source, Coordinator context) 
            throws MoAccessException {
        UpgradeTrace.debug(
            SwAllocationMoImpl.class,70,
            "create( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator context )",
            new StringBuffer().append("parent: ").append(parent.getType())
                .append("\n\tattributes: ").append(Lib.toString(attributes))
                .append("\n\tidentity: ").append(identity).append("\n\tsource: ").append(source)
                .append("\n\tcontext: ").append(Lib.toString(context))
                .toString());

        // Check transaction:
        MoAttributeValidator.checkTransaction(context);

        // Check identity:
        MoAttributeValidator.checkIdentity("SwAllocation", identity);

        // The parent must be of type SwManagement, the name passed to checkParent.
        MoAttributeValidator.checkParent(parent, "SwManagement");

        // Retrieve and check the attribute list:
        String userL = MoAttributeValidator.checkAndGetStringAttributeWithLength("userLabel", 
                attributes, false, "", "SwAllocation", 128,0);

        // Called with true, matching the [1..1] multiplicity noted for role in the recovery
        // constructor.
        String role = MoAttributeValidator.checkAndGetStringAttribute("role", attributes, true, "", 
                "SwAllocation");

        // Throws if attributes still holds any entry after the two lookups above, so anything the
        // helpers leave in the list is reported as an unknown attribute.
        SwAllocationMoImpl.checkOtherAttributes(attributes);
        // Reached only after every check above has passed, so a rejected request never builds
        // MoData or joins the transaction.
        return new SwAllocationMoImpl(parent, identity, userL, role, context);
    }

    /**
     * Builds a fresh MoData record and the four attributes, registers each of them as persistent
     * and stamps the latest revision. The write-access handleTransaction runs last, so the record
     * joins the transaction with all attributes already registered.
     */
    private SwAllocationMoImpl(ManagedObject parent, String identity, String userL, String role,
            Coordinator context) throws MoAccessException {
        super(parent, "SwAllocation", identity, context);
        UpgradeTrace.debug(this.getClass(),
          70,
          "SwAllocationMoImpl( ManagedObject parent, String identity, String checkedUserLabel, String checkedRole, Coordinator context )",
          new StringBuffer().append("parent: ").append(parent.getType())
                  .append("\n\tidentity: ").append(identity).append("\n\tuserL: ")
                  .append(userL).append("\n\trole: ").append(role).append("\n\tcontext: ")
                  .append(Lib.toString(context)).toString()
        );

        // Keyed by the local distinguished name set up by the super constructor; the type string
        // comes from getType.
        data = new MoData(getLocalDistinguishedName(), getType(), true, context);
        this.userLabel = new StringAttribute("userLabel", true, userL);
        this.role = new StringAttribute("role", true, role);
        // Both reference lists start empty; elements are added only through the action methods.
        this.repertoireList = new SequenceAttribute("repertoireList", true);
        this.slotList = new SequenceAttribute("slotList", true);
        data.registerPersistentAttr(this.userLabel);
        data.registerPersistentAttr(this.role);
        data.registerPersistentAttr(this.repertoireList);
        data.registerPersistentAttr(this.slotList);
        data.setRevision(MO_DATA_REVISION_LATEST);
        data.handleTransaction(context, MoData.WRITE_ACCESS);
    }

    /**
     * Rebuilds an instance from persisted data without any Coordinator. The revision and all four
     * attribute names are asserted before the casts below read them.
     */
    public SwAllocationMoImpl(MoData recoveredData) throws MoNameAlreadyTakenException {
        super(recoveredData.getLocalDistinguishedName());
        UpgradeTrace.debug(this.getClass(),
            70,
            "SwAllocationMoImpl(MoData recoveredData)",
            new StringBuffer().append("recoveredData: ").append(recoveredData).toString()
        );

        this.data = recoveredData;
        MoDataRecoveryHelper recoveryHelper = new MoDataRecoveryHelper(this.data, this);
        recoveryHelper.assertMoDataRevision(MO_DATA_REVISION_LATEST);
        recoveryHelper.assertAttribute("userLabel"); //String (128) [0..1]
        recoveryHelper.assertAttribute("role"); //String (255) [1..1]
        recoveryHelper.assertAttribute("repertoireList"); //List[0..*] of Reference A(Repertoire)
        recoveryHelper.assertAttribute("slotList"); //List[0..*] of Reference A(Slot)

        // The casts depend on the record holding the same attribute types that the creating
        // constructor registered.
        this.userLabel = (StringAttribute) recoveredData.getAttribute("userLabel");
        this.role = (StringAttribute) recoveredData.getAttribute("role");
        this.repertoireList = (SequenceAttribute) recoveredData.getAttribute("repertoireList");
        this.slotList = (SequenceAttribute) recoveredData.getAttribute("slotList");
    }

    /**
     * Takes write access, then releases every referenced slot and repertoire so they no longer
     * count this object as a holder. Only after that are the base object and then the data record
     * deleted. This method does not itself call registerResource.
     */
    public void delete(Coordinator context) throws MoAccessException {
        data.handleTransaction(context, MoData.WRITE_ACCESS);

        UpgradeTrace.debug(this.getClass(),
          70,"delete(Coordinator context)",
          new StringBuffer().append("context: ").append(Lib.toString(context)).toString()
        );
      
        Reservable reservable;

        // break reference properly for invalidation
        for (Enumeration e = slotList.elements(); e.hasMoreElements();) {

            // Each element's value is the referenced object, which must implement Reservable for
            // this cast to succeed.
            reservable = (Reservable) ((ReferenceAttribute) e.nextElement()).getValue(context);

            reservable.release(this, context);
        }

        // break reference properly for invalidation
        for (Enumeration e = repertoireList.elements(); e.hasMoreElements();) {

            reservable = (Reservable) ((ReferenceAttribute) e.nextElement()).getValue(context);

            reservable.release(this, context);
        }

        // The base object is deleted before its data record.
        super.delete(context);
        data.delete(context);
    }

    /**
     * Returns all Cello software release identities supported by this model implementation, i.e.
     * all software releases that this SumoInfo code can use.
     */
    public String[] getSupportedVersions() {
        return SwAllocationMoImpl.SUPPORTED_VERSIONS;
    }

    public String getUserLabel(Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(
            this.getClass(),
            70,
            "getUserLabel(Coordinator c)",
            new StringBuffer().append("c: ").append(Lib.toString(c)).toString());

        // Read access is taken under the same Coordinator that is then used to read the value.
        data.handleTransaction(c, MoData.READ_ACCESS);

        return this.userLabel.getValue(c);

    }

    public void setUserLabel(String value, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(
            this.getClass(),
            70,
            "setUserLabel(String value, Coordinator c)",
            new StringBuffer().append("value: ").append(value).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());
        // The length is checked before write access is taken, so a label longer than 128
        // characters is rejected without joining the transaction for writing.
        MoAttributeValidator.checkStringWithLength(value,"userLabel", "SwAllocation",128,0);
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        this.userLabel.setValue(value);
    }

    public String getRole(Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "getRole(Coordinator c)",
            new StringBuffer().append("c: ").append(Lib.toString(c)).toString());

        data.handleTransaction(c, MoData.READ_ACCESS);

        return this.role.getValue(c);

    }

    public void setRole(String value, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "setRole(String value, Coordinator c)",
            new StringBuffer().append("value: ").append(value).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        // The role value is written as given; only write access is checked here.
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        this.role.setValue(value);
    }

    /**
     * Copies each referenced object into a new array, in list order. An empty list gives a
     * zero-length array rather than null.
     */
    public ManagedObject[] getRepertoireList(Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(), 70, "getRepertoireList(Coordinator c)",
            new StringBuffer().append("c: ").append(Lib.toString(c)).toString());

        data.handleTransaction(c, MoData.READ_ACCESS);

        // The array is sized from size(), and one slot is filled per enumerated element.
        ManagedObject[] repertoireMo = new ManagedObject[repertoireList.size()];
        int i = 0;
        for (Enumeration e = repertoireList.elements(); e.hasMoreElements();) {
            repertoireMo[i++] = ((ReferenceAttribute) e.nextElement()).getValue(c);
        }
        return repertoireMo;

    }

    /**
     * Method for traversing a Collection of Repertoire MOs.
     * 
     * @param aCoordinator
     *            the context of the transaction
     * @return a Collection of Repertoire MOs
     * @exception MoAccessException
     */
    private Collection getRepertoires(Coordinator aCoordinator) throws MoAccessException {
        // Wraps the array from getRepertoireList in a LinkedList, in the same order.
        // registerResource and commit call it with a null Coordinator to snapshot the current list
        // for the change event.
        UpgradeTrace.debug(this.getClass(),
            70,
            "getRepertoires(Coordinator aCoordinator)",
            new StringBuffer().append("aCoordinator: ").append(Lib.toString(aCoordinator))
                    .toString());

        final ManagedObject[] managedObjects = getRepertoireList(aCoordinator);
        Collection theRepertoireMos = new LinkedList();

        if (managedObjects != null) {

            // iterate the array
            for (int i = 0; i < managedObjects.length; i++) {

                final ManagedObject aRepertoireMo = managedObjects[i];

                // fill the Collection with repertoireMos
                theRepertoireMos.add(aRepertoireMo);
            }
        }

        UpgradeTrace.debug(this.getClass(),
            71,
            "getRepertoires(Coordinator aCoordinator)",
            new StringBuffer().append("RETURNS - theRepertoireMos: ").append(theRepertoireMos)
                    .toString());

        return theRepertoireMos;
    }

    /**
     * Method for traversing a Collection of Slot MOs.
     * 
     * @param aCoordinator
     *            the context of the transaction
     * @return a Collection of Slot MOs
     * @exception MoAccessException
     */
    private Collection getSlots(Coordinator aCoordinator) throws MoAccessException {
        // Same wrapping as getRepertoires, but for the slot list. It is called with a null
        // Coordinator from registerResource and commit.
        UpgradeTrace.debug(this.getClass(), 70, "getSlots(Coordinator aCoordinator)");

        final ManagedObject[] managedObjects = getSlotList(aCoordinator);
        Collection theSlotMos = new LinkedList();

        if (managedObjects != null) {

            // iterate the array
            for (int i = 0; i < managedObjects.length; i++) {

                final ManagedObject aSlotMo = managedObjects[i];

                // fill the Collection with slot MOs
                theSlotMos.add(aSlotMo);
            }
        }

        return theSlotMos;
    }

    /**
     * Copies the referenced slot objects into a new array in list order; an empty list gives a
     * zero-length array.
     */
    public ManagedObject[] getSlotList(Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(
            this.getClass(),70,"getSlotList(Coordinator c)",
            new StringBuffer().append("c: ").append(Lib.toString(c)).toString()
        );

        data.handleTransaction(c, MoData.READ_ACCESS);

        ManagedObject[] slotMo = new ManagedObject[slotList.size()];
        int i = 0;
        for (Enumeration e = slotList.elements(); e.hasMoreElements();) {
            slotMo[i++] = ((ReferenceAttribute) e.nextElement()).getValue(c);
        }
        return slotMo;
    }

    public String getSwAllocationId(Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(
            this.getClass(),70,"getSwAllocationId(Coordinator c)",
            new StringBuffer().append("c: ").append(Lib.toString(c)).toString()
        );

        data.handleTransaction(c, MoData.READ_ACCESS);

        // Returns the naming attribute value held by the base class, after read access has been
        // taken.
        return this.getNamingAttributeValue();
    }

    /**
     * When a Repertoire is added to the SwAllocation then update the repertoireList.
     * 
     * @param repertoire
     * @param c
     * @throws MoAccessException
     */
    public void actionAddRepertoire(ManagedObject repertoire, Coordinator c)
            throws MoAccessException {
        // A null repertoire, or one whose type is not Repertoire, throws
        // IllegalArgumentTypeException. A repertoire already in the list is ignored without error.
        // Otherwise the validator must allow it, the object registers in the transaction, the
        // reference is appended, and the repertoire is reserved and recorded in the change event.
        UpgradeTrace.debug(this.getClass(),
            70,
            "actionAddRepertoire(ManagedObject aRepertoire, Coordinator c)",
            new StringBuffer().append("repertoire: ").append(repertoire).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        // The transaction is checked before write access is requested.
        MoAttributeValidator.checkTransaction(c);
        data.handleTransaction(c, MoData.WRITE_ACCESS);

        // The null test comes first so that getType is never called on null.
        if (repertoire != null && repertoire.getType().equals("Repertoire")) {
            if (!containsRepertoire(repertoire, c)) {
                try {
                    // Validate that a repertoire can belong to
                    // a new swAllocation
                    SlotConfigurationValidator.checkIfAddRepertoireAllowed((RepertoireMo) repertoire,
                            this, c);

                    // Must precede the use of the event at the lines below, because it creates
                    // mySwAllocationPropertyChangeEvent on the first change in a transaction. Its
                    // snapshot is taken before the append, so the event's old properties exclude
                    // this repertoire.
                    registerResource(c);
                    repertoireList.addElement(new ReferenceAttribute("", false, repertoire));
                    ((Reservable) repertoire).reserve(this, c);

                    mySwAllocationPropertyChangeEvent
                      .addAddedRepertoire((RepertoireMoSU_Access) repertoire);
                    // This flag is carried into the properties built at commit and is cleared by
                    // both commit and rollback.
                    myAddedRepertoire = true;

                } catch (MoAccessException e) {
                    // Logs the failure and rethrows the same exception unchanged. Nothing done
                    // before the failure is undone in this method.
                    UpgradeTrace.error(
                        this.getClass(),
                        "actionAddRepertoire(ManagedObject aRepertoire, Coordinator c)",
                        new StringBuffer().append("MoAccessException caught: ").append(e)
                                .toString(), e);

                    throw e;
                }
            }
        } else {
            throw new IllegalArgumentTypeException(this, "Repertoire");
        }
    }

    /**
     * The type check runs over the whole array before any repertoire is added, so one wrong type
     * rejects the call with the list unchanged. Each entry not yet present is then added with the
     * same steps as actionAddRepertoire. For example, with [A, A] the second A is skipped, because
     * containsRepertoire already sees the first A appended.
     */
    public void actionAddRepertoires(ManagedObject[] repertoires, Coordinator c)
        throws MoAccessException{
        UpgradeTrace.debug(this.getClass(),
            70,
            "actionAddRepertoires(ManagedObject [] repertoires, Coordinator c)",
            new StringBuffer().append("repertoires: ").append(Lib.toString(repertoires)).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        // The transaction is checked before write access is requested.
        MoAttributeValidator.checkTransaction(c);
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        int i;
        //check before adding any repertoires
        for (i = 0; i < repertoires.length; i++) {
           if(!repertoires[i].getType().equals("Repertoire"))
             throw new IllegalArgumentTypeException(this, "Repertoire");
        }
    
        //validation block
        for (i = 0; i < repertoires.length; i++) {
            if(!containsRepertoire(repertoires[i], c)) {
                // Validate that a repertoire can belong to a new swAllocation
                SlotConfigurationValidator
                  .checkIfAddRepertoireAllowed((RepertoireMo) repertoires[i], this, c);
                registerResource(c);
                repertoireList.addElement(new ReferenceAttribute("", false, repertoires[i]));
                ((Reservable) repertoires[i]).reserve(this, c);
                mySwAllocationPropertyChangeEvent
                    .addAddedRepertoire((RepertoireMoSU_Access) repertoires[i]);
                myAddedRepertoire = true;
            }
        }

    }
    
    /**
     * Searches the list for the first reference whose value equals the argument. If none is found,
     * including when the argument is null, it throws IllegalArgumentTypeException with the
     * repertoire in the message. Otherwise it removes that reference, releases the repertoire and
     * records it as deleted; myAddedRepertoire is left as it is.
     */
    public void actionDeleteRepertoire(ManagedObject repertoire, Coordinator c)
        throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "actionDeleteRepertoire(ManagedObject aRepertoire, Coordinator c)",
            new StringBuffer().append("repertoire: ").append(repertoire).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        MoAttributeValidator.checkTransaction(c);
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        ReferenceAttribute candidate = null;
        boolean found;
        found = false;
        ReferenceAttribute refAttr;
        for (Enumeration e = repertoireList.elements(); e.hasMoreElements();) {
            refAttr = (ReferenceAttribute) e.nextElement();
            // The null guard sends a null argument to the not-found branch instead of calling
            // equals on it.
            if (repertoire != null && repertoire.equals(refAttr.getValue(c))) {
                candidate = refAttr;
                found = true;
                break;
            }
        }
        if (found) {
            // Registering before the removal means a new event's snapshot still contains the
            // repertoire being deleted.
            registerResource(c);
            repertoireList.removeElement(candidate);
            ((Reservable) repertoire).release(this, c);
            mySwAllocationPropertyChangeEvent
              .addDeletedRepertoire((RepertoireMoSU_Access) repertoire);
        } else {
            throw new IllegalArgumentTypeException(this, " Repertoire : " + repertoire + " not found");
        }
    }

    /**
     * Rejects null, any SubrackMo and anything that is not Reservable, each with
     * IllegalArgumentTypeException. A slot already in the list is ignored without error.
     */
    public void actionAddSlot(ManagedObject slot, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "actionAddSlot(ManagedObject aSlot, Coordinator c)",
            new StringBuffer().append("slot: ").append(slot).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        MoAttributeValidator.checkTransaction(c);
        data.handleTransaction(c, MoData.WRITE_ACCESS);
       
        if(slot==null){
           throw new IllegalArgumentTypeException(this," Slot: null not found");
        }
        // A SubrackMo is rejected even when it is Reservable; the message is the slot's toString.
        if(slot instanceof SubrackMo){
          throw new IllegalArgumentTypeException(this,slot.toString());
        }
        else if( !(slot instanceof Reservable) ){
          throw new IllegalArgumentTypeException(this,slot.toString());
        }
 
        // Two configurations might exist:
        // 1) Only one SwAllocation to a Slot (default)
        // 2) Multiple SwAllocation to a Slot
        // Thus, if case 2) and adding the Slot is ok, add reference to Slot to
        // SwAllocation.
        // In case 1) check that there does not exist another SwAllocation that
        // already references this Slot. If not, ok.

        if (!containsSlot(slot, c)) {
            // Only slots of this type go through SlotConfigurationValidator here. Other Reservable
            // slots are added after the containsSlot check alone.
            if (slot instanceof MultipleSwAllocationsAllowed) {
                SlotConfigurationValidator
                  .checkIfAddSlotAllowed((MultipleSwAllocationsAllowed) slot, this, c);
            }

            // Registers before the append so that a newly created event's snapshot excludes this
            // slot.
            registerResource(c);
            slotList.addElement(new ReferenceAttribute("", false, slot));
            ((Reservable) slot).reserve(this, c);
            mySwAllocationPropertyChangeEvent.addAddedSlot(slot);
            myAddedSlot = true;
        }
    }

    /**
     * The pre-validation loop checks every entry before any slot is added, so one SubrackMo or
     * non-Reservable entry rejects the whole call with the list unchanged. A slot repeated within
     * the array is added once, because containsSlot sees the earlier append.
     */
    public void actionAddSlots(ManagedObject[] slots, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "actionAddSlots(ManagedObject [] slots, Coordinator c)",
            new StringBuffer().append("slots: ").append(Lib.toString(slots)).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        // The transaction is checked before write access is requested.
        MoAttributeValidator.checkTransaction(c);
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        int i;

        //pre validation block
        for (i = 0; i < slots.length; i++) {
            
           if(slots[i] instanceof SubrackMo){
              throw new IllegalArgumentTypeException(this,slots[i].toString());
           }
           else if( !(slots[i] instanceof Reservable)){
              throw new IllegalArgumentTypeException(this,slots[i].toString());
           }
        }

        //validation block
        for (i = 0; i < slots.length; i++) {
            if(!containsSlot(slots[i], c)) {
                if (slots[i] instanceof MultipleSwAllocationsAllowed) {
                    SlotConfigurationValidator
                        .checkIfAddSlotAllowed((MultipleSwAllocationsAllowed) slots[i], this,
                                               c);
                }
                registerResource(c);
                slotList.addElement(new ReferenceAttribute("", false, slots[i]));
                ((Reservable) slots[i]).reserve(this, c);
                mySwAllocationPropertyChangeEvent.addAddedSlot((slots[i]));
                myAddedSlot = true;
            }
        }
    }

    /**
     * Removes the first reference whose value equals the slot, releases the slot and records it as
     * deleted in the change event. A missing or null slot throws IllegalArgumentTypeException
     * naming the slot.
     */
    public void actionDeleteSlot(ManagedObject slot, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "actionDeleteSlot(ManagedObject aSlot, Coordinator c)",
            new StringBuffer().append("slot: ").append(slot).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        MoAttributeValidator.checkTransaction(c);
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        ReferenceAttribute candidate = null;
        boolean found = false;
        ReferenceAttribute refAttr;
        for (Enumeration e = slotList.elements(); e.hasMoreElements();) {
            refAttr = (ReferenceAttribute) e.nextElement();
            // The null guard sends a null argument to the not-found branch.
            if (slot != null && slot.equals(refAttr.getValue(c))) {
                candidate = refAttr;
                found = true;
                break;
            }
        }
        if (found) {
            // Registers before the removal so that a new event's snapshot still lists the slot.
            registerResource(c);
            slotList.removeElement(candidate);
            ((Reservable) slot).release(this, c);
            mySwAllocationPropertyChangeEvent.addDeletedSlot(slot);
        } else {
             throw new IllegalArgumentTypeException(this," Slot: "+slot+" not found");
        }
    }
    
    /**
     * Releases each referenced repertoire and records it as deleted, then empties the list in one
     * step. registerResource does work only on its first call in the transaction, so on an empty
     * list nothing is registered and no event exists. For example, with [A, B] the first pass
     * registers with old properties [A, B], releases A and records it; the second pass releases B,
     * and then the list becomes empty.
     */
    public void actionDeleteAllRepertoires(Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70, "actionDeleteAllRepertoires(Coordinator c)",    
            new StringBuffer().append("c: ").append(Lib.toString(c))
              .toString()
        );
        
        // no validation required here
        MoAttributeValidator.checkTransaction(c);
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        ManagedObject repertoire;
        
        Enumeration e = repertoireList.elements();
        while (e.hasMoreElements()){ 
          
            repertoire = ((ReferenceAttribute) e.nextElement()).getValue(c);
            registerResource(c); 
            ((Reservable) repertoire).release(this, c);
            mySwAllocationPropertyChangeEvent.addDeletedRepertoire
              ((RepertoireMoSU_Access) repertoire);
        }
        // The list is replaced by an empty array only after the loop has finished enumerating it.
        repertoireList.setValue(new ReferenceAttribute[] {});
    }    
    
    /**
     * Works like actionDeleteAllRepertoires, but on the slot list: each slot is released and
     * recorded as deleted, then the list is emptied in one step.
     */
    public void actionDeleteAllSlots(Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,"actionDeleteAllSlotss(Coordinator c)",   
            new StringBuffer().append("c: ").append(Lib.toString(c))
              .toString()
        );
        
        // no validation required here
        MoAttributeValidator.checkTransaction(c);
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        ManagedObject slot;
        
        Enumeration e = slotList.elements();
        while (e.hasMoreElements()){ 
            slot = ((ReferenceAttribute) e.nextElement()).getValue(c);
            registerResource(c);
            ((Reservable) slot).release(this, c);
            mySwAllocationPropertyChangeEvent.addDeletedSlot(slot);          
        }
        // The list is replaced by an empty array after the loop has finished.
        slotList.setValue(new ReferenceAttribute[] {});
    }
    
    public String getType() {
        // The same type string is used for the MoData record and checked by create.
        return "SwAllocation";
    }

    /**
     * Takes read access and compares the argument with each referenced value using equals. Callers
     * whose argument may be null go through the ManagedObject overload, whose instanceof test
     * returns false for null.
     */
    public boolean containsRepertoire(RepertoireMoSU_Access aRepertoire, Coordinator c)
            throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "containsRepertoire(RepertoireMoSU_Access aRepertoire, Coordinator c)",
            new StringBuffer().append("aRepertoire: ").append(aRepertoire).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        data.handleTransaction(c, MoData.READ_ACCESS);
        for (Enumeration e = repertoireList.elements(); e.hasMoreElements();) {
            if (aRepertoire.equals(((ReferenceAttribute) e.nextElement()).getValue(c))) {
                return true;
            }
        }
        return false;
    }

    public boolean containsRepertoire(ManagedObject aRepertoire, Coordinator c)
            throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "containsRepertoire(ManagedObject aRepertoire, Coordinator c)",
            new StringBuffer().append("aRepertoire: ").append(aRepertoire).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        // validate the class type before cast (the object may be null)
        if (aRepertoire instanceof RepertoireMoSU_Access) {
            // An argument that is not a RepertoireMoSU_Access returns false without taking read
            // access.
            return containsRepertoire((RepertoireMoSU_Access) aRepertoire, c);
        } else {
            return false;
        }
    }

    /**
     * Takes read access and compares the slot with each referenced value using equals. Its callers
     * in this class reject null or non-Reservable slots before calling it.
     */
    boolean containsSlot(ManagedObject slot, Coordinator c) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "containsSlot(ManagedObject aSlot, Coordinator c)",
            new StringBuffer().append("slot: ").append(slot).append("\n\tc: ")
                    .append(Lib.toString(c)).toString());

        data.handleTransaction(c, MoData.READ_ACCESS);
        for (Enumeration e = slotList.elements(); e.hasMoreElements();) {
            if (slot.equals(((ReferenceAttribute) e.nextElement()).getValue(c))) {
                return true;
            }
        }
        return false;
    }

    private static void checkOtherAttributes(AttrList attributes) throws NoSuchAttributeException {

        UpgradeTrace.debug(
            SwAllocationMoImpl.class,
            70,
            "checkOtherAttributes( AttrList attributes )",
            new StringBuffer().append("attributes: ").append(Lib.toString(attributes))
                    .toString());

        // Any entry left in the list is unknown; for example, a leftover attribute "foo" throws
        // NoSuchAttributeException("foo", "SwAllocation").
        if (attributes.size() != 0) {
            throw new NoSuchAttributeException(attributes.getName(0), "SwAllocation");
        }
    }
    
    /**
     * Returns true if this SwAllocationMoImpl is currently registered in a transaction using a
     * Coordinator in the same transaction as the given one, aCoordinator.
     * 
     * @param aCoordinator
     *            to check
     * @return true if this SwAllocationMoImpl is registered in a transaction
     */
    private boolean isRegistered(Coordinator aCoordinator) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "isRegistered(Coordinator aCoordinator)",
            new StringBuffer().append("aCoordinator: ").append(Lib.toString(aCoordinator))
                    .toString());

        boolean registered = false;
        // A null coordinator means this object is not enlisted; otherwise isSameTransaction
        // decides.
        if (myCoordinator != null) {

            if (myCoordinator.isSameTransaction(aCoordinator)) { //registered

                registered = true;
            }
        }
        UpgradeTrace.debug(this.getClass(),
            71,
            "isRegistered(Coordinator aCoordinator)",
            new StringBuffer().append("RETURNS - ").append(registered).toString());

        return registered;
    }

    /**
     * Try to register this SwAllocationMoImpl as a resource to receive transaction event (i.e.
     * prepare/commit etc.) using the coordinator aCoordinator.
     * 
     * If the transaction of aCoordinator is no longer active a TransactionRequiredException
     * will be thrown.
     * 
     * @param aCoordinator
     * @exception TransactionRequiredException
     *                if the transaction of aCoordinator is inactive.
     */
    private synchronized void registerResource(Coordinator aCoordinator) throws MoAccessException {
        UpgradeTrace.debug(this.getClass(),
            70,
            "registerResource(Coordinator aCoordinator)",
            new StringBuffer().append("aCoordinator: ").append(Lib.toString(aCoordinator))
                    .toString());

        // Only the first call in a transaction does work: it stores the coordinator, registers
        // this object as a Resource, then builds the event with the current slots, repertoires and
        // added flags as its old properties. Later calls made in the same transaction return at
        // once. Being synchronized, concurrent calls on this instance are serialized.
        try {
            if (!isRegistered(aCoordinator)) {

                myCoordinator = aCoordinator;
                myCoordinator.registerResource(this);

                // Create the Property Change Event that will be used when
                // commit() is called.
                mySwAllocationPropertyChangeEvent = new SwAllocationPropertyChangeEvent(this,
                  new SwAllocationPropertiesExtended(getSlots(null), isAddedSlot(),
                    getRepertoires(null), isAddedRepertoire()
                  ),
                this);

            }
        } catch (InactiveTransactionException theException) {

            UpgradeTrace.info(this.getClass(),
                "registerResource(Coordinator aCoordinator)",
                new StringBuffer().append("InactiveTransactionException caught when trying to register a resource in a transaction.")
                        .append("\n\taCoordinator: ").append(Lib.toString(aCoordinator))
                        .append("\n\tException data: ").append(theException).toString());

            // myCoordinator was assigned before the failing call, so it is cleared here and the
            // next call tries to register again. Callers then see TransactionRequiredException.
            myCoordinator = null;

            // We just came from a transaction that has been terminated.
            throw new TransactionRequiredException();
        }
    }

    // Resource implementation

    public boolean prepare() {
        UpgradeTrace.debug(this.getClass(), 70, "prepare( )");

        // Always agrees to commit; no checks run at prepare time.
        return true;
    }

    public void commit() {
        UpgradeTrace.debug(this.getClass(), 70, "commit()");

        // Fires only when an event exists and this object is enlisted. Any Throwable is logged and
        // swallowed, so commit never throws.
        try {
            if (mySwAllocationPropertyChangeEvent != null && myCoordinator != null) {

                // The new properties reflect the lists and flags after all actions of the
                // transaction. For example, starting with slots [S1], actionAddSlot(S2) gives old
                // properties [S1] with addedSlot false, and at commit new properties [S1, S2] with
                // addedSlot true.
                mySwAllocationPropertyChangeEvent
                  .setNewSwAllocationProperties(new SwAllocationPropertiesExtended(getSlots(null),
                    isAddedSlot(), getRepertoires(null), isAddedRepertoire()));

                // Fired under the name SwAllocationConfigurationChange with a null old value; the
                // event carries both property sets.
                PropertyChangeHandler.instance().firePropertyChange(
                  "SwAllocationConfigurationChange", null,
                  mySwAllocationPropertyChangeEvent);

                UpgradeTrace.debug(this.getClass(),
                    72,
                    "commit()",
                    new StringBuffer().append("FIRED - mySwAllocationPropertyChangeEvent: ")
                            .append(mySwAllocationPropertyChangeEvent).toString());

            }
        } catch (Throwable t) {
            UpgradeTrace
                    .error(this.getClass(),
                        "commit()",
                        "Throwable caught (ignored i.e. the listener of event SwAllocationPropertyChangeEvent will not be sent)",
                        t);
        } finally {
            // The finally block resets the per-transaction state even when firing fails, so the
            // next transaction registers afresh with a new event.
            mySwAllocationPropertyChangeEvent = null;
            myCoordinator = null;
            myAddedRepertoire = false;
            myAddedSlot = false;
        }
    }

    public void rollback() {
        UpgradeTrace.debug(this.getClass(), 70, "rollback( )");

        // Clears the same per-transaction fields as commit without firing anything; attribute
        // values are not touched by this method.
        mySwAllocationPropertyChangeEvent = null;
        myCoordinator = null;
        myAddedRepertoire = false;
        myAddedSlot = false;

    }

    // Private methods

    /**
     * Returns the value of myAddedRepertoire.
     * 
     * @return myAddedRepertoire value
     */
    private boolean isAddedRepertoire() {
        // Read only when SwAllocationPropertiesExtended is built, in registerResource for the old
        // properties and in commit for the new.
        return myAddedRepertoire;
    }

    /**
     * Returns the value of myAddedSlot.
     * 
     * @return myAddedSlot value
     */
    private boolean isAddedSlot() {
        // Read at the same two points as isAddedRepertoire, and cleared by both commit and
        // rollback.
        return myAddedSlot;
    }

}
