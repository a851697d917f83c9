/*
 * Pairs a numeric tag with a program MO type name and a sub-parent LDN. All three are set only
 * through the constructor, which accepts nulls, and are read back through plain getters.
 */
package se.elnolia.cello.swmanagement.suaccess;

public class ProgramConfigurationInformation
{
	private int myTag = 0;
	private String myProgramMoTypeName = null;
	private String mySubparentLDN = null;
	
	public ProgramConfigurationInformation(int aTag, String aProgramMoTypeName, String aSubparentLDN)
	{
		myTag = aTag;
		myProgramMoTypeName = aProgramMoTypeName;
		mySubparentLDN = aSubparentLDN;
	}
	
	public int getTag()
	{
		return myTag;
	}
	
	public String getProgramMoTypeName()
	{
		return myProgramMoTypeName;
	}
	
	public String getSubparentLDN()
	{
		return mySubparentLDN;
	}
	
	/**
	 * Each field goes on its own tab-indented line that starts with a newline, so the block can be
	 * appended inside a larger log message; null names print as "null".
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("\n\tClass name: ").append(this.getClass().getName());
		sb.append("\n\t\ttag: ").append(myTag);
		sb.append("\n\t\tprogramMoTypeName: ").append(myProgramMoTypeName);
		sb.append("\n\t\tsubparentLDN: ").append(mySubparentLDN);
		return sb.toString();
	}
}
