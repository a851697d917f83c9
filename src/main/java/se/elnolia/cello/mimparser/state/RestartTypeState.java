/*
 * Reads a restartType element whose child element name is the value: noRestart, moRestart or
 * nodeRestart each sets the restart type to that same name.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.RestartTypeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class RestartTypeState extends MomBaseState {
	private RestartTypeImpl restartType;

	public static final String RESTART_TYPE_TAG = "restartType";

	public RestartTypeState(RestartTypeImpl restartType) {
		super(RESTART_TYPE_TAG);
		this.restartType = restartType;
	}

	@Override
	public void startElement(StateMachine stateMachine, String name, Attributes attrs) {
		// Any other child name leaves the type unchanged; the base state still sees every element
		// first.
		super.startElement(stateMachine, name, restartType);
		if (name.equals("noRestart")) {
			restartType.setType("noRestart");
		}
		else if (name.equals("moRestart")) {
			restartType.setType("moRestart");
		}
		else if (name.equals("nodeRestart")) {
			restartType.setType("nodeRestart");
		}
	}
}
