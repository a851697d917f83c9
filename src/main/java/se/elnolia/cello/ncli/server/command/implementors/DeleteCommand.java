/*
 * Deletes MOs in one of three modes, tried in this order: a range of indexes in the default MO
 * group, the whole default group, or the single MO named by the command's LDN. Each mode asks for
 * confirmation, deletes inside the transaction taken at the start, and then commits, or rolls back
 * on refusal or cancel. The group modes send their own response and wrap failures in
 * NcliException. execute catches these, rolls back and sends the error response. A successful
 * delete removes the MOs from the default group.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.List;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroup;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.Transaction;

public class DeleteCommand extends CSCommand implements GroupExecutor {

    /**
     * When not null, this takes priority over groupFlag in execute.
     */
    private String range;
    private boolean groupFlag;

    public DeleteCommand(CommandResultListener resultListener, NodeServices nodeServices) {
        super(resultListener, nodeServices);
    }

    public void setGroupFlag(boolean groupFlag) {
        this.groupFlag = groupFlag;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void execute() {
        try {
            Log.trace(DeleteCommand.class, "DeleteCommand::execute()");
            printout = PrintoutFactory.createPrintout();
            Transaction transaction = transactionHandler.getTransaction();
            if (range != null) {
                executeGroupRange(range, transaction);
            } else if (groupFlag) {
                executeEntireGroup(transaction);
            } else {
                MoGroup group = nodeServices.getMoGroupHandler().getDefaultGroup();
                getLdn();
                // The confirmation prompt is skipped when noConfirmationFlag is set; a refusal
                // rolls back without deleting anything.
                if (noConfirmationFlag == true || confirmCommand(ldn)) {
                    executeSingleMo(ldn, transaction);
                    // Keeps the default group from listing an MO just deleted in this transaction.
                    group.removeGroupMember(ldn);
                } else {
                    transactionHandler.softRollbackTransaction();
                    printout.addInhibitedString();
                    sendResponse();
                    return;
                }
                transactionHandler.softCommitTransaction();
                printout.addExecutedString();
                sendResponse();
            }
        } catch (Exception e) {
            transactionHandler.softRollbackTransaction();
            printout.addErrorText(new NcliException(e));
            sendResponse();
        }
    }

    /**
     * The loop deletes members in list order and checks for a cancel after each one. A cancel
     * rolls back every delete made so far and returns before clearGroup, so the group keeps all
     * its members.
     */
    public void executeEntireGroup(Transaction transaction) throws NcliException {
        try {
            MoGroup group = nodeServices.getMoGroupHandler().getDefaultGroup();
            if (confirmGroup(group) == false) {
                transactionHandler.softRollbackTransaction();
                printout.addInhibitedString();
                sendResponse();
                return;
            }
            // Fetched again after confirmation, so the loop uses whatever group the handler
            // returns at this point.
            group = nodeServices.getMoGroupHandler().getDefaultGroup();
            List groupMembers = group.getGroupMembers();
            for (int i = 0; i < groupMembers.size(); i++) {
                nodeServices.getMemoryChecker().memoryIsEnough(1024L);
                String ldn = (String) groupMembers.get(i);
                // A null member is skipped, but clearGroup still removes it when the loop
                // completes.
                if (ldn != null) {
                    executeSingleMo(ldn, transaction);
                } else {
                    Log.trace(DeleteCommand.class, "Encountered null element in group, ignoring.");
                }
                if (resultListener.checkCancellation() == true) {
                    Log.trace(DeleteCommand.class, "Command cancelled");
                    transactionHandler.softRollbackTransaction();
                    printout.addInhibitedString();
                    resultListener.commandCancelled(printout);
                    sendResponse();
                    return;
                }
            }
            group.clearGroup();
            transactionHandler.softCommitTransaction();
            printout.addExecutedString();
            sendResponse();
        } catch (Exception e) {
            // The exception is wrapped and rethrown; execute rolls back and sends the error
            // response.
            throw new NcliException(e);
        }
    }

    /**
     * Resolves the LDN, validates the MO and deletes it in the given transaction. If it is the
     * session's working MO, the working MO then moves to that MO's parent.
     */
    public void executeSingleMo(String moId, Transaction transaction) throws NcliException {
        try {
            Mo mo = nodeServices.getCm().getMo(moId);

            validateMo(mo);

            // compareTo returning 0 means the two LDN strings are exactly equal.
            boolean iDeletedWorkingMo = (mo.getLdn().compareTo(nodeServices.getWorkingMo().getLdn()) == 0);
            Mo parentMo = null;
            if (iDeletedWorkingMo) { // Do I delete my working mo? Find my
                                     // parent!!
                parentMo = nodeServices.getWorkingMo().getParent(transaction);
            }
            mo.delete(transaction);

            // If delete threw, this is not reached, and the working MO stays unchanged.
            if (iDeletedWorkingMo) {
                // Deleted my working mo, change working mo to parent.
                nodeServices.setWorkingMo(parentMo);
            }
        } catch (Exception e) {
            throw new NcliException(e);
        }
    }

    /**
     * The range is resolved against the group's current size into a list of indexes. Each index is
     * deleted in turn, with the same cancel handling as executeEntireGroup.
     */
    public void executeGroupRange(String range, Transaction transaction) throws NcliException {
        try {
            MoGroup group = nodeServices.getMoGroupHandler().getDefaultGroup();
            if (confirmGroupRange(group, range) == false) {
                transactionHandler.softRollbackTransaction();
                printout.addInhibitedString();
                sendResponse();
                return;
            }
            group = nodeServices.getMoGroupHandler().getDefaultGroup();
            int groupSize = group.getSize();
            // The resolver receives the group size, which lets it turn range text into indexes for
            // this group.
            int[] rangeElements = nodeServices.getAddressResolver().resolveIndexFromRange(range, groupSize);
            for (int i : rangeElements) {
                nodeServices.getMemoryChecker().memoryIsEnough(1024L);
                // A group index can hold null; that entry is skipped but still removed at the end.
                String ldn = group.getLdnAtIndex(i);
                if (ldn == null) {
                    Log.trace(DeleteCommand.class, "Encountered null element in group, ignoring.");
                } else {
                    executeSingleMo(ldn, transaction);
                }
                if (resultListener.checkCancellation() == true) {
                    Log.trace(DeleteCommand.class, "Command cancelled");
                    transactionHandler.softRollbackTransaction();
                    printout.addInhibitedString();
                    resultListener.commandCancelled(printout);
                    sendResponse();
                    return;
                }
            }
            // Members are removed only after the whole loop finishes, so the indexes stay valid
            // while the loop is still deleting.
            group.removeGroupMembers(rangeElements);
            transactionHandler.softCommitTransaction();
            printout.addExecutedString();
            sendResponse();
        } catch (Exception e) {
            throw new NcliException(e);
        }
    }

}
