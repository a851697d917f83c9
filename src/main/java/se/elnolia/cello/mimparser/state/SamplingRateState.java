package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/* Sample MOM1.0 XML portion 
 * ........
 * <samplingRate>periodic</samplingRate>
 * ..........
 * sampling rate will be treated as a simple element here with the
 * corresponding character data
 */
public class SamplingRateState extends MomBaseState {
	private StringBuffer myData = new StringBuffer();

	MomAttributeImpl momAttributeImpl;

	public static final String SAMPLINGRATE_TAG = "samplingRate";

	public SamplingRateState(MomAttributeImpl momAttributeImpl) {
		super(SAMPLINGRATE_TAG);
		this.momAttributeImpl = momAttributeImpl;
	}

	@Override
	public void characters(StateMachine stateMachine, char[] ary, int offset, int len) {
		myData.append(ary, offset, len);
	}

	@Override
	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {
			String samplingRate = new String(myData);
			momAttributeImpl.setSamplingRate(samplingRate);
			stateMachine.popState();
		}
	}
}
