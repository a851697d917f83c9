/*
 * Receives the min and max bound texts that MinState and MaxState collect.
 */
package se.elnolia.cello.mimparser.state;

public interface MaxMinSettable {

	public void addMinValue(String string);

	public void addMaxValue(String value);

}
