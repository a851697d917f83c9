/*
 * Collects the text output of one command in a single StringBuffer: each add method asks the
 * PrintoutFormatter for a formatted piece and appends it, so output order is exactly the order
 * callers invoke these methods. The error methods mark the printout as an error and, only with a
 * PlainTextFormatter, discard everything gathered so far before writing the not-accepted header
 * and the error text. Callers read the result through getPrintoutBuf and can empty it with
 * clearPrintoutBuf.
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

/**
 * The Printout class is an implementation for the Printout.
 */
public class PrintoutImpl implements Printout {
    /**
     * Set once by the constructor; every piece of text except addFilteredBuffer input gets its
     * shape from this formatter.
     */
    private PrintoutFormatter myFormatter;

    /**
     * The only output store: it is only appended to, or truncated by clearPrintoutBuf, and is
     * never replaced by another buffer.
     */
    private StringBuffer printoutBuf;

    /**
     * Becomes true through either addErrorText overload and goes back to false only through
     * setErrorPrintout.
     */
    private boolean isErrorPrintout = false;

    /**
     * Constructor for Printout object.
     */
    public PrintoutImpl(PrintoutFormatter formatter) {
        myFormatter = formatter;
        this.printoutBuf = new StringBuffer();

    }

    /**
     * Constructor for Printout object.
     */
    public PrintoutImpl(PrintoutFormatter formatter, String commandName) {
        myFormatter = formatter;
        this.printoutBuf = new StringBuffer();
        // The command name header is the first text in the buffer, so with a PlainTextFormatter a
        // later error clears this header as well.
        printoutBuf.append(myFormatter.formatCmdNameHeader(commandName));
    }

    public void addActionResult(String actionName, Value inputPara, NameValueFactory nvAccess) {
        printoutBuf.append(myFormatter.formatActionResult(actionName, inputPara, nvAccess));
    }

    public void addResult(NameValue nameValue) {
        // A formatting failure is not thrown to the caller; it is wrapped and turned into an error
        // printout, which with plain text replaces all earlier output.
        try {
            printoutBuf.append(myFormatter.format(nameValue));
        } catch (Exception exception) {
            addErrorText(new NcliException(exception));
        }
    }

    public void addAttrResult(NameValue nameValue) {
        // Same handling as addResult(NameValue), but uses the formatter's attribute layout.
        try {
            printoutBuf.append(myFormatter.formatAttr(nameValue));
        } catch (Exception exception) {
            addErrorText(new NcliException(exception));
        }
    }

    /**
     * Unlike the single NameValue overload, a formatting exception here propagates to the caller.
     */
    public void addResult(NameValue[] nameValues) throws NcliException {
        printoutBuf.append(myFormatter.format(nameValues));
    }

    public void addResult(Mo[] mo) {
        printoutBuf.append(myFormatter.format(mo));
    }

    public void addResult(Alarm alarm) throws NcliException {
        printoutBuf.append(myFormatter.formatAlarm(alarm));
    }

    public void addResult(AlarmCounter alarmCounter) throws NcliException {
        printoutBuf.append(myFormatter.formatAlarmCounter(alarmCounter));
    }

    public void addResultAsRdn(Mo[] mos) {
        printoutBuf.append(myFormatter.formatRdn(mos));
    }

    public void addLDN(String ldnName) {
        printoutBuf.append(myFormatter.formatLDN(ldnName));
    }

    public void addResult(String buffer) {
        printoutBuf.append(myFormatter.format(buffer));
    }

    public void addExecutedString() {
        printoutBuf.append(myFormatter.formatHeader(EXECUTED, 0));
    }

    public void addInhibitedString() {
        printoutBuf.append(myFormatter.formatHeader(INHIBITED, 0));
    }

    public void addNotAcceptedString() {
        printoutBuf.append(myFormatter.formatHeader(NOT_ACCEPTED, 0));
    }

    public void addAttributesString() {
        printoutBuf.append(myFormatter.formatHeader(ATTRIBUTES, 0));
    }

    public void addActionsString() {
        printoutBuf.append(myFormatter.formatHeader(ACTIONS, 0));
    }

    public void addRelationsString() {
        printoutBuf.append(myFormatter.formatHeader(RELATIONS, 0));
    }

    public void addChildrenString() {
        printoutBuf.append(myFormatter.formatHeader(CHILDREN, 0));
    }

    public void addMoStart() {
        printoutBuf.append(myFormatter.formatEnd());
    }

    public void addEndText() {
        printoutBuf.append(myFormatter.formatEnd());
    }

    public void addResultString() {
        printoutBuf.append(myFormatter.formatHeader(RESULT, 0));
    }

    public void addAlarmsString() {
        printoutBuf.append(myFormatter.formatHeader(ALARMS, 0));
    }

    public void addAlarmCountString() {
        printoutBuf.append(myFormatter.formatHeader(ALARM_COUNT, 0));
    }

    public void addConfirmationText() {
        printoutBuf.append(myFormatter.formatHeader(CONFIRMATION_TEXT, 0));
    }

    public void addParagraphSeparator() {
        // The separator text comes from the formatter, so each output format decides what a
        // paragraph break looks like.
        printoutBuf.append(myFormatter.formatParagraphSeparator());
    }

    public void addAbortedText() {
        printoutBuf.append(myFormatter.formatHeader(USER_ABORT, 0));
    }

    public void addErrorText(NcliException exception) {
        // The flag is set before any text is written, so it is already true when the formatter
        // call below runs or fails.
        setErrorPrintout(true);
        // Only plain text discards earlier output; with any other formatter the error is appended
        // after what is already in the buffer.
        if (myFormatter instanceof PlainTextFormatter) {
            clearPrintoutBuf();
        }
        // The header goes first, then the error details, giving NOT_ACCEPTED followed by the
        // message.
        addNotAcceptedString();
        printoutBuf.append(myFormatter.formatError(exception));
    }

    public void addErrorText(String commandArguments) {
        setErrorPrintout(true);
        if (myFormatter instanceof PlainTextFormatter) {
            clearPrintoutBuf();
        }

        addNotAcceptedString();
        // The argument text is passed through the generic string format rather than formatError.
        printoutBuf.append(myFormatter.format(commandArguments));

    }

    public StringBuffer getPrintoutBuf() {
        // Returns the field itself, not a copy, so later appends show up in it and changes made by
        // the holder alter this printout.
        return printoutBuf;
    }

    public void clearPrintoutBuf() {
        // Empties the text but leaves isErrorPrintout as it is.
        printoutBuf.setLength(0);
    }

    public boolean isErrorPrintout() {
        return isErrorPrintout;
    }

    public void setErrorPrintout(boolean isError) {
        isErrorPrintout = isError;
    }

    /**
     * Add class description to printout
     */
    public void addClassDescription(MomClass classMo) {
        printoutBuf.append(myFormatter.formatClass(classMo));
    }

    /**
     * Add struct description to printout
     */
    public void addStructDescription(MomStruct structMo) {
        printoutBuf.append(myFormatter.formatStruct(structMo));
    }

    public void addEnumDescription(MomEnum enumMo) {
        printoutBuf.append(myFormatter.formatEnum(enumMo));
    }

    /**
     * Add action list to printout
     * 
     * @param actions
     */
    public void addActionsDescription(Iterator actions) {
        printoutBuf.append(myFormatter.formatActionDetails(actions));

    }

    /**
     * Add attribute list to printout
     * 
     * @param attributes
     */
    public void addAttributesDescription(Iterator attributes) {
        printoutBuf.append(myFormatter.formatAttributeDetails(attributes));
    }

    public void addActionDescription(MomAction actionMo) {
        // Wraps the single action in a one-element list so that the iterator-based formatter path
        // in addActionsDescription is reused.
        ArrayList arraylist = new ArrayList(1);
        arraylist.add(actionMo);
        addActionsDescription(arraylist.iterator());
    }

    public void addAttributeDescription(MomAttribute attributeMo) {
        // Same one-element wrapping, reusing addAttributesDescription.
        ArrayList arraylist = new ArrayList(1);
        arraylist.add(attributeMo);
        addAttributesDescription(arraylist.iterator());
    }

    public void addDescriptionHeader(MomEntity mo) {
        printoutBuf.append(myFormatter.formatDescriptionSection(mo));
    }

    public void addGroupMemberList(String groupName, List list) {

        // The group name is written before its members.
        printoutBuf.append(myFormatter.formatGroupName(groupName));
        printoutBuf.append(myFormatter.formatGroupMembers(list));

    }

    public void addStructMemberDescription(Iterator iterator) {

        printoutBuf.append(myFormatter.formatStructDetails(iterator));
    }

    public void addNumberedLDNs(ArrayList ngroup) {

        printoutBuf.append(myFormatter.formatLDN(ngroup));

    }

    public void addMoStart(String ldn) {

        printoutBuf.append(myFormatter.formatMoStart(ldn));

    }

    public void addMoEnd() {

        printoutBuf.append(myFormatter.formatMoEnd());

    }

    public void addFilteredBuffer(String buffer) {
        // Appended as given without passing through the formatter; a null buffer adds nothing.
        if (buffer != null)
            printoutBuf.append(buffer);
    }

    public void addDiffResult(Mo[] mos, String condAtt) {
        printoutBuf.append(myFormatter.formatDiff(mos, condAtt));
    }

    public void addSeverityInfo(SeverityInfo[] severityInfoMo) {
        // Appends one formatted entry per element in array order; an empty array adds nothing and
        // a null array throws NullPointerException.
        for (int i = 0; i < severityInfoMo.length; i++) {
            printoutBuf.append(myFormatter.formatSeverityInfo(severityInfoMo[i]));
        }
    }

    public void addSeverityConfigHeader() {
        printoutBuf.append(myFormatter.formatHeader(SEVERITY_CONFIG, 0));
    }

}
