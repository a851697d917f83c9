package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Operations on a PIU type MO.
 */
public interface PiuTypeMaoi
{
  /**
   * Get struct array with program configuration.
   * @param context The transaction context.
   * @return A struct containing program configuration.
   */
  public Struct[] getProgramConfiguration(Coordinator context)
    throws MoAccessException;
}
