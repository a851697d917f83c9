package se.elnolia.cello.mimparser;

/**
 * Base class for all relationship extensions, like association, Support,
 * Containment and SoftLink.
 */
public interface MomRelationshipExt extends MomEntity {
}
