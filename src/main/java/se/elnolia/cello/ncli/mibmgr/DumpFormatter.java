package se.elnolia.cello.ncli.mibmgr;

/**
 * Interface for the dump formatter
 * 
 * 
 */
public interface DumpFormatter {

	public String format(MoAttribute moAttribute);

	public String getMoSeparator();

	public String getHeader();

	public String getFooter();
}
