/*
 * Sets attribute values on one Managed Object, on every member of the default MO group, or on the
 * group members selected by a range expression. execute picks the mode: a range takes priority
 * over groupFlag, and with neither it uses the resolved LDN. All writes share one soft
 * transaction, which is committed only after every target succeeds. It is rolled back if
 * confirmation is refused, the command is cancelled or an exception occurs. The group methods send
 * their own reply; failures inside them return as NcliException, which execute turns into a
 * rollback and an error reply.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.Iterator;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroup;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.Transaction;

public class SetCommand extends CSCommand implements GroupExecutor {
    /**
     * Range expression, resolved against the default group's size; when non-null it takes priority
     * over groupFlag.
     */
    private String range;
    private boolean groupFlag;

    public SetCommand(CommandResultListener resultListener, NodeServices nodeServices)
    {
        super(resultListener, nodeServices);
    }

    public void setGroupFlag(boolean groupFlag)
    {
        this.groupFlag = groupFlag;
    }

    public void setRange(String range)
    {
        this.range = range;
    }

    public void execute()
    {
    	Log.trace(SetCommand.class, "SetCommand::execute()");
        try
        {
            printout = PrintoutFactory.createPrintout();
            // Fetched once and passed to every executeSingleMo call, so all targets are committed
            // or rolled back together.
            Transaction transaction = transactionHandler.getTransaction();

            // With no attributes, nothing is written; the method replies with an error and returns
            // before any commit or rollback.
            if(myAttributeSeq == null || myAttributeSeq.isEmpty())
            {
                printout.addErrorText("Missing attributes");
                sendResponse();
                return;
            }
            if(range != null)
                executeGroupRange(range, transaction);
            else
            if(groupFlag)
            {
                executeEntireGroup(transaction);
            } else
            {
                getLdn();
                // executeSingleMo does not commit; the soft commit on the next line does. Any
                // exception skips that commit and reaches the rollback below.
                executeSingleMo(ldn, transaction);
                transactionHandler.softCommitTransaction();
                printout.addExecutedString();
                sendResponse();
            }
        }
        catch(Exception e)
        {
            // Reached by errors from all three modes, including the NcliException the group
            // methods throw after writing nothing to the reply.
            transactionHandler.softRollbackTransaction();
            printout.addErrorText(new NcliException(e));
            sendResponse();
        }
    }

    /**
     * Looks up the MO, validates it and writes the name/value array in the given transaction
     * without committing. Every failure, including the lookup, is wrapped as NcliException.
     */
    public void executeSingleMo(String ldn, Transaction transaction)
        throws NcliException
    {
        try
        {
            Mo mo = null;
            mo = nodeServices.getCm().getMo(ldn);
            validateMo(mo);
            mo.setAttributes(getNameValueArray(), transaction);
        }
        catch(Exception e)
        {
            throw new NcliException(e);
        }
    }

    public void executeEntireGroup(Transaction transaction)
        throws NcliException
    {
        try
        {
            // If the user refuses the whole group, the transaction is rolled back and an inhibited
            // reply is sent before any member is touched.
            if(!confirmGroup(nodeServices.getMoGroupHandler().getDefaultGroup()))
            {
                transactionHandler.softRollbackTransaction();
                printout.addInhibitedString();
                sendResponse();
                return;
            }
            Iterator iter = nodeServices.getMoGroupHandler().getDefaultGroup().getGroupMembers().iterator();
            while(iter.hasNext())
            {
                // Memory is checked before each member is processed.
                nodeServices.getMemoryChecker().memoryIsEnough(1024L);
                String ldn = (String)iter.next();
                // A null member is skipped with a trace rather than failing the command.
                if(ldn != null)
                    executeSingleMo(ldn, transaction);
                else
                	Log.trace(SetCommand.class, "Encountered null element in group, ignoring.");
                // Cancellation is tested after each member, so a cancel after the last member
                // still rolls back everything written.
                if(resultListener.checkCancellation())
                {
                	Log.trace(SetCommand.class, "Command cancelled");
                    transactionHandler.softRollbackTransaction();
                    printout.addInhibitedString();
                    resultListener.commandCancelled(printout);
                    sendResponse();
                    return;
                }
            }

            // Reached only when every member has been written; one commit covers the whole group.
            transactionHandler.softCommitTransaction();
            printout.addExecutedString();
            sendResponse();
        }
        catch(Exception e)
        {
            throw new NcliException(e);
        }
    }

    /**
     * Same flow as executeEntireGroup, but only for members at the indexes resolved from
     * groupRange and the group size. The user confirms the range rather than the whole group.
     */
    public void executeGroupRange(String groupRange, Transaction transaction)
        throws NcliException
    {
        try
        {
            if(!confirmGroupRange(nodeServices.getMoGroupHandler().getDefaultGroup(), groupRange))
            {
                transactionHandler.softRollbackTransaction();
                printout.addInhibitedString();
                sendResponse();
                return;
            }
            MoGroup moGroup = nodeServices.getMoGroupHandler().getDefaultGroup();
            int groupSize = moGroup.getSize();
            // Indexes are resolved against the current size and mapped back to LDNs below; a null
            // LDN at an index is skipped.
            int indexes[] = nodeServices.getAddressResolver().resolveIndexFromRange(groupRange, groupSize);
            for(int i = 0; i < indexes.length; i++)
            {
                nodeServices.getMemoryChecker().memoryIsEnough(1024L);
                String ldn = moGroup.getLdnAtIndex(indexes[i]);
                if(ldn == null)
                	Log.trace(SetCommand.class, "Encountered null element in group, ignoring.");
                else
                    executeSingleMo(ldn, transaction);
                if(resultListener.checkCancellation())
                {
                	Log.trace(SetCommand.class, "Command cancelled");
                    transactionHandler.softRollbackTransaction();
                    printout.addInhibitedString();
                    resultListener.commandCancelled(printout);
                    sendResponse();
                    return;
                }
            }

            transactionHandler.softCommitTransaction();
            printout.addExecutedString();
            sendResponse();
        }
        catch(Exception e)
        {
            throw new NcliException(e);
        }
    }
}
