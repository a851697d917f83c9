package se.elnolia.cello.ncli.server.exceptions;

/**
 * Thrown when the MOM XML file cannot be read or parsed.
 */
public class ReadMomErrorException extends Exception {

    private static final long serialVersionUID = -2405346117893326740L;

    /**
     * @param cause the exception raised while reading the MOM file
     */
    public ReadMomErrorException(Exception cause) {
        super("Could not read the MOM file: " + ExceptionHandler.describe(cause), cause);
    }
}
