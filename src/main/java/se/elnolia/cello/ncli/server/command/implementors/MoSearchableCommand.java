/*
 * Base for commands that list Managed Objects found below a starting point by type, filter and
 * scope. setSearchCriteria stores the criteria and points the command's MO address at the
 * criteria's start point. searchMos then resolves that address, validates the object and asks it
 * for matching children within the current transaction.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.cs.SearchCriteria;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.Transaction;

/**
 * MoSearchableCommand, base class for searchable MO commands
 * 
 */

abstract public class MoSearchableCommand extends CSCommand {
	protected SearchCriteria searchCriteria = new SearchCriteria();

	public MoSearchableCommand(CommandResultListener resultListener,
			NodeServices nodeServices) {
		super(resultListener, nodeServices);
	}

	/**
	 * Sets search criteria
	 * 
	 * @param critera
	 *            the SearchCriteria.
	 */
	public void setSearchCriteria(SearchCriteria critera) {
		// The address and global flag come from the criteria, so getLdn in searchMos starts from
		// the criteria's start point rather than an earlier address.
		searchCriteria = critera;

		setMoAddress(searchCriteria.getMoAddrStartPoint());
		setGlobalFlag(searchCriteria.isMoAddrStartPointGlobalFlag());

	}

	/**
	 * Returns search criteria
	 * 
	 * @return the search criteria
	 */
	public SearchCriteria getSearchCriteria() {
		return searchCriteria;
	}

	/**
	 * Does the search
	 */
	public Mo[] searchMos() {
   	 	Log.trace(MoSearchableCommand.class, "searchMos()");

		Mo[] mos = null;
		try {

			// Fills the inherited ldn field, which the next line reads.
			getLdn();
			Mo startingPoint = nodeServices.getCm().getMo(ldn);
			validateMo(startingPoint);
			// A null filter becomes an empty string before getChildren; this also changes the
			// stored criteria.
			if (searchCriteria.getFilter() == null)
				searchCriteria.setFilter(new String(""));
			Transaction transaction = transactionHandler
					.getCurrentTransaction();
			mos = startingPoint.getChildren(searchCriteria.getMoType(),
					searchCriteria.getFilter(), searchCriteria.getScope(),
					transaction);

		} catch (Exception e) {
    	 	Log.trace(MoSearchableCommand.class, new StringBuffer().append(" exception occured in searchMos(). e=").append(e.getMessage()).toString());

			// The error text goes into printout, so the caller must have created it first. The
			// method then returns null, which callers treat as failure.
			printout.addErrorText(ExceptionHandler.map(e, ""));
		}

		return mos;
	}
}
