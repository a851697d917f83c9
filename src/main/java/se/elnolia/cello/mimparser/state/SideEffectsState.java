/*
 * Buffers the text of a sideEffects element and hands it to the target at the end tag before
 * popping the state machine.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class SideEffectsState extends MomBaseState {
	/**
	 * Appended to on each characters call, since the text may arrive split over several calls.
	 */
	private StringBuffer myData = new StringBuffer();

	SideEffectsSettable sideEffectsSettable;

	public static final String SIDEEFFECTS_TAG = "sideEffects";

	public SideEffectsState(SideEffectsSettable setable) {
		super(SIDEEFFECTS_TAG);
		this.sideEffectsSettable = setable;
	}

	@Override
	public void characters(StateMachine stateMachine, char[] ary, int offset, int len) {
		myData.append(ary, offset, len);
	}

	@Override
	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {

			String sideEffects = new String(myData);

			// Action and enum member targets go through casts; any other implementer is called
			// through the interface, so every target receives the text.
			if (sideEffectsSettable instanceof MomActionImpl) {
				((MomActionImpl) sideEffectsSettable).setSideEffects(sideEffects);
			}
			else if (sideEffectsSettable instanceof MomEnumMemberImpl) {
				((MomEnumMemberImpl) sideEffectsSettable).setSideEffects(sideEffects);
			}
			else {
				sideEffectsSettable.setSideEffects(sideEffects);
			}

			stateMachine.popState();
		}
	}
}
