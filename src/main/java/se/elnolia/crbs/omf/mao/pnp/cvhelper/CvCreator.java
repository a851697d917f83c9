/*
 * Schedules one deferred CV write per pending request kind: createCv with option 1 (delayed) or 2
 * (immediate) arms a CvTimer, and when it expires the CV is written through CvHelperFactory's
 * CvHelper. Two static flags record which wait is pending, so repeated requests don't restart the
 * countdown. The single static currentTimer is cancelled and reused when an immediate request
 * replaces a delayed one. On expiry the flags and timer are reset before the write, and threads
 * waiting on MUTEX_OBJECT are notified after it.
 */
package se.elnolia.crbs.omf.mao.pnp.cvhelper;

import java.util.TimerTask;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;

public final class CvCreator {
    private static final Class THIS_CLASS = CvCreator.class;

    private static final AbstractLogger logger =
            LoggingService.getLogger(THIS_CLASS.getName());

    private static final int DEFAULT_TIME_TO_WAIT_IMMEDIATE = 120000; // 2min=120000ms

    private static final int DEFAULT_TIME_TO_WAIT_DELAYED = 1800000; // 30min=1800000ms

    /**
     * Notified from the timer thread once each timer-driven CV write attempt returns, so a thread
     * waiting on it can continue after the pending CV has been handled.
     */
    final static Object MUTEX_OBJECT = new Object();

    /**
     * Set when a delayed wait is armed and cleared only when a timer fires; while true, further
     * delayed requests are ignored.
     */
    static boolean isCvWaitingToBeWrittenDelay = false;

    static boolean isCvWaitingToBeWrittenImmediate = false;

    final static String TIME_WAITING_PROPERTY = "mao.pnp.delayedcv.time.to.wait";

    private static final long TIME_TO_WAIT_DELAYED;

    private static final long TIME_TO_WAIT_IMMEDIATE;
    static {
        // Any non-empty UNIT_TEST property shortens the waits to 500 ms and 100 ms so tests don't
        // wait minutes.
        long localTimeToWaitDelayed = DEFAULT_TIME_TO_WAIT_DELAYED;
        long localTimeToWaitImmediate = DEFAULT_TIME_TO_WAIT_IMMEDIATE;
        String unitTestStr = System.getProperty("UNIT_TEST", "");
        if (!unitTestStr.equalsIgnoreCase("")) {
            // IS Unit testing
            localTimeToWaitDelayed = 500;
            localTimeToWaitImmediate = 100;
        }

        TIME_TO_WAIT_DELAYED = localTimeToWaitDelayed;
        TIME_TO_WAIT_IMMEDIATE = localTimeToWaitImmediate;
    }

    private CvCreator() {
    }

    private static CvTimer currentTimer;

    public static void createCv(final PnpContext pnpContext, final int createCvOption) {

        logger.traceEnter(THIS_CLASS, "createCv()");

        // An immediate request replaces a pending delayed countdown, because startCvTimer cancels
        // it: a delayed request at t=0 followed by an immediate one at t=10 min writes the CV at
        // t=12 min instead of t=30 min.
        if (createCvOption == 2) {
            if (!isCvWaitingToBeWrittenImmediate) {
                isCvWaitingToBeWrittenImmediate = true;
                startCvTimer(pnpContext, TIME_TO_WAIT_IMMEDIATE);
            } else {
                logger.traceGeneral(THIS_CLASS, "Immediate timer already started.");
            }
        } else if (createCvOption == 1) {
            // A delayed request is dropped while either timer is pending, so it can never postpone
            // an immediate write.
            if (!isCvWaitingToBeWrittenDelay && !isCvWaitingToBeWrittenImmediate) {
                // With the defaults this logs 1800000/60000 = 30; in unit-test mode 500/60000 logs
                // 0 by integer division.
                logger.info(THIS_CLASS, "No timer is scheduled. Timer will be started and executed in ["
                        + (TIME_TO_WAIT_DELAYED / 60000) + "] minutes");

                isCvWaitingToBeWrittenDelay = true;
                startCvTimer(pnpContext, TIME_TO_WAIT_DELAYED);
            } else {
                logger.traceGeneral(THIS_CLASS, "Delayed or immediate timer already started.");
            }
        }

        // Option 0 matches neither branch nor this check and is silently a no-op; only values
        // outside 0 to 2 are logged.
        if (inValidCreateCvOption(createCvOption)) {
            logger.traceError(THIS_CLASS, "Unexpected Create CV option: " + createCvOption
                    + " No CV created.");

        }

        logger.traceReturn(THIS_CLASS, "createCv()");
    }

    // Valid options: 0 (no CV), 1 (delayed), 2 (immediate).
    private static boolean inValidCreateCvOption(final int createCvOption) {
        return createCvOption != 1 && createCvOption != 2
                && createCvOption != 0;
    }

    private static void startCvTimer(final PnpContext pnpContext, final long timeToWait) {

        logger.traceEnter(THIS_CLASS, "startCvTimer()");

        TimerTask taskPerformer = new TimerTask() {
            @Override
            public void run() {
                // Called when the timer expires.
                CvCreator.createCv(pnpContext);
                synchronized (MUTEX_OBJECT) {
                    MUTEX_OBJECT.notifyAll();
                }
            }
        };

        // The first call creates the timer, and later calls reuse it. cancelIfActive blocks until
        // the previous countdown thread has exited, so the replaced countdown cannot also fire.
        if (currentTimer == null) {
            currentTimer = new CvTimer();
        } else {
            currentTimer.cancelIfActive();
        }

        currentTimer.scheduleTask(timeToWait, taskPerformer);
        logger.traceReturn(THIS_CLASS, "startCvTimer()");
    }

    /**
     * The flags and currentTimer are cleared before writing, so a request that arrives during the
     * write arms a fresh timer instead of being ignored.
     */
    private static void createCv(final PnpContext pnpContext) {
        isCvWaitingToBeWrittenDelay = false;
        isCvWaitingToBeWrittenImmediate = false;
        currentTimer = null;
        try {
            logger.info(THIS_CLASS, "Calling createCv in CvHelper");
            CvHelper cvHelper = CvHelperFactory.getCvHelper(pnpContext);
            cvHelper.createCv();
        } catch (MoAccessException e) {
            logger.info(THIS_CLASS, "Got exception when trying to store new CV. Exception: "
                    + e.toString());
        }
    }
}
