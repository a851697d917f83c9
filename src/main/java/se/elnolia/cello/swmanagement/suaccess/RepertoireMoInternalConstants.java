/*
 * Attribute-name strings for a repertoire's load module DN and tag, with the same text as
 * SU_LOAD_MODULE_DN and SU_TAG in RepertoireMoSU_Access1.
 */
package se.elnolia.cello.swmanagement.suaccess;

public interface RepertoireMoInternalConstants {
	public static final String LOAD_MODULE_DN = "loadModuleDN";

	public static final String TAG = "tag";
}
