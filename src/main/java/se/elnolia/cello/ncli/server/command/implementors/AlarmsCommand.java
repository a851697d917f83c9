package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.fm.Alarm;
import se.elnolia.cello.neal.fm.AlarmCounter;

/**
 * Prints the current active alarms.
 */

public class AlarmsCommand extends CSCommand {

	protected boolean countFlag = false;
	protected String severityFilter = null;
	protected String causeFilter = null;
	protected boolean sortBySeverityFlag = false;
	protected boolean sortByCauseFlag = false;
	protected boolean xmlFlag = false;

	/**
	 * Initiate a NCLI command to get alarm related info.
	 */
	public AlarmsCommand(CommandResultListener resultListener, NodeServices nodeServices) {
		super(resultListener, nodeServices);
	}

	/**
	 * Set the from command line that a count result is requested.
	 * 
	 * @param countFlag
	 *            Count flag sent from command line.
	 */
	public void setCountFlag(boolean countFlag) {
		this.countFlag = countFlag;
	}

	/**
	 * Set the severity filter requested on cmd line.
	 * 
	 * @param severityFilter
	 *            The severityFilter value.
	 */
	public void setSeverityFilter(String severityFilter) {
		this.severityFilter = severityFilter;
	}

	/**
	 * Set the cause filter requested on cmd line.
	 * 
	 * @param causeFilter
	 *            the causeFilter value.
	 */
	public void setCauseFilter(String causeFilter) {
		this.causeFilter = causeFilter;
	}

	/**
	 * sortByCause flag.
	 * 
	 * @param sortByCauseFlag
	 *            sortByCauseFlag value.
	 */
	public void setSortByCauseFlag(boolean sortByCauseFlag) {
		this.sortByCauseFlag = sortByCauseFlag;
	}

	/**
	 * sortBySeverity flag.
	 * 
	 * @param sortBySeverityFlag
	 *            sortBySeverityFlag value.
	 */
	public void setSortBySeverityFlag(boolean sortBySeverityFlag) {
		this.sortBySeverityFlag = sortBySeverityFlag;
	}

	/**
	 * Execute the alarms command.
	 */
	public void execute() {

		Log.trace(AlarmsCommand.class, "AlarmsCommand::execute()");
		// The printout is created before the try block so that both the error path and the closing
		// end text can write to it. xmlFlag selects the printout format.
		printout = PrintoutFactory.createPrintout(xmlFlag, "ALARM");
		
		try {
			// In count mode the severity and cause filters and both sort flags are ignored. Only
			// the node's alarm counter is printed.
			if (countFlag) {
				AlarmCounter alarmCounter = nodeServices.getFm().getAlarmCounter();
				// Add that a alarm count result is requested and then add
				// result.

				printout.addAlarmCountString();

				printout.addResult(alarmCounter);

			}
			else {

				// This is a listType request

				// Get all alarms and filter if any by the predefined filters.
				Alarm[] checkList = nodeServices.getFm().getAlarmList();
				ArrayList alarmList = filterAlarmList(checkList);

				// Build a Comparator based on the input
				Comparator myComparator;
				// If both sort flags are set, severity sorting wins. Cause sorting applies only
				// when severity sorting is off. With neither flag set, alarms are ordered by event
				// time.
				if (sortBySeverityFlag) {
					myComparator = new SeverityComparator();
				}
				else if (sortByCauseFlag) {
					myComparator = new CauseCodeComparator();
				}
				else {
					myComparator = new EventTimeComparator();
				}

				// Sort the alarm list based on the Comparator.
				Collections.sort(alarmList, myComparator);

				printout.addAlarmsString();

				for (int i = 0; i < alarmList.size(); i++) {
					printout.addResult((Alarm) alarmList.get(i));
				}
			}
		}
		catch (NcliException e) {
			printout.addErrorText(e);
		}
		// The end text and the response are sent after a normal run and after an NcliException, so
		// the client gets a terminated printout in both cases.
		printout.addEndText();
		sendResponse();
	}

	/**
	 * Apply any filters to the alarm list received from node.
	 * 
	 * @param list
	 *            The list with alarms.
	 * @return The resulting alarm list after filters have been applied.
	 */
	protected ArrayList filterAlarmList(Alarm[] list) {

		// Check that from input we have a severity or cause filter from
		// command line. If so then keep only the matching alarms.
		// Severity filter first.

		ArrayList tmpList, resultList;
		resultList = new ArrayList(0);

		// A null or empty array from the node yields an empty list, never null.
		if (list != null && list.length > 0) {

			for (int i = 0; i < list.length; i++) {

				// Add initially the current list, this is the whole list from
				// the node.
				resultList.add(list[i]);

			}

			// The filters run one after the other on the same list. With both set, an alarm must
			// match both. The severity match compares the text severity, ignoring case.
			if (severityFilter != null) {

				// Check all severities and add matching to result list.
				tmpList = new ArrayList(0);

				for (int i = 0; i < resultList.size(); i++) {

					if (((Alarm) resultList.get(i)).getPerceivedSeverity().equalsIgnoreCase(severityFilter)) {

						tmpList.add(resultList.get(i));
					}
				}

				// Copy the result temp list to resultlist.
				resultList = tmpList;
			}

			if (causeFilter != null) {
				// Check all causeCodes and add matching to result list.
				tmpList = new ArrayList(0);

				for (int i = 0; i < resultList.size(); i++) {

					// This compares the decimal text of the numeric cause. For example, cause 12
					// matches "12" but not "012" or " 12".
					if (Integer.toString(((Alarm) resultList.get(i)).getProbableCauseDef()).equalsIgnoreCase(causeFilter)) {

						tmpList.add(resultList.get(i));
					}
				}

				// Copy the result temp list to resultlist.
				resultList = tmpList;
			}

			return resultList;
		}
		else {

			return resultList;
		}

	}

	protected void setXmlFlag(boolean xmlFlag) {
		this.xmlFlag = xmlFlag;
	}

	/**
	 * Orders by ascending probable cause, and by event time when two causes are equal.
	 */
	class CauseCodeComparator implements Comparator {
		public int compare(Object c1, Object c2) {
			Alarm q1 = (Alarm) c1;
			Alarm q2 = (Alarm) c2;

			// This is the secondary sorting if causeCodes are the same.
			if (q1.getProbableCauseDef() == q2.getProbableCauseDef()) {
				return q1.getEventTime().compareTo(q2.getEventTime());
			}
			else if (q1.getProbableCauseDef() > q2.getProbableCauseDef()) {
				return 1;
			}
			else {
				return -1;
			}
		}
	}

	/**
	 * Sorts on the numeric severity value, while filtering uses the text severity. Ties fall back
	 * to event time.
	 */
	class SeverityComparator implements Comparator {
		public int compare(Object c1, Object c2) {
			Alarm q1 = (Alarm) c1;
			Alarm q2 = (Alarm) c2;

			// This is the secondary sorting if severities are the same.
			if (q1.getPerceivedSeverityDef() == q2.getPerceivedSeverityDef()) {
				return q1.getEventTime().compareTo(q2.getEventTime());
			}
			else if (q1.getPerceivedSeverityDef() > q2.getPerceivedSeverityDef()) {
				return 1;
			}
			else {
				return -1;
			}
		}
	}

	/**
	 * This is the DEFAULT sort, if no params are give to sort by.
	 * 
	 */
	class EventTimeComparator implements Comparator {
		public int compare(Object c1, Object c2) {
			Alarm q1 = (Alarm) c1;
			Alarm q2 = (Alarm) c2;

			int sortOnTime = q1.getEventTime().compareTo(q2.getEventTime());

			// Alarm id breaks ties on event time, so alarms raised at the same time still come out
			// in a fixed order.
			if (sortOnTime == 0) {
				// Times are same, use another value for sort.

				return q1.getAlarmId().compareTo(q2.getAlarmId());
			}
			else {
				return sortOnTime;
			}
		}
	}

}
