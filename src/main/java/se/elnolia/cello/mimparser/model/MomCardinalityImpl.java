/*
 * Holds a minimum and maximum cardinality parsed from text, together with the original text of
 * each. A value that does not parse, including null, is stored as -1, and a warning is added to
 * the owning model instead of an exception being thrown. Before a setter runs, the number is 0 and
 * the raw text is null.
 */
package se.elnolia.cello.mimparser.model;

import se.elnolia.cello.mimparser.MomCardinality;

public class MomCardinalityImpl 
	implements MomCardinality {
	
	private int min;
	private int max;
	private MimModelImpl model;
	private String minRawData;
	private String maxRawData;
	
	
	public MomCardinalityImpl(MimModelImpl aModel)
	{
		model = aModel;
	}

	
	public int getMin() 
	{
		return min;
	}

	public int getMax() 
	{
		return max;
	}
	
	public void setMin(String pMin) {
	    try	
	    {
			// The raw text is stored before parsing, so it is kept even when parsing fails. For
			// example, setMin("x") leaves min at -1 and minRawData at "x".
			minRawData = pMin;
			
	        min = Integer.parseInt(pMin);
	    }
	    catch (NumberFormatException e)
	    {
	        min = -1;
			StringBuffer errMessage = new StringBuffer("MomCorbaTypeAttributeImpl.setMix()  ");
			errMessage.append("Can not convert String to int inside min tag. ");
			errMessage.append("Value_to_convert=").append(pMin);
			errMessage.append("  Exception=").append(e.toString());
			model.addToWarningList(errMessage.toString());
	    }
	}

	public void setMax(String pMax) {
	    try	
	    {
			maxRawData = pMax;
			
			max = Integer.parseInt(pMax);
	    }
	    catch (NumberFormatException e)
	    {
	        // -1 marks a value that could not be parsed. Callers can tell it apart from a parsed
	        // value only through the raw text.
	        max = -1;

			StringBuffer errMessage = new StringBuffer("MomCorbaTypeAttributeImpl.setMax()  ");
			errMessage.append("Can not convert String to int inside max tag. ");
			errMessage.append("Value_to_convert=").append(pMax);
			errMessage.append("  Exception=").append(e.toString());
			model.addToWarningList(errMessage.toString());
	    }
	}
	
	public String getMaxRawData()
	{
		return maxRawData;
	}
	
	public String getMinRawData()
	{
		return minRawData;
	}
}
