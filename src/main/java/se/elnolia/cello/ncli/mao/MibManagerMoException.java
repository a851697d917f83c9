/*
 * Builds an MoAccessException under a fixed identifier, keeping the caller's text as variable
 * "message".
 */
package se.elnolia.cello.ncli.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class MibManagerMoException extends MoAccessException {
    public MibManagerMoException(String msg) {
        super("MibManagerMoException");
        addVariableValue("message", msg);
    }

}
