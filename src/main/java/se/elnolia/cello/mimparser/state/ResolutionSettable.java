/*
 * Implemented by models that can take the text of a resolution element.
 */
package se.elnolia.cello.mimparser.state;

public interface ResolutionSettable {
	public void setResolution(String resolution);
}
