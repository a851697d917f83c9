/*
 * Lets a state attach a parsed MomHasClass to the object that holds it.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.MomHasClass;

public interface HasClassSettable {
	void setHasClass(MomHasClass hasClass);
}
