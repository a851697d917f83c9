/*
 * Lists, sets or removes alarm severity overrides keyed by specific problem through the FM
 * service. execute picks one mode from the flags: setFlag takes precedence over removeFlag, and
 * listing is the default. Results or errors go into a single printout, which is always sent once
 * at the end. setSeverity and removeSeverity both use alreadyExist to find which specific problems
 * already have an override.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.fm.FmService;
import se.elnolia.cello.neal.fm.SeverityInfo;

public class AlarmSevCommand extends CSCommand {

	private boolean setFlag = false;
	private boolean removeFlag = false;
	/**
	 * Starts empty, so set or remove without supplied entries reports an error instead of calling
	 * the service.
	 */
	private List severityInfo = new ArrayList(0);

	public AlarmSevCommand(CommandResultListener commandResultListener, NodeServices nodeServices) {
		super(commandResultListener, nodeServices);
	}

	public void setSetFlag(boolean setFlag) {
		this.setFlag = setFlag;
	}

	public void setRemoveFlag(boolean removeFlag) {
		this.removeFlag = removeFlag;
	}

	public void setSeverityInfo(List severityInfo) {
		this.severityInfo = severityInfo;
	}

	@Override
	public void execute() {
		Log.trace(AlarmSevCommand.class, "execute");

		printout = PrintoutFactory.createPrintout(false, "ALARMSEV");
		FmService fm = nodeServices.getFm();

		try {
			if (setFlag) {
				if (severityInfo.isEmpty()) {
					printout.addErrorText("No severity configuration provided");
				} else {
					setSeverity(fm);
				}
			} else if (removeFlag) {
				if (severityInfo.isEmpty()) {
					printout.addErrorText("No specific problems provided");
				} else {
					removeSeverity(fm);
				}
			} else {
				Log.trace(AlarmSevCommand.class, "Listing severity configuration");
				SeverityInfo[] modusers = fm.getAllModifiedSeverity();
				printout.addSeverityConfigHeader();
				printout.addSeverityInfo(modusers);
				printout.addEndText();
			}

		} catch (Exception exception) {
			// Errors are reported in the printout rather than thrown, so the response below is
			// still sent.
			printout.addErrorText(ExceptionHandler.map(exception, ""));
		}

		resultListener.sendResponse(printout);

	}

	/**
	 * Compares the specific problem without regard to case against every current override; for
	 * example, "ABC" matches an existing "abc".
	 */
	private boolean alreadyExist(SeverityInfo si2set, FmService fm) {
		boolean alreadyExistsInTable = false;
		String currentSpecificProblem;
		for (int i = 0; i < fm.getAllModifiedSeverity().length; i++) {
			currentSpecificProblem = fm.getAllModifiedSeverity()[i].getSpecificProblem();
			if (si2set.getSpecificProblem().equalsIgnoreCase(currentSpecificProblem)) {
				alreadyExistsInTable = true;
			}
		}
		return alreadyExistsInTable;
	}

	public void setSeverity(FmService fm) {
		// Only the first supplied entry is applied; any others are ignored.
		SeverityInfo si2Set = (SeverityInfo) severityInfo.get(0);
		if (si2Set.getSpecificProblem().trim().length() == 0) {
			printout.addErrorText("Specific problem can not be an empty string");
		} else {
			// An existing override is removed first, so setting replaces it.
			if (alreadyExist(si2Set, fm))
				// if exists remove from fm to
				// allow change
				fm.removeSeverityConfiguration(new String[] { si2Set.getSpecificProblem() });

			Log.trace(AlarmSevCommand.class,
					"Setting severity for " + si2Set.getSpecificProblem() + " to " + si2Set.getSeverity());
			fm.setSeverity(si2Set);
			printout.addExecutedString();
		}
	}

	public void removeSeverity(FmService fm) {
		ArrayList spc2remove = new ArrayList();
		// Entries without an existing override are skipped. For example, given A and B where only
		// A has an override, only A is removed and the command still reports executed.
		for (int i = 0; i < severityInfo.size(); i++) {
			SeverityInfo si2remove = (SeverityInfo) severityInfo.get(i);
			if (alreadyExist(si2remove, fm)) {
				spc2remove.add(si2remove.getSpecificProblem());
			}
		}

		// An error is reported only when none of the given problems has an override.
		if (spc2remove.size() == 0) {
			printout.addErrorText("Problem does not exist and can not be removed");
		} else {
			Log.trace(AlarmSevCommand.class,
					"Removing severity configuration for " + severityInfo.size() + " specific problems");
			fm.removeSeverityConfiguration((String[]) spc2remove.toArray(new String[0]));
			printout.addExecutedString();
		}
	}
}
