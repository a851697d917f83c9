/*
 * Declares one callback, setResolvedEntity, that hands an implementer a MomEntity.
 */
package se.elnolia.cello.mimparser.model;

import se.elnolia.cello.mimparser.MomEntity;

public interface MomEntityResolvable {

	public void setResolvedEntity(MomEntity entity);

}
