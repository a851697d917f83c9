/*
 * Lets FeatureState store a feature string on the element that owns it.
 */
package se.elnolia.cello.mimparser.state;

public interface FeatureSettable {

	void setFeature(String feature);
}
