package se.elnolia.cello.ncli.server.cs;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.ncli.server.command.history.CommandHistory;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroupHandling;
import se.elnolia.cello.ncli.server.configuration.ConfigurationReader;
import se.elnolia.cello.ncli.server.cs.transaction.HardTransactionHandling;
import se.elnolia.cello.ncli.server.cs.transaction.TransactionHandling;
import se.elnolia.cello.ncli.server.exceptions.MemoryNotSufficientException;
import se.elnolia.cello.ncli.server.exceptions.MomAwarenessNotSupportedException;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.exceptions.ReadMomErrorException;
import se.elnolia.cello.ncli.server.services.MemoryChecking;
import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.fm.FmService;

public interface NodeServices {

	/**
	 * Initiates the node connection for the given user. If the user is null
	 * the acting principal is used for the operation.
	 * @param user
	 * @param auditIdentity
	 * @throws NcliException
	 */
	public void init(String user, String auditIdentity) throws NcliException;
	/**
	 * This method should be called as soon as possible after
	 * an instance of an NodeServices object is created.
	 * @throws NcliException
	 */
	public void init() throws NcliException;
	
	/**
	 * Get a reference to the root mo within the mim
	 */
	public Mo getRootMo();
	
	/**
	 * Returns the mim model.
	 * @throws ReadMomErrorException
	 * @throws MemoryNotSufficientException
	 * @throws MomAwarenessNotSupportedException
	 */
	MimModel getMimModel() throws MomAwarenessNotSupportedException, MemoryNotSufficientException, ReadMomErrorException;
	
	MemoryChecking getMemoryChecker();
	
	/**
	 * Get a handle to the MoGroup data structure
	 */
	public MoGroupHandling getMoGroupHandler();

	/**
	 * Get a handle to the CommandHistory data structure
	 */
	public CommandHistory getCommandHistory();
	
	
	public void setCommandHistory(CommandHistory ch);
	
	/**
	 * @return The Mo that preceded the current working Mo.
	 */
	public Mo getPreviousWorkingMo();

	/**
	 * @return The Mo that currently is active.
	 */
	public Mo getWorkingMo();
	
	/**
	 * @param mo The MO to set as workingMo. The current working Mo becomes
	 * the previousWorkingMo.
	 */
	public void setWorkingMo(Mo mo);
	
	
  /**
	 * The method returns an instance of the CmService.
	 * @return - a CmService instance.
	 */
	public CmService getCm();
	
	public FmService getFm();
	
	/**
	 * Method to return the moAddressResolver
	 * @return MoAddressResolverImpl
	 */
	public MoAddressResolver getAddressResolver();
	
	public TransactionHandling getTransactionHandler();
	
	public HardTransactionHandling getHardTransactionHandler();
	
	public ConfigurationReader getConfiguration();

}
