/*
 * Declares an interface that adds no members to the MibManager type it extends.
 */
package se.elnolia.cello.mibmgr.mao;

import se.elnolia.cello.ncli.mom.MibManager;

public interface MibManagerMo extends MibManager {

}
