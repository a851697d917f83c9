/*
 * Raises a MoAccessException under a fixed text key, attaching the MO type name and a result text
 * as variable values.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.MoAccessException;

public class InvalidDriveNameException extends MoAccessException {

	public InvalidDriveNameException(String aClassName, String aText) {
		super("ConfigurationVertionError");
		addVariableValue("MO typename", aClassName);
		addVariableValue("result", aText);
	}
}
