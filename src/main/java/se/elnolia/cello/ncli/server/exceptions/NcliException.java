package se.elnolia.cello.ncli.server.exceptions;

/**
 * Base exception of the NCLI server. Its message is the text that is shown
 * to the user, for example in the error printout of a command.
 */
public class NcliException extends Exception {

    private static final long serialVersionUID = 2853119306437510466L;

    /**
     * Constructs an exception with a user message.
     * 
     * @param message the message shown to the user
     */
    public NcliException(String message) {
        super(message);
    }

    /**
     * Constructs an exception caused by another exception. The message is
     * the user readable description of the cause.
     * 
     * @param cause the exception that caused this one
     */
    public NcliException(Throwable cause) {
        super(ExceptionHandler.describe(cause), cause);
    }

    /**
     * Constructs an exception with a user message and the exception that
     * caused it.
     * 
     * @param message the message shown to the user
     * @param cause the exception that caused this one
     */
    public NcliException(String message, Throwable cause) {
        super(message, cause);
    }
}
