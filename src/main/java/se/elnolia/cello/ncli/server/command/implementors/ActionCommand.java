/*
 * Invokes a named action on managed objects: on one object resolved from the command, on every
 * member of the default MO group, or on the group members a range expression selects. execute
 * picks the path and opens one transaction that all the action calls share. The group paths
 * commit, send output and handle cancellation themselves, while execute does this for the
 * single-object path. Results collect in the inherited printout and go out through sendResponse,
 * and any failure ends in a soft rollback with an error printout.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.Iterator;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroup;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.Transaction;
import se.elnolia.cello.neal.cm.Value;

public class ActionCommand extends CSCommand implements GroupExecutor {

    private String actionName = null;
    /**
     * When non-null, execute takes the range path even if groupFlag is also set.
     */
    private String range = null;
    private boolean groupFlag = false;
    private boolean xmlFlag = false;

    public ActionCommand(CommandResultListener commandResultListener, NodeServices nodeServices) {
        super(commandResultListener, nodeServices);
    }

    public void setGroupFlag(boolean groupFlag) {
        this.groupFlag = groupFlag;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void execute() {
        try {
            Log.trace(ActionCommand.class, "ActionCommand::execute()");
            printout = PrintoutFactory.createPrintout(xmlFlag, "ACTION");
            // The timeout is in milliseconds: 60 * 60 * 1000 = 3,600,000, which is one hour.
            Transaction transaction = transactionHandler.getTransaction(60 * 60 * 1000); //
            // One hour
            // timeout.
            if (range != null) {
                executeGroupRange(range, transaction);
            } else if (groupFlag) {
                executeEntireGroup(transaction);
            } else {
                getLdn();
                Log.trace(ActionCommand.class, "Resolved LDN: " + ldn);
                executeSingleMo(ldn, transaction);
                transactionHandler.softCommitTransaction();
                printout.addEndText();
                sendResponse();
            }

        } catch (Exception exception) {
            // The group paths wrap their failures in NcliException, so those failures also land
            // here and roll back the whole shared transaction. The error block uses the ldn field,
            // which only the single-object path resolves.
            transactionHandler.softRollbackTransaction();

            printout.addMoStart(ldn);
            printout.addErrorText(ExceptionHandler.map(exception, ""));
            printout.addMoEnd();
            // On the error path, end text is added only in XML mode.
            if (xmlFlag) {
                printout.addEndText();
            }
            sendResponse();
        }
    }

    @Override
    public void executeEntireGroup(Transaction transaction) throws NcliException {
        try {

            // If the group is not confirmed, no object is actioned, and a fresh printout carries
            // only the inhibited text.
            if (!confirmGroup(nodeServices.getMoGroupHandler().getDefaultGroup())) {
                transactionHandler.softRollbackTransaction();
                printout = PrintoutFactory.createPrintout();
                printout.addInhibitedString();
                sendResponse();
                return;
            }
            Iterator iter = nodeServices.getMoGroupHandler().getDefaultGroup().getGroupMembers().iterator();
            String ldn = null;
            while (iter.hasNext()) {
                // Requires 1024 bytes of free memory before each member is processed.
                nodeServices.getMemoryChecker().memoryIsEnough(1024); // 1KiB in
                // bytes

                ldn = (String) iter.next();
                if (ldn == null) {
                    continue;
                }
                if (ldn != null) {
                    executeSingleMo(ldn, transaction);
                    printout.addResult("\n");
                } else {
                    Log.trace(ActionCommand.class, "Encountered null element in group, ignoring.");
                }
                // Each member's output is sent and the buffer cleared at once, so output streams
                // member by member instead of building up for the whole group.
                sendResponse();
                printout.clearPrintoutBuf();
                // Cancellation is checked only after a member's output was sent. It rolls back the
                // shared transaction instead of committing it.
                if (resultListener.checkCancellation()) {
                    Log.trace(SetCommand.class, "Command cancelled");
                    transactionHandler.softRollbackTransaction();
                    printout.addInhibitedString();
                    resultListener.commandCancelled(printout);
                    sendResponse();
                    return;
                }
            }

            // The commit happens once, after every member has been processed without an exception.
            transactionHandler.softCommitTransaction();
            printout.addEndText();
            sendResponse();
        } catch (Exception exception) {
            throw new NcliException(exception);
        }
    }

    @Override
    public void executeGroupRange(String range, Transaction transaction) throws NcliException {
        try {
            if (!confirmGroupRange(nodeServices.getMoGroupHandler().getDefaultGroup(), range)) {
                transactionHandler.softRollbackTransaction();
                printout = PrintoutFactory.createPrintout();
                printout.addInhibitedString();
                sendResponse();
                return;
            }
            MoGroup moGroup = nodeServices.getMoGroupHandler().getDefaultGroup();
            int size = moGroup.getSize();
            // Translates the range text into positions within the group, bounded by the current
            // group size.
            int[] indexes = nodeServices.getAddressResolver().resolveIndexFromRange(range, size);
            String ldn = null;

            for (int i = 0; i < indexes.length; i++) {
                nodeServices.getMemoryChecker().memoryIsEnough(1024); // 1KiB in
                // bytes

                ldn = moGroup.getLdnAtIndex(indexes[i]);
                if (ldn == null) {
                    Log.trace(ActionCommand.class, "Encountered null element in group, ignoring.");
                    continue;
                }
                executeSingleMo(ldn, transaction);
                printout.addResult("\n");
                // Unlike the whole-group path, cancellation is checked before this member's output
                // is sent. That output therefore stays in the printout along with the inhibited
                // text when commandCancelled runs.
                if (checkCancellation()) {

                    transactionHandler.softRollbackTransaction();
                    printout.addInhibitedString();
                    commandCancelled();
                    return;
                }
                sendResponse();
                printout.clearPrintoutBuf();
            }
            transactionHandler.softCommitTransaction();
            printout.addEndText();
            sendResponse();
        } catch (Exception exception) {
            throw new NcliException(exception);
        }
    }

    @Override
    public void executeSingleMo(String moLdn, Transaction transaction) throws NcliException {
        try {
            Value value = null;
            Mo mo = null;
            mo = nodeServices.getCm().getMo(moLdn);
            validateMo(mo);
            // Every object gets the same action name and parameters, and all calls run in the
            // transaction opened by execute.
            value = mo.action(getActionName(), getNameValueArray(), transaction);
            // The result block is written only after the action returns, so a failing object adds
            // nothing here and its exception is wrapped and thrown to the caller.
            printout.addMoStart(mo.getLdn());
            printout.addResultString();
            printout.addActionResult(getActionName(), value, nodeServices.getCm().getNameValueFactory());
            printout.addMoEnd();
        } catch (Exception exception) {
            throw new NcliException(exception);
        }
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setXmlFlag(boolean xmlFlag) {
        this.xmlFlag = xmlFlag;
    }
}
