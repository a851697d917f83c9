/*
 * Buffers the text of a scanner element and stores it on the attribute model at the end tag, then
 * pops back to the enclosing state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/* Sample MOM1.0 XML portion 
 * ........
 * <scanner>
 * single://DEST/SNMP_OID/$TAG/6547.1.4.2.1.19.1.23/2
 * </scanner>
 * .........
 */
public class ScannerState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	MomAttributeImpl momAttributeImpl;

	public static final String SCANNER_TAG = "scanner";

	public ScannerState(MomAttributeImpl momAttributeImpl) {
		super(SCANNER_TAG);
		this.momAttributeImpl = momAttributeImpl;
	}

	@Override
	public void characters(StateMachine stateMachine, char[] ary, int offset, int len) {
		myData.append(ary, offset, len);
	}

	@Override
	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {
			// The text is stored untrimmed, so in the sample above the value keeps the line breaks
			// and indentation around the path.
			String scannerItem = new String(myData);
			momAttributeImpl.setScanner(scannerItem);
			stateMachine.popState();
		}
	}
}
