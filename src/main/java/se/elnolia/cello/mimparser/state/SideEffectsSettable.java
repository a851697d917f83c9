/*
 * Implemented by models that can take the text of a sideEffects element.
 */
package se.elnolia.cello.mimparser.state;

public interface SideEffectsSettable {
	public void setSideEffects(String sideEffects);
}
