package se.elnolia.cello.ncli.server.exceptions;

/**
 * Thrown when the free memory of the JVM is not enough for an operation,
 * for example for storing the MOM model or the session data.
 */
public class MemoryNotSufficientException extends Exception {

    private static final long serialVersionUID = -4127851933630392251L;

    /**
     * @param message description of the memory shortage
     */
    public MemoryNotSufficientException(String message) {
        super(message);
    }
}
