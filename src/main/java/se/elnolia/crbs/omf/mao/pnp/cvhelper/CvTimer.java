/*
 * Runs a single task after a delay on its own thread, which polls a cancel flag every 10 ms; the
 * TimerTask is used only as a runnable. cancelIfActive sets the flag and joins that thread. Once
 * it returns, the countdown has ended, either without running the task or after the task has
 * finished.
 */
package se.elnolia.crbs.omf.mao.pnp.cvhelper;

import java.util.TimerTask;

import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;

public class CvTimer {

    private static final Class THIS_CLASS = CvTimer.class;

    private static final AbstractLogger logger =
            LoggingService.getLogger(THIS_CLASS.getName());

    /**
     * Volatile, so the countdown thread sees a cancel set from the caller's thread.
     */
    private volatile boolean isCanceled;

    private Thread timerThread;

    /**
     * Runs the task in a new thread after the given delay unless canceled first.
     * 
     * @param delayms
     * @param task
     */
    public void scheduleTask(final long delayms, final TimerTask task) {

        final Runnable taskDelay = new Runnable() {

            public void run() {
                long startTime = getCurrentTimeMs();
                // The loop uses <=, so the task runs only once elapsed time exceeds delayms; with
                // 100 ms it fires about 101 to 110 ms after the start.
                while ((getCurrentTimeMs() - startTime) <= delayms) {
                    if (isCanceled == true) {
                        logger.info(THIS_CLASS, "EXIT from timer thread");
                        return;
                    }
                    wait10ms();
                }
                // The task runs on the countdown thread itself, so cancelIfActive's join also
                // waits for a task already in progress.
                task.run();
            }
        };

        // Reset so that a timer cancelled earlier can be scheduled again; only the newest thread
        // is kept in timerThread.
        isCanceled = false;
        timerThread = new Thread(taskDelay, "timerThreadDelay");
        timerThread.start();
    }

    private void wait10ms() {
        // An interrupt only cuts one sleep short; the loop keeps counting, so interruption does
        // not cancel the task.
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // ignore
        }
    }

    private long getCurrentTimeMs() {
        return System.currentTimeMillis();
    }

    public void cancelIfActive() {
        logger.info(THIS_CLASS, "Enter cancelIfActive()");
        // Null only before the first scheduleTask; for a thread that has already finished, join
        // returns at once.
        if (timerThread == null) {
            // No need to cancel
            return;
        }

        isCanceled = true;
        try {
            timerThread.join();
        } catch (InterruptedException e) {
            // ignore
        }
        logger.info(THIS_CLASS, "Return cancelIfActive()");
    }

}
