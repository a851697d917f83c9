package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.RestartType;

/**
 * RestartTypeImpl
 * 
 */
public class RestartTypeImpl extends MomBase implements RestartType
{

	private String restartType;

	public RestartTypeImpl(String name, Attributes attrs, MimModelImpl mimModel, int contentLevel)
	{
		super(name,attrs,mimModel,contentLevel);
	}

	/**
	 * Gets the Restart type.
	 * @return Returns the Restart type String
	 */
	public String getRestartType() {
		return restartType;
	}

	/**
	 * Sets the Restart type.
	 * @param type The Restart type String
	 */
	public void setType(String type) {
		this.restartType = type;
	}
}
