package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.cs.SearchCriteria;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.parser.CommandExecutor;

/**
 * This class is responsible of executing commands that are sent from the client.
 *
 * It creates a command object depending on the client request, and calls the execute()
 * method on the command object.
 *
 */
public class CommandDispatcher implements CommandExecutor {

	private CommandResultListener resultListener;
	private NodeServices nodeServices;

	/**
	 * Default constructor.
	 * @param resultListener
	 * @param nodeServices
	 */
	public CommandDispatcher (CommandResultListener resultListener, NodeServices nodeServices) {
		this.resultListener = resultListener;
		this.nodeServices = nodeServices;
	}

	/**
	 * Execute info command
	 * @param mainEntity
	 * @param allFlag
	 * @param memberList
	 */
	public void executeCommandInfo(String mainEntity,
			boolean allFlag,
			ArrayList memberList) {
		// Each dispatch builds a fresh command object. Only the listener and node services are
		// shared between commands.
		InfoCommand infoCommand = new InfoCommand(resultListener, nodeServices);
		infoCommand.setAllFlag(allFlag);
		// A null entity or member list leaves the command's own default in place rather than
		// passing null.
		if (mainEntity != null)
			infoCommand.setMainEntity(mainEntity);
		if (memberList != null)
			infoCommand.setMemberList(memberList);
		infoCommand.execute();
	}

	/**
	 * Execution command group.
	 * @param isAdd
	 * @param listOfLdnsToAdd
	 * @param groupexpression
	 * @param isRemove
	 * @param removeGroupMemberIndexes
	 * @param clear
	 * @param isMomAware
	 * @param searchCriteria
	 */
	public void executeCommandGroup(boolean isAdd, ArrayList listOfLdnsToAdd,
			boolean groupexpression, boolean isRemove,
			String removeGroupMemberIndexes, boolean clear,
			boolean isMomAware, SearchCriteria searchCriteria) {
		GroupCommand groupCommand = new GroupCommand(resultListener, nodeServices);
		groupCommand.setAddFlag(isAdd);
		groupCommand.setListOfLdnsToAdd(listOfLdnsToAdd);
		groupCommand.setExpressionFlag(groupexpression);
		groupCommand.setRmFlag(isRemove);
		groupCommand.setGroupMemberIndexes(removeGroupMemberIndexes);
		groupCommand.setClearFlag(clear);
		groupCommand.setSearchCriteria(searchCriteria);
		groupCommand.execute();
	}

	/**
	 * Execute get command.
	 * @param moAddress
	 * @param attributeSeq
	 * @param globalFlag
	 * @param attributeFlag
	 * @param childFlag
	 * @param childList
	 * @param range
	 * @param groupIsUsed
	 * @param expressionIsUsed
	 * @param searchCriteria
	 * @param pmFlag
	 * @param recursiveFlag
	 */
	public void executeCommandGet(String moAddress, ArrayList attributeSeq,
			boolean globalFlag, boolean attributeFlag, boolean childFlag,
			ArrayList childList, String range, boolean groupIsUsed,
			boolean expressionIsUsed, SearchCriteria searchCriteria,
			boolean pmFlag, boolean recursiveFlag, boolean xmlFlag, boolean isMomAware, String filterResult) {
		
		// MOM awareness is found by probing. If getMimModel returns without an exception, the
		// MOM-aware get command is chosen. Any exception, of any type, falls back to the plain get
		// command.
		boolean isMomAware_Internal = false;
		try {
			nodeServices.getMimModel();
			isMomAware_Internal = true;
		} catch (Exception e) {
			// If an exception occur, the client is not mom-aware
		}

		GetCommand getCommand;
		if (isMomAware_Internal) {
			Log.trace(CommandDispatcher.class, "MomAware GetCommand");
			getCommand = new GetCommandMomAware(resultListener, nodeServices);
						
		} else {
			Log.trace(CommandDispatcher.class, "Non-MomAware GetCommand");
			getCommand = new GetCommand(resultListener, nodeServices);
		}

		// All options are set before execute() is called. The shown commands read their fields
		// only when they execute.
		getCommand.setGlobalFlag(globalFlag);
		getCommand.setMoAddress(moAddress);
		getCommand.setAttributeSeq(attributeSeq);
		getCommand.setChildFlag(childFlag);
		getCommand.setChildList(childList);
		getCommand.setAttrFlag(attributeFlag);
		getCommand.setGroupFlag(groupIsUsed);
		getCommand.setRange(range);
		getCommand.setExpressionFlag(expressionIsUsed);
		getCommand.setPmFlag(pmFlag);
		getCommand.setRecursiveFlag(recursiveFlag);

		getCommand.setXmlFag(xmlFlag);
		
		getCommand.setFilterCriteria(filterResult);
		
		// Search criteria reach the command only when an expression is used. Otherwise the command
		// keeps its own default.
		if (expressionIsUsed)
			getCommand.setSearchCriteria(searchCriteria);
		getCommand.execute();
	}

	/**
	 * Execute set command.
	 * @param moAddress
	 * @param attributeSeq
	 * @param globalFlag
	 * @param range
	 * @param groupIsUsed
	 * @param noConfirmationFlag
	 */
	public void executeCommandSet(String moAddress, ArrayList attributeSeq,
			boolean globalFlag, String range, boolean groupIsUsed, boolean noConfirmationFlag) {
		SetCommand setCommand = new SetCommand(resultListener, nodeServices);
		setCommand.setGlobalFlag(globalFlag);
		setCommand.setMoAddress(moAddress);
		setCommand.setAttributeSeq(attributeSeq);
		setCommand.setGroupFlag(groupIsUsed);
		setCommand.setRange(range);
		// When this flag is true, the group confirmation methods in CSCommand return true without
		// listing members or asking the user.
		setCommand.setNoConfirmationFlag(noConfirmationFlag);
		setCommand.execute();
	}

	/**
	 * Execute pwldn command.
	 */
	public void executeCommandPwldn() {
		new PwldnCommand(resultListener, nodeServices).execute();
	}

	/**
	 * Execute jump command.
	 * @param moAddress
	 * @param globalAddressFlag
	 */
	public void executeCommandJump(String moAddress, boolean globalAddressFlag) {
		JumpCommand jumpCommand = new JumpCommand(resultListener, nodeServices);
		jumpCommand.setGlobalFlag(globalAddressFlag);
		jumpCommand.setMoAddress(moAddress);
		jumpCommand.execute();
	}

	/**
	 * Execute create command.
	 * @param moAddress
	 * @param nameAndType
	 * @param attributeSeq
	 * @param globalAddressFlag
	 */
	public void executeCommandCreate(String moAddress, String nameAndType, ArrayList attributeSeq, boolean globalAddressFlag) {
		CreateCommand createCommand = new CreateCommand(resultListener, nodeServices);
		createCommand.setGlobalFlag(globalAddressFlag);
		createCommand.setMoAddress(moAddress);
		createCommand.setAttributeSeq(attributeSeq);
		createCommand.setNameAndType(nameAndType);
		createCommand.execute();
	}

	/**
	 * Execute delete command.
	 *
	 * @param moAddress
	 * @param globalFlag
	 * @param noConfirmationFlag If command executes with or without confirmation from user.
	 * @param range Range of mo group memebers to delete.
	 * @param groupIsUsed Used group instead moAddress in command.
	 */
	public void executeCommandDelete(String moAddress, boolean globalFlag, boolean noConfirmationFlag, String range, boolean groupIsUsed){
		DeleteCommand deleteCommand = new DeleteCommand(resultListener, nodeServices);
		deleteCommand.setGlobalFlag(globalFlag);
		deleteCommand.setMoAddress(moAddress);
		// The flag is set before the group and range values, but all of them are in place before
		// execute() reads any of them.
		deleteCommand.setNoConfirmationFlag(noConfirmationFlag);
		deleteCommand.setGroupFlag(groupIsUsed);
		deleteCommand.setRange(range);
		deleteCommand.execute();
	}

	/**
	 * Execute man command.
	 */
	public void executeCommandMan() {
		// Man, exclamation and exit commands are built without node services and get only the
		// result listener.
		new ManCommand(resultListener).execute();
	}

	/**
	 * Execute history command
	 */
	public void executeCommandHistory() {
		new HistoryCommand(resultListener, nodeServices).execute();
	}


	/**
	 * Execute action command.
	 * @param moAddress
	 * @param actionName
	 * @param attributeSeq
	 * @param globalFlag
	 * @param range
	 * @param groupIsUsed
	 * @param noConfirmationFlag
	 */
	public void executeCommandAction(String moAddress, String actionName, ArrayList attributeSeq,
			boolean globalFlag, String range, boolean groupIsUsed,	boolean noConfirmationFlag, boolean xmlFlag, String filterResult) {
		ActionCommand actionCommand = new ActionCommand(resultListener, nodeServices);
		actionCommand.setMoAddress(moAddress);
		actionCommand.setGlobalFlag(globalFlag);
		actionCommand.setActionName(actionName);
		actionCommand.setAttributeSeq(attributeSeq);
		actionCommand.setGroupFlag(groupIsUsed);
		actionCommand.setRange(range);
		actionCommand.setNoConfirmationFlag(noConfirmationFlag);
		
		actionCommand.setXmlFlag(xmlFlag);
		actionCommand.setFilterCriteria(filterResult);
		
		actionCommand.execute();
	}

	/**
	 * Execute command exclamation.
	 */
	public void executeCommandExclamation(int commandHistoryNumber) {
		ExclCommand exclCommand = new ExclCommand(resultListener);
		// The number selects an entry from the command history. The command itself decides what
		// happens when no such entry exists.
		exclCommand.setEventNumber(commandHistoryNumber);
		exclCommand.execute();
	}

	/**
	 * Execute exitcommand.
	 */
	public void executeCommandExit(boolean hardReset) {
		new ExitCommand(resultListener, hardReset).execute();
	}

	/** Execute search command.
	 * @param searchCriteria
	 * @param xmlFlag
	 */
	public void executeCommandSearch(SearchCriteria searchCriteria, boolean xmlFlag, String filterResult) {
		SearchCommand searchCommand = new SearchCommand(resultListener, nodeServices);
		searchCommand.setSearchCriteria(searchCriteria);
		searchCommand.setXmlFlag(xmlFlag);
		searchCommand.setFilterCriteria(filterResult);
		searchCommand.execute();
	}

	/**
	 * Execute alarms command
	 * @param countFlag
	 * @param severityFilter
	 * @param causeFilter
	 * @param sortBySeverityFlag
	 * @param sortByCauseFlag
	 * @param xmlFlag
	 */
	public void executeCommandAlarms(boolean countFlag, String severityFilter,
			String causeFilter, boolean sortBySeverityFlag,
			boolean sortByCauseFlag, boolean xmlFlag, boolean isMomAware, String filterResult) {
		// Null severity or cause filters mean "no filter" in AlarmsCommand. If both sort flags are
		// true, severity sorting is used.
		AlarmsCommand alarmsCommand = new AlarmsCommand(resultListener, nodeServices);
		alarmsCommand.setCountFlag(countFlag);
		alarmsCommand.setSeverityFilter(severityFilter);
		alarmsCommand.setCauseFilter(causeFilter);
		alarmsCommand.setSortBySeverityFlag(sortBySeverityFlag);
		alarmsCommand.setSortByCauseFlag(sortByCauseFlag);
		alarmsCommand.setXmlFlag(xmlFlag);
		
		alarmsCommand.setFilterCriteria(filterResult);
		
		alarmsCommand.execute();
	}

	/**
	 * Execute diff command.
	 * @param listOfLdnsToDiff
	 * @param listOfAttrToDiff
	 */
	public void executeCommandDiff(ArrayList listOfLdnsToDiff, ArrayList listOfAttrToDiff) {
		DiffCommand diffCommand = new DiffCommand(resultListener, nodeServices);
		diffCommand.setListOfLdnsToDiff(listOfLdnsToDiff);
		diffCommand.setListOfAttributes(listOfAttrToDiff);
		diffCommand.execute();
	}

	/**
	 * Execute Tx command.
	 * @param startFlag
	 * @param timeout
	 * @param commitFlag
	 * @param rollbackFlag
	 */
	public void executeCommandTx(boolean startFlag, Integer timeout,
					boolean commitFlag, boolean rollbackFlag) {
		TxCommand txCommand = new TxCommand(resultListener, nodeServices);
		txCommand.setStartFlag(startFlag);
		// The timeout is boxed, so a null from the parser is passed through to the Tx command
		// unchanged.
		txCommand.setTimeout(timeout);
		txCommand.setCommitFlag(commitFlag);
		txCommand.setRollbackFlag(rollbackFlag);
		txCommand.execute();
	}


	/**
	 * Execute alarm severity command.
	 * @param setFlag
	 * @param removeFlag
	 * @param severityInfo
	 */
	public void executeCommandAlarmSev(boolean setFlag, boolean removeFlag, List severityInfo) {
		// The severity list is passed on as the same list object given by the caller.
		AlarmSevCommand alarmSeverityComand = new AlarmSevCommand(resultListener, nodeServices);
		alarmSeverityComand.setSetFlag(setFlag);
		alarmSeverityComand.setRemoveFlag(removeFlag);
		alarmSeverityComand.setSeverityInfo(severityInfo);
		alarmSeverityComand.execute();
	}
}
