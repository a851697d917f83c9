/*
 * Dispatches the child elements of an enumMember to states that fill in the MomEnumMemberImpl.
 * Most tags push a dedicated state bound to the member. interfaceOnly only sets a flag, and
 * domainExtension builds a DomainExtensionImpl with the next id from the parse info. Tags not
 * listed push nothing in this method.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class EnumMemberState extends MomBaseState {
	public static final String ENUM_MEMBER_TAG = "enumMember";
	private MomEnumMemberImpl enumMemberImpl;

	public EnumMemberState(MomEnumMemberImpl memberImpl) {
		super(ENUM_MEMBER_TAG);
		enumMemberImpl = memberImpl;
	}

	@Override
	public void startElement(StateMachine states, String elementName,
			Attributes attributes) {
		// The base class gets each child element first, with the member as context, before the tag
		// is matched below.
		super.startElement(states, elementName, enumMemberImpl);
		if (elementName.equals("value")) {
			states.pushState(new ValueState(enumMemberImpl));
		} else if (elementName.equals("deprecated")) {
			states.pushState(new DeprecatedState(enumMemberImpl));
		} else if (elementName.equals("disturbances")) {
			states.pushState(new DisturbancesState(enumMemberImpl));
		} else if (elementName.equals("takesEffect")) {
			states.pushState(new TakesEffectState(enumMemberImpl));
		} else if (elementName.equals("sideEffects")) {
			states.pushState(new SideEffectsState(enumMemberImpl));
		} else if (elementName.equals("precondition")) {
			states.pushState(new PreConditionState(enumMemberImpl));
		} else if (elementName.equals("obsolete")) {
			states.pushState(new ObsoleteState(enumMemberImpl));
		} else if (elementName.equals("visibility")) {
			states.pushState(new VisibilityState(enumMemberImpl));
		} else if (elementName.equals(FilterState.FILTER_TAG)) {
			states.pushState(new FilterState(enumMemberImpl));
		} else if (elementName.equals("dependencies")) {
			states.pushState(new DependenciesState(enumMemberImpl));
		} else if (elementName.equals("dependenciesScript")) {
			states.pushState(new DependenciesScriptState(enumMemberImpl));
		} else if (elementName.equals(FeatureState.FEATURE_TAG)) {
			states.pushState(new FeatureState(enumMemberImpl));
		} else if (elementName.equals("specification")) {
			states.pushState(new SpecificationState(enumMemberImpl));
		} else if (elementName.equals("interfaceOnly")) {
			// Recorded directly; no state is pushed for this tag.
			enumMemberImpl.setInterfaceOnly();
		} else if (elementName.equals(DomainExtensionState.DOMAIN_TAG)) {
			// Each domainExtension takes a fresh id from getNextId and is attached to the member
			// before its state is pushed, so the extensions parsed inside it land on the object
			// the member refers to.
			DomainExtensionImpl domain = new DomainExtensionImpl(elementName, attributes, states.getParseInfo().getMimModel(), states.getParseInfo().getNextId());
			enumMemberImpl.setDomain(domain);
			states.pushState(new DomainExtensionState(domain));
		}
	}
}
