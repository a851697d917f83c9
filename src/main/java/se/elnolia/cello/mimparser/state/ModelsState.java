/*
 * Parses the top level of a models document and fills the given MimModelImpl. On each start tag it
 * either pushes a text state for a simple child, or builds a model object from the tag name, its
 * attributes, the parse info's model and the next id, and then pushes a state that fills that
 * object from the element's children. The pushed state takes over until its element ends, and then
 * control returns here. Description and applicationTag text comes back through the
 * DescriptionSettable methods, which forward it to the model.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DerivedDataTypeImpl;
import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MimPartImpl;
import se.elnolia.cello.mimparser.model.MomClassImpl;
import se.elnolia.cello.mimparser.model.MomEnumImpl;
import se.elnolia.cello.mimparser.model.MomExceptionImpl;
import se.elnolia.cello.mimparser.model.MomMetaDataImpl;
import se.elnolia.cello.mimparser.model.MomRelationshipExtImpl;
import se.elnolia.cello.mimparser.model.MomStructImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * This state parses the models element and fills the given mimModel with
 * the objects created from its children.
 */
class ModelsState extends MomBaseState implements DescriptionSettable {

	public static final String MODELS_TAG = "models";
	private MimModelImpl mimModel;

	public ModelsState(MimModelImpl mimModel) {
		super(MODELS_TAG);
		this.mimModel = mimModel;
	}

	/**
	 * Unlike the child states, this one does not call the base helper for description and
	 * applicationTag. It passes itself instead, so the text reaches the model through
	 * setDescription and setApplicationTag.
	 */
	public void startElement(StateMachine stateMachine, String name,
			Attributes atts) {
		if (name.equals("description")) {
			stateMachine.pushState(new DescriptionState(this));
		} else if (name.equals("applicationTag")) {
			stateMachine.pushState(new ApplicationTagState(this));
		} else if (name.equals("copyright")) {
			stateMachine.pushState(new CopyrightState(mimModel));
		} else if (name.equals("dtdVersion")) {
			stateMachine.pushState(new DtdVersionState(mimModel));
		} else if (name.equals(MomMetaDataState.META_DATA_TAG)) {

			// If a momMetaData element a momMetaData object is created and
			// parsed.
			MomMetaDataImpl momMetaData = new MomMetaDataImpl(name, atts,
					stateMachine.getParseInfo().getMimModel(), stateMachine
							.getParseInfo().getNextId());

			// instead of returning the momMetaData we set it here.
			mimModel.setMomMetaData(momMetaData);
			// The metadata is set on the model before its state is pushed, so the model already
			// refers to the object that the child state fills.
			stateMachine
					.pushState(new MomMetaDataState(momMetaData));
		} else if (name.equals("class")) {

			MomClassImpl momClass = new MomClassImpl(name, atts, stateMachine
					.getParseInfo().getMimModel(), stateMachine.getParseInfo()
					.getNextId());

			// Classes are stored under the object's own name, as are structs, enums and derived
			// data types below.
			mimModel.addClass(momClass.getName(), momClass);
			stateMachine.pushState(new ClassState(momClass));

		} else if (name.equals("struct")) {

			MomStructImpl momStruct = new MomStructImpl(name, atts,
					stateMachine.getParseInfo().getMimModel(), stateMachine
							.getParseInfo().getNextId());

			mimModel.addStruct(momStruct.getName(), momStruct);
			stateMachine.pushState(new StructState(momStruct));
		} else if (name.equals("enum")) {

			MomEnumImpl momEnum = new MomEnumImpl(name, atts, stateMachine
					.getParseInfo().getMimModel(), stateMachine.getParseInfo()
					.getNextId());
			mimModel.addEnum(momEnum.getName(), momEnum);

			stateMachine.pushState(new EnumState(momEnum));

		} else if (name.equals("relationship")) {

			MomRelationshipExtImpl momRelationshipExt = new MomRelationshipExtImpl(
					name, atts, stateMachine.getParseInfo().getMimModel(),
					stateMachine.getParseInfo().getNextId());

			stateMachine.pushState(new RelationshipState(momRelationshipExt));
		} else if (name.equals("exception")) {
			MomExceptionImpl momExeception = new MomExceptionImpl(name, atts,
					stateMachine.getParseInfo().getMimModel(), stateMachine
							.getParseInfo().getNextId());

			stateMachine.pushState(new ExceptionState(momExeception));

		} else if (name.equals(MimPartState.MIM_PART_TAG)) {

			// Mim parts are added without a name key, unlike classes and structs.
			MimPartImpl mimPart = new MimPartImpl(name, atts, stateMachine
					.getParseInfo().getMimModel(), stateMachine.getParseInfo()
					.getNextId());
			mimModel.addMimParts(mimPart);
			stateMachine.pushState(new MimPartState(mimPart));

		} else if (name.equals("derivedDataType")) {
			DerivedDataTypeImpl derivedImpl = new DerivedDataTypeImpl(name,
					atts, stateMachine.getParseInfo().getMimModel(),
					stateMachine.getParseInfo().getNextId());

			mimModel.addDerivedDataType(derivedImpl.getName(), derivedImpl);
			stateMachine.pushState(new DerivedDataTypeState(derivedImpl));
		} else if (name.equals("domainExtension")) {
			DomainExtensionImpl domainExtensionImpl = new DomainExtensionImpl(
					name, atts, stateMachine.getParseInfo().getMimModel(),
					stateMachine.getParseInfo().getNextId());
			mimModel.setDomain(domainExtensionImpl);
			stateMachine.pushState(new DomainExtensionState(
					domainExtensionImpl));

		} else if (name.equals("mim")) {

			// The mim element carries only attributes here: name, version and release are copied
			// onto the model and no state is pushed, so this state stays current while the element
			// is open. An absent attribute yields null from getValue, and that null is passed on
			// as it is.
			String mimName = atts.getValue("name");
			mimModel.setName(mimName);
			String mimVersion = atts.getValue("version");
			mimModel.setVersion(mimVersion);

			String mimRelease = atts.getValue("release");
			mimModel.setRelease(mimRelease);

		}
	}

	//
	// BEGIN - DescriptionSettable
	//

	public void setDescription(String description) {
		// Forwards description text from the DescriptionState that this state pushes with itself
		// as the target.
		mimModel.setDescription(description);

	}

	/**
	 * Forwards applicationTag text to the model in the same way.
	 */
	public void setApplicationTag(String applicationTag) {
		mimModel.setApplicationTag(applicationTag);

	}
	//
	// END - DescriptionSettable
	//

}
