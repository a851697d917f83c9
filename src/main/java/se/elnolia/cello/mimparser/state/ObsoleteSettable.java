/*
 * Implemented by model objects that can receive the text of an obsolete element.
 */
package se.elnolia.cello.mimparser.state;

public interface ObsoleteSettable {
	public void setObsolete(String obsoleteInfo);
}
