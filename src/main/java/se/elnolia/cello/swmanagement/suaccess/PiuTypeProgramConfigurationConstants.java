/*
 * Declares the string keys for program configuration attributes; interfaces that extend this one
 * inherit them.
 */
package se.elnolia.cello.swmanagement.suaccess;

public interface PiuTypeProgramConfigurationConstants
{
	String LOADABLE_PROCESSOR_NAME ="loadableProcessorName";
	String PROGRAM_MO_TYPE_NAME ="programMoTypeName";
	String SUB_PARENT_LDN = "subParentLDN";
	String TAG = "tag";
}
