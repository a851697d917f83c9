package se.elnolia.cello.swmanagement.suaccess;

/**
 * Internal LoadModule MO constants.
 * 
 * 
 */
public interface LoadModuleMoInternalConstants {

    /**
     * Internal Mo attribute name for storing isCpiType boolean value
     */
    public static final String IS_CPI_TYPE = "isCpiType";

    /**
     * Internal Mo attribute name for storing the signature file name extension
     */
    public static final String SIGNATURE_FILE_NAME_EXTENSION = "signatureFileNameExtension";

    /**
     * Defines the minimum length of function Id
     */
    public static final int MIN_LENGTH_FUNC_ID = 0;

    /**
     * Defines the maximum length of function Id
     */
    public static final int MAX_LENGTH_FUNC_ID = 40;

    /**
     * Attribute restartCounterLimit
     */
    public static final String RESTART_COUNTER_LIMIT = "restartCounterLimit";

    /**
     * Attribute restartTimer
     */
    public static final String RESTART_TIMER = "restartTimer";
}
