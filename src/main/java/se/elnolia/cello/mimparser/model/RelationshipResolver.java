/*
 * Gathers relationship, soft link, support, association and containment objects through the add
 * methods, then wires each of them to the MomClassImpl instances of a MimModel in one later call
 * to resolve. Each resolve step looks up the classes by the names their ends carry. It records the
 * link on both classes, except for uni-directional associations, which only touch the source
 * class. All add calls must come before resolve, because resolve walks each list once and items
 * added afterwards are not wired unless resolve is called again.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomAssociationEnd;
import se.elnolia.cello.mimparser.MomChild;
import se.elnolia.cello.mimparser.MomSupported;

/**
 * Collects relationships, soft links, supports, associations and containments
 * and resolves them against the classes of a MimModel.
 * 
 */
public class RelationshipResolver {

	/**
	 * One list per link kind. These are raw lists whose element type is fixed only by the matching
	 * add method and by the cast in resolve.
	 */
	private List relationships;
	private List softLinks;
	private List supports;
	private List biDirectionalAssociations;
	private List uniDirectionalAssociations;
	private List containments;

	
	RelationshipResolver()
	{
		// An initial capacity of 0 keeps unused kinds cheap; each list grows on its first add.
		relationships = new ArrayList(0);
		softLinks = new ArrayList(0);
		supports = new ArrayList(0);
		biDirectionalAssociations = new ArrayList(0);
		uniDirectionalAssociations = new ArrayList(0);
		containments = new ArrayList(0);
	}
	
	void addRelationship(MomRelationshipImpl r)
	{
		relationships.add(r);
	}

	void addSoftLink(MomSoftLinkImpl softLink)
	{
		softLinks.add(softLink);
	}

	void addSupport(MomSupportImpl support)
	{
		supports.add(support);
	}

	void addBiDirectionalAssociation(MomBiDirectionalAssociationImpl biDirectionalAssociation)
	{
		biDirectionalAssociations.add(biDirectionalAssociation);
	}

	void addUniDirectionalAssociation(MomUniDirectionalAssociationImpl uniDirectionalAssociation)
	{
		uniDirectionalAssociations.add(uniDirectionalAssociation);
	}

	void addContainment(MomContainmentImpl containment)
	{
		containments.add(containment);
	}

	
	/**
	 * Resolves the six lists in a fixed order: from-to relationships, soft links, supports,
	 * bi-directional associations, uni-directional associations, then containments. A failure in a
	 * from-to relationship stops resolve before any later kind is touched.
	 */
	void resolve(final MimModel mimModel)
	{
		int size;

		// Resolve From-To
		size = relationships.size();
		// The size is read once before the loop, which stays correct because the resolve helpers
		// never add to the list.
		for (int i = 0; i < size; i++) {
			resolveFromTo((MomRelationshipImpl)relationships.get(i), mimModel);
		}

		// Resolve Soft Links
		size = softLinks.size();
		for (int i = 0; i < size; i++) {
			resolveSoftLinks((MomSoftLinkImpl)softLinks.get(i), mimModel);
		}

		// Resolve Support
		size = supports.size();
		for (int i = 0; i < size; i++) {
			resolveSupports((MomSupportImpl)supports.get(i), mimModel);
		}

		// Resolve Bi Directional Associations
		size = biDirectionalAssociations.size();
		for (int i = 0; i < size; i++) {
			resolveBiDirectionalAssociation((MomBiDirectionalAssociationImpl)biDirectionalAssociations.get(i), mimModel);
		}

		// Resolve Uni Directional Associations
		size = uniDirectionalAssociations.size();
		for (int i = 0; i < size; i++) {
			resolveUniDirectionalAssociation((MomUniDirectionalAssociationImpl)uniDirectionalAssociations.get(i), mimModel);
		}

		// Resolve Containment
		size = containments.size();
		for (int i = 0; i < size; i++) {
			resolveContainments((MomContainmentImpl)containments.get(i), mimModel);
		}
	}

	/**
	 * Links both classes of a named relationship. The to class gets the from class as its parent,
	 * the from class gets the to class as its child, and both record the relationship itself.
	 */
	private void resolveFromTo(final MomRelationshipImpl rel, final MimModel mimModel)
	{
		final String fromObjectName = rel.getFromElementName();
		final String toObjectName = rel.getToElementName();
		// A relationship missing either end name is skipped silently rather than reported.
		if(fromObjectName == null || toObjectName  == null) {
			return;
		}

		MomClassImpl fromClass = (MomClassImpl)mimModel.getClass(fromObjectName);
		MomClassImpl toClass = (MomClassImpl)mimModel.getClass(toObjectName);
		
		// Both ends must exist in the model. Otherwise the error names the relationship and both
		// end names, for example relationship R from A to B where B is absent.
		if(fromClass != null && toClass != null) {
			rel.setFrom(fromClass);
			rel.setTo(toClass);
			toClass.addParent(fromClass,rel);
			toClass.addRelationship(rel);
			fromClass.addChild(toClass,rel);
			fromClass.addRelationship(rel);
		}
		else {
			String str = new StringBuffer()
			.append("Can not resolve From/To relation for relationship=")
			.append(rel.getName())
			.append(". from Object name=")
			.append(fromObjectName)
			.append(" to Object name=")
			.append(toObjectName)
			.append(" method=RelationshipResolver.resolveParentChild()")
			.toString();
			throw new RuntimeException(str);  
		}
	}

	/**
	 * For each child of the soft link, records the parent as that child's soft link parent and the
	 * child as the parent's soft link child. The parent is looked up once, outside the loop.
	 */
	private void resolveSoftLinks(final MomSoftLinkImpl softLink, final MimModel mimModel)
	{
		// Get Parent
		MomClassImpl parentClass;
		parentClass = (MomClassImpl)mimModel.getClass(softLink.getParent().getHasClass().getName());

		// Set soft child and parent for this softLink
		Iterator ite;
		MomClassImpl childClass;
		MomChild child;
		// Get children
		for (ite = softLink.getChildren();ite.hasNext();) {
			// Get Child
			child  = (MomChild)ite.next();
			childClass = (MomClassImpl)mimModel.getClass(child.getHasClass().getName());

			childClass.addSoftLinkParent(parentClass);
			parentClass.addSoftLinkChild(childClass);
		}
	}

	/**
	 * Pairs one supporter class with every supported class and records the link in both
	 * directions.
	 */
	private void resolveSupports(MomSupportImpl support, final MimModel mimModel)
	{
		// Get Parent
		MomClassImpl supporter;

		supporter = (MomClassImpl)mimModel.getClass(support.getSupporter().getHasClass().getName());

		// Set supported for this support
		Iterator ite;
		MomClassImpl supported;
		MomSupported sup;
		// Get children
		for (ite = support.getSupported(); ite.hasNext();) {
			// Get Child
			sup  = (MomSupported)ite.next();
			supported = (MomClassImpl)mimModel.getClass(sup.getHasClass().getName());

			supported.addSupporter(supporter);
			supporter.addSupported(supported);
		}
	}

	/**
	 * Each target class receives the source end, and the source class receives each target end. So
	 * an association from A with ends to B and C gives A two outgoing ends and gives B and C one
	 * incoming end each.
	 */
	private void resolveBiDirectionalAssociation(final MomBiDirectionalAssociationImpl association,
			final MimModel mimModel)
	{
		MomAssociationEnd fromMomAssociationEnd;
		fromMomAssociationEnd = association.getAssociationEndFrom();

		// Get the From class
		MomClassImpl fromClass;
		fromClass = (MomClassImpl)mimModel.getClass(association.getAssociationEndFrom().getHasClass().getName());

		// Set parent child for this relationship
		Iterator ite;
		MomClassImpl toClass;
		MomAssociationEnd toMomAssociationEnd;
		// Get children
		for (ite = association.getAssociationEndsTo(); ite.hasNext();) {
			// Get Child
			toMomAssociationEnd  = (MomAssociationEnd)ite.next();
			toClass = (MomClassImpl)mimModel.getClass(toMomAssociationEnd.getHasClass().getName());

			toClass.addDirectionalAssociationFrom(fromMomAssociationEnd);
			fromClass.addDirectionalAssociationTo(toMomAssociationEnd);
		}
	}

	/**
	 * Only the source class is updated with each target end. Target classes are never looked up,
	 * so they gain no incoming association.
	 */
	private void resolveUniDirectionalAssociation(final MomUniDirectionalAssociationImpl association,
			final MimModel mimModel)
	{
		// Get the From class
		MomClassImpl fromClass;
		fromClass = (MomClassImpl)mimModel.getClass(association.getHasClass().getName());

		// Set parent child for this relationship
		Iterator ite;
		MomAssociationEnd toMomAssociationEnd;
		// Get children
		for (ite = association.getAssociationEndsTo(); ite.hasNext();) {
			// Get Child
			toMomAssociationEnd  = (MomAssociationEnd)ite.next();

			fromClass.addDirectionalAssociationTo(toMomAssociationEnd);
		}
	}

	/** Resolve containment
	 * 
	 * @param containment
	 * @param mimModel
	 */
	private void resolveContainments(final MomContainmentImpl containment, final MimModel mimModel)
	{
		// Get Parent
		MomClassImpl parentClass;
		// Uses the same wiring as soft links, but through the containment parent and child
		// methods, so the containment and soft link hierarchies stay separate.
		parentClass = (MomClassImpl)mimModel.getClass(containment.getParent().getHasClass().getName());

		// Set parent child for this containment
		Iterator ite;
		MomClassImpl childClass;
		MomChild child;
		// Get children
		for (ite = containment.getChildren();ite.hasNext();) {
			// Get Child
			child  = (MomChild)ite.next();
			childClass = (MomClassImpl)mimModel.getClass(child.getHasClass().getName());

			childClass.addContaimentParent(parentClass);
			parentClass.addContainmentChild(childClass);
		}

	}

	
}
