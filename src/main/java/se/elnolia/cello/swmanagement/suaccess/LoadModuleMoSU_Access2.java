/*
 * Holds only the string constant LoadModuleFileStateChange, shared by name, with no methods to
 * implement.
 */
package se.elnolia.cello.swmanagement.suaccess;

public interface LoadModuleMoSU_Access2 {

	public static final String LOAD_MODULE_FILE_STATE_CHANGE = "LoadModuleFileStateChange";
	
}
