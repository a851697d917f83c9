package se.elnolia.cello.ncli.server.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static logging facade of the NCLI server.
 * <p>
 * Every entry is written to the <code>java.util.logging</code> logger named
 * after the class given by the caller, so the output can be configured per
 * class or per package (for example <code>se.elnolia.cello.ncli.level</code>)
 * with the ordinary logging configuration of the JVM.
 * <p>
 * Level mapping: trace = FINEST, debug = FINE, info = INFO, error = SEVERE.
 */
public final class Log {

    /** Logger name used when the caller gives no class. */
    private static final String DEFAULT_LOGGER_NAME = "se.elnolia.cello.ncli";

    private Log() {
    }

    /**
     * Logs a trace entry.
     * 
     * @param source the class that writes the entry
     * @param message the text to log
     */
    public static void trace(Class<?> source, String message) {
        log(Level.FINEST, source, message, null);
    }

    /**
     * Logs a trace entry together with the exception that caused it.
     * 
     * @param source the class that writes the entry
     * @param message the text to log
     * @param cause the exception to log with the text
     */
    public static void trace(Class<?> source, String message, Throwable cause) {
        log(Level.FINEST, source, message, cause);
    }

    /**
     * Logs a debug entry.
     * 
     * @param source the class that writes the entry
     * @param message the text to log
     */
    public static void debug(Class<?> source, String message) {
        log(Level.FINE, source, message, null);
    }

    /**
     * Logs an information entry.
     * 
     * @param source the class that writes the entry
     * @param message the text to log
     */
    public static void info(Class<?> source, String message) {
        log(Level.INFO, source, message, null);
    }

    /**
     * Logs an information entry together with the exception that caused it.
     * 
     * @param source the class that writes the entry
     * @param message the text to log
     * @param cause the exception to log with the text
     */
    public static void info(Class<?> source, String message, Throwable cause) {
        log(Level.INFO, source, message, cause);
    }

    /**
     * Logs an error entry.
     * 
     * @param source the class that writes the entry
     * @param message the text to log
     */
    public static void error(Class<?> source, String message) {
        log(Level.SEVERE, source, message, null);
    }

    /**
     * Logs an error entry together with the exception that caused it.
     * 
     * @param source the class that writes the entry
     * @param message the text to log
     * @param cause the exception to log with the text
     */
    public static void error(Class<?> source, String message, Throwable cause) {
        log(Level.SEVERE, source, message, cause);
    }

    private static void log(Level level, Class<?> source, String message, Throwable cause) {
        String sourceName = (source == null) ? DEFAULT_LOGGER_NAME : source.getName();
        Logger logger = Logger.getLogger(sourceName);

        if (!logger.isLoggable(level)) {
            return;
        }
        if (cause == null) {
            logger.logp(level, sourceName, null, message);
        }
        else {
            logger.logp(level, sourceName, null, message, cause);
        }
    }
}
