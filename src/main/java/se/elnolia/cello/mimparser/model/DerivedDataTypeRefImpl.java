package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DerivedDataType;
import se.elnolia.cello.mimparser.DerivedDataTypeRef;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.state.MimSettable;

/**
 * Documentation copied from interface
 */
public class DerivedDataTypeRefImpl extends MomBase implements
		DerivedDataTypeRef, MomEntityResolvable, MimSettable {

	/** A reference of the derived datatype */
	private DerivedDataType derivedDataType;

	private String mimName;

	private String mimVersion;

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
	public DerivedDataTypeRefImpl(String name, Attributes attr,
			MimModelImpl model, int contentLevel) {
		super(name, attr, model, contentLevel);
	}

	/**
	 * Documentation copied from interface
	 */
	public DerivedDataType getDerivedDataType() {
		return derivedDataType;
	}

	/**
	 * Documentation copied from interface
	 */
	public String getMimName() {
		return mimName;
	}

	/**
	 * @see #getMimName()
	 * @param mimName
	 *            The mimName to set
	 */
	public void setMimName(String mimName) {
		this.mimName = mimName;
	}

	/**
	 * Documentation copied from interface
	 */
	public String getMimVersion() {
		return mimVersion;
	}

	/**
	 * @see #getMimVersion()
	 * @param mimVersion
	 *            The mimVersion to set
	 */
	public void setMimVersion(String mimVersion) {
		this.mimVersion = mimVersion;
	}

	/**
	 * Documentation copied from interface
	 */
	public void setResolvedEntity(MomEntity derivedDataType) {
		this.derivedDataType = (DerivedDataType) derivedDataType;
	}

}
