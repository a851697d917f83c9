/*
 * Builds the members of an enum. Each enumMember child becomes a MomEnumMemberImpl that is
 * registered on the MomEnumImpl under its name and handed to a new EnumMemberState. A
 * domainExtension child becomes the enum's domain.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MomEnumImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class EnumState extends MomBaseState {
	public static final String ENUM_TAG = "enum";
	private MomEnumImpl momEnum;

	public EnumState(MomEnumImpl momEnum) {
		super(ENUM_TAG);
		this.momEnum = momEnum;
	}

	@Override
	public void startElement(StateMachine states, String elementName,
			Attributes attributes) {
		super.startElement(states, elementName, momEnum);
		if (elementName.equals(EnumMemberState.ENUM_MEMBER_TAG)) {
			MomEnumMemberImpl memberImpl = new MomEnumMemberImpl(elementName, attributes, states.getParseInfo().getMimModel(), states.getParseInfo().getNextId());
			// Keyed by getName(), so the member must be built from the tag's attributes before it
			// is added; what a repeated name does is up to addEnumMember.
			momEnum.addEnumMember(memberImpl.getName(), memberImpl);

			states.pushState(new EnumMemberState(memberImpl));
		} else if (elementName.equals(DomainExtensionState.DOMAIN_TAG)) {
			DomainExtensionImpl domain = new DomainExtensionImpl(elementName, attributes, states.getParseInfo().getMimModel(), states.getParseInfo().getNextId());
			momEnum.setDomain(domain);
			states.pushState(new DomainExtensionState(domain));
		}
	}
}
