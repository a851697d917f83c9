package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.ExternallyReservable;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface ReliableProgramUniterMaoi 
  extends ExternallyReservable
{
    /**
     * Sets the replication.
     *
     * @param aRedundancyMode The redundancy mode.
     * @param aContext The transaction context.
     */
    public void setReplication(int                 aRedundancyMode,
                               Coordinator aContext)
        throws MoAccessException;
}
