/*
 * Describes a MOM entity, named by the caller or taken from the working MO's type. The entity is
 * resolved through MomEntityResolver and then printed as a class, struct or enum description. For
 * classes and structs, the member list and the all flag choose between a full description, all
 * members, or only the named members. Any error becomes error text, and end text is added only
 * when no error was printed. The command refuses to run when MOM awareness is disabled in the
 * configuration.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;
import java.util.Iterator;

import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.mimparser.MomStructMember;
import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ResolveFailureException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.mom.MomEntityResolver;
import se.elnolia.cello.ncli.server.mom.MomInsensitiveSearch;
import se.elnolia.cello.ncli.server.services.NCLIServices;

public class InfoCommand extends CSCommand {

    /**
     * Names of members to describe; it must not be null, since execute calls size() on it before
     * the try block.
     */
    private ArrayList memberList = null;
    private MomEntityResolver myResolver = null;
    private boolean allFlag = false;
    /**
     * "." stands for the type of the current working MO and is replaced by that type during
     * execute.
     */
    private String mainEntityName = ".";

    public InfoCommand(CommandResultListener resultListener, NodeServices nodeServices) {
        super(resultListener, nodeServices);
        memberList = new ArrayList(0);
    }

    public void execute() {
        Log.trace(HistoryCommand.class, "InfoCommand::execute()");
        Log.trace(InfoCommand.class, "mainClass is " + mainEntityName);
        Log.trace(InfoCommand.class, "# of members are " + memberList.size());
        Log.trace(InfoCommand.class, "All flag is " + allFlag);
        printout = PrintoutFactory.createPrintout();

        // Checked before any resolver is built; this path sends the error without end text.
        if (!NCLIServices.getConfigurationReader().isMomAware()) {
            printout.addErrorText("Info command not supported when MOM Awareness is disabled");
            sendResponse();
            return;
        }

        try {
            myResolver = new MomEntityResolver(nodeServices);
            if (mainEntityName.equalsIgnoreCase(".")) {
                mainEntityName = nodeServices.getWorkingMo().getType();
            }

            MomEntity entity = myResolver.getMomEntity(mainEntityName);

            if (entity instanceof MomClass) {
                composeClassInfo((MomClass) entity);
            } else if (entity instanceof MomStruct) {
                composeStructInfo((MomStruct) entity);
            } else if (entity instanceof MomEnum) {
                composeEnumInfo((MomEnum) entity);
            } else {
                printout.addErrorText("Unsupported MOM Entity");
            }
        } catch (ResolveFailureException e) {
            printout.addErrorText(e.getMessage());
        } catch (Exception e) {
            Log.trace(InfoCommand.class, "Could not get a MomEntityResolver:" + e.getMessage());
            printout.addErrorText(e.getMessage());
        }

        // End text marks a successful printout, so it is skipped whenever an error was added
        // above.
        if (!printout.isErrorPrintout()) {
            printout.addEndText();
        }

        sendResponse();
        Log.trace(InfoCommand.class, "execute() done");
    }

    private void composeEnumInfo(MomEnum defaultEnum) {
        Log.trace(InfoCommand.class, "composeEnumInfo(" + defaultEnum.getName() + ")");
            printout.addEnumDescription(defaultEnum);
    }

    private void composeStructInfo(MomStruct defaultStruct) throws Exception {
        Log.trace(InfoCommand.class, "composeStructInfo(" + defaultStruct.getName() + ")");

        // An empty member list without the all flag gives the plain struct description; otherwise
        // a header is followed by either every member or only the named ones.
        if (memberList.size() == 0 && allFlag == false) {
            printout.addStructDescription(defaultStruct);
        } else {
            printout.addDescriptionHeader(defaultStruct);

            if (allFlag) {
                defaultStruct.getDescription();
                printout.addStructMemberDescription(defaultStruct.getMembers());
                // The MIM model is cleaned up only after listing all members, not in the filtered
                // branch.
                nodeServices.getMimModel().cleanUp();
            } else {
                ArrayList memberList2Print = new ArrayList(0);
                // Output follows the order of the requested names; each name is compared
                // case-insensitively, stops at its first match, and is silently skipped if nothing
                // matches.
                for (Iterator memberIterator = memberList.iterator(); memberIterator.hasNext();) {
                    String nextMemberName = (String) memberIterator.next();
                    for (Iterator structMemberIterator = defaultStruct.getMembers(); structMemberIterator.hasNext();) {
                        MomStructMember nextStructMember = (MomStructMember) structMemberIterator.next();
                        if (nextStructMember.getName().equalsIgnoreCase(nextMemberName)) {
                            memberList2Print.add(nextStructMember);
                            break;
                        }
                    }
                }
                printout.addStructMemberDescription(memberList2Print.iterator());
            }
        }
    }

    private void composeClassInfo(MomClass defaultClass) throws Exception {
        Log.trace(InfoCommand.class, "composeClassInfo(" + defaultClass.getName() + ")");
        MomInsensitiveSearch insensitiveSearch = new MomInsensitiveSearch(nodeServices.getMimModel());

        // Same three modes as for structs: full class description, all actions and attributes, or
        // only the named ones.
        if (memberList.size() == 0 && allFlag == false) {
            printout.addClassDescription(defaultClass);
        } else {
            printout.addDescriptionHeader(defaultClass);
            if (allFlag) {
                defaultClass.getDescription();
                printout.addActionsDescription(defaultClass.getActions());
                printout.addAttributesDescription(defaultClass.getAttributes());
                nodeServices.getMimModel().cleanUp();
            } else {
                ArrayList attributesList = new ArrayList(0);
                ArrayList actionsList = new ArrayList(0);
                for (Iterator memberNameIterator = memberList.iterator(); memberNameIterator.hasNext();) {
                    String nextName = (String) memberNameIterator.next();
                    // Actions are searched first, case-insensitively through MomInsensitiveSearch.
                    // The class's own getAttribute is consulted only when no action matches, so a
                    // name matching both prints only the action. Names matching neither are
                    // dropped.
                    MomAction matchingAction = insensitiveSearch.findAction(nextName, defaultClass);
                        if (matchingAction != null) {
                            actionsList.add(matchingAction);
                        }
                        else
                        {
                            MomAttribute matchingAttribute = defaultClass.getAttribute(nextName);
                            if (matchingAttribute != null) {
                                attributesList.add(matchingAttribute);
                            }
                        }
                }
                printout.addActionsDescription(actionsList.iterator());
                printout.addAttributesDescription(attributesList.iterator());
            }
        }
    }

    public void setAllFlag(boolean _allFlag) {
        allFlag = _allFlag;
    }

    public void setMainEntity(String _mainEntityName) {
        mainEntityName = _mainEntityName;
    }

    public void setMemberList(ArrayList _memberList) {
        memberList = _memberList;
    }
}
