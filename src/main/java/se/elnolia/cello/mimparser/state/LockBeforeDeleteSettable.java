/*
 * A no-argument setter, so implementers record a flag rather than a parsed string.
 */
package se.elnolia.cello.mimparser.state;

public interface LockBeforeDeleteSettable {
	void setLockBeforeDelete();
}
