/*
 * Renders command results as indented XML text. Each public method builds and returns its own
 * StringBuffer, and the caller joins the pieces in call order. All methods share one indent
 * counter that sets the leading spaces of every tag. Nested content is written by raising the
 * counter, calling a helper and lowering it again. Paired calls carry state between them:
 * formatCmdNameHeader must come before formatEnd and formatMoStart before formatMoEnd, because
 * each opener leaves the counter raised and the closer lowers it. Text values and attribute values
 * pass through escapeXml before they are written.
 */
package se.elnolia.cello.ncli.server.command.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.ncli.server.command.implementors.ActionCommand;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.NameValueFactory;
import se.elnolia.cello.neal.cm.Struct;
import se.elnolia.cello.neal.cm.Value;
import se.elnolia.cello.neal.fm.Alarm;
import se.elnolia.cello.neal.fm.AlarmCounter;
import se.elnolia.cello.neal.fm.SeverityInfo;

/**
 * Output depends on instance state (indent and myCmdName), so the buffers of one printout must be
 * produced and appended in the same order as the calls.
 */
public class XmlFormatter implements PrintoutFormatter {
    /**
     * Current nesting depth; startTag and endTag prefix each tag with this many copies of INDENT,
     * so depth 2 gives six spaces. Most methods restore it before returning; the header, end, MO
     * start and MO end methods change it on purpose.
     */
    private int indent = 0;
    private static final String INDENT = "   ";
    /**
     * Set by formatCmdNameHeader and read by formatEnd, so the closing element matches the opening
     * one; before any header call it is empty.
     */
    private String myCmdName = "";

    /**
     * Opens two nested elements and leaves indent two levels higher. For example, "get" at indent
     * 0 gives "<PRINTOUT>" and then "   <get>" on the next line, with indent ending at 2.
     */
    public StringBuffer formatCmdNameHeader(String cmdName) {

        StringBuffer result = new StringBuffer();
        myCmdName = cmdName;
        result.append(startTag("PRINTOUT") + "\n");
        indent++;
        result.append(startTag(myCmdName) + "\n");
        indent++;
        return result;
    }

    /**
     * Lowers indent before each closing tag, so every closing tag lines up with the opening tag
     * written by formatCmdNameHeader.
     */
    public StringBuffer formatEnd() {
        StringBuffer result = new StringBuffer();
        indent--;
        result.append(endTag(myCmdName) + "\n");
        indent--;
        result.append(endTag("PRINTOUT") + "\n");
        return result;
    }

    /**
     * The tag name is inserted verbatim, which lets callers put attributes inside it; callers must
     * escape attribute values themselves. No newline is appended.
     */
    public String startTag(String tagName) {
        StringBuffer sb = new StringBuffer();
        sb.append(addIndentation() + "<");
        sb.append(tagName);
        sb.append(">");
        return sb.toString();
    }

    /**
     * Uses the same indentation rule as startTag. Callers that want the value and its closing tag
     * on one line write the closing tag literally instead.
     */
    public String endTag(String tagName) {
        StringBuffer sb = new StringBuffer();
        sb.append(addIndentation() + "</");
        sb.append(tagName);
        sb.append(">");
        return sb.toString();
    }

    // Maps NEAL value type codes to their XML type names
    public String nealTypeToString(int type) {
        // Any code not listed below leaves the result as the empty string.
        String value = "";
        if (13 == type) {
            value = "array";
        }

        else if (1 == type) {
            value = "boolean";
        }

        else if (14 == type) {
            value = "fdn";
        }

        else if (7 == type) {
            value = "float";
        } else if (5 == type) {
            value = "integer";
        } else if (6 == type) {
            value = "long";
        } else if (12 == type) {
            value = "mo";
        } else if (9 == type) {
            value = "string";
        } else if (11 == type) {
            value = "struct";
        } else if (0 == type) {
            value = "void";
        }
        return value;

    }

    /**
     * If indent is zero or negative the loop does not run and no spaces are added.
     */
    private String addIndentation() {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < indent; i++) {
            sb.append(INDENT);
        }
        return sb.toString();
    }

    /**
     * String.valueOf turns null into the text "null" and renders other objects through toString.
     * Only the five XML special characters are replaced; for example a<b & 'c' becomes a&lt;b
     * &amp; &apos;c&apos;. The buffer starts at the input length and grows as entities are added.
     */
    private static String escapeXml(Object value) {
        final String s = String.valueOf(value);
        final StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Wraps the dataType rendering of nv in an attribute element that carries the escaped name.
     * indent is raised only for the body, so the body sits one level deeper than the wrapper.
     */
    public StringBuffer formatAttr(NameValue nv) {
        StringBuffer attId = new StringBuffer();
        attId.append(startTag("attribute name=\"" + escapeXml(nv.getName()) + "\"") + "\n");
        indent++;
        attId.append(formatDataType(nv));
        indent--;
        attId.append(endTag("attribute") + "\n");
        return attId;
    }

    /**
     * Same structure as formatAttr, but the wrapper element is named NameValue; formatAlarm uses
     * it for additional info entries.
     */
    public StringBuffer formatNameValue(NameValue nv) {
        StringBuffer result = new StringBuffer();
        result.append(startTag("NameValue name=\"" + escapeXml(nv.getName()) + "\"") + "\n");
        indent++;
        result.append(formatDataType(nv));
        indent--;
        result.append(endTag("NameValue") + "\n");
        return result;
    }

    /**
     * Dispatches on the value's type code. Codes 13, 11 and 0 (array, struct and void in
     * nealTypeToString) have their own layouts, and every other code gets the scalar layout. For
     * example, an integer whose valueToString is 5, at indent 0, gives dataType, then integer one
     * level in, then <value>5</value> two levels in, each closed in reverse order.
     */
    public StringBuffer formatDataType(NameValue nv) {
        StringBuffer result = new StringBuffer();
        if ((nv.getType() != 13) && (nv.getType() != 11) && (nv.getType() != 0)) {

            result.append(startTag("dataType") + "\n");
            indent++;
            result.append(startTag(nealTypeToString(nv.getType())) + "\n");
            indent++;
            // The value and its closing tag are written on the same line as the opening value tag,
            // so the text carries no leading spaces.
            result.append(startTag("value") + escapeXml(nv.valueToString()) + "</value>\n");
            indent--;
            result.append(endTag(nealTypeToString(nv.getType())) + "\n");
            indent--;
            result.append(endTag("dataType") + "\n");

        } else if (nv.getType() == 13) {
            // Arrays need one child element per entry, so they go to formatArrayDataType and not
            // to valueToString.
            result.append(formatArrayDataType(nv));
        } else if (nv.getType() == 11) {
            result.append(formatStructDataType(nv));
        } else if (nv.getType() == 0) {
            // A void value has no content, so only an empty type element is written inside
            // dataType.
            result.append(startTag("dataType") + "\n");
            indent++;
            // The start tag has no newline and the closing tag follows literally, so this produces
            // "<void></void>" on one line.
            result.append(startTag(nealTypeToString(nv.getType())));
            result.append("</" + nealTypeToString(nv.getType()) + ">\n");
            indent--;
            result.append(endTag("dataType") + "\n");
        }
        return result;
    }

    /**
     * Writes a sequence element whose type attribute names the element type, then one typed
     * element per entry, each holding a value child. Struct entries are handed to
     * formatArrayStructDataType. For element codes 13, 14 and 0 nothing is written between the
     * sequence tags.
     */
    public StringBuffer formatArrayDataType(NameValue nv) {
        StringBuffer arrayStrBuf = new StringBuffer();
        arrayStrBuf.append(startTag("dataType") + "\n");
        indent++;
        arrayStrBuf.append(startTag("sequence type=\"" + nealTypeToString(nv.getArrayType()) + "\"") + "\n");
        indent++;
        if (nv.getArrayType() != 13) {

            if (nv.getArrayType() == 11) {
                arrayStrBuf.append(formatArrayStructDataType(nv));
            } else if (nv.getArrayType() == 1) {
                // Primitive values are appended by string concatenation and need no escaping;
                // booleans print as true or false.
                boolean[] value = nv.getBooleanArrayValue();
                for (int i = 0; i < value.length; i++) {
                    arrayStrBuf.append(startTag("boolean") + "\n");
                    indent++;
                    arrayStrBuf.append(startTag("value") + value[i]);
                    arrayStrBuf.append("</value>\n");
                    indent--;
                    arrayStrBuf.append(endTag("boolean") + "\n");
                }

            } else if (nv.getArrayType() == 14) {

            } else if (nv.getArrayType() == 7) {
                // Java's float-to-string conversion is used, so 1.5f prints as 1.5 and 1e10f
                // prints as 1.0E10.
                float[] value = nv.getFloatArrayValue();
                for (int i = 0; i < value.length; i++) {
                    arrayStrBuf.append(startTag("float") + "\n");
                    indent++;
                    arrayStrBuf.append(startTag("value") + value[i]);
                    arrayStrBuf.append("</value>\n");
                    indent--;
                    arrayStrBuf.append(endTag("float") + "\n");
                }

            } else if (nv.getArrayType() == 5) {
                int[] value = nv.getIntArrayValue();
                for (int i = 0; i < value.length; i++) {
                    arrayStrBuf.append(startTag("integer") + "\n");
                    indent++;
                    arrayStrBuf.append(startTag("value") + value[i]);
                    arrayStrBuf.append("</value>\n");
                    indent--;
                    arrayStrBuf.append(endTag("integer") + "\n");
                }

            } else if (nv.getArrayType() == 6) {
                long[] value = nv.getLongArrayValue();
                for (int i = 0; i < value.length; i++) {
                    arrayStrBuf.append(startTag("long") + "\n");
                    indent++;
                    arrayStrBuf.append(startTag("value") + value[i]);
                    arrayStrBuf.append("</value>\n");
                    indent--;
                    arrayStrBuf.append(endTag("long") + "\n");
                }

            } else if (nv.getArrayType() == 12) {
                // Each MO entry goes in a Ref element, and its text comes from escapeXml, which
                // uses the Mo's toString. A null entry gives an empty Ref element with no value
                // child.
                Mo[] value = nv.getMoArrayValue();
                for (int i = 0; i < value.length; i++) {
                    arrayStrBuf.append(startTag("Ref") + "\n");
                    indent++;
                    if (value[i] != null) {
                        arrayStrBuf.append(startTag("value") + escapeXml(value[i]));
                        arrayStrBuf.append("</value>\n");
                    }
                    indent--;
                    arrayStrBuf.append(endTag("Ref") + "\n");
                }
            }

            else if (nv.getArrayType() == 9) {
                // A null string entry gives an empty string element, not the text "null".
                String[] value = nv.getStringArrayValue();
                for (int i = 0; i < value.length; i++) {
                    arrayStrBuf.append(startTag("string") + "\n");
                    indent++;
                    if (value[i] != null) {
                        arrayStrBuf.append(startTag("value") + escapeXml(value[i]));
                        arrayStrBuf.append("</value>\n");
                    }
                    indent--;
                    arrayStrBuf.append(endTag("string") + "\n");
                }

            }

            else if (nv.getArrayType() == 0) {

            }
        }
        // Unwinds the two levels opened above in reverse order, so that sequence and dataType
        // close at their opening depth.
        indent--;
        arrayStrBuf.append(endTag("sequence") + "\n");
        indent--;
        arrayStrBuf.append(endTag("dataType") + "\n");
        return arrayStrBuf;
    }

    /**
     * Wraps one struct value in dataType, one level deeper, so a struct member of struct type
     * nests as dataType, struct, structMember and so on.
     */
    public StringBuffer formatStructDataType(NameValue nv) {

        StringBuffer structStrBuf = new StringBuffer();
        structStrBuf.append(startTag("dataType") + "\n");
        indent++;
        structStrBuf.append(formatStructValue(nv.getStructValue()));
        indent--;
        structStrBuf.append(endTag("dataType") + "\n");
        return structStrBuf;
    }

    /**
     * Each member goes through formatStructMember and so through formatDataType, so structs inside
     * structs or arrays recurse and each level indents one step further. A struct with no members
     * gives an empty struct element.
     */
    public StringBuffer formatStructValue(Struct value) {

        StringBuffer structStrBuf = new StringBuffer();
        structStrBuf.append(startTag("struct") + "\n");
        indent++;
        NameValue[] memb = value.getNameValueArray();
        for (int i = 0; i < memb.length; i++) {
            // The newline is added here because formatStructMember does not end its output with
            // one.
            structStrBuf.append(formatStructMember(memb[i]) + "\n");
        }

        indent--;
        structStrBuf.append(endTag("struct") + "\n");
        return structStrBuf;
    }

    /**
     * Like formatAttr, but the trailing newline is left to the caller, formatStructValue.
     */
    public StringBuffer formatStructMember(NameValue nv) {

        StringBuffer structID = new StringBuffer();
        structID.append(startTag("structMember name=\"" + escapeXml(nv.getName()) + "\"") + "\n");
        indent++;
        structID.append(formatDataType(nv));
        indent--;
        structID.append(endTag("structMember"));
        return structID;
    }

    /**
     * Writes one struct element per array entry with no wrapper of its own; the caller has already
     * opened sequence and raised indent. An empty array writes nothing.
     */
    public StringBuffer formatArrayStructDataType(NameValue nv) {

        StringBuffer arrayStrBuf = new StringBuffer();
        Struct[] value = nv.getStructArrayValue();
        for (int i = 0; i < value.length; i++) {
            arrayStrBuf.append(formatStructValue(value[i]));
        }
        return arrayStrBuf;
    }

    /**
     * Writes one line with name and type attributes and the value text from valueToString. Unlike
     * formatAttr, arrays and structs are not expanded, and no newline is appended, so
     * format(NameValue[]) joins its entries on a single line.
     */
    public StringBuffer format(NameValue nv) {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(startTag("attribute name=\"" + escapeXml(nv.getName()) + "\" type=\"" + nealTypeToString(nv.getType()) + "\""));
        strBuf.append(escapeXml(nv.valueToString()));
        strBuf.append(endTag("attribute"));
        return strBuf;
    }

    /**
     * Entries are written in array order with nothing between them.
     */
    public StringBuffer format(NameValue[] nvArray) {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < nvArray.length; i++) {
            strBuf.append(format(nvArray[i]));
        }
        return strBuf;
    }

    /**
     * Writes one LDN line per MO in array order, using only each MO's getLdn.
     */
    public StringBuffer format(Mo[] moArray) {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < moArray.length; i++) {
            strBuf.append(formatLDN(moArray[i].getLdn()));
        }
        return strBuf;
    }

    public StringBuffer format(String str) {
        StringBuffer strBuf = new StringBuffer("");
        return strBuf;
    }

    /**
     * Writes a fixed list of alarm fields, then the additional info entries that pass a name
     * filter. Any exception raised while building the output is converted by ExceptionHandler.map
     * into an NcliException with an empty message.
     */
    public StringBuffer formatAlarm(Alarm alarm) throws NcliException {
        StringBuffer result = new StringBuffer();
        try {
            NameValue[] nameValue = alarm.getAdditionalInfo();
            result.append(startTag("ALARM_DATA") + "\n");
            indent++;
            // Numeric fields are appended directly, while text fields go through escapeXml.
            result.append(startTag("AlarmId") + alarm.getAlarmId() + "</AlarmId>" + "\n");
            result.append(startTag("ProbableCause") + escapeXml(alarm.getProbableCause()) + "</ProbableCause>" + "\n");
            result.append(startTag("ProbableCauseCode") + alarm.getProbableCauseDef() + "</ProbableCauseCode>" + "\n");
            result.append(startTag("EventTime") + escapeXml(alarm.getEventTime()) + "</EventTime>" + "\n");
            result.append(startTag("PerceivedSeverity") + escapeXml(alarm.getPerceivedSeverity()) + "</PerceivedSeverity>" + "\n");
            result.append(startTag("PerceivedSeverityCode") + alarm.getPerceivedSeverityDef() + "</PerceivedSeverityCode>" + "\n");
            result.append(startTag("SpecificProblem") + escapeXml(alarm.getSpecificProblem()) + "</SpecificProblem>" + "\n");
            result.append(startTag("ManagedObjectClass") + escapeXml(alarm.getManagedObjectClass()) + "</ManagedObjectClass>" + "\n");
            result.append(startTag("ManagedObjectInstance") + escapeXml(alarm.getManagedObjectInstance()) + "</ManagedObjectInstance>" + "\n");
            result.append(startTag("AdditionalText") + escapeXml(alarm.getAdditionalText()) + "</AdditionalText>" + "\n");
            result.append(startTag("AckUserId") + escapeXml(alarm.getAckUserId()) + "</AckUserId>" + "\n");
            // The AckTime tag is opened before the branch, and each branch supplies the content
            // and the closing tag. An unacknowledged alarm gets the fixed text "Not acknowledged".
            result.append(startTag("AckTime"));

            if (alarm.isAcked()) {

                result.append(escapeXml(alarm.getAckTime()) + "</AckTime>" + "\n");
            } else {
                result.append("Not acknowledged" + "</AckTime>" + "\n");
            }
            result.append(startTag("NotificationId") + alarm.getNotificationId() + "</NotificationId>" + "\n");

            result.append(startTag("SystemDn") + escapeXml(alarm.getSystemDN()) + "</SystemDn>" + "\n");
            // The ADDITIONAL_DATA element is opened only when the first entry passes the filter,
            // so it is left out entirely when no entry passes. For example, names "b" and "X1"
            // give one ADDITIONAL_DATA element holding only X1.
            boolean startedAdditionalData = false;
            if (nameValue != null && nameValue.length != 0) {
                for (int i = 0; i < nameValue.length; i++) {
                    // The filter ignores case and skips the one-letter names a through v and the
                    // three NEAL.fixed_header names. So "B" is skipped but "w" is kept. A null
                    // entry or null name throws, and the catch below maps that exception.
                    if (!nameValue[i].getName().equalsIgnoreCase("a") &&
                            !nameValue[i].getName().equalsIgnoreCase("b") &&
                            !nameValue[i].getName().equalsIgnoreCase("c") &&
                            !nameValue[i].getName().equalsIgnoreCase("d") &&
                            !nameValue[i].getName().equalsIgnoreCase("e") &&
                            !nameValue[i].getName().equalsIgnoreCase("f") &&
                            !nameValue[i].getName().equalsIgnoreCase("g") &&
                            !nameValue[i].getName().equalsIgnoreCase("h") &&
                            !nameValue[i].getName().equalsIgnoreCase("i") &&
                            !nameValue[i].getName().equalsIgnoreCase("j") &&
                            !nameValue[i].getName().equalsIgnoreCase("k") &&
                            !nameValue[i].getName().equalsIgnoreCase("l") &&
                            !nameValue[i].getName().equalsIgnoreCase("m") &&
                            !nameValue[i].getName().equalsIgnoreCase("n") &&
                            !nameValue[i].getName().equalsIgnoreCase("o") &&
                            !nameValue[i].getName().equalsIgnoreCase("p") &&
                            !nameValue[i].getName().equalsIgnoreCase("q") &&
                            !nameValue[i].getName().equalsIgnoreCase("r") &&
                            !nameValue[i].getName().equalsIgnoreCase("s") &&
                            !nameValue[i].getName().equalsIgnoreCase("t") &&
                            !nameValue[i].getName().equalsIgnoreCase("u") &&
                            !nameValue[i].getName().equalsIgnoreCase("v") &&
                            !nameValue[i].getName().equalsIgnoreCase("NEAL.fixed_header.domain_name") &&
                            !nameValue[i].getName().equalsIgnoreCase("NEAL.fixed_header.type_name") &&
                            !nameValue[i].getName().equalsIgnoreCase("NEAL.fixed_header.event_name")) {

                        if (!startedAdditionalData) {
                            result.append(startTag("ADDITIONAL_DATA") + "\n");
                            indent++;
                            startedAdditionalData = true;
                        }
                        result.append(formatNameValue(nameValue[i]));
                    }
                }
                // Closing only when the element was opened keeps the indent change balanced with
                // the increment made when it was opened.
                if (startedAdditionalData) {
                    indent--;
                    result.append(endTag("ADDITIONAL_DATA") + "\n");
                }
            }

            // Returns indent to its value at entry by undoing the increment made after ALARM_DATA
            // was opened.
            indent--;
            result.append(endTag("ALARM_DATA") + "\n");
            return result;
        } catch (Exception e) {
            throw ExceptionHandler.map(e, "");
        }
    }

    /**
     * Writes the six severity counts in fixed order inside ALARM_COUNT. Any exception from the
     * counter is mapped the same way as in formatAlarm.
     */
    public StringBuffer formatAlarmCounter(AlarmCounter alarmCounter) throws NcliException {
        StringBuffer result = new StringBuffer();
        try {
            result.append(startTag("ALARM_COUNT") + "\n");
            indent++;
            result.append(startTag("CriticalCount") + alarmCounter.getCriticalCount() + "</CriticalCount>" + "\n");
            result.append(startTag("MajorCount") + alarmCounter.getMajorCount() + "</MajorCount>" + "\n");
            result.append(startTag("MinorCount") + alarmCounter.getMinorCount() + "</MinorCount>" + "\n");
            result.append(startTag("WarningCount") + alarmCounter.getWarningCount() + "</WarningCount>" + "\n");
            result.append(startTag("IndeterminateCount") + alarmCounter.getIndeterminateCount() + "</IndeterminateCount>" + "\n");
            result.append(startTag("ClearedCount") + alarmCounter.getClearedCount() + "</ClearedCount>" + "\n");
            indent--;
            result.append(endTag("ALARM_COUNT") + "\n");
            return result;
        } catch (Exception e) {
            throw ExceptionHandler.map(e, "");
        }
    }

    /**
     * Writes a single line. A null message is written as the text "null" because escapeXml uses
     * String.valueOf.
     */
    public StringBuffer formatError(NcliException exception) {
        StringBuffer errorId = new StringBuffer();
        errorId.append(startTag("error") + escapeXml(exception.getMessage()) + "</error>" + "\n");
        return errorId;
    }

    public StringBuffer formatHeader(String heading, int type) {

        StringBuffer headerStr = new StringBuffer();

        return headerStr;

    }

    /**
     * The LDN is escaped and closed on the same line, with no leading spaces before the closing
     * tag.
     */
    public StringBuffer formatLDN(String ldn) {
        StringBuffer ldnBuff = new StringBuffer();
        ldnBuff.append(startTag("LDN") + escapeXml(ldn));
        ldnBuff.append("</LDN>\n");
        return ldnBuff;
    }

    /**
     * Leaves indent one level higher, so everything written before formatMoEnd nests inside the MO
     * element. The ldn is escaped because it goes inside a quoted attribute.
     */
    public StringBuffer formatMoStart(String ldn) {
        StringBuffer moBuff = new StringBuffer();
        moBuff.append(startTag("MO ldn=\"" + escapeXml(ldn) + "\"") + "\n");
        indent++;
        return moBuff;
    }

    /**
     * Lowers indent first, so the closing tag lines up with the tag written by formatMoStart.
     */
    public StringBuffer formatMoEnd() {
        StringBuffer moBuff = new StringBuffer();
        indent--;
        moBuff.append(endTag("MO") + "\n");

        return moBuff;
    }

    public StringBuffer formatLDN(ArrayList ldn) {
        StringBuffer ldnBuff = new StringBuffer();

        return ldnBuff;
    }

    /**
     * Takes the text after the last comma of each LDN, sorts those parts in natural String order
     * and writes one childRdn line for each. An LDN with no comma is used whole, because
     * lastIndexOf returns -1 and substring(0) returns the full string. Duplicates are kept.
     */
    @Override
    public StringBuffer formatRdn(Mo[] moArray) {
        StringBuffer rdnBuff = new StringBuffer();
        if (moArray == null || moArray.length == 0) {
            return rdnBuff;
        }
        ArrayList sortBuffer = new ArrayList(0);
        String ldn = "";
        for (int i = 0; i < moArray.length; i++) {
            ldn = moArray[i].getLdn();
            sortBuffer.add(ldn.substring(ldn.lastIndexOf(',') + 1));
        }
        // String order compares character by character, so "C=10" sorts before "C=9" and uppercase
        // letters sort before lowercase ones.
        Collections.sort(sortBuffer);
        Iterator iterator = sortBuffer.iterator();
        while (iterator.hasNext()) {
            rdnBuff.append(startTag("childRdn"));
            rdnBuff.append(escapeXml((String) iterator.next()));
            rdnBuff.append("</childRdn>\n");
        }
        return rdnBuff;
    }

    @Override
    public StringBuffer formatStruct(MomStruct mo) {
        return new StringBuffer("");
    }

    @Override
    public StringBuffer formatEnum(MomEnum mo) {
        return new StringBuffer("");
    }

    @Override
    public StringBuffer formatClass(MomClass mo) {
        return new StringBuffer("");
    }

    @Override
    public StringBuffer formatStructDetails(Iterator iterator) {
        return new StringBuffer("");
    }

    @Override
    public StringBuffer formatDescriptionSection(MomEntity mo) {
        return new StringBuffer();
    }

    @Override
    public StringBuffer formatGroupMembers(List groupMembers) {
        return new StringBuffer("");
    }

    @Override
    public StringBuffer formatActionDetails(Iterator iter) {
        return new StringBuffer("");
    }

    @Override
    public StringBuffer formatAttributeDetails(Iterator it) {
        return new StringBuffer("");
    }

    /**
     * Converts the action's Value into a NameValue through the factory, choosing the factory
     * overload by type code, then renders it with formatDataType. Codes 9 and 14 both read the
     * string value. For example, type 5 with int value 3 gives an integer dataType inside
     * actionResult.
     */
    public StringBuffer formatActionResult(String actionName, Value result, NameValueFactory nameValueFactory) {
        StringBuffer actionResultBuff = new StringBuffer();
        NameValue resObj = null;

        switch (result.getType()) {
            case 0:
                resObj = nameValueFactory.create(actionName);
                break;
            case 1:
                resObj = nameValueFactory.create(actionName, result.getBooleanValue());
                break;
            case 5:
                resObj = nameValueFactory.create(actionName, result.getIntValue());
                break;
            case 6:
                resObj = nameValueFactory.create(actionName, result.getLongValue());
                break;
            case 7:
                resObj = nameValueFactory.create(actionName, result.getFloatValue());
                break;
            case 9:
            case 14:
                resObj = nameValueFactory.create(actionName, result.getStringValue());
                break;
            case 11:
                resObj = nameValueFactory.create(actionName, result.getStructValue());
                break;
            case 12:
                resObj = nameValueFactory.create(actionName, result.getMoValue());
                break;
            case 13:
                // Logged under ActionCommand's class, so these trace lines appear with that
                // class's log entries.
                Log.trace(ActionCommand.class,
                        "Array of type:" + result.getArrayType());
                // If the element type is not one of the listed codes, resObj stays null.
                switch (result.getArrayType()) {
                    case 1:
                        resObj = nameValueFactory.create(actionName, result.getBooleanArrayValue());
                        break;
                    case 5:
                        resObj = nameValueFactory.create(actionName, result.getIntArrayValue());
                        break;
                    case 6:
                        resObj = nameValueFactory.create(actionName, result.getLongArrayValue());
                        break;
                    case 7:
                        resObj = nameValueFactory.create(actionName, result.getFloatArrayValue());
                        break;
                    case 9:
                        resObj = nameValueFactory.create(actionName, result.getStringArrayValue());
                        break;
                    case 11:
                        resObj = nameValueFactory.create(actionName, result.getStructArrayValue());
                        break;
                    case 12:
                        resObj = nameValueFactory.create(actionName, result.getMoArrayValue());
                        break;

                }
                break;
        }

        // actionName and actionResult are siblings at the current depth, and the result body is
        // indented one level deeper.
        actionResultBuff.append(startTag("actionName") + escapeXml(actionName) + "</actionName>\n");
        actionResultBuff.append(startTag("actionResult") + "\n");

        indent++;
        // A null resObj, from a type code no case handles, gives an empty actionResult element and
        // an error log entry, and no exception is thrown.
        if (resObj != null) {
            actionResultBuff.append(formatDataType(resObj));
        } else {
            Log.error(getClass(), "formatActionResult :  Invalid Nv type ");
        }
        indent--;
        actionResultBuff.append(endTag("actionResult") + "\n");
        return actionResultBuff;
    }

    @Override
    public StringBuffer formatGroupName(String groupName) {
        return new StringBuffer("");
    }

    @Override
    public StringBuffer formatParagraphSeparator() {
        return new StringBuffer("");
    }

    @Override
    public StringBuffer formatDiff(Mo[] mos, String mimName) {
        return new StringBuffer("");
    }

    @Override
    public StringBuffer formatSeverityInfo(SeverityInfo severityInfo) {
        return new StringBuffer("");
    }

}
