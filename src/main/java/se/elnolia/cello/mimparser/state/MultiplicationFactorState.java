package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomCorbaTypeAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/* Sample MOM1.0 XML portion 
 * ........
 * <csType:corbaType>
 * <csType:longlong/>
 * <csType:multiplicationFactor>10^-6
 * </csType:multiplicationFactor>
 * </csType:corbaType>
 * ..........
 * multiplication factor will be treated as a simple element here with the
 * corresponding character data
 */
public class MultiplicationFactorState extends MomBaseState {
	private StringBuffer myData = new StringBuffer();

	private MomCorbaTypeAttributeImpl momCorbaType;

	public static final String MULTIPLICATIONFACTOR_TAG = "multiplicationFactor";

	public MultiplicationFactorState(MomCorbaTypeAttributeImpl type) {
		super(MULTIPLICATIONFACTOR_TAG);
		this.momCorbaType = type;
	}

	@Override
	public void characters(StateMachine stateMachine, char[] ary, int offset, int len) {
		myData.append(ary, offset, len);
	}

	@Override
	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {
			momCorbaType.setMultiplicationFactor(new String(myData));
			stateMachine.popState();
		}
	}
}
