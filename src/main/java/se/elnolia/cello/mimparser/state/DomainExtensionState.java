/*
 * Handles a domainExtension element: each nested extension child becomes an ExtensionImpl, filled
 * from its name and value attributes and attached to the DomainExtensionImpl given by the parent
 * state.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.ExtensionImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DomainExtensionState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();
	private DomainExtensionImpl domainImpl;
	
	public static final String DOMAIN_TAG = "domainExtension";

	public DomainExtensionState(DomainExtensionImpl domainImpl) {
		super(DOMAIN_TAG);
		this.domainImpl = domainImpl;
	}

	public void characters(StateMachine states, char[] chars, int start,
			int length) {
		myData.append(chars, start, length);
	}
	
	public void startElement(StateMachine states, String elementName, Attributes attributes) {
		// The base class sees every child element first, with the domain object as context.
		super.startElement(states, elementName, domainImpl);
		if (elementName.equals("extension")) {
			ExtensionImpl extension = new ExtensionImpl();
			domainImpl.setExtension(extension);
			// SAX getValue returns null for an absent attribute, so an extension without name or
			// value passes null on to the setter.
			extension.setExtensionName(attributes.getValue("name"));
			extension.setExtensionValue(attributes.getValue("value"));
			domainImpl.addExtensions(extension);
		}
	}
}
