/*
 * Contract for applying an operation within a Transaction to one MO by LDN, to group members
 * selected by a range string, or to the whole group.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.neal.cm.Transaction;

public interface GroupExecutor {

    void executeSingleMo(String ldn, Transaction transaction) throws NcliException;

    void executeGroupRange(String range, Transaction transaction) throws NcliException;

    void executeEntireGroup(Transaction transaction) throws NcliException;

}
