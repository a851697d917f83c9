/*
 * Holds one parsed class of the model: its attributes and actions in name-keyed maps, and its
 * links to other classes in separate lists for parents, children, containment, soft links,
 * supporters and directional association ends. The add methods fill these while the model is
 * built. Each getter returns an iterator over the live list or map values, so adding to a
 * collection while iterating one of these iterators could fail. The system-created,
 * transaction-required, non-persistent and lock-before-delete flags can only be switched on.
 * getDescription may re-parse the class through MomParser on demand, and getExtendedDescription
 * turns the collected properties into a multi-line text block.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomAssociationEnd;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomRelationship;
import se.elnolia.cello.mimparser.parser.MomParser;
import se.elnolia.cello.mimparser.state.DeprecatedSettable;
import se.elnolia.cello.mimparser.state.LockBeforeDeleteSettable;
import se.elnolia.cello.mimparser.state.TransactionConstraintSettable;

public class MomClassImpl extends MomBase implements MomClass,
		DeprecatedSettable, LockBeforeDeleteSettable,TransactionConstraintSettable {
	/**
	 * Stored value for lockBeforeDelete; isLockBeforeDelete compares against it with equals, so
	 * only this exact text counts as set.
	 */
	private static final String TRUE = "true";
	/**
	 * Keyed by the name given to addAttribute or addAction; a second add under the same name
	 * replaces the earlier entry, and HashMap gives getAttributes and getActions no fixed order.
	 */
	private Map myAttributes = new HashMap(0);
	private Map myActions = new HashMap(0);
	/**
	 * parents and parentRelationships are filled only together by addParent, so index i of one
	 * matches index i of the other; children and childrenRelationships keep the same pairing
	 * through addChild.
	 */
	private List parents = new ArrayList(0);
	private List children = new ArrayList(0);
	private List parentRelationships = new ArrayList(0);
	private List childrenRelationships = new ArrayList(0);

	private List allRelationships = new ArrayList(0);
	private List containmentChildren =new ArrayList(0);
	private List containmentParents = new ArrayList(0);
	private List softLinkChildren =new ArrayList(0);
	private List softLinkParents = new ArrayList(0);
	private List supporters = new ArrayList(0);
	private List supported =new ArrayList(0);
	private List directionalAccociationsTo = new java.util.ArrayList();
	private List directionalAccociationsFrom =new ArrayList(0);
	private String notificationTypes;
	/**
	 * null means not deprecated, and getExtendedDescription then leaves out the deprecated line.
	 */
	private String deprecated = null;
	private boolean systemCreated;
	/**
	 * Holds either null or TRUE; it is a String rather than a boolean and is read only through
	 * isLockBeforeDelete.
	 */
	private String lockBeforeDelete = null;
	private boolean nonPersistant;
	static final java.lang.String DEPRECATED = "deprecated: ";
	static final java.lang.String LOCK_BEFORE_DELETE = "lockBeforeDelete: ";
	private static final java.lang.String NON_PERSISTENT = "nonPersistent: ";
	private static final java.lang.String SYSTEM_CREATED = "systemCreated: ";
	private static final java.lang.String APPLICATION_TAG = "applicationTag: ";
	private static final java.lang.String DESCRIPTION = "description: ";
	private static final java.lang.String TRANSACTION_REQUIRED = "transactionRequired: ";
	private static final String TRANSACTION = "transactionConstraint: ";
	private boolean transactionRequired;
	private String transactionConstraint;

	public MomClassImpl(java.lang.String name, Attributes attrs,
			MimModelImpl model, int level) {
		super(name, attrs, model, level);
	}

	public void addAttribute(String name, MomAttributeImpl attr) {
		myAttributes.put(name, attr);
	}

	/**
	 * Scans the values and compares each attribute's own getName() rather than the map key, so it
	 * finds an attribute even if it was added under a different key; costs one pass over all
	 * attributes and returns null when nothing matches.
	 */
	public MomAttribute getAttribute(String attributeName) {
		Iterator attrs = getAttributes();
		while (attrs.hasNext()) {
			MomAttribute attr = (MomAttribute) attrs.next();
			if (attr.getName().equals(attributeName)) {
				return attr;
			}
		}
		return null;
	}

	public Iterator getAttributes() {
		return myAttributes.values().iterator();
	}

	public void addAction(String name, MomActionImpl action) {
		myActions.put(name, action);
	}

	/**
	 * Unlike getAttribute, this looks up directly by the key given to addAction; null when absent.
	 */
	public MomAction getAction(String actionName) {
		return (MomAction) myActions.get(actionName);
	}

	public Iterator getActions() {
		return myActions.values().iterator();
	}

	/**
	 * Appends to both parallel lists in the same call; adding to one list alone would put every
	 * later parent out of step with its relationship.
	 */
	public void addParent(MomClass parent, MomRelationship rel) {
		parents.add(parent);
		parentRelationships.add(rel);
	}

	public void addChild(MomClassImpl child, MomRelationshipImpl rel) {
		children.add(child);
		childrenRelationships.add(rel);
	}

	/**
	 * allRelationships is filled separately from the parent and child relationship lists, so
	 * getRelationships reflects only what addRelationship received.
	 */
	public void addRelationship(MomRelationshipImpl rel) {
		allRelationships.add(rel);
	}

	public Iterator getParents() {
		return parents.iterator();
	}

	public Iterator getChildren() {
		return children.iterator();
	}

	public Iterator getRelationships() {
		return allRelationships.iterator();
	}

	public Iterator getParentRelationships() {
		return parentRelationships.iterator();
	}

	public Iterator getChildrenRelationships() {
		return childrenRelationships.iterator();
	}

	public boolean isSystemCreated() {
		return systemCreated;
	}

	public void setSystemCreated() {
		this.systemCreated = true;
	}

	public boolean isTransactionRequired() {
		return transactionRequired;
	}

	public void setTransactionRequired() {
		this.transactionRequired = true;
	}

	public String getDeprecated() {
		return deprecated;
	}

	public void setDeprecated(String str) {
		this.deprecated = str;
	}

	public String getTransactionConstraint() {
		return transactionConstraint;
	}

	public void setTransactionConstraint(String transactionConstraint) {
		this.transactionConstraint = transactionConstraint;
	}

	/**
	 * A lockBeforeDelete that was never set is null and yields false.
	 */
	public boolean isLockBeforeDelete() {
		if (TRUE.equals(lockBeforeDelete)) {
			return true;
		}
		return false;
	}

	public void setLockBeforeDelete() {
		lockBeforeDelete = TRUE;
	}

	public boolean isNonPersistent() {
		return nonPersistant;
	}

	public void setNonPersistent() {
		this.nonPersistant = true;
	}

	public void setNotificationTypes(String notifications) {
		notificationTypes = notifications;
	}

	public String getNotificationTypes() {
		return notificationTypes;
	}

	private static final java.lang.String NOTIFICATION_TYPES = "notificationTypes :";

	/**
	 * Lazily re-parses the description when the model is loaded with full content.
	 */
	public String getDescription() {
		// The re-parse runs only while description is null and the model's content level is
		// exactly 2; if the re-parse leaves description null, every later call repeats it.
		if ((description == null)
				&& (getModel().getContentLevel() == 2)) {
			// Indexes actions and then attributes by id; an attribute sharing an id with an action
			// replaces that action in the map.
			HashMap hash = new HashMap(0);
			Iterator iter = getActions();
			while (iter.hasNext()) {
				MomBase mb = (MomBase) iter.next();
				hash.put(new Integer(mb.getId()), mb);
			}

			iter = getAttributes();

			while (iter.hasNext()) {
				MomBase mb = (MomBase) iter.next();
				hash.put(new Integer(mb.getId()), mb);
			}

			// When the map holds more entries than the model's cache size it is emptied, so
			// reParseMomBase receives an empty map; e.g. 3 actions plus 5 attributes with cache
			// size 4 gives 8 > 4 and an empty map.
			if (getModel().getCacheSize() < hash.size()) {

				hash.clear();

			}

			MomParser.reParseMomBase(this, hash);

		}

		return description;
	}

	public void addContainmentChild(MomClassImpl mom) {
		this.containmentChildren.add(mom);
	}

	public java.util.Iterator getContainmentChildren() {
		return containmentChildren.iterator();
	}

	public java.util.Iterator getContainmentParents() {
		return containmentParents.iterator();
	}

	public java.util.Iterator getAssociationEndsFrom() {
		return directionalAccociationsFrom.iterator();
	}

	public java.util.Iterator getAssociationEndsTo() {
		return directionalAccociationsTo.iterator();
	}

	public java.util.Iterator getSoftLinkChildren() {
		return softLinkChildren.iterator();
	}

	public java.util.Iterator getSoftLinkParents() {
		return softLinkParents.iterator();
	}

	public Iterator getSupported() {
		return supported.iterator();
	}

	public Iterator getSupporters() {
		return supporters.iterator();
	}

	public void addContaimentParent(MomClassImpl mom) {
		containmentParents.add(mom);
	}

	public void addSoftLinkParent(MomClassImpl mom) {
		softLinkParents.add(mom);
	}

	public void addSoftLinkChild(MomClassImpl mom) {
		softLinkChildren.add(mom);
	}

	public void addSupporter(MomClassImpl mom) {
		supporters.add(mom);
	}

	public void addSupported(MomClassImpl mom) {
		supported.add(mom);
	}

	public void addDirectionalAssociationTo(MomAssociationEnd mmd) {
		directionalAccociationsTo.add(mmd);
	}

	public void addDirectionalAssociationFrom(MomAssociationEnd mmd) {
		directionalAccociationsFrom.add(mmd);
	}

	/**
	 * The optional lines (description, application tag, transaction constraint, notification
	 * types, deprecated) appear only when non-null and in that order, while the four flags are
	 * always printed as true or false. getDescription may trigger a re-parse and is called twice
	 * here, once for the test and once for the text.
	 */
	public String getExtendedDescription() {
		StringBuffer desc = new StringBuffer();

		if (getDescription() != null) {
			desc.append(DESCRIPTION + "\n" + getDescription() + "\n"
					+ "\n");
		}

		if (this.getApplicationTag() != null) {
			desc.append(APPLICATION_TAG + this.getApplicationTag() + "\n");
		}
		if (this.getTransactionConstraint() != null) {
			desc.append(TRANSACTION + this.getTransactionConstraint() + "\n");
		}
		
		if (this.getNotificationTypes() != null) {
			desc.append(NOTIFICATION_TYPES + this.getNotificationTypes() + "\n");
		}
		if (this.getDeprecated() != null) {
			desc.append(DEPRECATED + this.getDeprecated() + "\n");
		}
		desc.append(LOCK_BEFORE_DELETE + this.isLockBeforeDelete() + "\n");
		desc.append(SYSTEM_CREATED + this.isSystemCreated() + "\n");
		desc.append(NON_PERSISTENT + this.isNonPersistent() + "\n");
		desc.append(TRANSACTION_REQUIRED + this.isTransactionRequired() + "\n");
		return desc.toString();

	}

}
