/*
 * Accepts every managed object that is a generic program base, whatever its state; null and all
 * other types are rejected because instanceof fails.
 */
package se.elnolia.cello.swmanagement.plugandplay;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFilter;

public class GenericProgramBaseFilter implements MoFilter {

    @Override
	public boolean accept(ManagedObject mo) {
        if (mo instanceof GenericProgramBase) {
            return true;
        }
        return false;
    }
}
