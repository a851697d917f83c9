/*
 * Renders management data as indented plain text, with each method returning a new StringBuffer
 * for the caller to append. The data covered is name-value attributes, managed-object references,
 * alarms and alarm counters, model descriptions of classes, enums, structs, actions and
 * attributes, group listings and attribute differences between objects. Every method shares the
 * mutable indent field, which addIndentation turns into three spaces per level. Most methods raise
 * the level before printing nested content and lower it again afterwards, so the depth of the
 * output follows the nesting of the calls. format(NameValue) dispatches on the value's type code
 * and recurses through formatStruct, formatArray and format(Mo[]) for composite values. The level
 * is never reset between calls except by formatHeader, so each result depends on what earlier
 * calls left in indent.
 */
package se.elnolia.cello.ncli.server.command.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomAssociationEnd;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomEnumMember;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomParameter;
import se.elnolia.cello.mimparser.MomRange;
import se.elnolia.cello.mimparser.MomRelationship;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.mimparser.MomStructMember;
import se.elnolia.cello.mimparser.MomStructRef;
import se.elnolia.cello.ncli.server.command.implementors.ActionCommand;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.IllegalTypeException;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.NameValueFactory;
import se.elnolia.cello.neal.cm.Struct;
import se.elnolia.cello.neal.cm.Value;
import se.elnolia.cello.neal.fm.Alarm;
import se.elnolia.cello.neal.fm.AlarmCounter;
import se.elnolia.cello.neal.fm.SeverityInfo;

/**
 * Implementation of PrintoutFormatter to produce a plain-text style printout.
 * This formatter holds formatting-state to know current indentation which is why
 * this class should NOT be a singleton but a new instance should be created for
 * each use.
 * 
 */
public class PlainTextFormatter implements PrintoutFormatter {

	private static final String SOFT_LINK_PARENTS = "SoftLink parents:";

	private static final String SOFT_LINK_CHILDREN = "SoftLink children:";

	private static final String SUPPORTED = "Supported:";

	private static final String SUPPORTERS = "Supporters:";

	private static final String WITH_ATTRIBUTE = " with attribute ";

	/**
	 * Current nesting depth, shared by all methods. Each method that raises it must lower it by
	 * the same amount before returning, or every later line of output is shifted. formatHeader is
	 * the only method that assigns it outright; all others step it by one.
	 */
	private int indent = 0;

	/**
	 * A bare newline is used on every platform, not the system line separator.
	 */
	private static final char LINE_SEPARATOR = '\n';

	private static final String EMPTY_STRING = "";

	private static final String EQUAL_SIGN = "=";

	private static final String CURLY_OPEN = "{";

	private static final String CURLY_CLOSE = "}";

	/**
	 * One level is three spaces. formatDiff and formatStructMemberDiff strip exactly three leading
	 * characters from format output, which relies on this width.
	 */
	private static final String INDENT = "   ";

	private static final String READ_ONLY = "readOnly";

	private static final String MANDATORY = "mandatory";

	private static final String RESTRICTED = "restricted";

	private static final String NO_NOTIFICATION = "noNotification";

	private static final String NON_PERISTENT = "nonPersistent";
	
	private static final String VOID = "void";
	
	private static final String GROUP = "GROUP";
	
	private static final String INDEX_LDN = "INDEX    LDN";

	/*
	 * (non-Javadoc)
	 * @see
	 * se.elnolia.cello.ncli.server.command.result.PrintoutFormatter#format(
	 * se.elnolia.cello.neal.cm.NameValue)
	 */
	public StringBuffer format(final NameValue nv) {
		// Lifting a zero level to one makes a standalone call print at the first level. The
		// matching drop at the end restores zero only when the level is exactly one, so a call
		// made from a deeper level leaves indent unchanged.
		if (this.indent == 0) {
			this.indent = this.indent + 1;
		}
		final StringBuffer strBuf = new StringBuffer();
		final int nvType = nv.getType();
		
		// struct (11) and array (13) values print their own name
		if(nvType != 11 && nvType != 13) {
			strBuf.append(addIndentation());
			strBuf.append(nv.getName());
			strBuf.append(EQUAL_SIGN);
		}

		// Each scalar branch appends a type tag and the value and ends the line. For example, an
		// int named x with value 5, printed at level one, gives "   x=(int)5".
		if (nvType == 13) {
			strBuf.append(formatArray(nv));
		} else if (nvType == 11) {
			strBuf.append(formatStruct(nv.getStructValue(), nv.getName()));
		} else if (nvType == 6) {
			strBuf.append("(Long)");
			strBuf.append(nv.getLongValue());
			strBuf.append(LINE_SEPARATOR);
		} else if (nvType == 1) {
			strBuf.append("(boolean)");
			strBuf.append(nv.getBooleanValue());
			strBuf.append(LINE_SEPARATOR);
		} else if (nvType == 7) {
			strBuf.append("(float)");
			strBuf.append(nv.getFloatValue());
			strBuf.append(LINE_SEPARATOR);
		} else if (nvType == 5) {
			strBuf.append("(int)");
			strBuf.append(nv.getIntValue());
			strBuf.append(LINE_SEPARATOR);
		} else if (nvType == 12) {
			strBuf.append("(Ref)");
			// The single reference is wrapped in a one-element array so that format(Mo[]) can
			// print it. That call adds a level and pads before the LDN, so at level one the line
			// reads "   x=(Ref)" followed by six spaces and the LDN. A null reference prints
			// "null".
			final Mo[] mo = new Mo[1];
			mo[0] = nv.getMoValue();
			strBuf.append(format(mo));
		} else if (nvType == 9) {
			strBuf.append("(String)");
			strBuf.append("\"");
			strBuf.append(nv.getStringValue());
			strBuf.append("\"");
			strBuf.append(LINE_SEPARATOR);
		} else if (nvType == 14) {
			strBuf.append("(ldn)");
			strBuf.append(nv.getStringValue());
			strBuf.append(LINE_SEPARATOR);
		} else if (nvType == 0) {
			strBuf.append("(void)");
			strBuf.append(LINE_SEPARATOR);
		} else {
			// Any other type code falls back to the value's own valueToString text.
			strBuf.append(nv.valueToString());
			strBuf.append(LINE_SEPARATOR);
		}

		if (this.indent == 1) {
			this.indent = this.indent - 1;
		}

		return strBuf;

	}

	/**
	 * Prints one LDN per line, one level deeper than the current level. A null element is written
	 * as "null" without indentation, and an empty array gives an empty buffer.
	 */
	public StringBuffer format(final Mo[] mos) {

		final StringBuffer strBuf = new StringBuffer();

		this.indent = this.indent + 1;
		for (int i = 0; i < mos.length; i++) {
			if (mos[i] != null) {
				strBuf.append(addIndentation());
				strBuf.append(mos[i].getLdn());
			} else {
				strBuf.append("null");
			}

			strBuf.append(LINE_SEPARATOR);
		}
		this.indent = this.indent - 1;

		return strBuf;

	}

	public StringBuffer formatRdn(final Mo[] mos) {

		final StringBuffer strBuf = new StringBuffer();

		// Null or empty input returns an empty buffer before the level is touched.
		if (mos == null || mos.length == 0) {
			return strBuf;
		}

		final ArrayList<String> rdnList = new ArrayList<String>(0);

		for (int i = 0; i < mos.length; i++) {
			// The relative name is the text after the last comma, so "A=1,B=2" gives "B=2". With
			// no comma, lastIndexOf returns -1 and the whole LDN is kept. Unlike format(Mo[]),
			// elements here must not be null.
			String fullLdn = mos[i].getLdn();
			int last = fullLdn.lastIndexOf(',');
			String rdn = fullLdn.substring(last + 1);
			rdnList.add(rdn);
		}

		// The names are sorted as plain strings, so "X=10" sorts before "X=9".
		Collections.sort(rdnList);

		this.indent = this.indent + 1;
		final Iterator<String> r = rdnList.iterator();
		while (r.hasNext()) {
			strBuf.append(addIndentation());
			String rdn = r.next();
			strBuf.append(rdn);
			strBuf.append(LINE_SEPARATOR);
		}
		this.indent = this.indent - 1;

		return strBuf;

	}

	/**
	 * Prints the heading "LDN" at no indentation and the LDN itself one level deeper than the
	 * current level. formatMoStart produces exactly the same text.
	 */
	public StringBuffer formatLDN(final String ldn) {

		final StringBuffer sb = new StringBuffer();

		sb.append("LDN");
		sb.append(LINE_SEPARATOR);
		this.indent = this.indent + 1;
		sb.append(addIndentation()).append(ldn).append(LINE_SEPARATOR);
		this.indent = this.indent - 1;

		return sb;
	}

	public StringBuffer formatMoStart(final String ldn) {
		final StringBuffer sb = new StringBuffer();

		sb.append("LDN");
		sb.append(LINE_SEPARATOR);
		this.indent = this.indent + 1;
		sb.append(addIndentation()).append(ldn).append(LINE_SEPARATOR);
		this.indent = this.indent - 1;

		return sb;

	}

	/**
	 * Plain text needs no closing marker for an object, so this returns an empty buffer.
	 */
	public StringBuffer formatMoEnd() {
		return new StringBuffer();
	}

	/**
	 * Prints "ALARM DATA" one level deeper than the caller, preceded by a blank line, and then
	 * each labelled field two levels deeper. The labels are padded so that the equal signs line
	 * up.
	 */
	public StringBuffer formatAlarm(final Alarm alarm) throws NcliException {

		final StringBuffer buf = new StringBuffer();

		this.indent = this.indent + 1;

		try {

			// The additional info is read before any output is built; the entries are printed
			// after the fixed fields.
			final NameValue[] nv = alarm.getAdditionalInfo();

			buf.append(LINE_SEPARATOR);
			buf.append(addIndentation());
			buf.append("ALARM DATA");
			buf.append(LINE_SEPARATOR);

			this.indent = this.indent + 1;

			buf.append(addIndentation());
			buf.append("Alarm Id                = ");
			buf.append(alarm.getAlarmId());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Probable Cause          = ");
			buf.append(alarm.getProbableCause());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Probable Cause Code     = ");
			buf.append(alarm.getProbableCauseDef());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Event Time              = ");
			buf.append(alarm.getEventTime());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Perceived Severity      = ");
			buf.append(alarm.getPerceivedSeverity());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Perceived Severity Code = ");
			buf.append(alarm.getPerceivedSeverityDef());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Specific Problem        = ");
			buf.append(alarm.getSpecificProblem());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Managed Object Class    = ");
			buf.append(alarm.getManagedObjectClass());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Managed Object Instance = ");
			buf.append(alarm.getManagedObjectInstance());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Additional Text         = ");
			buf.append(alarm.getAdditionalText());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Ack User Id             = ");
			buf.append(alarm.getAckUserId());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Ack Time                = ");
			// The acknowledgement time is printed only for an acknowledged alarm; otherwise the
			// fixed text "Not acknowledged" takes its place.
			if (alarm.isAcked()) {
				buf.append(alarm.getAckTime());
				buf.append(LINE_SEPARATOR);
			} else {
				buf.append("Not acknowledged");
				buf.append(LINE_SEPARATOR);
			}

			buf.append(addIndentation());
			buf.append("Notification Id         = ");
			buf.append(alarm.getNotificationId());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("System Dn               = ");
			buf.append(alarm.getSystemDN());
			buf.append(LINE_SEPARATOR);

			// first records whether the "ADDITIONAL DATA" heading has been written. The heading
			// appears just before the first entry that passes the name filter, one level up at the
			// "ALARM DATA" level. An alarm whose entries are all filtered out shows no heading at
			// all.
			boolean first = false;

			if (nv != null && nv.length != 0) {
				for (int i = 0; i < nv.length; ++i) {
					// Entries whose name equals, ignoring case, any of the listed names are left
					// out of the printout.
					if (!nv[i].getName().equalsIgnoreCase("a") && !nv[i].getName().equalsIgnoreCase("b") && !nv[i].getName().equalsIgnoreCase("c")
							&& !nv[i].getName().equalsIgnoreCase("d") && !nv[i].getName().equalsIgnoreCase("e") && !nv[i].getName().equalsIgnoreCase("f")
							&& !nv[i].getName().equalsIgnoreCase("g") && !nv[i].getName().equalsIgnoreCase("h") && !nv[i].getName().equalsIgnoreCase("i")
							&& !nv[i].getName().equalsIgnoreCase("j") && !nv[i].getName().equalsIgnoreCase("k") && !nv[i].getName().equalsIgnoreCase("l")
							&& !nv[i].getName().equalsIgnoreCase("m") && !nv[i].getName().equalsIgnoreCase("n") && !nv[i].getName().equalsIgnoreCase("o")
							&& !nv[i].getName().equalsIgnoreCase("p") && !nv[i].getName().equalsIgnoreCase("q") && !nv[i].getName().equalsIgnoreCase("r")
							&& !nv[i].getName().equalsIgnoreCase("s") && !nv[i].getName().equalsIgnoreCase("t") && !nv[i].getName().equalsIgnoreCase("u")
							&& !nv[i].getName().equalsIgnoreCase("v") && !nv[i].getName().equalsIgnoreCase("NEAL.fixed_header.domain_name")
							&& !nv[i].getName().equalsIgnoreCase("NEAL.fixed_header.type_name")
							&& !nv[i].getName().equalsIgnoreCase("NEAL.fixed_header.event_name")) {
						if (!first) {
							first = true;
							this.indent = this.indent - 1;
							buf.append(addIndentation());
							buf.append("ADDITIONAL DATA");
							buf.append(LINE_SEPARATOR);
							this.indent = this.indent + 1;
						}
						// Each kept entry is rendered by format(NameValue) at the field level.
						// Because that level is above one, format leaves indent unchanged.
						buf.append(this.format(nv[i]));
					}
				}
			}

			// This decrement and the one after the catch undo the two increments. If a getter
			// throws, the exception is mapped by ExceptionHandler into an NcliException, and the
			// increments made so far stay in effect.
			this.indent = this.indent - 1;
		} catch (final Exception ex) {
			throw ExceptionHandler.map(ex, "");
		}

		this.indent = this.indent - 1;
		return buf;

	}

	/**
	 * Prints each severity count as "Name Count=value" one level deeper than the caller, in a
	 * fixed order from critical to cleared.
	 */
	public StringBuffer formatAlarmCounter(final AlarmCounter ac) throws NcliException {

		final StringBuffer buf = new StringBuffer();

		this.indent = this.indent + 1;

		try {
			buf.append(addIndentation());
			buf.append("Critical Count=");
			buf.append(ac.getCriticalCount());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Major Count=");
			buf.append(ac.getMajorCount());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Minor Count=");
			buf.append(ac.getMinorCount());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Warning Count=");
			buf.append(ac.getWarningCount());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Indeterminate Count=");
			buf.append(ac.getIndeterminateCount());
			buf.append(LINE_SEPARATOR);

			buf.append(addIndentation());
			buf.append("Cleared Count=");
			buf.append(ac.getClearedCount());
			buf.append(LINE_SEPARATOR);

		} catch (final Exception ex) {
			// Any failure in a getter is mapped by ExceptionHandler into an NcliException before
			// the level is lowered again.
			throw ExceptionHandler.map(ex, "");
		}

		this.indent = this.indent - 1;

		return buf;

	}

	/**
	 * Prints each element one level deeper than the caller. Struct elements get one extra level
	 * around formatStruct, so their opening line sits one level deeper than their scalar siblings.
	 * Both catch branches map the exception in the same way.
	 */
	public StringBuffer format(final NameValue[] nv) throws NcliException {

		this.indent = this.indent + 1;
		final StringBuffer strBuf = new StringBuffer();
		try {
			for (int i = 0; i < nv.length; i++) {
				if (nv[i].getType() == 11) {
					this.indent = this.indent + 1;
					strBuf.append(formatStruct(nv[i].getStructValue(),
							nv[i].getName()));
					this.indent = this.indent - 1;
				} else {
					strBuf.append(this.format(nv[i]));
				}
			}
		} catch (final IllegalTypeException e) {
			throw ExceptionHandler.map(e, "");
		} catch (final Exception ex) {
			throw ExceptionHandler.map(ex, "");
		}
		this.indent = this.indent - 1;

		return strBuf;

	}

	/**
	 * Writes one line at the current level. Most of the model-description methods build their
	 * headings and entries through this, so their output follows whatever the level is at the time
	 * of the call.
	 */
	public StringBuffer format(final String result) {
		final StringBuffer strBuf = new StringBuffer();

		strBuf.append(addIndentation());
		strBuf.append(result);

		strBuf.append(LINE_SEPARATOR);

		return strBuf;
	}

	/**
	 * No newline is appended here; formatArray adds it after each element.
	 */
	public StringBuffer formatStringNv(final String result) {
		final StringBuffer strBuf = new StringBuffer();

		strBuf.append(addIndentation());
		strBuf.append("\"");
		strBuf.append(result);
		strBuf.append("\"");

		return strBuf;
	}

	/**
	 * Writes only the exception message and a newline, with no indentation.
	 */
	public StringBuffer formatError(final NcliException ee) {
		final StringBuffer strBuf = new StringBuffer();
		strBuf.append(ee.getMessage()).append(LINE_SEPARATOR);
		return strBuf;
	}

	/**
	 * Prints "name={", or just "{" when structName is null as for array elements. Members follow
	 * one level deeper through format(NameValue), and "}" closes at the struct's own level. The
	 * loop reads getSize() names from getMemberNames, so that list must hold at least that many
	 * entries. For example, a struct s with int member a at level one prints "   s={", "
	 * a=(int)1", "   }".
	 */
	public StringBuffer formatStruct(final Struct const_struct, final String structName) {

		final StringBuffer strBuf = new StringBuffer();
		final String memberNameList[] = const_struct.getMemberNames();

		strBuf.append(addIndentation());

		if (structName != null) {
			strBuf.append(structName);
			strBuf.append(EQUAL_SIGN);
		}

		strBuf.append(CURLY_OPEN);
		strBuf.append(LINE_SEPARATOR);

		this.indent = this.indent + 1;

		final int length = const_struct.getSize();
		for (int i = 0; i < length; i++) {
			strBuf.append(format(const_struct.getMember(memberNameList[i])));
		}
		this.indent = this.indent - 1;

		strBuf.append(addIndentation()).append(CURLY_CLOSE);
		strBuf.append(LINE_SEPARATOR);

		return strBuf;
	}

	/**
	 * Prints "name=", the type tag and "{" on one line, the elements one level deeper and "}" back
	 * at the array's level. For example, int array v holding 1 and 2 at level one prints "
	 * v=(int){", "      1", "      2", "   }".
	 */
	public StringBuffer formatArray(final NameValue nv) {
		final StringBuffer strBuf = new StringBuffer();

		strBuf.append(addIndentation());
		strBuf.append(nv.getName());
		strBuf.append(EQUAL_SIGN);
		final int arrayType = nv.getArrayType();
		this.indent = this.indent + 1;

		// nested arrays (13) and ldn arrays (14) print no elements
		if (arrayType == 9) {

			final String[] sArrValue = nv.getStringArrayValue();
			strBuf.append("(String)");
			strBuf.append(CURLY_OPEN).append(LINE_SEPARATOR);
			// String elements go one further level deeper and are quoted, each ending with a
			// newline.
			this.indent = this.indent + 1;
			for (int i = 0; i < sArrValue.length; i++) {
				strBuf.append(formatStringNv(sArrValue[i]));
				strBuf.append("\n");
			}
			this.indent = this.indent - 1;

		} else if (arrayType == 1) {
			final boolean[] bArrValue = nv.getBooleanArrayValue();
			strBuf.append("(boolean)");
			strBuf.append(CURLY_OPEN).append(LINE_SEPARATOR);
			for (int i = 0; i < bArrValue.length; i++) {
				strBuf.append(addIndentation());
				if (bArrValue[i]) {
					strBuf.append("true");
				} else {
					strBuf.append("false");
				}
				strBuf.append(LINE_SEPARATOR);
			}

		} else if (arrayType == 5) {
			final int[] bArrValue = nv.getIntArrayValue();
			strBuf.append("(int)");
			strBuf.append(CURLY_OPEN).append(LINE_SEPARATOR);
			for (int i = 0; i < bArrValue.length; i++) {
				strBuf.append(addIndentation());
				strBuf.append(bArrValue[i]);
				strBuf.append(LINE_SEPARATOR);
			}

		} else if (arrayType == 6) {
			final long[] bArrValue = nv.getLongArrayValue();
			strBuf.append("(Long)");
			strBuf.append(CURLY_OPEN).append(LINE_SEPARATOR);
			for (int i = 0; i < bArrValue.length; i++) {
				strBuf.append(addIndentation());
				strBuf.append(bArrValue[i]);
				strBuf.append(LINE_SEPARATOR);
			}

		} else if (arrayType == 7) {
			final float[] bArrValue = nv.getFloatArrayValue();
			strBuf.append("(Float)");
			strBuf.append(CURLY_OPEN).append(LINE_SEPARATOR);

			for (int i = 0; i < bArrValue.length; i++) {
				strBuf.append(addIndentation());
				strBuf.append(bArrValue[i]);
				strBuf.append(LINE_SEPARATOR);
			}

		} else if (arrayType == 11) {
			final Struct[] bArrValue = nv.getStructArrayValue();
			strBuf.append("(Struct)");
			strBuf.append(CURLY_OPEN);
			strBuf.append(LINE_SEPARATOR);

			for (int i = 0; i < bArrValue.length; i++) {
				// Each struct element is printed without a name at the element level, with its
				// members one level below that.
				strBuf.append(formatStruct(bArrValue[i], null));
			}
		} else if (arrayType == 12) {
			final Mo[] moArr = nv.getMoArrayValue();
			strBuf.append("(Ref)");
			strBuf.append(CURLY_OPEN).append(LINE_SEPARATOR);
			// format(Mo[]) adds its own level, so the references appear two levels below the
			// array's name line.
			strBuf.append(format(moArr));

		}

		this.indent = this.indent - 1;

		strBuf.append(addIndentation()).append(CURLY_CLOSE).append(LINE_SEPARATOR);

		return strBuf;
	}

	/**
	 * Builds the prefix from the current level; zero or a negative level gives an empty string. At
	 * level two the prefix is six spaces.
	 */
	private String addIndentation() {
		final StringBuffer ret = new StringBuffer();

		for (int i = 0; i < this.indent; i++) {
			ret.append(INDENT);
		}
		return ret.toString();
	}

	/**
	 * Sets the level outright instead of relative to the current one, discarding whatever earlier
	 * calls left. The header is printed at that level, and later calls build on it.
	 */
	public StringBuffer formatHeader(final String header, final int indentation) {
		final StringBuffer buf = new StringBuffer();

		this.indent = indentation;

		buf.append(addIndentation());
		buf.append(header);
		buf.append(LINE_SEPARATOR);

		return buf;
	}

	/**
	 * The sections appear in a fixed order: description, extended description, a "RELATIONS"
	 * heading, the relation subsections, action names, attribute "type name" lines and a final
	 * blank line. The "RELATIONS" heading is printed even when every subsection is empty, because
	 * each subsection omits itself when it has nothing to show. Each subsection restores the level
	 * it found.
	 */
	public StringBuffer formatClass(final MomClass momClass) {
		final StringBuffer buf = new StringBuffer();

		buf.append(this.formatDescription(momClass));

		buf.append(this.formatExtendedDescription(momClass));

		buf.append(this.format("RELATIONS"));
		buf.append(this.formatParentsRelation(momClass));
		buf.append(this.formatChildrenRelation(momClass));
		buf.append(this.formatReferensesFromRelations(momClass));
		buf.append(this.formatReferensesToRelations(momClass));
		buf.append(this.formatSupporters(momClass));
		buf.append(this.formatSupported(momClass));
		buf.append(this.formatSoftLinkParents(momClass));
		buf.append(this.formatSoftLinkChildren(momClass));

		buf.append(this.formatActions(momClass));

		buf.append(this.formatAttributes(momClass));

		buf.append(LINE_SEPARATOR);

		return buf;
	}

	StringBuffer formatExtendedDescription(final MomClass momClass) {
		final StringBuffer buf = new StringBuffer();

		// The sub-sections are built only when at least one of the three properties is set. Each
		// one still checks its own property, so only the properties that are set produce output.
		if (momClass.getDeprecated() != null || momClass.isLockBeforeDelete() || momClass.isNonPersistent()) {
			buf.append(formatDeprecated(momClass));
			buf.append(formatLockBeforeDelete(momClass));
			buf.append(formatNonPersistant(momClass));
		}

		return buf;
	}

	/**
	 * Prints the heading "nonPersistant:" one level deeper than the caller and "true" one level
	 * below that. A class that is persistent produces nothing, and the level is restored in either
	 * case.
	 */
	StringBuffer formatNonPersistant(final MomClass mClass) {
		final StringBuffer buf = new StringBuffer();

		this.indent = this.indent + 1;

		if (mClass.isNonPersistent()) {
			buf.append(this.format("nonPersistant:"));
			this.indent = this.indent + 1;
			buf.append(this.format("true"));
			this.indent = this.indent - 1;
		}

		this.indent = this.indent - 1;

		return buf;
	}

	/**
	 * Prints "lockBeforeDelete:" and "true" in the same nested layout as formatNonPersistant, and
	 * nothing when the flag is off.
	 */
	private StringBuffer formatLockBeforeDelete(final MomClass mClass) {
		final StringBuffer buf = new StringBuffer();

		this.indent = this.indent + 1;

		if (mClass.isLockBeforeDelete()) {
			buf.append(this.format("lockBeforeDelete:"));
			this.indent = this.indent + 1;
			buf.append(this.format("true"));
			this.indent = this.indent - 1;
		}

		this.indent = this.indent - 1;

		return buf;
	}

	/**
	 * Prints the "Deprecated: " heading one level deeper than the caller and the deprecation text
	 * one level below that.
	 */
	private StringBuffer formatDeprecated(final MomClass mClass) {
		final StringBuffer buf = new StringBuffer();

		this.indent = this.indent + 1;

		if (mClass.getDeprecated() != null) {
			buf.append(this.format("Deprecated: "));
			this.indent = this.indent + 1;
			buf.append(this.format(mClass.getDeprecated()));
			this.indent = this.indent - 1;
		}

		this.indent = this.indent - 1;

		return buf;
	}

	/**
	 * Prints an enum as its description section followed by its member details.
	 */
	public StringBuffer formatEnum(final MomEnum momEnum) {
		final StringBuffer buf = new StringBuffer();

		buf.append(this.formatDescription(momEnum));
		buf.append(this.formatEnumDetails(momEnum));

		return buf;
	}

	/**
	 * Prints a model struct as its description section followed by a "type name" line for each
	 * member.
	 */
	public StringBuffer formatStruct(final MomStruct momStruct) {
		final StringBuffer buf = new StringBuffer();

		buf.append(this.formatDescription(momStruct));

		buf.append(this.formatStructMembers(momStruct));

		return buf;
	}

	/**
	 * Prints an "ACTIONS" heading and a blank line, then each action's signature one level deeper.
	 * The description and extended properties go one level below the signature, and a blank line
	 * follows each action. An empty iterator gives an empty buffer. The iterator must yield
	 * MomAction objects whose parameters are MomParameter objects, otherwise the casts fail.
	 */
	public StringBuffer formatActionDetails(final Iterator ai) {
		final StringBuffer buf = new StringBuffer();

		MomAction ma = null;
		Iterator momParaIterator = null;
		MomParameter para = null;

		if (ai.hasNext()) {
			buf.append(this.format("ACTIONS"));
			this.indent = this.indent + 1;
			buf.append(LINE_SEPARATOR);
			while (ai.hasNext()) {
				ma = (MomAction) ai.next();
				final StringBuffer sb = new StringBuffer();

				// A null return type is printed as "void".
				if (ma.getReturnType() == null) {
					sb.append(VOID);
				} else {
					sb.append(getAttributeTypeString(ma.getReturnType()));
				}

				sb.append(" ");
				sb.append(ma.getName());

				sb.append(" (");
				momParaIterator = ma.getParameters();

				while (momParaIterator.hasNext()) {
					para = (MomParameter) momParaIterator.next();

					sb.append("  ");
					sb.append(getAttributeTypeString(para.getType()));
					sb.append("  ");
					sb.append(para.getName());
					// The " ," separator is written only between parameters. Two parameters p1 of
					// type T1 and p2 of type T2 on action act give "void act (  T1  p1 ,  T2  p2
					// )".
					if (momParaIterator.hasNext()) {
						sb.append(" ,");
					}

				}
				sb.append(" )");

				buf.append(this.format(sb.toString()));

				if (ma.getDescription() != null) {
					buf.append(this.format("DESCRIPTION"));
					this.indent = this.indent + 1;

					buf.append(this.format(ma.getDescription()));

					this.indent = this.indent - 1;
				}

				buf.append(this.formatExtendedDescription(ma));

				buf.append(LINE_SEPARATOR);

			}

			this.indent = this.indent - 1;
		}

		return buf;
	}

	/**
	 * Prints each non-null action property as "label: value", one level deeper than the signature
	 * line. An action with none of these properties produces an empty buffer.
	 */
	private StringBuffer formatExtendedDescription(final MomAction ma) {
		final StringBuffer buf = new StringBuffer();

		this.indent = this.indent + 1;

		if (ma.getDeprecated() != null) {
			buf.append(this.format("deprecated: " + ma.getDeprecated()));
		}
		if (ma.getDisturbances() != null) {
			buf.append(this.format("disturbances: " + ma.getDisturbances()));
		}
		if (ma.getTakesEffect() != null) {
			buf.append(this.format("takesEffects: " + ma.getTakesEffect()));
		}
		if (ma.getSideEffects() != null) {
			buf.append(this.format("sideEffects: " + ma.getSideEffects()));
		}
		if (ma.getDependencies() != null) {
			buf.append(this.format("dependencies: " + ma.getDependencies()));
		}
		if (ma.getPreCondition() != null) {
			buf.append(this.format("preCondition: " + ma.getPreCondition()));
		}
		if (ma.getCondition() != null) {
			buf.append(this.format("condition: " + ma.getCondition()));
		}
		if (ma.getSpecification() != null) {
			buf.append(this.format("specification: " + ma.getSpecification()));
		}

		this.indent = this.indent - 1;

		return buf;
	}

	/**
	 * Prints an "ATTRIBUTES" heading and a blank line, then each attribute as type and name
	 * followed by its flags, one level deeper. Because the name is already followed by a space,
	 * the first flag is preceded by two spaces, as in "T a  mandatory readOnly". The flags always
	 * appear in the same order. The description, extended properties and a blank line follow each
	 * attribute.
	 */
	public StringBuffer formatAttributeDetails(final Iterator ai) {
		final StringBuffer buf = new StringBuffer();

		MomAttribute ma = null;

		if (ai.hasNext()) {
			buf.append(this.format("ATTRIBUTES"));
			this.indent = this.indent + 1;

			buf.append(LINE_SEPARATOR);
			while (ai.hasNext()) {
				ma = (MomAttribute) ai.next();
				final StringBuffer sb = new StringBuffer();

				sb.append(getAttributeTypeString(ma.getType()));
				sb.append(" ");
				sb.append(ma.getName());
				sb.append(" ");
				if (ma.getDeprecated() != null) {
					sb.append(" ");
					sb.append("deprecated");
				}
				if (ma.isLocal()) {
					sb.append(" ");
					sb.append("local");
				}
				if (ma.isStatic()) {
					sb.append(" ");
					sb.append("static");
				}
				if (ma.isMandatory()) {
					sb.append(" ");
					sb.append(MANDATORY);
				}

				if (ma.isNoNotification()) {
					sb.append(" ");
					sb.append(NO_NOTIFICATION);
				}

				// This flag is written when isPersistent returns false, the inverse test of the
				// other flags.
				if (!ma.isPersistent()) {
					sb.append(" ");
					sb.append(NON_PERISTENT);
				}
				if (ma.isReadOnly()) {
					sb.append(" ");
					sb.append(READ_ONLY);
				}
				if (ma.isRestricted()) {
					sb.append(" ");
					sb.append(RESTRICTED);
				}
				if (ma.isLockBeforeModify()) {
					sb.append(" ");
					sb.append("lockBeforeModify");
				}
				if (ma.isCounterReset()) {
					sb.append(" ");
					sb.append("counterReset");
				}

				buf.append(this.format(sb.toString()));

				if (ma.getDescription() != null) {
					buf.append(this.format("DESCRIPTION"));
					this.indent = this.indent + 1;

					buf.append(this.format(ma.getDescription()));

					this.indent = this.indent - 1;
				}

				buf.append(this.formatExtendedDescription(ma));

				buf.append(LINE_SEPARATOR);

			}
			this.indent = this.indent - 1;
		}

		return buf;
	}

	/**
	 * Follows the same "label: value" pattern as the action version and adds the attribute-only
	 * properties, such as the undefined value and the counter and scanner details.
	 */
	private StringBuffer formatExtendedDescription(final MomAttribute ma) {
		final StringBuffer buf = new StringBuffer();

		this.indent = this.indent + 1;

		if (ma.getDeprecated() != null) {
			buf.append(this.format("deprecated: " + ma.getDeprecated()));
		}
		if (ma.getUndefinedValue() != null) {
			buf.append(this.format("undefinedValue: " + ma.getUndefinedValue()));
		}
		if (ma.getDisturbances() != null) {
			buf.append(this.format("disturbances: " + ma.getDisturbances()));
		}
		if (ma.getTakesEffect() != null) {
			buf.append(this.format("takesEffects: " + ma.getTakesEffect()));
		}
		if (ma.getSideEffects() != null) {
			buf.append(this.format("sideEffects: " + ma.getSideEffects()));
		}
		if (ma.getDependencies() != null) {
			buf.append(this.format("dependencies: " + ma.getDependencies()));
		}
		if (ma.getPreCondition() != null) {
			buf.append(this.format("preCondition: " + ma.getPreCondition()));
		}
		if (ma.getCondition() != null) {
			buf.append(this.format("condition: " + ma.getCondition()));
		}
		if (ma.getCounterType() != null) {
			buf.append(this.format("counterType: " + ma.getCounterType()));
		}
		if (ma.getSamplingRate() != null) {
			buf.append(this.format("samplingRate: " + ma.getSamplingRate()));
		}
		if (ma.getSpecification() != null) {
			buf.append(this.format("specification: " + ma.getSpecification()));
		}
		if (ma.getScanner() != null) {
			buf.append(this.format("scanner: " + ma.getScanner()));
		}
		if (ma.getCounterContext() != null) {
			buf.append(this.format("counterContext: " + ma.getCounterContext()));
		}

		this.indent = this.indent - 1;

		return buf;
	}

	/**
	 * The entity is cast to MomEnum, so passing any other entity type throws ClassCastException.
	 * The "DETAILS" heading and a blank line are printed even when there are no members. Each
	 * member shows "value   name" one level deeper, and its description sits two levels below the
	 * member line.
	 */
	StringBuffer formatEnumDetails(final MomEntity momEntity) {
		final StringBuffer strBuf = new StringBuffer();
		MomEnumMember member = null;

		final MomEnum momEnum = (MomEnum) momEntity;

		final Iterator iterator = momEnum.getMembers();
		strBuf.append(this.format("DETAILS"));
		strBuf.append(LINE_SEPARATOR);

		if (iterator.hasNext()) {
			this.indent = this.indent + 1;
			while (iterator.hasNext()) {
				member = (MomEnumMember) iterator.next();
				strBuf.append(this.format(member.getValue().toString() + "   " + member.getName()));

				if (member.getDescription() != null) {
					this.indent = this.indent + 1;
					this.indent = this.indent + 1;

					strBuf.append(this.format(member.getDescription()));
					this.indent = this.indent - 1;
					this.indent = this.indent - 1;
				}
			}
			this.indent = this.indent - 1;
		}
		strBuf.append(LINE_SEPARATOR);

		return strBuf;
	}

	StringBuffer formatStructDetails(final MomEntity momEntity) {
		final StringBuffer strBuf = new StringBuffer();
		MomStructMember member = null;

		final MomStruct momStruct = (MomStruct) momEntity;

		final Iterator iterator = momStruct.getMembers();
		strBuf.append(this.format("DETAILS"));
		strBuf.append(LINE_SEPARATOR);

		if (iterator.hasNext()) {
			this.indent = this.indent + 1;
			while (iterator.hasNext()) {

				final StringBuffer sb = new StringBuffer();

				member = (MomStructMember) iterator.next();

				sb.append(getAttributeTypeString(member.getValue()));
				sb.append(" ");
				sb.append(member.getName());

				if (member.getValue() != null) {
				}

				// For CORBA-typed members the line gains " = default" when a default exists,
				// followed by any ranges. A member with default 1 and range 0 to 10 would read "T
				// m = 1 [ 0 .. 10 ]".
				if (member.getValue() instanceof MomCorbaTypeAttribute) {
					sb.append(this.getDefaultValue((MomCorbaTypeAttribute) member.getValue()));
					sb.append(this.getRangeString((MomCorbaTypeAttribute) member.getValue()));
				}

				// Each member line and each description is followed by a blank line. The
				// description sits at the same level as the member line.
				strBuf.append(this.format(sb.toString()));
				strBuf.append(LINE_SEPARATOR);

				if (member.getDescription() != null) {
					strBuf.append(this.format(member.getDescription()));
					strBuf.append(LINE_SEPARATOR);
				}
			}
			this.indent = this.indent - 1;
		}
		strBuf.append(LINE_SEPARATOR);

		return strBuf;
	}

	/**
	 * Prints "DESCRIPTION" and a blank line, then "xmlType name" and the description text one
	 * level deeper. When the description is null, only the type and name line appears under the
	 * heading.
	 */
	StringBuffer formatDescription(final MomEntity momEntity) {
		final StringBuffer strBuf = new StringBuffer();

		strBuf.append(this.format("DESCRIPTION"));
		strBuf.append(LINE_SEPARATOR);
		this.indent = this.indent + 1;
		strBuf.append(this.format(momEntity.getXmlType() + " "
				+ momEntity.getName()));
		strBuf.append(LINE_SEPARATOR);
		final String descriptionText = momEntity.getDescription();
		if (descriptionText != null) {
			strBuf.append(this.format(descriptionText));
		}
		this.indent = this.indent - 1;

		return strBuf;
	}

	/**
	 * The "MEMBERS" heading is printed only when the struct has members. Each member follows as
	 * "type name" one level deeper, with no description.
	 */
	StringBuffer formatStructMembers(final MomStruct momStruct) {
		final StringBuffer strBuf = new StringBuffer();

		final Iterator iterator = momStruct.getMembers();
		MomStructMember member = null;

		if (iterator.hasNext()) {
			strBuf.append(this.format("MEMBERS"));
			this.indent = this.indent + 1;
			while (iterator.hasNext()) {

				member = (MomStructMember) iterator.next();
				strBuf.append(this.format(getAttributeTypeString(member
						.getValue())
						+ " " + member.getName()));
			}

			this.indent = this.indent - 1;
		}

		return strBuf;
	}

	/**
	 * Casts the entity to MomClass and lists only action names under "ACTIONS";
	 * formatActionDetails gives the full signatures.
	 */
	StringBuffer formatActions(final MomEntity momEntity) {
		final StringBuffer strBuf = new StringBuffer();

		final Iterator iterator = ((MomClass) momEntity).getActions();

		if (iterator.hasNext()) {
			strBuf.append(this.format("ACTIONS"));
			this.indent = this.indent + 1;

			while (iterator.hasNext()) {
				strBuf.append(this.format(((MomEntity) iterator.next())
						.getName()));
			}

			this.indent = this.indent - 1;
		}

		return strBuf;
	}

	/**
	 * Lists each attribute as "type name" under "ATTRIBUTES"; formatAttributeDetails adds the
	 * flags and descriptions.
	 */
	StringBuffer formatAttributes(final MomEntity momEntity) {
		final StringBuffer strBuf = new StringBuffer();

		final Iterator iterator = ((MomClass) momEntity).getAttributes();

		if (iterator.hasNext()) {
			strBuf.append(this.format("ATTRIBUTES"));
			this.indent = this.indent + 1;

			MomAttribute attr = null;

			while (iterator.hasNext()) {
				attr = (MomAttribute) iterator.next();

				strBuf.append(this.format(getAttributeTypeString(attr.getType())
						+ " " + attr.getName()));
			}
			this.indent = this.indent - 1;

		}

		return strBuf;
	}

	/**
	 * Prints the heading one level deeper than the caller and the parent names two levels deeper.
	 * Empty names are skipped, but the heading still appears whenever the iterator has any
	 * element. Both increments are undone inside the if, so an empty iterator leaves the level
	 * untouched.
	 */
	StringBuffer formatParentsRelation(final MomEntity momEntity) {
		Iterator iterator = null;
		final StringBuffer strBuf = new StringBuffer();

		iterator = ((MomClass) momEntity).getContainmentParents();

		if (iterator.hasNext()) {
			this.indent = this.indent + 1;
			strBuf.append(this.format("Possible parents:"));
			this.indent = this.indent + 1;

			String name = null;

			while (iterator.hasNext()) {
				name = ((MomEntity) iterator.next()).getName();
				if (!name.equals(EMPTY_STRING)) {
					strBuf.append(this.format(name));
				}
			}
			this.indent = this.indent - 1;
			this.indent = this.indent - 1;

		}

		return strBuf;
	}

	/**
	 * Follows the same layout as formatParentsRelation for containment children, including the
	 * skipping of empty names.
	 */
	StringBuffer formatChildrenRelation(final MomEntity momEntity) {
		Iterator iterator = null;
		final StringBuffer strBuf = new StringBuffer();

		iterator = ((MomClass) momEntity).getContainmentChildren();

		if (iterator.hasNext()) {
			this.indent = this.indent + 1;
			strBuf.append(this.format("Possible children:"));
			this.indent = this.indent + 1;

			String name = null;

			while (iterator.hasNext()) {
				name = ((MomEntity) iterator.next()).getName();
				if (!name.equals(EMPTY_STRING)) {
					strBuf.append(this.format(name));
				}

			}

			this.indent = this.indent - 1;
			this.indent = this.indent - 1;

		}

		return strBuf;

	}

	/**
	 * Whether the heading text is present in the buffer serves as the flag. The heading and both
	 * increments are written before the first association end, and the check after the loop undoes
	 * the increments only when the heading was written. Each line reads "className with attribute
	 * endName", where the class name comes from the end's getHasClass.
	 */
	StringBuffer formatReferensesFromRelations(final MomEntity momEntity) {
		final StringBuffer strBuf = new StringBuffer();

		final Iterator iterator = ((MomClass) momEntity).getAssociationEndsFrom();
		MomAssociationEnd mAe = null;
		if (iterator.hasNext()) {
			String relation = null;
			String to = null;
			while (iterator.hasNext()) {
				mAe = (MomAssociationEnd) iterator.next();
				relation = mAe.getName();
				to = mAe.getHasClass().getName();
				if (strBuf.toString().indexOf("References from:") == -1) {
					this.indent = this.indent + 1;
					strBuf.append(this.format("References from:"));
					this.indent = this.indent + 1;
				}
				strBuf.append(this.format(to + WITH_ATTRIBUTE + relation));

			}
		}
		if (strBuf.toString().indexOf("References from:") != -1) {
			this.indent = this.indent - 1;
			this.indent = this.indent - 1;
		}

		return strBuf;
	}

	/**
	 * Follows the same heading-as-flag pattern as formatReferensesFromRelations, under "References
	 * to:".
	 */
	StringBuffer formatReferensesToRelations(final MomEntity momEntity) {
		final StringBuffer strBuf = new StringBuffer();

		final Iterator iterator = ((MomClass) momEntity).getAssociationEndsTo();
		MomAssociationEnd mAe = null;
		if (iterator.hasNext()) {
			String relation = null;
			String to = null;
			while (iterator.hasNext()) {
				mAe = (MomAssociationEnd) iterator.next();
				relation = mAe.getName();
				to = mAe.getHasClass().getName();
				if (strBuf.toString().indexOf("References to:") == -1) {
					this.indent = this.indent + 1;
					strBuf.append(this.format("References to:"));
					this.indent = this.indent + 1;
				}
				strBuf.append(this.format(to + WITH_ATTRIBUTE + relation));

			}
		}
		if (strBuf.toString().indexOf("References to:") != -1) {
			this.indent = this.indent - 1;
			this.indent = this.indent - 1;
		}

		return strBuf;
	}

	/**
	 * Uses the heading-as-flag pattern again: the heading and two increments come before the first
	 * supporter, and they are undone only when the heading was written.
	 */
	StringBuffer formatSupporters(final MomClass momClass) {
		final StringBuffer strBuf = new StringBuffer();

		final Iterator iterator = momClass.getSupporters();

		if (iterator.hasNext()) {

			MomClass mc = null;
			while (iterator.hasNext()) {
				mc = (MomClass) iterator.next();
				if (strBuf.toString().indexOf(SUPPORTERS) == -1) {
					this.indent = this.indent + 1;
					strBuf.append(this.format(SUPPORTERS));
					this.indent = this.indent + 1;
				}
				strBuf.append(this.format(mc.getName()));
			}
		}
		if (strBuf.toString().indexOf(SUPPORTERS) != -1) {
			this.indent = this.indent - 1;
			this.indent = this.indent - 1;
		}

		return strBuf;
	}

	/**
	 * Follows the same pattern as formatSupporters, listing supported class names under
	 * "Supported:".
	 */
	StringBuffer formatSupported(final MomClass momClass) {
		final StringBuffer strBuf = new StringBuffer();

		final Iterator iterator = momClass.getSupported();

		if (iterator.hasNext()) {

			MomClass mc = null;
			while (iterator.hasNext()) {
				mc = (MomClass) iterator.next();
				if (strBuf.toString().indexOf(SUPPORTED) == -1) {
					this.indent = this.indent + 1;
					strBuf.append(this.format(SUPPORTED));
					this.indent = this.indent + 1;
				}
				strBuf.append(this.format(mc.getName()));
			}

		}

		if (strBuf.toString().indexOf(SUPPORTED) != -1) {
			this.indent = this.indent - 1;
			this.indent = this.indent - 1;
		}

		return strBuf;
	}

	/**
	 * Follows the same heading-as-flag pattern, listing soft-link child class names.
	 */
	StringBuffer formatSoftLinkChildren(final MomClass momClass) {
		final StringBuffer strBuf = new StringBuffer();

		final Iterator iterator = momClass.getSoftLinkChildren();

		if (iterator.hasNext()) {

			MomClass mc = null;
			while (iterator.hasNext()) {
				mc = (MomClass) iterator.next();
				if (strBuf.toString().indexOf(SOFT_LINK_CHILDREN) == -1) {
					this.indent = this.indent + 1;
					strBuf.append(this.format(SOFT_LINK_CHILDREN));
					this.indent = this.indent + 1;
				}
				strBuf.append(this.format(mc.getName()));
			}
		}
		if (strBuf.toString().indexOf(SOFT_LINK_CHILDREN) != -1) {
			this.indent = this.indent - 1;
			this.indent = this.indent - 1;
		}

		return strBuf;
	}

	/**
	 * Follows the same heading-as-flag pattern, listing soft-link parent class names.
	 */
	StringBuffer formatSoftLinkParents(final MomClass momClass) {
		final StringBuffer strBuf = new StringBuffer();

		final Iterator iterator = momClass.getSoftLinkParents();

		if (iterator.hasNext()) {

			MomClass mc = null;
			while (iterator.hasNext()) {
				mc = (MomClass) iterator.next();
				if (strBuf.toString().indexOf(SOFT_LINK_PARENTS) == -1) {
					this.indent = this.indent + 1;
					strBuf.append(this.format(SOFT_LINK_PARENTS));
					this.indent = this.indent + 1;
				}
				strBuf.append(this.format(mc.getName()));
			}

		}
		if (strBuf.toString().indexOf(SOFT_LINK_PARENTS) != -1) {
			this.indent = this.indent - 1;
			this.indent = this.indent - 1;
		}

		return strBuf;
	}

	/**
	 * Enum references and sequences recurse, so a sequence of struct S gives "S[]" and a sequence
	 * of such sequences gives "S[][]". CORBA-typed attributes show their xml type, and named types
	 * show their name. Relationships, null and any other type give an empty string, because
	 * instanceof is false for null.
	 */
	protected String getAttributeTypeString(final MomEntity attribute) {
		String type = EMPTY_STRING;
		if (attribute instanceof MomCorbaTypeAttribute) {
			type = attribute.getXmlType();
		} else if (attribute instanceof MomStruct) {
			type = ((MomStruct) attribute).getName();
		} else if (attribute instanceof MomStructRef) {
			type = ((MomStructRef) attribute).getName();
		} else if (attribute instanceof MomEnum) {
			type = ((MomEnum) attribute).getName();
		} else if (attribute instanceof MomEnumRef) {
			type = this
					.getAttributeTypeString(((MomEnumRef) attribute).getEnum());
		} else if (attribute instanceof MomRelationship) {
			// relationships have no type name
		} else if (attribute instanceof MomClass) {
			type = ((MomClass) attribute).getName();
		} else if (attribute instanceof MomSequence) {
			type = this.getAttributeTypeString(((MomSequence) attribute)
					.getType())
					+ "[]";
		}
		return type;
	}

	/**
	 * Writes each range as " [ min .. max ]" and joins them in order, so min 0 and max 10 give " [
	 * 0 .. 10 ]". An attribute without ranges gives an empty string. getMin and getMax are
	 * dereferenced, so both must be non-null.
	 */
	String getRangeString(final MomCorbaTypeAttribute attribute) {
		final StringBuffer sb = new StringBuffer();
		final Iterator rangeIterator = attribute.getRanges();
		MomRange range = null;

		while (rangeIterator.hasNext()) {
			range = (MomRange) rangeIterator.next();
			sb.append(" [ ");
			sb.append(range.getMin().toString());
			sb.append(" .. ");
			sb.append(range.getMax().toString());
			sb.append(" ]");
		}
		return sb.toString();
	}

	/**
	 * Returns " = " followed by the default's text, or an empty string when there is no default.
	 */
	private String getDefaultValue(final MomCorbaTypeAttribute attribute) {
		final StringBuffer sb = new StringBuffer();

		if (attribute.getDefault() != null) {
			sb.append(" = ");
			sb.append(attribute.getDefault().toString());
		}
		return sb.toString();
	}

	/**
	 * Produces the same heading and "xmlType name" line as formatDescription, without the
	 * description text, and ends with a blank line.
	 */
	public StringBuffer formatDescriptionSection(final MomEntity momstruct) {
		final StringBuffer result = new StringBuffer();
		result.append(this.format("DESCRIPTION"));
		result.append(LINE_SEPARATOR);
		this.indent = this.indent + 1;
		result.append(this.format(momstruct.getXmlType() + " "
				+ momstruct.getName()));
		this.indent = this.indent - 1;
		result.append(LINE_SEPARATOR);

		return result;
	}

	/**
	 * Prints the "GROUP" heading at the current level and the group name one level deeper.
	 */
	public StringBuffer formatGroupName(String groupName) {
		final StringBuffer result = new StringBuffer();
		
		result.append(this.format(GROUP));
		this.indent = this.indent + 1;
		result.append(this.format(groupName));
		this.indent = this.indent - 1;
		
		return result;
	}
	
	/**
	 * Prints the "INDEX    LDN" heading at the current level, then each non-null member with no
	 * indentation, as its index padded to nine columns followed by the LDN. Null members are
	 * skipped but still use up an index, so [a, null, b] prints "0        a" and "2        b". The
	 * heading's "INDEX" plus four spaces is also nine columns wide, which lines the LDNs up under
	 * "LDN".
	 */
	public StringBuffer formatGroupMembers(List members) {
		final StringBuffer result = new StringBuffer();

		result.append(this.format(INDEX_LDN));
		
		if(members != null) {
			int index = 0;
			for(String ldn : (List<String>) members) {
				if(ldn == null) {
					index++;
					continue;
				}
				
				String indexString = String.valueOf(index);
				result.append(indexString);

				// The index is padded with 9 minus its digit count spaces: index 7 gets eight
				// spaces and index 12 gets seven. Indices of nine or more digits get no padding.
				for(int i = 0;i < 9 - indexString.length();i++) {
					result.append(" ");
				}

				result.append(ldn);
				result.append(LINE_SEPARATOR);
				index++;
			}
		}
		
		return result;
	}
	
	/**
	 * Prints a "MEMBERS" heading and a blank line, then each member as "type name" one level
	 * deeper. The description follows at the same level, and a blank line comes after each member.
	 * An empty iterator gives an empty buffer.
	 */
	public StringBuffer formatStructDetails(final Iterator detailIterator) {

		final StringBuffer result = new StringBuffer();
		MomStructMember member = null;

		if (detailIterator.hasNext()) {
			result.append(this.format("MEMBERS"));
			this.indent = this.indent + 1;
			result.append(LINE_SEPARATOR);
			while (detailIterator.hasNext()) {
				member = (MomStructMember) detailIterator.next();

				final StringBuffer typeString = new StringBuffer();
				typeString.append(this.getAttributeTypeString(member.getValue()));
				typeString.append(" ");
				typeString.append(member.getName());
				
				result.append(this.format(typeString.toString()));

				if(member.getDescription() != null) {
					result.append(this.format(member.getDescription()));
				}
				result.append(LINE_SEPARATOR);
			}
			this.indent = this.indent - 1;
		}
		
		return result;
	}

	/**
	 * Prints "LDN", then each entry numbered from one as "MO1: ldn", "MO2: ..." one level deeper.
	 * The list is cast to String elements, so a non-String entry throws ClassCastException in the
	 * loop.
	 */
	public StringBuffer formatLDN(final ArrayList ldns) {

		final StringBuffer sb = new StringBuffer();

		sb.append("LDN");
		sb.append(LINE_SEPARATOR);
		this.indent = this.indent + 1;
		int i = 1;
		for(String ldn : (ArrayList<String>) ldns){
			sb.append(addIndentation()).append(new StringBuffer().append("MO").append(i).append(": ").append(ldn)).append(LINE_SEPARATOR);
			i++;
		}
		this.indent = this.indent - 1;

		return sb;
	}

	/**
	 * Attributes print exactly as in format(NameValue).
	 */
	public StringBuffer formatAttr(final NameValue nv) {
		return this.format(nv);
	}
	
	/**
	 * Plain text has no command heading, so this returns an empty buffer whatever the command is.
	 */
	public StringBuffer formatCmdNameHeader(final String command) {
		final StringBuffer strBuf = new StringBuffer();

		return strBuf;

	}

	/**
	 * Writes "END" at the current level.
	 */
	public StringBuffer formatEnd() {
		final StringBuffer strBuf = new StringBuffer();

		strBuf.append(addIndentation());
		strBuf.append("END");
		strBuf.append(LINE_SEPARATOR);

		return strBuf;
	}

	public StringBuffer formatParagraphSeparator() {
		final StringBuffer sb = new StringBuffer();
		sb.append(LINE_SEPARATOR);

		return sb;
	}

	/**
	 * Converts the action's return Value into a NameValue through the factory, choosing the
	 * creator by type code, and then prints it with format(NameValue). A type code or array
	 * element type not listed here leaves resultNV null; the error is then logged and an empty
	 * buffer is returned.
	 */
	public StringBuffer formatActionResult(final String resultName,
			final Value result, final NameValueFactory nvf) {
		
		final StringBuffer strBuf = new StringBuffer();
		NameValue resultNV = null;

		switch (result.getType()) {
		
		case 9: { // string
			resultNV = nvf.create(resultName, result.getStringValue());
			break;
		}
		case 14: { // ldn
			resultNV = nvf.create(resultName, result.getStringValue());
			break;
		}
		case 13: { // array
			// The trace message is logged under ActionCommand's class rather than this
			// formatter's.
			Log.trace(
					ActionCommand.class, "Array of type:"
							+ result.getArrayType());
			switch (result.getArrayType()) {
			case 9: {
				resultNV = nvf.create(resultName, result
						.getStringArrayValue());
				break;
			}
			case 1: {
				resultNV = nvf.create(resultName, result
						.getBooleanArrayValue());
				break;
			}
			case 5: {
				resultNV = nvf.create(resultName, result
						.getIntArrayValue());
				break;
			}
			case 6: {
				resultNV = nvf.create(resultName, result
						.getLongArrayValue());
				break;
			}
			case 7: {
				resultNV = nvf.create(resultName, result
						.getFloatArrayValue());
				break;
			}
			case 12: {
				resultNV = nvf.create(resultName, result
						.getMoArrayValue());
				break;
			}
			case 11: {
				resultNV = nvf.create(resultName, result
						.getStructArrayValue());
				break;
			}
			}
			break;
		}
		case 11: { // struct
			resultNV = nvf.create(resultName, result.getStructValue());
			break;
		}
		case 0: { // void
			resultNV = nvf.create(resultName);
			break;
		}
		case 12: { // mo reference
			resultNV = nvf.create(resultName, result.getMoValue());
			break;
		}
		case 6: { // long
			resultNV = nvf.create(resultName, result.getLongValue());
			break;
		}
		case 5: { // int
			resultNV = nvf.create(resultName, result.getIntValue());
			break;
		}
		case 7: { // float
			resultNV = nvf.create(resultName, result.getFloatValue());
			break;
		}
		case 1: { // boolean
			resultNV = nvf.create(resultName, result.getBooleanValue());
			break;
		}
		}

		if (resultNV != null) {
			strBuf.append(format(resultNV));
		} else {
			Log.error(this.getClass(), "formatActionResult : Invalid NV type");
		}
		return strBuf;
	}

	/**
	 * Prints one "MOn: " line per MO, numbered from one, holding that MO's value for attrStr. If
	 * any MO's attribute is a struct, the text built so far is discarded and formatStructDiff
	 * produces the whole result. Every MO must carry the attribute, because the returned NameValue
	 * is dereferenced straight away.
	 */
	public StringBuffer formatDiff(final Mo[] mos, final String attrStr) {

		final StringBuffer strBuf = new StringBuffer();
		NameValue diffAttr = null;

		for (int i = 0; i < mos.length; i++) {

			diffAttr = mos[i].getAttribute(attrStr, null);
			if (diffAttr.getType() == 11) {
				return formatStructDiff(mos, attrStr);
			}

			// The level is lifted to one so that format pads exactly three spaces, which delete(0,
			// 3) then strips. For the second MO with int attribute x equal to 5 this gives "
			// MO2: x=(int)5". format drops the level back to zero after each call, so the lift
			// repeats on every pass.
			if (indent == 0) {
				indent = indent + 1;
			}
			strBuf.append(addIndentation());
			strBuf.append(new StringBuffer().append("MO").append((i + 1)).append(": ").append(format(diffAttr).delete(0, 3)));
		}
		if (indent == 1) {
			indent = indent - 1;
		}

		return strBuf;
	}

	/**
	 * Compares each member of the first MO's struct with the same-named member of every other
	 * struct using equals. Each member that differs in at least one MO is printed for all MOs by
	 * formatStructMemberDiff, with a newline separating the blocks of consecutive changed members.
	 * Members equal everywhere produce no output. At least one MO is required, since struct[0] is
	 * read.
	 */
	public StringBuffer formatStructDiff(final Mo[] mos, final String attrStr) {

		final StringBuffer strBuf = new StringBuffer();
		Struct[] struct = null;

		struct = new Struct[mos.length];

		for (int i = 0; i < mos.length; i++) {
			struct[i] = mos[i].getAttribute(attrStr, null).getStructValue();
		}

		NameValue[] nv = struct[0].getNameValueArray();
		boolean isFirstMemberChanged = true;

		for (int i = 0; i < nv.length; i++) {
			final NameValue tmpNV = nv[i];
			final String tmpNVStr = nv[i].getName();

			for (int j = 1; j < struct.length; j++) {
				if (!tmpNV.equals(struct[j].getMember(tmpNVStr))) {
					if (!isFirstMemberChanged) {
						strBuf.append(LINE_SEPARATOR);
					} else {
						isFirstMemberChanged = false;
					}
					strBuf.append(formatStructMemberDiff(struct, attrStr, tmpNVStr));
					// Stopping at the first mismatch prints each changed member once, however many
					// MOs differ.
					break;
				}
			}
		}

		return strBuf;
	}

	/**
	 * Writes one "MOn: attr.member=..." line per struct, stripping the three leading characters
	 * from format output as formatDiff does. Member a of attribute s with int value 1 in the first
	 * struct gives "   MO1: s.a=(int)1".
	 */
	public StringBuffer formatStructMemberDiff(final Struct[] sts, final String attrStr, final String tmpNVStr) {
		final StringBuffer res = new StringBuffer();
		NameValue nv = null;

		for (int i = 0; i < sts.length; i++) {
			nv = sts[i].getMember(tmpNVStr);

			if (indent == 0) {
				indent = indent + 1;
			}
			res.append(new StringBuffer().append(addIndentation()).append("MO").append((i + 1)).append(": ").append(attrStr).append(".").append(format(nv).delete(0, 3)));

		}

		return res;
	}

	/**
	 * The specific problem fills a fixed 40-character column before a space and the severity. A
	 * longer text is cut to 37 characters plus "...", which is again 40. A shorter one is padded,
	 * so a 10-character text gets 30 spaces, and an exactly 40-character text is left as it is.
	 */
	public StringBuffer formatSeverityInfo(final SeverityInfo si) {

		if (indent == 0) {
			indent = indent + 1;
		}

		final StringBuffer res = new StringBuffer();
		res.append(addIndentation());

		if (si.getSpecificProblem().length() > 40) {
			res.append(si.getSpecificProblem().substring(0, 37)).append("...");
		} else {
			res.append(si.getSpecificProblem());
			for (int i = 0; i < (40 - si.getSpecificProblem().length()); i++) {
				res.append(' ');
			}
		}
		res.append(' ').append(si.getSeverity());
		res.append('\n');
		// The level is lowered by one whenever it is non-zero. A call that began at zero returns
		// it to zero, while a call made at level three leaves it at two.
		if (indent != 0) {
			indent = indent - 1;
		}
		return res;
	}

}
