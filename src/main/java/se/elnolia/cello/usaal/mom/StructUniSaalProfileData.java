/*
 * Describes the UniSaalProfileData struct type by giving each of its eleven integer elements a
 * name, an allowed minimum and maximum, and a default. ELEMENT_NAMES and ELEMENT_DEFAULTVALUES are
 * parallel arrays matched by index, and createStruct fills a StructImpl in that same order.
 * Adding, removing or moving an element therefore means editing all three in step. The class is
 * abstract and holds only static members, so it is not instantiated directly.
 */
package se.elnolia.cello.usaal.mom;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructUniSaalProfileData {

    public static final String MAX_PD = "maxPD";
    public static final int MAX_PD_MIN = 10;
    public static final int MAX_PD_MAX = 10000;
    public static final int MAX_PD_DEFAULT = 25;

    public static final String MAX_STAT = "maxStat";
    public static final int MAX_STAT_MIN = 3;
    public static final int MAX_STAT_MAX = 1001;
    public static final int MAX_STAT_DEFAULT = 67;

    public static final String INITIAL_CREDIT = "initialCredit";
    public static final int INITIAL_CREDIT_MIN = 10;
    public static final int INITIAL_CREDIT_MAX = 1000;
    public static final int INITIAL_CREDIT_DEFAULT = 30;

    public static final String TIMER_KEEP_ALIVE = "timerKeepAlive";
    public static final int TIMER_KEEP_ALIVE_MIN = 10;
    public static final int TIMER_KEEP_ALIVE_MAX = 10000;
    public static final int TIMER_KEEP_ALIVE_DEFAULT = 500;

    public static final String TIMER_NO_RESPONSE = "timerNoResponse";
    public static final int TIMER_NO_RESPONSE_MIN = 10;
    public static final int TIMER_NO_RESPONSE_MAX = 100000;
    public static final int TIMER_NO_RESPONSE_DEFAULT = 4000;

    public static final String TIMER_IDLE = "timerIdle";
    /**
     * The idle timer's minimum of 1000 is far above the other timers' minimum of 10, and its
     * default of 2000 lies inside the range.
     */
    public static final int TIMER_IDLE_MIN = 1000;
    public static final int TIMER_IDLE_MAX = 600000;
    public static final int TIMER_IDLE_DEFAULT = 2000;

    public static final String TIMER_CC = "timerCC";
    public static final int TIMER_CC_MIN = 10;
    public static final int TIMER_CC_MAX = 10000;
    public static final int TIMER_CC_DEFAULT = 1000;

    public static final String TIMER_POLL = "timerPoll";
    public static final int TIMER_POLL_MIN = 10;
    public static final int TIMER_POLL_MAX = 100000;
    public static final int TIMER_POLL_DEFAULT = 100;

    /**
     * maxCC may be 0, like the two congestion values, while every other element has a positive
     * minimum.
     */
    public static final String MAX_CC = "maxCC";
    public static final int MAX_CC_MIN = 0;
    public static final int MAX_CC_MAX = 100;
    public static final int MAX_CC_DEFAULT = 4;

    public static final String CONGESTION_ON_SET = "congestionOnSet";
    public static final int CONGESTION_ON_SET_MIN = 0;
    public static final int CONGESTION_ON_SET_MAX = 100;
    public static final int CONGESTION_ON_SET_DEFAULT = 90;

    public static final String CONGESTION_ABATEMENT = "congestionAbatement";
    public static final int CONGESTION_ABATEMENT_MIN = 0;
    public static final int CONGESTION_ABATEMENT_MAX = 100;
    public static final int CONGESTION_ABATEMENT_DEFAULT = 30;

    public static final String TYPE_NAME = "UniSaalProfileData";

    /**
     * This order differs from the wire order in ActUsaalCepSetAttrReq, where timerPoll and maxCC
     * precede maxPD. Code that copies a struct into that signal has to map each element by name
     * rather than by position.
     */
    public static String[] ELEMENT_NAMES = { MAX_PD,
                                             MAX_STAT,
                                             INITIAL_CREDIT,
                                             TIMER_KEEP_ALIVE,
                                             TIMER_NO_RESPONSE,
                                             TIMER_IDLE,
                                             TIMER_CC,
                                             TIMER_POLL,
                                             MAX_CC,
                                             CONGESTION_ON_SET,
                                             CONGESTION_ABATEMENT };

    /**
     * Index i holds the default for ELEMENT_NAMES[i]. For example, index 5 is timerIdle with 2000
     * and index 7 is timerPoll with 100.
     */
    public static Object[] ELEMENT_DEFAULTVALUES = { new Integer(MAX_PD_DEFAULT), new Integer(MAX_STAT_DEFAULT), new Integer(INITIAL_CREDIT_DEFAULT),
                                                    new Integer(TIMER_KEEP_ALIVE_DEFAULT), new Integer(TIMER_NO_RESPONSE_DEFAULT),
                                                    new Integer(TIMER_IDLE_DEFAULT), new Integer(TIMER_CC_DEFAULT), new Integer(TIMER_POLL_DEFAULT),
                                                    new Integer(MAX_CC_DEFAULT), new Integer(CONGESTION_ON_SET_DEFAULT), new Integer(CONGESTION_ABATEMENT_DEFAULT) };

    /**
     * Boxes the arguments in ELEMENT_NAMES order and pairs them with the names by index. The MIN
     * and MAX constants are not checked here, so an out-of-range value such as timerIdle 500 is
     * stored as given. Passing every *_DEFAULT constant yields a struct with the same contents as
     * ELEMENT_DEFAULTVALUES.
     */
    public static Struct createStruct(int maxPD, int maxStat, int initialCredit, int timerKeepAlive, int timerNoResponse, int timerIdle, int timerCC,
                                      int timerPoll, int maxCC, int congestionOnSet, int congestionAbatement) {
        Object[] values = { new Integer(maxPD), new Integer(maxStat), new Integer(initialCredit), new Integer(timerKeepAlive), new Integer(timerNoResponse),
                            new Integer(timerIdle), new Integer(timerCC), new Integer(timerPoll), new Integer(maxCC), new Integer(congestionOnSet),
                            new Integer(congestionAbatement) };

        return new StructImpl(ELEMENT_NAMES, values);
    }
}
