/*
 * Runs the group command against the node's default MO group. It can add LDNs, given directly or
 * found by an MO search, remove members by an index range, clear the group, or list it. Setters
 * store the parsed options, and execute then picks exactly one branch. Each branch writes into the
 * printout that execute creates and then calls sendResponse. The setters must therefore be called
 * before execute, because the branches only read the stored fields.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;
import java.util.Iterator;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroup;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;

public class GroupCommand extends MoSearchableCommand {

    private boolean addFlag;
    /**
     * LDN strings in a raw list, cast to String on each read; the expression add replaces whatever
     * list a setter stored.
     */
    private ArrayList listOfLdnsToAdd = null;
    private boolean expressionFlag;
    private boolean rmFlag;
    /**
     * Range text passed unparsed to the address resolver when removing members.
     */
    private String groupMemberIndexes = null;
    private boolean clearFlag;

    public GroupCommand(CommandResultListener resultListener, NodeServices nodeServices) {
        super(resultListener, nodeServices);
    }

    public void setAddFlag(boolean addgroup) {
        addFlag = addgroup;
    }

    public void setClearFlag(boolean clearFlag) {
        this.clearFlag = clearFlag;
    }

    public void setExpressionFlag(boolean expressionFlag) {
        this.expressionFlag = expressionFlag;
    }

    public void setGroupMemberIndexes(String _groupMemberIndexes) {
        groupMemberIndexes = _groupMemberIndexes;
    }

    public void setListOfLdnsToAdd(ArrayList ldnList) {
        listOfLdnsToAdd = ldnList;
    }

    public void setRmFlag(boolean rmGroup) {
        rmFlag = rmGroup;
    }

    public void execute() {
        Log.trace(GroupCommand.class, "execute()");
        printout = PrintoutFactory.createPrintout();
        // Branch precedence is add, then rm, then clear, with listing as the fallback when no flag
        // is set; the expression flag only matters together with the add flag.
        if (addFlag) {
            if (expressionFlag) {
                executeAddFlagExpression();
            } else {
                executeAddFlag();
            }
        } else if (rmFlag) {
            executeRmFlag();
        } else if (clearFlag) {
            executeClearFlag();
        } else {
            executeListFlag();
        }
    }

    private void executeAddFlag() {
        Log.trace(GroupCommand.class, "executeAddFlag");
        // A negative result means validateMos has already written the rejection into the printout,
        // so only the response remains to be sent.
        long memoryNeeded = validateMos(listOfLdnsToAdd);
        if (memoryNeeded < 0) {
            //Error in validation of Mos
            sendResponse();
            return;
        }
        try {
            // The return value is ignored, so the add is stopped here only by an exception, which
            // the catch below turns into a not-accepted printout.
            nodeServices.getMemoryChecker().memoryIsEnough(memoryNeeded);
            MoGroup group = nodeServices.getMoGroupHandler().getDefaultGroup();
            // Every LDN is checked before anything is added, so one that is already a member
            // rejects the whole request and leaves the group unchanged.
            for (int i = 0; i < listOfLdnsToAdd.size(); i++) {
                if (group.containsLdn((String) listOfLdnsToAdd.get(i))) {
                    printout.addNotAcceptedString();
                    printout.addErrorText(
                            "The following MO was already in the group:\n" + listOfLdnsToAdd.get(i));
                    sendResponse();
                    return;
                }
            }
            group.addGroupMembers((String[]) listOfLdnsToAdd.toArray(new String[listOfLdnsToAdd.size()]));
            printout.addExecutedString();
            sendResponse();
        }catch (Exception e) {
            printout.addNotAcceptedString();
            printout.addErrorText(ExceptionHandler.map(e, ""));
            sendResponse();
        }
    }

    private void executeAddFlagExpression() {
        // Turns search hits into LDNs and reuses the plain add path; an empty search result gives
        // an empty list, which validateMos rejects as not valid.
        Log.trace(GroupCommand.class, "execute()");
        try {
            Mo[] mos = searchMos();
            // A null search result ends the command with whatever the printout already holds.
            if (mos == null) {
                sendResponse();
                return;
            }
            listOfLdnsToAdd = new ArrayList(0);
            for (int i = 0; i < mos.length; i++) {
                listOfLdnsToAdd.add(mos[i].getLdn());

            }
            executeAddFlag();
        } catch (Exception e) {
            printout.addNotAcceptedString();
            printout.addErrorText(ExceptionHandler.map(e, ""));
            sendResponse();
        }
    }

    private void executeRmFlag() {
        Log.trace(GroupCommand.class, "executeRmFlag");
        try {
            MoGroup group = nodeServices.getMoGroupHandler().getDefaultGroup();
            // The upper bound passed is the highest valid index, for example 2 for a group of
            // three members; a null result means the range text could not be parsed.
            int[] indexes = nodeServices.getAddressResolver().resolveIndexFromRange(groupMemberIndexes,
                    group.getGroupMembers().size() - 1);
            if (indexes == null) {
                printout.addNotAcceptedString();
                printout.addErrorText("Failed to parse the range of group members.");
                sendResponse();
                return;
            }
            // All indexes are checked before removeGroupMembers runs, so one unknown index rejects
            // the request without removing anything.
            for (int i = 0; i < indexes.length; i++) {
                if (group.getLdnAtIndex(indexes[i]) == null) {
                    printout.addNotAcceptedString();
                    printout.addErrorText("Index not found: " + indexes[i]);
                    sendResponse();
                    return;
                }
            }
            group.removeGroupMembers(indexes );
            printout.addExecutedString();
            sendResponse();
        }catch(Exception e){
            printout.addNotAcceptedString();
            printout.addErrorText(ExceptionHandler.map(e, ""));
            sendResponse();
        }
    }

    private void executeClearFlag() {
        Log.trace(GroupCommand.class, "executeClearFlag");
        try {
            MoGroup group = nodeServices.getMoGroupHandler().getDefaultGroup();
            group.clearGroup();
            printout.addExecutedString();
            sendResponse();
        }catch (Exception e){
            printout.addNotAcceptedString();
            printout.addErrorText(ExceptionHandler.map(e, ""));
            sendResponse();
        }
    }

    /**
     * No try here, so an exception from the group handler propagates to the caller instead of
     * being printed.
     */
    private void executeListFlag() {
        MoGroup moGroup = null;
        moGroup = nodeServices.getMoGroupHandler().getDefaultGroup();
        printout.addGroupMemberList(moGroup.getName(), moGroup.getGroupMembers());
        printout.addEndText();
        sendResponse();
    }

    /**
     * Returns an estimated size: each LDN's length is counted twice, so "A=1" adds 6. It returns
     * -1 on an empty or null list, a missing MO or any lookup exception. The error text is added
     * before returning, and the loop stops at the first failure.
     */
    private long validateMos(ArrayList ldnsToValidate) {
        Log.trace(GroupCommand.class, "validateMos");
        long sizeNeeded = 0;
        if (ldnsToValidate == null || ldnsToValidate.size() <= 0) {
            printout.addNotAcceptedString();
            printout.addErrorText("The Managed Object(s) to add is not valid.");
            return -1;
        } else {
            Iterator ldnIterator = ldnsToValidate.iterator();
            while (ldnIterator.hasNext()) {
                try {
                    String ldn = (String) ldnIterator.next();
                    Mo mo = nodeServices.getCm().getMo(ldn);
                    if (mo.exists()) {
                        // Memory estimate: each LDN is counted twice
                        String xmlMo = ldn + ldn;
                        sizeNeeded += xmlMo.length();
                    } else {
                        printout.addNotAcceptedString();
                        printout.addErrorText(ldn + " does not exist.");
                        return -1;
                    }
                } catch (Exception e) {
                    printout.addNotAcceptedString();
                    printout.addErrorText(ExceptionHandler.map(e, ""));
                    return -1;
                }
            }
        }
        return sizeNeeded;
    }
}
