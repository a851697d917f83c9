/*
 * Declares the UniSaalProfile managed-object type as both a framework ManagedObject and the
 * UniSaalProfile model interface. It also gives the attribute and struct field names that the
 * implementation uses as keys.
 */
package se.elnolia.cello.usaal;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.usaal.mom.UniSaalProfile;

public interface UniSaalProfileMo extends ManagedObject, UniSaalProfile {

    /**
     * RESERVED_BY names the reservation list. The other constants are the names the implementation
     * registers its integer attributes under, and the keys it reads from the profileData struct
     * and writes into it.
     */
    static final String RESERVED_BY = "reservedBy";
    static final String MAX_PD = "maxPD";
    static final String MAX_STAT = "maxStat";
    static final String INITIAL_CREDIT = "initialCredit";
    static final String TIMER_KEEP_ALIVE = "timerKeepAlive";
    static final String TIMER_NO_RESPONSE = "timerNoResponse";
    static final String TIMER_IDLE = "timerIdle";
    static final String TIMER_CC = "timerCC";
    static final String MAX_CC = "maxCC";
    static final String TIMER_POLL = "timerPoll";
    static final String CONGESTION_ON_SET = "congestionOnSet";
    static final String CONGESTION_ABATEMENT = "congestionAbatement";
}
