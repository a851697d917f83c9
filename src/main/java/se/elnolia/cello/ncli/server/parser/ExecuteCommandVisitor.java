/*
 * Walks the parse tree of one command line and turns it into a single call on CommandExecutor.
 * Each command visitor scans its own children, gathers strings, lists and flags returned by
 * smaller visitors, and ends by calling the matching executeCommand method. Leaf visitors mostly
 * return the node's image text. A few visitors instead write shared fields: the option flags and
 * the type and value of the parameter being parsed, which command visitors read afterwards.
 * resetState clears those fields at the start of every command node, and NodeServices supplies
 * address resolution, MO groups, memory checks and the name-value factory.
 */
package se.elnolia.cello.ncli.server.parser;

import java.util.ArrayList;
import java.util.Iterator;

import se.elnolia.cello.ncli.server.command.implementors.SetCommand;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroup;
import se.elnolia.cello.ncli.server.cs.NameValueHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.cs.SearchCriteria;
import se.elnolia.cello.ncli.server.cs.TypeResolver;
import se.elnolia.cello.ncli.server.exceptions.ResolveFailureException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAction;
import se.elnolia.cello.ncli.server.parser.javacc.ASTActionCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTActionName;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAdd;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAlarmSev;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAlarmSevCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAlarms;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAlarmsCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAll;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAnd;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAndAttrSearchDefinition;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAnonymousStruct;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAnyString;
import se.elnolia.cello.ncli.server.parser.javacc.ASTArrayParamDefinition;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAttrDefinition;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAttrFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAttrName;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAttrSearchCriteria;
import se.elnolia.cello.ncli.server.parser.javacc.ASTAttrSearchDefinition;
import se.elnolia.cello.ncli.server.parser.javacc.ASTBooleanType;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCauseFilter;
import se.elnolia.cello.ncli.server.parser.javacc.ASTChildAddr;
import se.elnolia.cello.ncli.server.parser.javacc.ASTChildrenFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTClear;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCleared;
import se.elnolia.cello.ncli.server.parser.javacc.ASTComma;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCommandName;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCommitFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCountFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCreate;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCreateCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCritical;
import se.elnolia.cello.ncli.server.parser.javacc.ASTCurrentMo;
import se.elnolia.cello.ncli.server.parser.javacc.ASTDelete;
import se.elnolia.cello.ncli.server.parser.javacc.ASTDeleteCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTDiff;
import se.elnolia.cello.ncli.server.parser.javacc.ASTDiffCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTDistinguishedName;
import se.elnolia.cello.ncli.server.parser.javacc.ASTEquals;
import se.elnolia.cello.ncli.server.parser.javacc.ASTExclCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTExit;
import se.elnolia.cello.ncli.server.parser.javacc.ASTExitCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTExpression;
import se.elnolia.cello.ncli.server.parser.javacc.ASTFalse;
import se.elnolia.cello.ncli.server.parser.javacc.ASTFilterCriteria;
import se.elnolia.cello.ncli.server.parser.javacc.ASTFilterFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTFloatLiteral;
import se.elnolia.cello.ncli.server.parser.javacc.ASTFloatType;
import se.elnolia.cello.ncli.server.parser.javacc.ASTGet;
import se.elnolia.cello.ncli.server.parser.javacc.ASTGetCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTGlobalScopeFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTGreater;
import se.elnolia.cello.ncli.server.parser.javacc.ASTGreaterOrEqual;
import se.elnolia.cello.ncli.server.parser.javacc.ASTGroup;
import se.elnolia.cello.ncli.server.parser.javacc.ASTGroupCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTGroupFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTHiphen;
import se.elnolia.cello.ncli.server.parser.javacc.ASTHistory;
import se.elnolia.cello.ncli.server.parser.javacc.ASTHistoryCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTIndeterminate;
import se.elnolia.cello.ncli.server.parser.javacc.ASTInfo;
import se.elnolia.cello.ncli.server.parser.javacc.ASTInfoCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTIntegerType;
import se.elnolia.cello.ncli.server.parser.javacc.ASTJump;
import se.elnolia.cello.ncli.server.parser.javacc.ASTJumpCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTLess;
import se.elnolia.cello.ncli.server.parser.javacc.ASTLessOrEqual;
import se.elnolia.cello.ncli.server.parser.javacc.ASTList;
import se.elnolia.cello.ncli.server.parser.javacc.ASTLongType;
import se.elnolia.cello.ncli.server.parser.javacc.ASTMajor;
import se.elnolia.cello.ncli.server.parser.javacc.ASTMan;
import se.elnolia.cello.ncli.server.parser.javacc.ASTManCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTMinor;
import se.elnolia.cello.ncli.server.parser.javacc.ASTMoAddress;
import se.elnolia.cello.ncli.server.parser.javacc.ASTMoType;
import se.elnolia.cello.ncli.server.parser.javacc.ASTMultiRange;
import se.elnolia.cello.ncli.server.parser.javacc.ASTNSFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTNegNumber;
import se.elnolia.cello.ncli.server.parser.javacc.ASTNoConfirmationFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTNotEqual;
import se.elnolia.cello.ncli.server.parser.javacc.ASTOperator;
import se.elnolia.cello.ncli.server.parser.javacc.ASTOr;
import se.elnolia.cello.ncli.server.parser.javacc.ASTOrAttrSearchDefinition;
import se.elnolia.cello.ncli.server.parser.javacc.ASTParamDefinition;
import se.elnolia.cello.ncli.server.parser.javacc.ASTParamTypeValue;
import se.elnolia.cello.ncli.server.parser.javacc.ASTParamValue;
import se.elnolia.cello.ncli.server.parser.javacc.ASTParentMo;
import se.elnolia.cello.ncli.server.parser.javacc.ASTPmFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTPosNumber;
import se.elnolia.cello.ncli.server.parser.javacc.ASTPrevMo;
import se.elnolia.cello.ncli.server.parser.javacc.ASTPwLdn;
import se.elnolia.cello.ncli.server.parser.javacc.ASTPwldnCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTRDN;
import se.elnolia.cello.ncli.server.parser.javacc.ASTRange;
import se.elnolia.cello.ncli.server.parser.javacc.ASTRecursiveFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTRefType;
import se.elnolia.cello.ncli.server.parser.javacc.ASTRemove;
import se.elnolia.cello.ncli.server.parser.javacc.ASTRollbackFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTRootMo;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSearch;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSearchCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSearchCriteria;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSearchLevel;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSet;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSetCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSetFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSeverityFilter;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSimpleParamDefinition;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSortByCause;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSortBySeverity;
import se.elnolia.cello.ncli.server.parser.javacc.ASTSpecificProblem;
import se.elnolia.cello.ncli.server.parser.javacc.ASTStar;
import se.elnolia.cello.ncli.server.parser.javacc.ASTStart;
import se.elnolia.cello.ncli.server.parser.javacc.ASTStartFlag;
import se.elnolia.cello.ncli.server.parser.javacc.ASTStringLiteral;
import se.elnolia.cello.ncli.server.parser.javacc.ASTStringType;
import se.elnolia.cello.ncli.server.parser.javacc.ASTStructParamDefinition;
import se.elnolia.cello.ncli.server.parser.javacc.ASTStructType;
import se.elnolia.cello.ncli.server.parser.javacc.ASTTrue;
import se.elnolia.cello.ncli.server.parser.javacc.ASTTx;
import se.elnolia.cello.ncli.server.parser.javacc.ASTTxCommand;
import se.elnolia.cello.ncli.server.parser.javacc.ASTTypeDefinition;
import se.elnolia.cello.ncli.server.parser.javacc.ASTWarning;
import se.elnolia.cello.ncli.server.parser.javacc.ASTXmlFlag;
import se.elnolia.cello.ncli.server.parser.javacc.NcliCCVisitor;
import se.elnolia.cello.ncli.server.parser.javacc.SimpleNode;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.Struct;
import se.elnolia.cello.neal.fm.SeverityInfo;

/**
 * Visitor whose return values are plain Java objects (String, NameValue, Struct, SearchCriteria)
 * rather than tree nodes. The protected fields hold state between visits, so a method that depends
 * on a flag must run after the node that sets it has been visited.
 */
public class ExecuteCommandVisitor implements NcliCCVisitor {
    /**
     * Receives the final executeCommand call for every command node; none of the values built here
     * take effect until that call.
     */
    protected CommandExecutor cmdExecutor = null;
    /**
     * Shared node access used for address resolution, the default MO group, memory checks and the
     * CM name-value factory.
     */
    protected NodeServices nodeServices = null;
    /**
     * Built from nodeServices in the constructor; turns the collected attrType and attrValue pair
     * into simple and array NameValue objects.
     */
    protected NameValueHelper nameValueHelper = null;
    /**
     * Built from nodeServices in the constructor; used by set, create and action to fill in
     * attribute or parameter types on the collected NameValue list before execution.
     */
    protected TypeResolver typeResolver = null;
    /**
     * Set only by visiting an ASTCountFlag node and read by the alarms command; stays true until
     * resetState runs.
     */
    protected boolean countFlag = false;
    /**
     * Set when an ASTSortBySeverity node is visited during the alarms command's childrenAccept
     * pass, so it is read only after that pass.
     */
    protected boolean sortBySevFlag = false;
    /**
     * Set when an ASTSortByCause node is visited, in the same way as sortBySevFlag.
     */
    protected boolean sortByCauseFlag = false;
    /**
     * Set by visiting an ASTGlobalScopeFlag node, which ASTMoAddress does for its own children;
     * group and diff clear it before each address so one address's marker does not carry over to
     * the next.
     */
    protected boolean globalScopeFlag = false;
    /**
     * Set by visiting an ASTNoConfirmationFlag node; delete, set and action reach that node only
     * through childrenAccept, which they call before executing.
     */
    protected boolean noConfirmationFlag = false;

    // type and value of the parameter currently being visited
    protected int attrType = 0;
    /**
     * Type name of the current parameter, "void" meaning no type child has been seen yet;
     * ASTAttrSearchDefinition tests it for "string" to decide whether to quote the value.
     */
    protected String attrTypeString = "void";
    /**
     * Text of the current parameter value, written by ASTParamTypeValue and ASTParamValue and read
     * right afterwards by the definition or search visitor that triggered them.
     */
    protected String attrValue = null;

    /**
     * Both helpers are created here from the same NodeServices, so they see the same node as the
     * address resolution done in the command visitors.
     */
    public ExecuteCommandVisitor(CommandExecutor cmdExecutor, NodeServices nodeServices) {
        this.cmdExecutor = cmdExecutor;

        this.nodeServices = nodeServices;
        this.nameValueHelper = new NameValueHelper(this.nodeServices);
        this.typeResolver = new TypeResolver(this.nodeServices);
    }

    /**
     * Restores every shared field to its constructor value; without this a flag such as
     * noConfirmationFlag from one command would apply to the next command handled by the same
     * instance.
     */
    public void resetState() {

        countFlag = false;
        sortBySevFlag = false;
        sortByCauseFlag = false;
        globalScopeFlag = false;
        noConfirmationFlag = false;

        attrType = 0;
        attrValue = null;
        attrTypeString = "void";
    }

    @Override
    public Object visit(ASTAttrSearchCriteria node, Object data) {
        // AND terms and the first plain term build up in simpleBuffer, while OR terms are kept
        // apart and appended at the end regardless of where they appeared.
        StringBuffer simpleBuffer = new StringBuffer();
        StringBuffer orBuffer = new StringBuffer();
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {

            // A plain definition is appended with no leading space, so it is expected to be the
            // first term; later AND and OR terms carry their own leading space.
            if (node.jjtGetChild(i) instanceof ASTAttrSearchDefinition)
                simpleBuffer.append((String) visit((ASTAttrSearchDefinition) node.jjtGetChild(i),
                        data));
            else if (node.jjtGetChild(i) instanceof ASTAndAttrSearchDefinition) {
                String andPart = (String) visit((ASTAndAttrSearchDefinition) node.jjtGetChild(i),
                        data);
                simpleBuffer.append(" ").append(andPart);
            } else if (node.jjtGetChild(i) instanceof ASTOrAttrSearchDefinition) {
                String orPart = (String) visit((ASTOrAttrSearchDefinition) node.jjtGetChild(i),
                        data);
                // Example: children "a = 1", "OR b = 2", "AND c = 3" give simpleBuffer "a = 1 AND
                // c = 3" and orBuffer " OR b = 2", so the result is "a = 1 AND c = 3 OR b = 2".
                orBuffer.append(" ").append(orPart);
            }
        }

        // The children are visited a second time here; the returned value is discarded and only
        // the side effects on shared fields happen again.
        node.childrenAccept(this, data);

        return simpleBuffer.append(orBuffer).toString();
    }

    @Override
    public Object visit(ASTHiphen node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTComma node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTMultiRange node, Object data) {
        // Rebuilds the range text by concatenating the images of its children in tree order; for
        // hyphen, number and comma tokens 1, -, 3, comma, 5 the result is "1-3,5".
        int numberOfChildren = node.jjtGetNumChildren();
        String result;
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < numberOfChildren; i++) {
            if (node.jjtGetChild(i) instanceof ASTHiphen) {
                result = (String) visit((ASTHiphen) node.jjtGetChild(i), data);
                buffer.append(result);
            }

            else if (node.jjtGetChild(i) instanceof ASTPosNumber) {
                result = (String) visit((ASTPosNumber) node.jjtGetChild(i), data);
                buffer.append(result);
            }

            else if (node.jjtGetChild(i) instanceof ASTComma) {
                result = (String) visit((ASTComma) node.jjtGetChild(i), data);
                buffer.append(result);
            } else if (node.jjtGetChild(i) instanceof ASTAnyString) {
                result = (String) visit((ASTAnyString) node.jjtGetChild(i), data);
                buffer.append(result);
            }
        }
        return buffer.toString();
    }

    @Override
    public Object visit(ASTNegNumber node, Object data) {
        String result = null;
        // Child 1 is read as the number, so the node is expected to hold the minus token at index
        // 0; a child image of "7" gives "-7".
        ASTPosNumber rightSide = (ASTPosNumber) node.jjtGetChild(1);
        return new StringBuffer().append("-").append(rightSide.getImage())
                .toString();
    }

    @Override
    public Object visit(ASTPosNumber node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTRemove node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTAdd node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTClear node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTExpression node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTList node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTRange node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTGroup node, Object data) {

        return node.getImage();
    }

    @Override
    public Object visit(ASTGroupCommand node, Object data) {
        // Each flag below records only that its token appeared; the executor receives all of them
        // together and decides how they combine.
        boolean addFlag = false;
        ArrayList<String> rangeList = new ArrayList<String>(0);
        boolean expressionFlag = false;
        boolean removeFlag = false;
        String range = "";
        boolean clearFlag = false;
        boolean listFlag = false;
        SearchCriteria searchCriteria = new SearchCriteria();
        String addr = null;

        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {

            if (node.jjtGetChild(i) instanceof ASTList) {

                listFlag = true;

            } else if (node.jjtGetChild(i) instanceof ASTClear) {

                clearFlag = true;

            } else if (node.jjtGetChild(i) instanceof ASTAdd) {

                addFlag = true;

            } else if (node.jjtGetChild(i) instanceof ASTRemove) {

                removeFlag = true;

            } else if (node.jjtGetChild(i) instanceof ASTExpression) {

                expressionFlag = true;

            } else if (node.jjtGetChild(i) instanceof ASTMoAddress) {
                // Cleared before visiting the address so that only a global marker inside this
                // address decides how it is resolved below.
                globalScopeFlag = false;
                addr = (String) visit((ASTMoAddress) node.jjtGetChild(i), data);

                if (globalScopeFlag) {
                    String[] globalAddress = null;
                    // A global address may match several MOs; the lookup must return exactly one
                    // LDN for the command to go on.
                    globalAddress = nodeServices.getAddressResolver().getGlobalAddress(addr);
                    if (globalAddress != null && globalAddress.length > 0) {
                        // More than one match is an error; the message lists every candidate LDN
                        // on its own line indented by three spaces.
                        if (globalAddress.length != 1) {
                            StringBuffer buffer = new StringBuffer();
                            for (int j = 0; j < globalAddress.length; j++) {
                                buffer.append("   ");
                                buffer.append(globalAddress[j]);
                                buffer.append("\n");
                            }
                            throw new RuntimeException(new StringBuffer()
                                    .append("Could not find a unique MO. The following LDNs matched the addresss:\n")
                                    .append(buffer.toString()).toString());
                        }
                        addr = globalAddress[0];
                    } else {
                        // A null or empty lookup result means nothing matched, so the raw address
                        // text is reported back.
                        throw new RuntimeException(new StringBuffer()
                                .append("Could not resolve LDN from address: ")
                                .append(addr).toString());
                    }
                } else {
                    // A non-global address is turned into an LDN relative to the resolver's
                    // context; a null result stops the command with an exception.
                    String ldn = nodeServices.getAddressResolver().resolveAddress(addr);
                    if (ldn == null) {
                        throw new RuntimeException(new StringBuffer().append(
                                "Could not resolve LDN from address: ").append(addr)
                                .toString());
                    }
                    addr = ldn;
                }
                // Each address is stored already resolved, so the executor gets LDNs and not the
                // text the user typed.
                rangeList.add(addr);

            } else if (node.jjtGetChild(i) instanceof ASTMultiRange) {
                // A range is kept only when a remove token appeared earlier among the children;
                // ranges are appended to one another with no separator.
                if (removeFlag) {
                    range = new StringBuffer().append(range)
                            .append((String) visit((ASTMultiRange) node.jjtGetChild(i), data))
                            .toString();
                }

            } else if (node.jjtGetChild(i) instanceof ASTSearchCriteria) {
                // The last search criteria child wins; without one the executor gets the empty
                // SearchCriteria created above.
                searchCriteria = (SearchCriteria) visit((ASTSearchCriteria) node.jjtGetChild(i),
                        data);
            }

        }
        cmdExecutor.executeCommandGroup(addFlag, rangeList, expressionFlag, removeFlag, range,
                clearFlag, listFlag, searchCriteria);
        return data;
    }

    @Override
    public Object visit(SimpleNode node, Object data) {
        // Fallback for node types with no specific visitor: walk the children and pass data
        // through.
        return node.childrenAccept(this, data);
    }

    @Override
    public Object visit(ASTStart node, Object data) {
        return node.childrenAccept(this, data);
    }

    @Override
    public Object visit(ASTCommand node, Object data) {
        // Every command starts from cleared flags and parameter fields, because the fields live on
        // the visitor and not on the tree.
        resetState();
        return node.childrenAccept(this, data);

    }

    @Override
    public Object visit(ASTExitCommand node, Object data) {
        boolean nsFlag = false;
        // The NS flag is only checked for presence; its position among the children does not
        // matter.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTNSFlag) {
                nsFlag = true;
            }
        }
        cmdExecutor.executeCommandExit(nsFlag);
        return data;
    }

    @Override
    public Object visit(ASTPwldnCommand node, Object data) {
        cmdExecutor.executeCommandPwldn();
        return data;
    }

    @Override
    public Object visit(ASTJumpCommand node, Object data) {
        String addr = null;

        // The last address child wins, and addr stays null when there is none; globalScopeFlag was
        // set as a side effect of visiting that address.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTMoAddress) {

                addr = (String) visit((ASTMoAddress) node.jjtGetChild(i), data);
            }
        }

        cmdExecutor.executeCommandJump(addr, globalScopeFlag);
        return data;
    }

    @Override
    public Object visit(ASTDeleteCommand node, Object data) {

        String addr = null;
        String range = null;
        boolean groupFlag = false;

        // The loop gathers values; flags such as noConfirmationFlag are picked up by the
        // childrenAccept pass that follows.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTMoAddress) {

                addr = (String) visit((ASTMoAddress) node.jjtGetChild(i), data);

            } else if (node.jjtGetChild(i) instanceof ASTMultiRange) {
                range = (String) visit((ASTMultiRange) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTGroupFlag) {
                groupFlag = true;
            }

        }

        // Needed before execution: this second pass visits the no-confirmation node and so sets
        // noConfirmationFlag, which the loop above never does.
        Object result = node.childrenAccept(this, data);

        cmdExecutor.executeCommandDelete(addr, globalScopeFlag, noConfirmationFlag, range,
                groupFlag);

        return result;
    }

    @Override
    public Object visit(ASTHistoryCommand node, Object data) {
        cmdExecutor.executeCommandHistory();

        return data;
    }

    @Override
    public Object visit(ASTAlarmsCommand node, Object data) {
        String severityFilter = null;
        String causeFilter = null;
        boolean isXmlFormat = false;
        boolean isFilterByMo = false;
        String mos = null;

        // Severity and cause filters are each the image of the filter node's first child; the last
        // one of each kind wins.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTSeverityFilter) {

                severityFilter = (String) visit((ASTSeverityFilter) node.jjtGetChild(i), data);

            } else if (node.jjtGetChild(i) instanceof ASTCauseFilter) {

                causeFilter = (String) visit((ASTCauseFilter) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTXmlFlag) {

                isXmlFormat = true;
            } else if (node.jjtGetChild(i) instanceof ASTFilterFlag) {
                isFilterByMo = true;
            } else if (node.jjtGetChild(i) instanceof ASTFilterCriteria) {
                mos = (String) visit((ASTFilterCriteria) node.jjtGetChild(i), data);
            }
        }

        // The count and sort flags are set only while this pass visits their nodes, so it must
        // come before the executor call that reads them.
        Object result = node.childrenAccept(this, data);

        cmdExecutor.executeCommandAlarms(countFlag, severityFilter, causeFilter, sortBySevFlag,
                sortByCauseFlag, isXmlFormat, isFilterByMo, mos);

        return result;
    }

    @Override
    public Object visit(ASTGlobalScopeFlag node, Object data) {
        // Only sets the shared flag; callers read globalScopeFlag after visiting the address that
        // contains this node.
        globalScopeFlag = true;

        return node.childrenAccept(this, data);
    }

    @Override
    public Object visit(ASTNoConfirmationFlag node, Object data) {
        noConfirmationFlag = true;

        return node.childrenAccept(this, data);
    }

    @Override
    public Object visit(ASTDistinguishedName node, Object data) {
        // RDNs are joined with commas, for example "A=1" and "B=2" give "A=1,B=2"; the text is
        // also stored as the node's image.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            // A quoted literal returns right away as the whole name and marks the current value
            // type as "string", ignoring any later children.
            if (node.jjtGetChild(i) instanceof ASTStringLiteral) {
                buffer.append((String) visit((ASTStringLiteral) node.jjtGetChild(i), data));
                node.setImage(buffer.toString());
                attrTypeString = "string";
                return buffer.toString();
            } else if (node.jjtGetChild(i) instanceof ASTRDN) {
                // The comma depends on the child index, so a leading child of another type would
                // still cause a comma before the first RDN.
                if (i > 0)
                    buffer.append(",");
                buffer.append((String) visit((ASTRDN) node.jjtGetChild(i), data));
            }
        }

        node.setImage(buffer.toString());
        return buffer.toString();
    }

    @Override
    public Object visit(ASTChildAddr node, Object data) {
        // Returns the text of whichever RDN or MO type child comes last; null if it has neither.
        String result = null;
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTRDN)
                result = (String) visit((ASTRDN) node.jjtGetChild(i), data);
            else if (node.jjtGetChild(i) instanceof ASTMoType) {
                result = (String) visit((ASTMoType) node.jjtGetChild(i), data);
            }
        }
        return result;
    }

    @Override
    public Object visit(ASTRDN node, Object data) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            // Children alternate between name and value: even indexes are appended as they are and
            // odd ones get a leading "=", so name A and value 1 give "A=1".
            if ((i % 2) == 0) {
                buffer.append(((SimpleNode) node.jjtGetChild(i)).getImage());
            } else {
                buffer.append(new StringBuffer().append("=")
                        .append(((SimpleNode) node.jjtGetChild(i)).getImage()).toString());
            }
        }
        node.setImage(buffer.toString());
        return buffer.toString();
    }

    @Override
    public Object visit(ASTCurrentMo node, Object data) {
        // The relative address tokens return their own image, such as the token the user typed,
        // and leave resolution to the executor or resolver.
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTParentMo node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTRootMo node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTPrevMo node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTGetCommand node, Object data) {
        // moList collects child addresses and attributeList collects attribute names, both in the
        // order they appear on the command line.
        ArrayList<String> moList = new ArrayList<String>(0);
        ArrayList<String> attributeList = new ArrayList<String>(0);
        boolean groupFlag = false;
        boolean recursiveFlag = false;
        boolean attrFlag = false;
        boolean childrenFlag = false;
        boolean expressionFlag = false;
        boolean formatXml = false;
        boolean mosFlag = false;
        boolean pmFlag = false;
        SearchCriteria searchCriteria = new SearchCriteria();
        String mos = null;
        String addr = null;
        String range = null;

        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            // This test is a separate if, so an address child is still checked against the chain
            // below, which it matches none of.
            if (node.jjtGetChild(i) instanceof ASTMoAddress) {
                addr = (String) visit((ASTMoAddress) node.jjtGetChild(i), data);
            }
            if (node.jjtGetChild(i) instanceof ASTAttrName) {
                attributeList.add((String) visit((ASTAttrName) node.jjtGetChild(i), data));
            } else if (node.jjtGetChild(i) instanceof ASTChildAddr) {
                moList.add((String) visit((ASTChildAddr) node.jjtGetChild(i), data));
            } else if (node.jjtGetChild(i) instanceof ASTMultiRange) {
                range = (String) visit((ASTMultiRange) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTGroupFlag) {
                groupFlag = true;
            } else if (node.jjtGetChild(i) instanceof ASTPmFlag) {
                pmFlag = true;
            } else if (node.jjtGetChild(i) instanceof ASTAttrFlag) {
                attrFlag = true;
            } else if (node.jjtGetChild(i) instanceof ASTChildrenFlag) {
                childrenFlag = true;
            } else if (node.jjtGetChild(i) instanceof ASTRecursiveFlag) {
                recursiveFlag = true;

            } else if (node.jjtGetChild(i) instanceof ASTExpression) {
                expressionFlag = true;

            } else if (node.jjtGetChild(i) instanceof ASTSearchCriteria) {
                searchCriteria = (SearchCriteria) visit((ASTSearchCriteria) node.jjtGetChild(i),
                        data);
            } else if (node.jjtGetChild(i) instanceof ASTXmlFlag) {
                formatXml = true;
            } else if (node.jjtGetChild(i) instanceof ASTFilterFlag) {
                mosFlag = true;
            } else if (node.jjtGetChild(i) instanceof ASTFilterCriteria) {
                mos = (String) visit((ASTFilterCriteria) node.jjtGetChild(i), data);
            }
        }

        // With no address the command works on "." so it falls back to the current MO.
        if (addr == null) {
            addr = ".";

        }

        // globalScopeFlag here reflects only a marker inside the address child, because this
        // visitor calls no childrenAccept pass.
        cmdExecutor.executeCommandGet(addr, attributeList, globalScopeFlag, attrFlag, childrenFlag,
                moList, range, groupFlag, expressionFlag, searchCriteria, pmFlag, recursiveFlag,
                formatXml, mosFlag, mos);
        return data;
    }

    @Override
    public Object visit(ASTAttrName node, Object data) {
        // The name is the text of the single ASTAnyString child, stored back as this node's image.
        String attrName = (String) visit((ASTAnyString) node.jjtGetChild(0), data);
        node.setImage(attrName);
        return attrName;
    }

    @Override
    public Object visit(ASTAttrFlag node, Object data) {
        return node.childrenAccept(this, data);
    }

    @Override
    public Object visit(ASTChildrenFlag node, Object data) {
        return node.childrenAccept(this, data);
    }

    @Override
    public Object visit(ASTSetCommand node, Object data) {
        ArrayList<NameValue> list = new ArrayList<NameValue>();
        String addr = null;
        String range = null;
        boolean groupFlag = false;

        // An address, a range and the group flag choose which MOs are set; every attribute
        // definition adds one NameValue to list.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTMoAddress) {
                addr = (String) visit((ASTMoAddress) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTMultiRange) {
                range = (String) visit((ASTMultiRange) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTGroupFlag) {
                groupFlag = true;
            }
            if (node.jjtGetChild(i) instanceof ASTAttrDefinition) {
                list.add((NameValue) visit((ASTAttrDefinition) node.jjtGetChild(i), data));
            }
        }

        // This pass sets noConfirmationFlag and other flag fields before they are passed to the
        // executor.
        Object result = node.childrenAccept(this, data);

        // Types are looked up only when the resolver says the list needs them; the MO type comes
        // from the group when the group flag is set, else from the range, else from the address.
        if (typeResolver.resolveNeeded(list)) {
            try {
                String moType = null;
                if (groupFlag) {
                    moType = typeResolver.resolveGroupMoType();
                } else if (range != null) {
                    moType = typeResolver.resolveGroupRangeMoType(range);
                } else {
                    moType = typeResolver.resolveMoType(addr, globalScopeFlag);
                }
                typeResolver.resolveAttributeType(moType, list);
            } catch (ResolveFailureException e) {
                // A resolve failure becomes an unchecked exception carrying only the original
                // message, which stops the command before executeCommandSet.
                throw new RuntimeException(e.getMessage());
            }
        }
        cmdExecutor.executeCommandSet(addr, list, globalScopeFlag, range, groupFlag,
                noConfirmationFlag);
        return result;
    }

    @Override
    public Object visit(ASTAttrDefinition node, Object data) {
        NameValue attrDefinition = null;
        String attrName = null;

        // The name and value can come in either order; the value NameValue is built with an empty
        // name and takes attrName afterwards.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTAttrName) {
                attrName = (String) visit((ASTAttrName) node.jjtGetChild(i), data);
            }
            if (node.jjtGetChild(i) instanceof ASTParamDefinition) {
                attrDefinition = (NameValue) visit((ASTParamDefinition) node.jjtGetChild(i), data);
            }
        }

        attrDefinition.setName(attrName);
        return attrDefinition;
    }

    @Override
    public Object visit(ASTParamTypeValue node, Object data) {
        // Visiting the children first lets the type child set attrType and attrTypeString before
        // the value is read.
        Object result = node.childrenAccept(this, data);
        // With two children the first is the type and the second the value; with one child that
        // child's image is taken as the value.
        if (node.jjtGetNumChildren() == 2) {
            // A negative number is rebuilt as "-" plus its digits by its own visitor instead of
            // taking the node image.
            if (node.jjtGetChild(1) instanceof ASTNegNumber) {
                attrValue = (String) visit((ASTNegNumber) node.jjtGetChild(1), result);
            } else {
                attrValue = ((SimpleNode) node.jjtGetChild(1)).getImage();
            }
        } else {
            attrValue = ((SimpleNode) node.jjtGetChild(0)).getImage();
        }
        return result;
    }

    @Override
    public Object visit(ASTStringType node, Object data) {
        // Each type visitor sets the numeric code and the type name together, and returns the
        // code; the number is later passed to the name-value helper.
        attrType = 9;
        attrTypeString = "string";
        node.childrenAccept(this, data);
        return Integer.valueOf(attrType);
    }

    @Override
    public Object visit(ASTIntegerType node, Object data) {
        attrType = 5;
        attrTypeString = "int";
        node.childrenAccept(this, data);
        return Integer.valueOf(attrType);
    }

    @Override
    public Object visit(ASTLongType node, Object data) {
        attrType = 5; // long values are handled as int
        attrTypeString = "int";
        node.childrenAccept(this, data);
        return Integer.valueOf(attrType);
    }

    @Override
    public Object visit(ASTFloatType node, Object data) {
        attrType = 7;
        attrTypeString = "float";
        node.childrenAccept(this, data);
        return Integer.valueOf(attrType);
    }

    @Override
    public Object visit(ASTBooleanType node, Object data) {
        attrType = 1;
        attrTypeString = "boolean";
        node.childrenAccept(this, data);
        return Integer.valueOf(attrType);
    }

    @Override
    public Object visit(ASTRefType node, Object data) {
        attrType = 12;
        // A reference value is labelled "Mo"; ASTAttrSearchDefinition quotes only values labelled
        // "string", so references are left unquoted in filters.
        attrTypeString = "Mo";
        node.childrenAccept(this, data);
        return Integer.valueOf(attrType);
    }

    @Override
    public Object visit(ASTStructType node, Object data) {
        attrType = 11;
        attrTypeString = "Struct";
        node.childrenAccept(this, data);
        return Integer.valueOf(attrType);
    }

    @Override
    public Object visit(ASTTrue node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTFalse node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTStringLiteral node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTFloatLiteral node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTAnonymousStruct node, Object data) {
        // Builds a struct value from its attribute definitions in order; no definitions gives a
        // Struct over an empty array.
        ArrayList<NameValue> structArray = new ArrayList<NameValue>();

        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTAttrDefinition) {

                structArray.add((NameValue) visit((ASTAttrDefinition) node.jjtGetChild(i), data));
            }
        }
        NameValue nameValues[] = new NameValue[structArray.size()];

        for (int i = 0; i < structArray.size(); i++) {
            nameValues[i] = (NameValue) structArray.get(i);
        }

        Struct structValue = new Struct(nameValues);
        return structValue;

    }

    @Override
    public Object visit(ASTMoType node, Object data) {
        // The MO type is the text of the first child, which must be a string literal or the cast
        // fails.
        String moType = (String) visit((ASTStringLiteral) node.jjtGetChild(0), data);
        node.setImage(moType);
        return moType;
    }

    @Override
    public Object visit(ASTCreateCommand node, Object data) {
        ArrayList<NameValue> list = new ArrayList<NameValue>();
        String addr = null;
        String typeDefinition = null;

        // The type definition is an RDN such as "Foo=1", which names both the class and the id of
        // the new MO.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {

            if (node.jjtGetChild(i) instanceof ASTMoAddress) {
                addr = (String) visit((ASTMoAddress) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTTypeDefinition) {
                typeDefinition = (String) visit((ASTTypeDefinition) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTAttrDefinition) {
                list.add((NameValue) visit((ASTAttrDefinition) node.jjtGetChild(i), data));
            }
        }

        // Sets flags on the shared fields before execution, as in the set command.
        Object result = node.childrenAccept(this, data);

        if (typeResolver.resolveNeeded(list)) {
            try {
                // The MO type is the text before the first "="; "Foo=1" gives "Foo". A definition
                // without "=" makes indexOf return -1 and substring throw.
                String moType = typeDefinition.substring(0, typeDefinition.indexOf("="));
                typeResolver.resolveAttributeType(moType, list);
            } catch (ResolveFailureException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        cmdExecutor.executeCommandCreate(addr, typeDefinition, list, globalScopeFlag);
        return result;
    }

    @Override
    public Object visit(ASTTypeDefinition node, Object data) {
        String typeDefinition = (String) visit((ASTRDN) node.jjtGetChild(0), data);
        return typeDefinition;
    }

    @Override
    public Object visit(ASTExclCommand node, Object data) {
        // Integer.parseInt throws NumberFormatException when the digits exceed the int range.
        String histNum = (String) visit((ASTPosNumber) node.jjtGetChild(0), data);

        cmdExecutor.executeCommandExclamation(Integer.parseInt(histNum));

        return data;
    }

    @Override
    public Object visit(ASTActionCommand node, Object data) {

        ArrayList<NameValue> actionDefinitions = new ArrayList<NameValue>();
        String addr = null;
        String range = null;
        boolean groupFlag = false;
        String actionName = null;
        boolean formatXml = false;
        boolean mosFlag = false;
        String mos = null;

        // Parameters may appear both as bare parameter definitions and as named attribute
        // definitions; both end up in one list in tree order.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTMoAddress) {
                addr = (String) visit((ASTMoAddress) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTMultiRange) {
                range = (String) visit((ASTMultiRange) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTGroupFlag) {
                groupFlag = true;
            }
            if (node.jjtGetChild(i) instanceof ASTActionName) {
                actionName = (String) visit((ASTActionName) node.jjtGetChild(i), data);
            }
            if (node.jjtGetChild(i) instanceof ASTParamDefinition) {
                actionDefinitions.add((NameValue) visit((ASTParamDefinition) node.jjtGetChild(i),
                        data));
            }
            if (node.jjtGetChild(i) instanceof ASTAttrDefinition) {
                actionDefinitions
                        .add((NameValue) visit((ASTAttrDefinition) node.jjtGetChild(i), data));
            }
            if (node.jjtGetChild(i) instanceof ASTXmlFlag) {
                formatXml = true;
            } else if (node.jjtGetChild(i) instanceof ASTFilterFlag) {
                mosFlag = true;
            } else if (node.jjtGetChild(i) instanceof ASTFilterCriteria) {
                mos = (String) visit((ASTFilterCriteria) node.jjtGetChild(i), data);
            }
        }

        // Result discarded; the pass is needed only so flag nodes such as the no-confirmation flag
        // set their fields before execution.
        node.childrenAccept(this, data);

        // Parameter types are resolved against the action's signature, so actionName as well as
        // the MO type is passed; the MO type is chosen as in the set command.
        if (typeResolver.resolveNeeded(actionDefinitions)) {
            try {
                String moType = null;
                if (groupFlag) {
                    moType = typeResolver.resolveGroupMoType();
                } else if (range != null) {
                    moType = typeResolver.resolveGroupRangeMoType(range);
                } else {
                    moType = typeResolver.resolveMoType(addr, globalScopeFlag);
                }
                typeResolver.resolveParameterType(moType, actionName, actionDefinitions);
            } catch (ResolveFailureException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        cmdExecutor.executeCommandAction(addr, actionName, actionDefinitions, globalScopeFlag,
                range, groupFlag, noConfirmationFlag, formatXml, mos);

        // Unlike the other command visitors this one returns null rather than data.
        return null;
    }

    @Override
    public Object visit(ASTActionName node, Object data) {
        return (String) visit((ASTAnyString) node.jjtGetChild(0), data);
    }

    @Override
    public Object visit(ASTAttrSearchDefinition node, Object data) {

        String operatorObject = null;

        String attrName = null;
        String op = null;
        // Reset so a type from an earlier definition does not decide the quoting of this value.
        attrTypeString = "void";

        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTAttrName) {
                attrName = (String) visit((ASTAttrName) node.jjtGetChild(i), data);
            } else if (node.jjtGetChild(i) instanceof ASTOperator) {
                op = (String) visit((ASTOperator) node.jjtGetChild(i), data);
            }

        }

        // This pass runs the value visitors, which fill attrValue and possibly attrTypeString
        // before the right-hand side is built.
        node.childrenAccept(this, data);

        operatorObject = "";

        // String values are wrapped in single quotes, for example name userLabel, operator "=" and
        // value x give "userLabel = 'x'"; a string type with no value gives an empty right side.
        if (attrTypeString.equalsIgnoreCase("string")) {
            if (attrValue != null) {
                operatorObject = operatorObject.concat("'").concat(attrValue)
                        .concat("'");
            }
        } else {
            operatorObject = operatorObject.concat(attrValue);
        }

        return attrName.concat(" ").concat(op).concat(" ")
                .concat(operatorObject);
    }

    @Override
    public Object visit(ASTSearchCommand node, Object data) {
        SearchCriteria searchCriteria = new SearchCriteria();
        boolean formatXml = false;
        boolean mosFlag = false;
        String mos = null;

        // The last search criteria child wins; the xml and filter options are passed straight to
        // the executor.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTSearchCriteria) {

                searchCriteria = (SearchCriteria) visit((ASTSearchCriteria) node.jjtGetChild(i),
                        data);
            }
            if (node.jjtGetChild(i) instanceof ASTXmlFlag) {
                formatXml = true;
            } else if (node.jjtGetChild(i) instanceof ASTFilterFlag) {
                mosFlag = true;
            } else if (node.jjtGetChild(i) instanceof ASTFilterCriteria) {
                mos = (String) visit((ASTFilterCriteria) node.jjtGetChild(i), data);
            }
        }

        cmdExecutor.executeCommandSearch(searchCriteria, formatXml, mos);

        return data;
    }

    @Override
    public Object visit(ASTAndAttrSearchDefinition node, Object data) {
        String attrSearch = null;
        // Operator tokens are skipped and the last definition is used; its text gets an "AND "
        // prefix for joining in ASTAttrSearchCriteria.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTAnd)
                continue;
            if (node.jjtGetChild(i) instanceof ASTAttrSearchDefinition)
                attrSearch = (String) visit((ASTAttrSearchDefinition) node.jjtGetChild(i), data);
        }

        node.childrenAccept(this, data);

        return "AND ".concat(attrSearch);

    }

    @Override
    public Object visit(ASTOrAttrSearchDefinition node, Object data) {

        String attrSearch = null;

        // Same as the AND case but with an "OR " prefix, which ASTAttrSearchCriteria moves behind
        // all AND terms.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTOr)
                continue;
            if (node.jjtGetChild(i) instanceof ASTAttrSearchDefinition)
                attrSearch = (String) visit((ASTAttrSearchDefinition) node.jjtGetChild(i), data);
        }

        node.childrenAccept(this, data);

        return "OR ".concat(attrSearch);

    }

    @Override
    public Object visit(ASTAnd node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTOr node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTSearchLevel node, Object data) {

        // The level is read from the first child: a number image, a literal image, or otherwise
        // this node's own image.
        Object result = node.childrenAccept(this, data);

        if (node.jjtGetChild(0) instanceof ASTPosNumber)
            return visit((ASTPosNumber) node.jjtGetChild(0), result);
        else if (node.jjtGetChild(0) instanceof ASTStringLiteral)
            return visit((ASTStringLiteral) node.jjtGetChild(0), result);
        else
            return node.getImage();
    }

    @Override
    public Object visit(ASTSearchCriteria node, Object data) {

        SearchCriteria searchCriteria = new SearchCriteria();
        String filterString = null;

        // Each recognised child fills one field of the criteria; a second child of the same kind
        // overwrites the first.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTMoAddress) {
                searchCriteria.setMoAddrStartPoint((String) visit((ASTMoAddress) node.jjtGetChild(i), data));
            } else if (node.jjtGetChild(i) instanceof ASTMoType)
                searchCriteria.setMoType((String) visit((ASTMoType) node.jjtGetChild(i), data));
            else if (node.jjtGetChild(i) instanceof ASTSearchLevel) {
                Object obj = visit((ASTSearchLevel) node.jjtGetChild(i), data);
                // Both String and Integer results are stored as scope text; any other result
                // leaves the scope unset.
                if (obj instanceof String)
                    searchCriteria.setScopeString((String) obj);
                else if (obj instanceof Integer)
                    searchCriteria
                            .setScopeString(((Integer) obj).toString());
            } else if (node.jjtGetChild(i) instanceof ASTAttrSearchCriteria) {
                filterString = (String) visit((ASTAttrSearchCriteria) node.jjtGetChild(i), data);
                searchCriteria.setFilter(filterString);
            }
        }

        node.childrenAccept(this, data);
        // The global flag is copied after all children are visited, so a global marker found in
        // the start address is included.
        searchCriteria.setMoAddrStartPointGlobalFlag(globalScopeFlag);
        return searchCriteria;
    }

    @Override
    public Object visit(ASTEquals node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTGreater node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTGreaterOrEqual node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTLess node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTLessOrEqual node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTNotEqual node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTOperator node, Object data) {
        String result = null;

        // Returns the image of the single operator child, such as "="; an unrecognised child
        // leaves the result null.
        if (node.jjtGetChild(0) instanceof ASTEquals) {
            result = (String) visit((ASTEquals) node.jjtGetChild(0), data);
        } else if (node.jjtGetChild(0) instanceof ASTGreater) {
            result = (String) visit((ASTGreater) node.jjtGetChild(0), data);
        } else if (node.jjtGetChild(0) instanceof ASTGreaterOrEqual) {
            result = (String) visit((ASTGreaterOrEqual) node.jjtGetChild(0), data);
        } else if (node.jjtGetChild(0) instanceof ASTLess) {
            result = (String) visit((ASTLess) node.jjtGetChild(0), data);
        } else if (node.jjtGetChild(0) instanceof ASTLessOrEqual) {
            result = (String) visit((ASTLessOrEqual) node.jjtGetChild(0), data);
        } else if (node.jjtGetChild(0) instanceof ASTNotEqual) {
            result = (String) visit((ASTNotEqual) node.jjtGetChild(0), data);
        }

        return result;
    }

    @Override
    public Object visit(ASTStar node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    @Override
    public Object visit(ASTManCommand node, Object data) {
        cmdExecutor.executeCommandMan();
        return data;
    }

    @Override
    public Object visit(ASTCommandName node, Object data) {

        // A keyword used where a name is expected; its text is the image of its first child.
        return ((SimpleNode) node.jjtGetChild(0)).getImage();
    }

    @Override
    public Object visit(ASTAction node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTCreate node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTExit node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTGet node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTHistory node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTJump node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTPwLdn node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTSearch node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTSet node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTMan node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTAlarms node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTMoAddress node, Object data) {
        String addr = null;
        // The last address form found wins; a global marker only sets globalScopeFlag and does not
        // change the returned text.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTDistinguishedName) {

                addr = (String) visit((ASTDistinguishedName) node.jjtGetChild(i), data);
            }
            if (node.jjtGetChild(i) instanceof ASTCurrentMo)

                addr = (String) visit((ASTCurrentMo) node.jjtGetChild(i), data);

            if (node.jjtGetChild(i) instanceof ASTParentMo)
                addr = (String) visit((ASTParentMo) node.jjtGetChild(i), data);

            if (node.jjtGetChild(i) instanceof ASTRootMo)
                addr = (String) visit((ASTRootMo) node.jjtGetChild(i), data);

            if (node.jjtGetChild(i) instanceof ASTPrevMo)
                addr = (String) visit((ASTPrevMo) node.jjtGetChild(i), data);

            if (node.jjtGetChild(i) instanceof ASTGlobalScopeFlag)
                visit((ASTGlobalScopeFlag) node.jjtGetChild(i), data);
        }
        return addr;
    }

    @Override
    public Object visit(ASTAnyString node, Object data) {
        // A name may be a command keyword reused as a word or a literal; both visitors return the
        // plain text.
        if (node.jjtGetChild(0) instanceof ASTCommandName) {

            return visit((ASTCommandName) node.jjtGetChild(0), data);
        } else {
            return visit((ASTStringLiteral) node.jjtGetChild(0), data);
        }
    }

    @Override
    public Object visit(ASTParamDefinition node, Object data) {

        NameValue option = null;

        // The last simple, struct or array definition wins; none leaves the result null.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTSimpleParamDefinition)
                option = (NameValue) visit((ASTSimpleParamDefinition) node.jjtGetChild(i), data);

            if (node.jjtGetChild(i) instanceof ASTStructParamDefinition)
                option = (NameValue) visit((ASTStructParamDefinition) node.jjtGetChild(i), data);

            if (node.jjtGetChild(i) instanceof ASTArrayParamDefinition)
                option = (NameValue) visit((ASTArrayParamDefinition) node.jjtGetChild(i), data);

        }

        return option;
    }

    @Override
    public Object visit(ASTSimpleParamDefinition node, Object data) {
        // Cleared before visiting so the type and value describe only this parameter; with no type
        // child the code stays 0 and "void".
        attrType = 0;
        attrTypeString = "void";
        attrValue = null;
        node.childrenAccept(this, data);
        // The name is empty here and is set later by ASTAttrDefinition.
        return nameValueHelper.createSimpleNameValue("", attrType, attrValue);
    }

    @Override
    public Object visit(ASTArrayParamDefinition node, Object data) {
        String paramName = null;
        // This first pass lets the type child set attrType; value children are then visited again
        // one at a time to capture each value.
        node.childrenAccept(this, data);
        ArrayList<Object> arrayList = new ArrayList<Object>();

        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTParamValue) {
                // Each visit overwrites attrValue, so it is copied into the list right away;
                // values 1 and 2 give the list "1", "2".
                visit((ASTParamValue) node.jjtGetChild(i), data);
                arrayList.add(attrValue);
            }

            if (node.jjtGetChild(i) instanceof ASTStructParamDefinition) {

                NameValue struct = (NameValue) visit((ASTStructParamDefinition) node.jjtGetChild(i),
                        data);
                // A struct element adds its Struct and forces attrType to the struct code,
                // overriding any type set earlier.
                arrayList.add(struct.getStructValue());
                attrType = 11;

            }
        }
        return nameValueHelper.createArrayNameValue("", attrType, arrayList);

    }

    @Override
    public Object visit(ASTStructParamDefinition node, Object data) {
        NameValue nameValue = null;
        String paramName = "";
        ArrayList<NameValue> list = new ArrayList<NameValue>();
        // Each attribute definition becomes one named member of the struct, in tree order.
        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTAttrDefinition) {
                list.add((NameValue) visit((ASTAttrDefinition) node.jjtGetChild(i), data));
            }
        }

        NameValue[] structList = new NameValue[list.size()];

        for (int i = 0; i < list.size(); i++) {
            structList[i] = (NameValue) list.get(i);
        }

        Struct struct = new Struct(structList);
        // The struct NameValue is built by the CM factory with an empty name, to be named later by
        // the enclosing definition.
        nameValue = nodeServices.getCm().getNameValueFactory().create(paramName, struct);

        return nameValue;
    }

    @Override
    public Object visit(ASTCountFlag node, Object data) {
        countFlag = true;
        return node.childrenAccept(this, data);
    }

    @Override
    public Object visit(ASTSeverityFilter node, Object data) {
        // The filter value is the image of the first child, such as a severity token.
        return ((SimpleNode) node.jjtGetChild(0)).getImage();
    }

    @Override
    public Object visit(ASTCritical node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTMajor node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTMinor node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTWarning node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTIndeterminate node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTCleared node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTCauseFilter node, Object data) {
        return ((SimpleNode) node.jjtGetChild(0)).getImage();
    }

    @Override
    public Object visit(ASTSortBySeverity node, Object data) {
        sortBySevFlag = true;
        return node.childrenAccept(this, data);
    }

    @Override
    public Object visit(ASTSortByCause node, Object data) {
        sortByCauseFlag = true;
        return node.childrenAccept(this, data);
    }

    @Override
    public Object visit(ASTDelete node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTParamValue node, Object data) {
        // Stores the value in attrValue and returns data; callers read attrValue right after this
        // visit.
        if (node.jjtGetChild(0) instanceof ASTNegNumber) {
            attrValue = (String) visit((ASTNegNumber) node.jjtGetChild(0), data);
        } else if (node.jjtGetChild(0) instanceof ASTDistinguishedName) {
            // A distinguished name value is joined from its RDNs, or taken as a quoted literal, by
            // its own visitor.
            attrValue = (String) visit((ASTDistinguishedName) node.jjtGetChild(0), data);
        } else {
            attrValue = ((SimpleNode) node.jjtGetChild(0)).getImage();
        }
        return data;
    }

    public Object visit(ASTInfo node, Object data) {
        return node.getImage();
    }

    public Object visit(ASTInfoCommand node, Object data) {
        ArrayList<String> values = new ArrayList<String>();
        int numOfChildren = node.jjtGetNumChildren();
        String addr = null;
        boolean groupFlag = false;

        // The first child names the MO, either the current-MO token or any word; other first
        // children leave addr null.
        if (numOfChildren > 0) {
            if (node.jjtGetChild(0) instanceof ASTCurrentMo)
                addr = (String) visit((ASTCurrentMo) node.jjtGetChild(0), data);
            else if (node.jjtGetChild(0) instanceof ASTAnyString)
                addr = (String) visit((ASTAnyString) node.jjtGetChild(0), data);
        }

        // Later children are names to look up until an all token is met, which sets groupFlag and
        // stops; "info x a b" gives addr x and values a and b.
        for (int i = 1; i < numOfChildren; i++) {
            if (node.jjtGetChild(i) instanceof ASTAll) {
                groupFlag = true;
                break;
            }
            // Every non-all child after the first is cast to ASTAnyString.
            values.add((String) visit((ASTAnyString) node.jjtGetChild(i), data));
        }

        cmdExecutor.executeCommandInfo(addr, groupFlag, values);
        return data;
    }

    public Object visit(ASTGroupFlag node, Object data) {
        return node.getImage();
    }

    public Object visit(ASTAll node, Object data) {
        node.childrenAccept(this, data);
        return node.getImage();
    }

    public Object visit(ASTRecursiveFlag node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTDiffCommand node, Object data) {
        ArrayList<String> addrList = new ArrayList<String>(0);
        ArrayList<String> attributeList = new ArrayList<String>(0);
        String addr = null;

        for (int i = 0, c = node.jjtGetNumChildren(); i < c; i++) {
            if (node.jjtGetChild(i) instanceof ASTMoAddress) {
                // Each address is resolved on its own, with the same unique-match rules as the
                // group command, before it is added to addrList.
                globalScopeFlag = false;
                addr = (String) visit((ASTMoAddress) node.jjtGetChild(i), data);

                if (globalScopeFlag) {
                    String[] globalAddress = null;
                    globalAddress = nodeServices.getAddressResolver().getGlobalAddress(addr);
                    if (globalAddress != null && globalAddress.length > 0) {
                        if (globalAddress.length != 1) {
                            StringBuffer buffer = new StringBuffer();
                            for (int j = 0; j < globalAddress.length; j++) {
                                buffer.append("   ");
                                buffer.append(globalAddress[j]);
                                buffer.append("\n");
                            }
                            throw new RuntimeException(new StringBuffer()
                                    .append("Could not find a unique MO. The following LDNs matched the addresss:\n")
                                    .append(buffer.toString()).toString());
                        }
                        addr = globalAddress[0];
                    } else {
                        throw new RuntimeException(new StringBuffer()
                                .append("Could not resolve LDN from address: ")
                                .append(addr).toString());
                    }
                } else {
                    String ldn = nodeServices.getAddressResolver().resolveAddress(addr);
                    if (ldn == null) {
                        throw new RuntimeException(new StringBuffer().append(
                                "Could not resolve LDN from address: ").append(addr)
                                .toString());
                    }
                    addr = ldn;
                }
                addrList.add(addr);

            }
            // The group flag adds the default group's members only when the group has members.
            if ((node.jjtGetChild(i) instanceof ASTGroupFlag)
                    && (nodeServices.getMoGroupHandler().getDefaultGroup().getGroupMembers() != null && !nodeServices
                            .getMoGroupHandler().getDefaultGroup().getGroupMembers().isEmpty())) {
                Iterator<?> groupMembers = nodeServices.getMoGroupHandler().getDefaultGroup()
                        .getGroupMembers().iterator();

                // The first member of the group is skipped and null members are left out; only the
                // members after it are compared.
                groupMembers.next(); // skip the first entry
                while (groupMembers.hasNext()) {
                    String member = (String) groupMembers.next();
                    if (member != null) {
                        addrList.add(member);
                    }
                }
            }

            if (node.jjtGetChild(i) instanceof ASTMultiRange) {
                String range = (String) visit((ASTMultiRange) node.jjtGetChild(i), data);

                MoGroup defaultGroup = nodeServices.getMoGroupHandler().getDefaultGroup();
                // The range text is turned into index positions within the default group, using
                // the group size as the upper bound.
                int[] indexList = nodeServices.getAddressResolver().resolveIndexFromRange(range,
                        defaultGroup.getSize());
                try {
                    // The memory check runs before any LDN is collected, and its failure is
                    // rethrown wrapped in a RuntimeException.
                    nodeServices.getMemoryChecker().memoryIsEnough(
                            64 * defaultGroup.getSize());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                for (int dl = 0; dl < indexList.length; dl++) {
                    String ldn = defaultGroup.getLdnAtIndex(indexList[dl]);
                    // Indexes that point to an empty group slot are logged at trace level and
                    // skipped.
                    if (ldn == null)
                        Log.trace(SetCommand.class, "Encountered null element in group, ignoring.");
                    else
                        addrList.add(ldn);
                }
            }

            // Attribute names restrict which attributes are compared; they are collected in the
            // order given.
            if (node.jjtGetChild(i) instanceof ASTAttrName) {
                attributeList.add((String) visit((ASTAttrName) node.jjtGetChild(i), data));
            }
        }

        cmdExecutor.executeCommandDiff(addrList, attributeList);

        return data;
    }

    @Override
    public Object visit(ASTDiff node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTTxCommand node, Object data) {
        int numOfChildren = node.jjtGetNumChildren();

        boolean startFlag = false;
        boolean endFlag = false;
        boolean rollbackFlag = false;
        String scTimeout = null;

        // Start, commit and rollback are recorded as independent flags; a number child gives the
        // timeout text.
        for (int i = 0; i < numOfChildren; i++) {
            if (node.jjtGetChild(i) instanceof ASTStartFlag)
                startFlag = true;
            else if (node.jjtGetChild(i) instanceof ASTCommitFlag)
                endFlag = true;
            else if (node.jjtGetChild(i) instanceof ASTRollbackFlag)
                rollbackFlag = true;
            else if (node.jjtGetChild(i) instanceof ASTPosNumber)
                scTimeout = (String) visit((ASTPosNumber) node.jjtGetChild(i), data);
        }

        Integer sctimeout = null;

        // The timeout stays null when none is given; text that is not a valid int, such as one too
        // large, is reported as an unchecked exception. "30" becomes 30.
        try {
            if (scTimeout != null) {
                sctimeout = new Integer(scTimeout);
            }
        } catch (Exception e) {
            throw new RuntimeException(new StringBuffer().append("Could not resolve the timeout: ")
                    .append(scTimeout).toString());
        }
        cmdExecutor.executeCommandTx(startFlag, sctimeout, endFlag, rollbackFlag);

        return data;
    }

    @Override
    public Object visit(ASTStartFlag node, Object data) {
        return null;
    }

    @Override
    public Object visit(ASTCommitFlag node, Object data) {
        return null;
    }

    @Override
    public Object visit(ASTRollbackFlag node, Object data) {
        return null;
    }

    @Override
    public Object visit(ASTTx node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTXmlFlag node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTPmFlag node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTFilterFlag node, Object data) {
        return node.getImage();
    }

    @Override
    public Object visit(ASTFilterCriteria node, Object data) {
        // No child means no filter value, so mos stays null.
        String mos = null;
        if (node.jjtGetNumChildren() != 0)
            mos = (String) visit((ASTAnyString) node.jjtGetChild(0), data);
        return mos;
    }

    @Override
    public Object visit(ASTNSFlag node, Object data) {
        return node.getImage();
    }

    public Object visit(ASTAlarmSevCommand node, Object data) {
        ArrayList<SeverityInfo> severityInfoList = new ArrayList<SeverityInfo>(0);
        boolean setFlag = false;
        boolean removeFlag = false;

        // The first child selects the mode: a set flag or a remove token.
        if (node.jjtGetNumChildren() > 0) {
            if (node.jjtGetChild(0) instanceof ASTSetFlag)
                setFlag = true;

            if (node.jjtGetChild(0) instanceof ASTRemove)
                removeFlag = true;
        }

        if (setFlag) {
            // In set mode child 1 is the specific problem and child 2 the severity; critical gives
            // 2, major 3, minor 4, warning 5, and any other token leaves 0.
            String sp = (String) visit((ASTSpecificProblem) node.jjtGetChild(1), data);
            int sev = 0;
            if (node.jjtGetChild(2) instanceof ASTCritical)
                sev = 2;
            else if (node.jjtGetChild(2) instanceof ASTMajor)
                sev = 3;
            else if (node.jjtGetChild(2) instanceof ASTMinor)
                sev = 4;
            else if (node.jjtGetChild(2) instanceof ASTWarning)
                sev = 5;

            severityInfoList.add(new SeverityInfo(sp, sev));

        } else if (removeFlag) {
            // In remove mode every child after the first is a specific problem, each added with
            // severity 5.
            for (int i = 1; i < node.jjtGetNumChildren(); i++) {
                String sp = (String) visit((ASTSpecificProblem) node.jjtGetChild(i), data);
                int sev = 5;
                severityInfoList.add(new SeverityInfo(sp, sev));
            }
        }
        // With neither mode found both flags are false and the list is empty when it reaches the
        // executor.
        cmdExecutor.executeCommandAlarmSev(setFlag, removeFlag, severityInfoList);
        return data;
    }

    public Object visit(ASTAlarmSev node, Object data) {
        return node.getImage();
    }

    public Object visit(ASTSetFlag node, Object data) {
        return node.getImage();
    }

    public Object visit(ASTSpecificProblem node, Object data) {
        // A specific problem is the plain text of its single word child.
        return visit((ASTAnyString) node.jjtGetChild(0), data);
    }
}
