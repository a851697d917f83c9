/*
 * Builds the from end of a relationship out of a parent element. Child elements push their own
 * states: description and applicationTag come back through the setter callbacks, which write both
 * to the parent model and to the relationship's from end info. hasClass looks the class up in the
 * model by name and records it, and min and max come back through addMinValue and addMaxValue into
 * the from cardinality. End info and cardinality are created lazily on first use.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MomCardinalityImpl;
import se.elnolia.cello.mimparser.model.MomHasClassImpl;
import se.elnolia.cello.mimparser.model.MomParentImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipEndInfoImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the Parent Tag of a relationship.
 * <p>
 * The parent element carries the description, application tag, class and cardinality of the
 * parent role in the relation.
 * <p>
 * Adds all the details of the role to the given Relationship as its "from" end.
 */
public class ParentState extends MomBaseState implements MaxMinSettable, DescriptionSettable {
	private MomRelationshipImpl momRelationship;

	private MomParentImpl momParent;

	public static final String PARENT_TAG = "parent";

	private MimModelImpl model;

	public ParentState(MomParentImpl mp, MomRelationshipImpl mr, String returnTag,
			Attributes uniDirectionalAttributes) {
		super(returnTag);
		this.momRelationship = mr;
		this.momParent = mp;
	}

	@Override
	public void startElement(StateMachine stateMachine, String qName, Attributes attrs) {
		// Stored on each start element because getCardinality needs the model to build a new
		// cardinality; min and max values arrive only from states pushed here, so the model is set
		// by then.
		model = stateMachine.getParseInfo().getMimModel();

		if (qName.equals("description")) {
			stateMachine.pushState(new DescriptionState(this));
		}
		else if (qName.equals("applicationTag")) {
			stateMachine.pushState(new ApplicationTagState(this));
		}
		else if (qName.equals("hasClass")) {
			// The name attribute is used twice: as the relationship's from element name and as the
			// key for the class lookup, whose result is passed to MomHasClassImpl whatever it
			// returns.
			momRelationship.setFromElementName(attrs.getValue("name"));
			MomClass clsObj = stateMachine.getParseInfo().getMimModel()
					.getClass(attrs.getValue("name"));
			MomHasClassImpl appClassObj = new MomHasClassImpl(attrs, clsObj);
			momParent.setHasClass(appClassObj);
			stateMachine.pushState(new HasClassState(appClassObj));
		}
		else if (qName.equals("min")) {
			stateMachine.pushState(new MinState(this));
		}
		else if (qName.equals("max")) {
			stateMachine.pushState(new MaxState(this));
		}
	}

	@Override
	public void setDescription(String description) {
		momParent.setDescription(description);
		MomRelationshipEndInfoImpl endInfo = getEndInfo();
		endInfo.setDescription(description);
	}

	@Override
	public void setApplicationTag(String applicationStr) {
		momParent.setApplicationTag(applicationStr);
		MomRelationshipEndInfoImpl endInfo = getEndInfo();
		endInfo.setApplicationTag(applicationStr);
	}

	@Override
	public void addMinValue(String minValue) {
		MomCardinalityImpl card = getCardinality();
		card.setMin(minValue);
	}

	@Override
	public void addMaxValue(String maxValue) {
		MomCardinalityImpl card = getCardinality();
		card.setMax(maxValue);
	}

	/**
	 * Reuses the from info already on the relationship, so description and application tag land on
	 * the same object whichever arrives first.
	 */
	private MomRelationshipEndInfoImpl getEndInfo() {
		MomRelationshipEndInfoImpl endInfo = (MomRelationshipEndInfoImpl) momRelationship
				.getFromInfo();
		if (endInfo == null) {
			endInfo = new MomRelationshipEndInfoImpl();
			momRelationship.setFromInfo(endInfo);
		}
		return endInfo;
	}

	private MomCardinalityImpl getCardinality() {
		MomCardinalityImpl card = (MomCardinalityImpl) momRelationship.getFromCardinality();
		if (card == null) {
			card = new MomCardinalityImpl(model);
			momRelationship.setFromCardinality(card);
		}
		return card;
	}

}
