package se.elnolia.cello.ncli.server.exceptions;

/**
 * Thrown when a name, value type or MO address given by the user cannot be
 * resolved against the MOM or the MIB. The message is shown to the user.
 */
public class ResolveFailureException extends Exception {

    private static final long serialVersionUID = 7358803623207140175L;

    /**
     * @param message description of what could not be resolved
     */
    public ResolveFailureException(String message) {
        super(message);
    }

    /**
     * @param cause the exception that made the resolve fail; its user
     *            readable description becomes the message
     */
    public ResolveFailureException(Throwable cause) {
        super(ExceptionHandler.describe(cause), cause);
    }
}
