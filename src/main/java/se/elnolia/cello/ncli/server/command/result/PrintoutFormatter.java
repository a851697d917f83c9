/*
 * Declares the formatting steps behind a printout. Each method turns one kind of input into a
 * StringBuffer fragment. The inputs are name-value pairs, MO arrays, LDNs, alarms, MIM classes,
 * structs and enums, headers and group lists. The two constants are section labels for alarm
 * output.
 */
package se.elnolia.cello.ncli.server.command.result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

public interface PrintoutFormatter {

    public static final String ALARM_DATA = "ALARM DATA";

    public static final String ADDITIONAL_DATA = "ADDITIONAL DATA";

    public StringBuffer formatActionResult(String actionName, Value inputPara, NameValueFactory nvAccess);

    /**
     * Builds a header from the command name; PrintoutFactory passes a command name only on the XML
     * path.
     */
    public StringBuffer formatCmdNameHeader(String commandName);

    public StringBuffer formatAttr(NameValue nameValue);

    public StringBuffer format(NameValue nameValue);

    /**
     * Only this array form, formatAlarm and formatAlarmCounter declare NcliException.
     */
    public StringBuffer format(NameValue[] nameValues) throws NcliException;

    public StringBuffer format(Mo[] mo);

    public StringBuffer formatRdn(Mo[] mos);

    /**
     * There are two formatLDN overloads: one takes a single LDN string, the other a raw ArrayList
     * whose element type the signature leaves open.
     */
    public StringBuffer formatLDN(String ldnName);

    public StringBuffer formatAlarm(Alarm alarm) throws NcliException;

    public StringBuffer formatAlarmCounter(AlarmCounter alarmCounter) throws NcliException;

    public StringBuffer format(String buffer);

    public StringBuffer formatError(NcliException exception);

    /**
     * Takes the header text plus an int level; the signature puts no bound on level.
     */
    public StringBuffer formatHeader(String headerString, int level);

    public StringBuffer formatClass(MomClass mom);

    public StringBuffer formatStruct(MomStruct mom);

    public StringBuffer formatEnum(MomEnum mom);

    public StringBuffer formatActionDetails(Iterator iterator);

    public StringBuffer formatAttributeDetails(Iterator iterator);

    public StringBuffer formatDescriptionSection(MomEntity mom);

    public StringBuffer formatGroupName(String groupName);

    public StringBuffer formatGroupMembers(List list);

    public StringBuffer formatStructDetails(Iterator iterator);

    public StringBuffer formatLDN(ArrayList ngroups);

    /**
     * formatEnd, formatMoEnd and formatParagraphSeparator take no arguments, so their output
     * cannot depend on earlier input unless the implementation keeps state.
     */
    public StringBuffer formatEnd();

    public StringBuffer formatMoStart(String string);

    public StringBuffer formatMoEnd();

    public StringBuffer formatParagraphSeparator();

    public StringBuffer formatDiff(Mo[] mos, String condAtt);

    /**
     * Takes a single SeverityInfo, while Printout.addSeverityInfo takes an array.
     */
    public StringBuffer formatSeverityInfo(SeverityInfo mo);

}
