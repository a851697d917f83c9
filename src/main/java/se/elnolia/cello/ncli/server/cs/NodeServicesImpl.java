/*
 * Opens one session against a node and keeps its per-session state. init first sets the delegated
 * principal and audit identity on the ORB's security context when security is on, then builds the
 * node and reads its CM service. From the CM service it sets the working MO pointers to the root,
 * builds the address resolver and builds the hard transaction handler, and finally preloads the
 * MIM model. The CM, root, FM and transaction getters return usable values only after init
 * succeeds. The MIM model, memory checker and configuration reader come from NCLIServices, not
 * from this object.
 */
package se.elnolia.cello.ncli.server.cs;

import java.security.Principal;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.ncli.server.command.history.CommandHistory;
import se.elnolia.cello.ncli.server.command.history.CommandHistoryImpl;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroupHandlerFactory;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroupHandling;
import se.elnolia.cello.ncli.server.configuration.ConfigurationReader;
import se.elnolia.cello.ncli.server.cs.transaction.HardTransactionHandling;
import se.elnolia.cello.ncli.server.cs.transaction.TransactionHandling;
import se.elnolia.cello.ncli.server.cs.transaction.TransactionHandlingFactory;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.exceptions.MemoryNotSufficientException;
import se.elnolia.cello.ncli.server.exceptions.MomAwarenessNotSupportedException;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.exceptions.ReadMomErrorException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.security.CSUPrincipalImpl;
import se.elnolia.cello.ncli.server.services.MemoryChecking;
import se.elnolia.cello.ncli.server.services.NCLIServices;
import se.elnolia.cello.neal.CppOamException;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.NodeException;
import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.fm.FmService;
import se.elnolia.cello.support.corba.CelloOrb;
import se.elnolia.security.corba.Current;

public class NodeServicesImpl implements NodeServices {

	private Node node;
	private CmService cm;
	private MoGroupHandling moGroupHandler = null;
	private CommandHistory commandHistory = null;
	private Mo workingMo;
	private Mo previousWorkingMo;
	private MoAddressResolver addressResolver;
	/**
	 * Stays null until initCs runs, so both transaction getters return null before a successful
	 * init.
	 */
	private HardTransactionHandling txHandler = null;

	public NodeServicesImpl() {
		this.moGroupHandler = MoGroupHandlerFactory.createMoGroupHandler();
		commandHistory = new CommandHistoryImpl(20);
	}

	/**
	 * Any exception from connecting or from CS setup is mapped by ExceptionHandler with an empty
	 * message, so callers see only NcliException. MIM loading runs afterwards and cannot make init
	 * fail.
	 */
	public void init(String user, String auditIdentity) throws NcliException {
		try {
			this.initNealConnection(user, auditIdentity);
			this.initCs();
		} catch (Exception e) {
			throw ExceptionHandler.map(e, "");
		}
		this.initMimModel();
		Log.trace(NodeServicesImpl.class, "init done");
	}

	public void init() throws NcliException {
		// With no user, a security-enabled ORB delegates with the acting principal itself, and no
		// audit identity is set.
		init(null, null);		
	}
	
	/**
	 * Creates a connection to the NEAL layer.
	 * @throws NcliException
	 */
	private void initNealConnection(String user, String auditIdentity) throws NcliException {
		if (user != null) {
			Log.trace(NodeServicesImpl.class, "initNealConnection(" + user + ")");			
		} else {
			Log.trace(NodeServicesImpl.class, "initNealConnection(<no user>)");	
		}
		// When ORB security is off, no principal or audit identity is set, and only the node
		// connection below is made.
		if (CelloOrb.instance().securityActivated()) {
			Log.trace(NodeServicesImpl.class, "Security activated");
			Current current = CelloOrb.instance().getCurrent();
			
			/* Log the acting principal first */
			Principal actingPrincipal = current.getActingPrincipal();
			Log.trace(NodeServicesImpl.class, "Acting principal: " + actingPrincipal.getName());
			// A given user is wrapped with the acting principal's name into a CSUPrincipalImpl, so
			// calls act for that user on behalf of the acting principal.
			if (user == null) { 
				/* No user given: delegate with the acting principal itself. */
				current.setDelegatedPrincipal(actingPrincipal);
			} else {
				/* Delegate with the given user on behalf of the acting principal. */
				CSUPrincipalImpl csup = new CSUPrincipalImpl(actingPrincipal.getName(), user);
				current.setDelegatedPrincipal(csup);
			}
			Log.trace(NodeServicesImpl.class, "Verifying delegated principal: " + current.getDelegatedPrincipal().getName());
			if (auditIdentity != null) {
				Log.trace(NodeServicesImpl.class, "Setting audit identity " + auditIdentity);
				current.setAIC(auditIdentity);
			}
		}
		try {
			// NodeFactory receives this object. Its two checked exceptions are mapped to
			// NcliException with different messages.
			this.node = NodeFactory.createNode(this);			
		} catch (CppOamException e) {
			throw ExceptionHandler.map(e, "Was not able to get a node reference.");
		} catch (NodeException e) {
			Log.trace(NodeServicesImpl.class, "Could not get node reference", e);
			throw ExceptionHandler.map(e, "Was not able to connect.");
		}
		// A factory that returns null without throwing still makes the connection fail, so later
		// code can rely on node being set.
		if (this.node == null) {
			Log.trace(NodeServicesImpl.class, "node reference is null");
			throw new NcliException("Could not get connection to OAM services.");
		}
		Log.trace(NodeServicesImpl.class, "initNealConnection() done");
	}

	/**
	 * Enables node cs.
	 */
	private void initCs() throws NcliException {
		Log.trace(NodeServicesImpl.class, "initCS()");

		// Must come before the root lookups, because getRootMo reads cm.
		this.setCm(this.node.getCmService());
		// initiate the working mo pointers and the address resolver
		this.setWorkingMo(this.getRootMo());
		// Needed because setWorkingMo just copied the old working MO, null on first init, into
		// previous. Without this line previous would stay null.
		this.setPreviousWorkingMo(this.getRootMo());
		this.addressResolver = new MoAddressResolverImpl(this);
		// Built from cm, so it has to follow setCm.
		this.txHandler = TransactionHandlingFactory.getHardTransactionHandler(this.cm);
		Log.trace(NodeServicesImpl.class, "end initCS");
	}

	public Mo getRootMo() {
		return this.getCm().getRootMo();
	}

	public CmService getCm() {
		return cm;
	}
	
	public FmService getFm() {
		// Asks the node each time and fails if init has not connected a node.
		return this.node.getFmService();
	}

	private void setCm(CmService cm) {
		this.cm = cm;
	}

	public Mo getWorkingMo() {
		return workingMo;
	}

	public void setWorkingMo(Mo workingMo) {
		// The old value moves into previous. For example, with working A, setting B leaves
		// previous A and working B. Setting B again makes both B.
		this.setPreviousWorkingMo(this.workingMo);
		this.workingMo = workingMo;
	}

	public Mo getPreviousWorkingMo() {
		return previousWorkingMo;
	}

	/**
	 * Overwrites only previous and leaves the working MO unchanged.
	 */
	public void setPreviousWorkingMo(Mo previousWorkingMo) {
		this.previousWorkingMo = previousWorkingMo;
	}

	public MoAddressResolver getAddressResolver() {
		return this.addressResolver;
	}

	/**
	 * Loads the mim model; failures are ignored.
	 */
	public void initMimModel()  {
		// Any failure is discarded here. Callers see those exceptions only when they call
		// getMimModel later.
		try {
			this.getMimModel();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns the mim model.
	 * @throws ReadMomErrorException
	 * @throws MemoryNotSufficientException
	 * @throws MomAwarenessNotSupportedException
	 */
	public MimModel getMimModel() throws MomAwarenessNotSupportedException, MemoryNotSufficientException, ReadMomErrorException {
		// Delegates to the shared NCLIServices on each call, so no model is cached on this object.
		return NCLIServices.getMimModel();
	}
	
	public MemoryChecking getMemoryChecker() {
		return NCLIServices.getMemoryChecker();
	}

	/**
	 * Get a handle to	the MoGroup data structure
	 */
	public MoGroupHandling getMoGroupHandler() {
		return this.moGroupHandler;
	}
	
	/**
	 * Get a handle to the CommandHistory data structure
	 */
	public CommandHistory getCommandHistory() {
		return this.commandHistory;
	}
	
	/**
	 * Returns the same object as getHardTransactionHandler, typed as the narrower
	 * TransactionHandling interface.
	 */
	public TransactionHandling getTransactionHandler() {
		return this.txHandler;
	}
	
	public ConfigurationReader getConfiguration() {
		return NCLIServices.getConfigurationReader();
	}

	/**
	 * Set the command history
	 * @param commandHistory
	 */
	public void setCommandHistory(CommandHistory commandHistory) {
		// Replaces the history the constructor created. A null argument is stored as given.
		this.commandHistory = commandHistory;
	}
	
	public HardTransactionHandling getHardTransactionHandler() {
		return this.txHandler;
	}
}
