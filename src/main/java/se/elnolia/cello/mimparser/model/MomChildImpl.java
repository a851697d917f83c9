/*
 * Model entity for a child element that links a cardinality and a has-class reference. Both start
 * null and are filled later through their setters. The name and XML type come from MomBase.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomCardinality;
import se.elnolia.cello.mimparser.MomChild;
import se.elnolia.cello.mimparser.MomHasClass;
import se.elnolia.cello.mimparser.state.HasClassSettable;

public class MomChildImpl 
		extends MomBase
	implements MomChild,
									HasClassSettable
	{
	
	/**
	 * Package-private and null until setCardinality is called by the parser.
	 */
	MomCardinality momCardinality = null;
	MomHasClass hasClass = null;
	
	public MomChildImpl(String pXmlType,
				  Attributes pAttributes,
				  MimModelImpl	pModel,
		  		  int pObjectId)
	{
		super(pXmlType, pAttributes, pModel, pObjectId);
	}
	
	public MomCardinality getCardinality() 
	{
		return momCardinality;
	}

	public void setCardinality(MomCardinality pMomCardinality) 
	{
		momCardinality = pMomCardinality;
	}

	public MomHasClass getHasClass() 
	{
		return hasClass;
	}
	
	public void setHasClass(MomHasClass pMomHasClass) 
	{
		hasClass = pMomHasClass;
	}
}
