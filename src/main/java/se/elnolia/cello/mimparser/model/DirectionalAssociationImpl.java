package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DirectionalAssociation;
import se.elnolia.cello.mimparser.MomAssociationClass;
import se.elnolia.cello.mimparser.MomAssociationEnd;

/**
 * This class models a directional association, which is an association
 * explicitly directed. The direction indicates that one element of what is
 * associated is conceptually primary, i. e. the origin of the association.
 */

public class DirectionalAssociationImpl extends MomRelationshipExtImpl implements DirectionalAssociation {

	/** List of association ends to */
	private List associationEnds = new ArrayList(0);

	/** Reference to association class */
	private MomAssociationClass associationClass;

	/** Flag to indicate whether this association is intra mib */
	private boolean intraMib = false;

	/**
	 * Default constructor. Please see
	 * {@link MomBase#MomBase(String name, org.xml.sax.Attributes attr, MimModelImpl model, int contentLevel)}
	 * for parameter description.
	 * 
	 * @param name
	 *            A String containing the name of the directional
	 *            association.
	 * @param attr
	 *            An org.xml.sax.Attributes object specifying the
	 *            attributes of the directional association.
	 * @param model
	 *            A MimModel object to which the directional association
	 *            belongs.
	 * @param contentLevel
	 *            One of the following values: CONTENT_LEVEL.ALL,
	 *            CONTENT_LEVEL.NONE, CONTENT_LEVEL.ETEXT, CONTENT_LEVEL.ISTEXT
	 *            Please refer to MimModelFactoryIfc for further information
	 *            about contentLevel.
	 */
	public DirectionalAssociationImpl(String name, Attributes attr, MimModelImpl model, int contentLevel) {
		super(name, attr, model, contentLevel);
	}

	/**
	 * Documentation copied from interface
	 */
	public MomAssociationClass getAssociationClass() {
		return associationClass;
	}

	/**
	 * 
	 * @param associationClass
	 *            the associationClass to set
	 */
	public void setAssociationClass(MomAssociationClass associationClass) {
		this.associationClass = associationClass;
	}

	/**
	 * Documentation copied from interface
	 */
	public Iterator getAssociationEndsTo() {
		return associationEnds.iterator();
	}

	/**
	 * Documentation copied from interface
	 */
	public boolean isIntraMib() {
		return intraMib;
	}

	/**
	 * Sets that this association is an intra mib association
	 */
	public void setIntraMib() {
		intraMib = true;
	}

	/**
	 * Adds an association end to this association
	 * 
	 * @param end
	 *            Association end to be added
	 */
	public void addAssociationEndTo(MomAssociationEnd end) {
		associationEnds.add(end);
	}

}
