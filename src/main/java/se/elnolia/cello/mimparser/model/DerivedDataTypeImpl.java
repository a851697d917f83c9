package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DerivedDataType;
import se.elnolia.cello.mimparser.MomEntity;

/**
 * Documentation copied from interface
 */
public class DerivedDataTypeImpl extends MomBase implements DerivedDataType,
		MomEntityResolvable {

	private static final String NEW_LINE = "\n";

	/** Extended information tag contents */
	private static final String APPLICATION_TAG = "Application: ";

	/** Extended information tag contents */
	private static final String DESCRIPTION_TAG = "Description: ";

	private MomEntity baseType;

	/**
	 * Default constructor. Please see
	 * {@link MomBase#MomBase(String name, org.xml.sax.Attributes attr, MimModelImpl model, int contentLevel)}
	 * for parameter description.
	 * 
	 * @param name
	 *            A String containing the name of the derived datatype.
	 * @param attr
	 *            An org.xml.sax.Attributes object specifying the
	 *            attributes of the derived datatype.
	 * @param model
	 *            A MimModel object to which the derived datatype belongs.
	 * @param contentLevel
	 *            One of the following values: CONTENT_LEVEL.ALL,
	 *            CONTENT_LEVEL.NONE, CONTENT_LEVEL.ETEXT, CONTENT_LEVEL.ISTEXT
	 *            Please refer to MimModelFactoryIfc for further information
	 *            about contentLevel.
	 */
	public DerivedDataTypeImpl(String name, Attributes attr,
			MimModelImpl model, int contentLevel) {
		super(name, attr, model, contentLevel);
	}

	/**
	 * Documentation copied from interface
	 */
	public MomEntity getBaseType() {
		return baseType;
	}

	/**
	 * @see #getBaseType()
	 * @param type
	 *            The type to set
	 */
	public void setBaseType(MomEntity type) {
		baseType = type;
	}

	/**
	 * Documentation copied from interface
	 */
	public void setResolvedEntity(MomEntity entity) {
		setBaseType(entity);
	}

	/**
	 * @see se.elnolia.cello.mimparser.model.MomBase#getExtendedDescription()
	 */
	public String getExtendedDescription() {
		StringBuffer extendedInformation = new StringBuffer();

		if (getDescription() != null) {
			extendedInformation.append(DESCRIPTION_TAG);
			extendedInformation.append(NEW_LINE);
			extendedInformation.append(getDescription());
			extendedInformation.append(NEW_LINE);
			extendedInformation.append(NEW_LINE);
		}

		if (getApplicationTag() != null) {
			extendedInformation.append(APPLICATION_TAG);
			extendedInformation.append(NEW_LINE);
			extendedInformation.append(getApplicationTag());
			extendedInformation.append(NEW_LINE);
			extendedInformation.append(NEW_LINE);
		}

		return extendedInformation.toString();
	}

}
