/*
 * Declares the output sink that a command writes its results into. Its add methods take results,
 * MO arrays, LDNs, alarm data, MIM descriptions, headers and fixed status texts. getPrintoutBuf
 * exposes what has been gathered as a StringBuffer. The constants are the fixed labels, prompts
 * and separators used in those texts. PrintoutFactory supplies instances, each built around a
 * formatter object chosen for XML or plain text. An error flag is kept through its own setter and
 * getter, apart from the buffer methods.
 */
package se.elnolia.cello.ncli.server.command.result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.NameValueFactory;
import se.elnolia.cello.neal.cm.Value;
import se.elnolia.cello.neal.fm.Alarm;
import se.elnolia.cello.neal.fm.AlarmCounter;
import se.elnolia.cello.neal.fm.SeverityInfo;

public interface Printout {

    public static final String RESULT = "RESULT";

    public static final String ALARMS = "ALARMS";

    public static final String ALARM_COUNT = "ALARM COUNT";

    public static final String END = "END";

    public static final String CHILDREN = "CHILDREN";

    public static final String EXECUTED = "EXECUTED";

    public static final String INHIBITED = "INHIBITED";

    public static final String NOT_ACCEPTED = "NOT ACCEPTED";

    public static final String LDN = "LDN";

    public static final String ATTRIBUTES = "ATTRIBUTES";

    public static final String USER_ABORT = "ABORTED BY USER";

    /**
     * A plain-text prompt that asks the user to answer yes or no before the command goes on.
     */
    public static final String CONFIRMATION_TEXT = "Proceed with command (yes/no)?";

    /**
     * A single newline char rather than the platform line separator, so lines end with \n on every
     * platform.
     */
    public static final char LINE_SEPARATOR = '\n';

    /**
     * The indentation unit is three spaces, not a tab character.
     */
    public static final String TAB_SEPARATOR = "   ";

    public static final String DESCRIPTION = "DESCRIPTION";

    /**
     * Ends with a space so the deprecation text can follow on the same line.
     */
    public static final String DEPRECATED = "Deprecated: ";

    public static final String EXTENDED_DESCRIPTION = "EXTENDED DESCRIPTION";

    public static final String RELATIONS = "RELATIONS";

    public static final String POSSIBLE_PARENTS = "Possible parents:";

    public static final String POSSIBLE_CHILDREN = "Possible children:";

    public static final String REFERENCES_FROM = "References from:";

    public static final String REFERENCES_TO = "References to:";

    public static final String ACTIONS = "ACTIONS";

    public static final String DETAILS = "DETAILS";

    public static final String MEMBERS = "MEMBERS";

    /**
     * Ends with a colon so a value such as TRUE can follow it on the same line; the label spelling
     * is the literal printed text.
     */
    public static final String LOCK_BEFORE_DELETE = "lockBeforeDelete:";

    /**
     * Lowercase, the same text that Boolean.toString(true) gives.
     */
    public static final String TRUE = "true";

    public static final String NON_PERSISTANT = "nonPersistant:";

    public static final String SEVERITY_CONFIG = "SEVERITY CONFIGURATION";

    /**
     * Takes the action name, its input value and a NameValueFactory; all formatting of the action
     * outcome is left to the implementation.
     */
    public void addActionResult(String actionName, Value inputPara, NameValueFactory nvAccess);

    public void addResult(NameValue nameValue);

    public void addAttrResult(NameValue nameValue);

    /**
     * Unlike the single NameValue form, the array form may throw NcliException, so callers must
     * handle it.
     */
    public void addResult(NameValue[] nameValues) throws NcliException;

    public void addResult(Mo[] mos);

    /**
     * Takes the same Mo array input as addResult(Mo[]), but asks for the RDN form instead.
     */
    public void addResultAsRdn(Mo[] mos);

    /**
     * Both alarm overloads declare NcliException, unlike the String and Mo forms.
     */
    public void addResult(Alarm alarm) throws NcliException;

    public void addResult(AlarmCounter alarmCounter) throws NcliException;

    public void addLDN(String ldn);

    public void addResult(String buffer);

    public void addExecutedString();

    public void addInhibitedString();

    public void addParagraphSeparator();

    public void addNotAcceptedString();

    public void addActionsString();

    public void addAttributesString();

    public void addChildrenString();

    public void addEndText();

    public void addResultString();

    public void addAlarmsString();

    public void addAlarmCountString();

    public void addConfirmationText();

    public void addAbortedText();

    /**
     * There are two error overloads: one takes the NcliException itself, the other only a String
     * of command arguments.
     */
    public void addErrorText(NcliException exception);

    public void addErrorText(String commandArguments);

    /**
     * Returns the gathered output as a mutable StringBuffer.
     */
    public StringBuffer getPrintoutBuf();

    public void clearPrintoutBuf();

    /**
     * The error flag is read and written only through this pair, separately from the buffer
     * accessors.
     */
    public boolean isErrorPrintout();

    public void setErrorPrintout(boolean isError);

    public void addClassDescription(MomClass mom);

    public void addEnumDescription(MomEnum mom);

    public void addStructDescription(MomStruct mom);

    public void addAttributeDescription(MomAttribute mom);

    /**
     * The raw Iterator and List parameters do not fix an element type, so callers must pass the
     * elements the implementation expects.
     */
    public void addAttributesDescription(Iterator iterators);

    public void addActionDescription(MomAction mom);

    public void addActionsDescription(Iterator iterators);

    public void addDescriptionHeader(MomEntity mom);

    public void addGroupMemberList(String groupName, List groupMembers);

    public void addStructMemberDescription(Iterator iterator);

    /**
     * Takes a raw ArrayList of groups; the signature does not fix its element type.
     */
    public void addNumberedLDNs(ArrayList ngroup);

    /**
     * Opens the output for one MO given by its LDN; addMoEnd takes no argument.
     */
    public void addMoStart(String ldn);

    public void addMoEnd();

    public void addFilteredBuffer(String buffer);

    public void addDiffResult(Mo[] mos, String condAtt);

    public void addSeverityInfo(SeverityInfo[] severityInfoMo);

    public void addSeverityConfigHeader();

}
