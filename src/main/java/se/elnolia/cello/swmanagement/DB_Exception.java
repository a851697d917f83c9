/*
 * Wraps a text key in a MoAccessException, passing it straight to the superclass.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.MoAccessException;

public class DB_Exception extends MoAccessException {

    public DB_Exception(String aSpecificTextKey) {
        super(aSpecificTextKey);
    }

}
