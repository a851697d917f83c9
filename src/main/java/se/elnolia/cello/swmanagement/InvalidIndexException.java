/*
 * Raises a MoAccessException under a fixed key, attaching the name of the MO that issued it as a
 * variable value.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.MoAccessException;

public class InvalidIndexException extends MoAccessException {

	public InvalidIndexException(String anErrorMo) {
		super("InvalidIndexException");
		addVariableValue("Index for MoConfiguration not valid, MO issuing the exception : ", anErrorMo);
	}
}
