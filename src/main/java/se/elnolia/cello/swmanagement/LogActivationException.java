package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.MoAccessException;

/**
 *  This exception is thrown when a version is not correct.
 */
public class LogActivationException extends MoAccessException {

    /**
     * Creates a MoAccess Exceptions 
     * 
     * @param aMoTypeName is the name of MoTyp
     * @param result is the result to report
     */
    public LogActivationException(String aMoTypeName, String result) {
        super("ConfigurationVersionError");
        addVariableValue("MO typename", aMoTypeName);
        addVariableValue("result", result);
    }

}
