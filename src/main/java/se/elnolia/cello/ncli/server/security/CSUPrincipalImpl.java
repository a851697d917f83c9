/*
 * Holds a principal's name and subject unique ID, set by the constructor and returned unchanged by
 * the getters.
 */
package se.elnolia.cello.ncli.server.security;

import se.elnolia.security.corba.CSUPrincipal;

/**
 * Implements the CSUPrincipal Interface
 */
public class CSUPrincipalImpl implements CSUPrincipal {

	String subjectUniqueID;
	String name;

	/**
	 * Takes the name first and the ID second, the reverse of the field order, so callers must not
	 * swap them.
	 */
	public CSUPrincipalImpl(String name, String subjectUniqueID) {
		this.name = name;
		this.subjectUniqueID = subjectUniqueID;
	}

	public String getSubjectUniqueID() {
		return subjectUniqueID;
	}

	public String getName() {
		return name;
	}

}
