/*
 * Target for the mimName and mimVersion texts of a reference element.
 */
package se.elnolia.cello.mimparser.state;

public interface MimSettable {

	public void setMimName(String mimName);

	public void setMimVersion(String mimVersion);

}
