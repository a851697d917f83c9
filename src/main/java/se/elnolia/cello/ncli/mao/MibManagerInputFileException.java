/*
 * Passes the fixed identifier "MibManagerInputFileException" to MoAccessException and records the
 * caller's text as variable "message".
 */
package se.elnolia.cello.ncli.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class MibManagerInputFileException extends MoAccessException {
    public MibManagerInputFileException(String msg) {
        super("MibManagerInputFileException");
        addVariableValue("message", msg);
    }
}
