/*
 * Lets DtdVersionState store a parsed dtdVersion string on whichever model object implements it.
 */
package se.elnolia.cello.mimparser.state;

public interface DtdVersionSettable {
	void setDtdVersion(String dtdVersion);
}
