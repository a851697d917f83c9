package se.elnolia.cello.ncli.server.exceptions;

/**
 * Thrown when an operation needs the MOM (MOM awareness) but MOM awareness
 * is disabled in the configuration or the MOM is not available.
 */
public class MomAwarenessNotSupportedException extends Exception {

    private static final long serialVersionUID = 6470188520147325731L;

    private static final String DEFAULT_MESSAGE = "MOM awareness is not supported.";

    /**
     * Constructs the exception for a disabled MOM awareness.
     */
    public MomAwarenessNotSupportedException() {
        super(DEFAULT_MESSAGE);
    }

    /**
     * Constructs the exception for a MOM that could not be made available.
     * 
     * @param message description of the reason
     * @param cause the exception that made the MOM unavailable
     */
    public MomAwarenessNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
