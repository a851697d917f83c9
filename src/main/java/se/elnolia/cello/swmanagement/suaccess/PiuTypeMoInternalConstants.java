/*
 * Combines two attribute-key constant interfaces and adds the installed-flag key.
 */
package se.elnolia.cello.swmanagement.suaccess;

public interface PiuTypeMoInternalConstants extends PiuTypeProgramConfigurationConstants,PiuTypeAirFlowDataConstants 
{
	String IS_INSTALLED = "isInstalled";
	
}
