/*
 * Association model that adds a "from" association end to what DirectionalAssociationImpl
 * provides. The end is null until setAssociationEndFrom is called.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomAssociationEnd;
import se.elnolia.cello.mimparser.MomBiDirectionalAssociation;

public class MomBiDirectionalAssociationImpl 
	extends DirectionalAssociationImpl
	implements MomBiDirectionalAssociation
{
	private MomAssociationEnd associationEnd;

	public MomBiDirectionalAssociationImpl(
			String pXmlType, 
			Attributes pAttributes, 
			MimModelImpl pModel,
			int pId) 
	{
		super(pXmlType,pAttributes,pModel, pId);
	}

	public MomAssociationEnd getAssociationEndFrom() 
	{
		return associationEnd;		
	}

	public void setAssociationEndFrom(MomAssociationEnd pAssociationEnd) 
	{
		associationEnd = pAssociationEnd;
	}
}
