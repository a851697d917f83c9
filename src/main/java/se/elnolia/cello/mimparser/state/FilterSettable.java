/*
 * Lets FilterState store a filter string on the model element that owns it.
 */
package se.elnolia.cello.mimparser.state;

public interface FilterSettable {
	void setFilter(String filter);
}
