/*
 * Buffers the text of a feature element and, when that element closes, hands it to the owning
 * FeatureSettable. It casts to the concrete class for enum members, struct members, actions and
 * attributes, and calls the interface for any other owner. The state is popped after every end tag
 * it receives.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class FeatureState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();
	
	public static final String FEATURE_TAG = "feature";
	
	FeatureSettable featureSettable;
	
	
	public FeatureState(FeatureSettable featureSettable) {
		super (FEATURE_TAG);
		this.featureSettable = featureSettable;
	}
	
	public void characters(StateMachine states, char[] chars, int start, int length) {
		// Appends each chunk, since one text node may arrive in pieces.
		myData.append(chars, start, length);
	}

	public void endElement(StateMachine states, String elementName) {
		if (elementName.equals(getReturnTag())) {
			String data = new String(myData);
			// Checked in this order, so the first matching model type wins.
			if (featureSettable instanceof MomEnumMemberImpl) {
				((MomEnumMemberImpl)featureSettable).setFeature(data);
			} else if (featureSettable instanceof MomStructMemberImpl) {
				((MomStructMemberImpl)featureSettable).setFeature(data);
			} else if (featureSettable instanceof MomActionImpl) {
				((MomActionImpl)featureSettable).setFeature(data);
			} else if (featureSettable instanceof MomAttributeImpl) {
				((MomAttributeImpl)featureSettable).setFeature(data);
			} else {	
				featureSettable.setFeature(data);
			}
		}
		states.popState();
	}
	
}
