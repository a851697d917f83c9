/*
 * Raises MoAccessException with the fixed identifier "NcliCommandFile"; the given text is stored
 * as "message".
 */
package se.elnolia.cello.ncli.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class NcliCommandFileException extends MoAccessException {
    public NcliCommandFileException(String msg) {
        super("NcliCommandFile");
        addVariableValue("message", msg);
    }
}
