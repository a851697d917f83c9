/*
 * Raises MoAccessException with the fixed identifier "NcliFileNotFound"; the given text is stored
 * as "message".
 */
package se.elnolia.cello.ncli.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class NcliFileNotFoundException extends MoAccessException {
    public NcliFileNotFoundException(String msg) {
        super("NcliFileNotFound");
        addVariableValue("message", msg);
    }
}
