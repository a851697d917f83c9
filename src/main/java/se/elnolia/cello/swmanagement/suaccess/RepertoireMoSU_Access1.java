/*
 * Declares the repertoire accessors. Constants name attributes for generic get and set.
 * connectPiuTypeWithLM and getLMData link PIU types with load module data held as Struct arrays.
 * getLM_DataTag and getLM_DataLoadModuleLDN read one field from a single Struct and, unlike every
 * other operation here, take no Coordinator. The remaining queries return collections of load
 * module reference and PIU type load list information.
 */
package se.elnolia.cello.swmanagement.suaccess;

import java.util.Collection;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

public interface RepertoireMoSU_Access1 {
	// NB to allow generic operations GET and SET SUs names must not clash with members of MOM classes
	static final String SU_TYPE_NAME = "Repertoire";

	static final String SU_NAME = "name";

	static final String SU_INFO = "info";

	static final String SU_LOAD_MODULE_DN = "loadModuleDN";

	static final String SU_TAG = "tag";

	/**
	 * Takes the load module data as an array of Structs, the same shape that getLMData returns for
	 * a PIU type.
	 */
	void connectPiuTypeWithLM(PiuTypeMoSU_Access aPiuType, Struct[] aLmData,
			Coordinator aCoordinator) throws MoAccessException;

	String getName(Coordinator aCoordinator) throws MoAccessException;

	ManagedObject[] getPiuTypeList(Coordinator aCoordinator) throws MoAccessException;

	String getLM_DataTag(Struct aLmData) throws MoAccessException;

	/**
	 * This overload takes only the PIU type reference; the other overload also takes a collection
	 * of repertoire accessors to search.
	 */
	Collection getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Coordinator aCoordinator)
			throws MoAccessException;

	Collection getLoadModuleRefInfosOrNull(PiuTypeRefInfo aPiuTypeRefInfo,
			Coordinator aCoordinator) throws MoAccessException;

	Struct[] getLMData(PiuTypeMoSU_Access aPiuType, Coordinator aCoordinator)
			throws MoAccessException;

	Collection getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo,
			Collection aRepertoireMoSU_Access, Coordinator aCoordinator) throws MoAccessException;

	Collection getLoadModuleRefInfosConnectedToAnyPiuTypeRef(Coordinator aCoordinator)
			throws MoAccessException;

	String getLM_DataLoadModuleLDN(Struct aLmData) throws MoAccessException;

	Collection getPiuTypeLoadListInfos(Coordinator aCoordinator) throws MoAccessException;

	void setPiuTypeLoadListInfos(Collection aValue, Coordinator aCoordinator)
			throws MoAccessException;

	/**
	 * Getter and setter pair for the repertoire's installed flag.
	 */
	boolean getIsInstalled(Coordinator aCoordinator) throws MoAccessException;

	void setIsInstalled(boolean aValue, Coordinator aCoordinator) throws MoAccessException;

}
