/*
 * Handles the children of a momMetaData element. Title, subtitle, createdBy and approvedBy each
 * push a text state that writes into the shared MomMetaDataImpl. A momIdentity element builds a
 * new identity object with the next id and hands it to MomIdentityState, while the base helper
 * takes care of description and applicationTag.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomIdentityImpl;
import se.elnolia.cello.mimparser.model.MomMetaDataImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Built to handle momMetaData in an XML schema of Management Information Models.
 */
public class MomMetaDataState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	private MomMetaDataImpl momMetaDataImpl;

	public static final String META_DATA_TAG = "momMetaData";

	public MomMetaDataState(MomMetaDataImpl momMetaDataReturnState) {
		super(META_DATA_TAG);
		this.momMetaDataImpl = momMetaDataReturnState;
	}

	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {
		myData.append(ch, start, length);

	}

	public void startElement(StateMachine stateMachine, String name,
			Attributes atts) {
		// Runs first, so description and applicationTag go to the metadata object.
		super.startElement(stateMachine, name, momMetaDataImpl);
		if (name.equals(MomTitleState.MOM_TITLE_TAG)) {
			stateMachine.pushState(new MomTitleState(momMetaDataImpl));
		} else if (name.equals(MomSubTitleState.MOM_SUB_TITLE_TAG)) {
			stateMachine.pushState(new MomSubTitleState(momMetaDataImpl));
		} else if (name.equals("momIdentity")) {
			// The identity is attached to the metadata before its state is pushed, so the metadata
			// already holds the object that the identity's children fill.
			MomIdentityImpl identity = new MomIdentityImpl(name, atts,
					stateMachine.getParseInfo().getMimModel(), stateMachine
							.getParseInfo().getNextId());

			momMetaDataImpl.setMomIdentity(identity);
			stateMachine.pushState(new MomIdentityState(identity));
		} else if (name.equals("createdBy")) {
			stateMachine.pushState(new CreatedByState(momMetaDataImpl));
		} else if (name.equals("approvedBy")) {
			stateMachine.pushState(new ApprovedByState(momMetaDataImpl));
		}
	}
}
