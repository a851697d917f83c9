/*
 * Receives PnP request signals from other OSE processes, runs each request's sub-requests inside a
 * transaction and answers the sender with a confirm or reject signal. inputSignalReceived drops a
 * request whose data matches the next queued request; otherwise it builds a PnpRequest for
 * handleRequest. handleRequest obtains a transaction Control, executes the sub-requests against
 * its coordinator, then hands off to the success or failure handlers. A txId of 0 makes the proxy
 * create, commit or roll back its own transaction, while any other txId joins an existing one that
 * on failure is only marked rollback-only. Service start follows upgrade state: startService
 * defers itself through a Timer while an upgrade package executes, and upgrade triggers stop or
 * restart the service.
 */
package se.elnolia.crbs.omf.mao.pnp.proxy;

import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;
import enea.ose.system.SignalRegistry;
import enea.ose.system.ThisProcess;

import java.util.Timer;
import java.util.TimerTask;

import se.elnolia.cello.maofro.framework.IllegalParameterValueException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.ResourceLockedException;
import se.elnolia.cello.moframework.SoftwareErrorException;
import se.elnolia.cello.support.sigutil.SignalHelper;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionFactory;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;
import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;
import se.elnolia.crbs.omf.common.proxy.AbstractSignalConverter;
import se.elnolia.crbs.omf.common.proxy.IllegalSignalException;
import se.elnolia.crbs.omf.mao.commonmo.ProcessingFailureException;
import se.elnolia.crbs.omf.mao.commonmo.transactions.TransactionServicesFactoryFactory;
import se.elnolia.crbs.omf.mao.commonmo.transactions.transactionlistener.TransactionTypeList;
import se.elnolia.crbs.omf.mao.commonmo.upgrade.TriggerCentralWrapper;
import se.elnolia.crbs.omf.mao.pnp.cvhelper.CvCreator;
import se.elnolia.crbs.omf.mao.pnp.request.PnpRequest;
import se.elnolia.crbs.omf.mao.pnp.request.PnpSubRequest;
import se.elnolia.crbs.omf.mao.pnp.xml.PnpXmlPack;
import se.elnolia.crbs.omf.mao.pnp.xml.PnpXmlPackFactory;
import se.elnolia.crbs.omf.mao.wrappers.MoRepositoryWrapper;

public class MaoPnpProxyImpl extends AbstractSignalConverter implements
		MaoPnpProxy, Runnable, UpgradeParticipator {
	/**
	 * Notified by the delayed-start timer task once its startService attempt has run, so a thread
	 * waiting on this object wakes after each deferred attempt.
	 */
	protected final static Object MUTEX_OBJECT = new Object();
	/**
	 * Passed to the transaction factory only when the proxy creates its own transaction, that is
	 * when the request's txId is 0.
	 */
	private static final int TX_TIMEOUT = 120;
	private static AbstractLogger logger = LoggingService
			.getLogger(MaoPnpProxyImpl.class.getName());

	/**
	 * Handed to the superclass as the accepted signal types; inputSignalReceived relies on this
	 * list holding only OmfMaoPnpReq when it casts unconditionally.
	 */
	protected static final Class[] INPUT_SIGNALS = { OmfMaoPnpReq.class };
	private static final Class THIS_CLASS = MaoPnpProxyImpl.class;
	protected static final String PNP_SERVICE_NAME = "RBS_PNP_SERVICE_NAME";
	private final PnpContext pnpContext;

	private final Timer timer;
	/**
	 * Pending delayed-start task, or null when none is scheduled; startService cancels and clears
	 * it, and the task clears it itself when it fires.
	 */
	private TimerTask taskPerformer = null;

	private static final String name = "RBS pnpService";
	
	/**
	 * Default delay before a deferred start is retried, used when the system property is absent or
	 * not a valid long.
	 */
	private static final int TIME_TO_WAIT = 60000; //miliseconds
	protected final static String TIME_WAITING_PROPERTY="mao.pnp.time.to.wait";
	/**
	 * Resolved once in the constructor and reused for every deferred start.
	 */
	private final long timeToWait;
	private final PnpXmlPack pnpXmlPack;
	/**
	 * Queue bound passed to the superclass along with the accepted signal types.
	 */
	private static final int max_queued_signals = 100;

	/**
	 * Registers for upgrade triggers during construction, so triggers may arrive from then on.
	 * Resolves the retry delay from mao.pnp.time.to.wait: "30000" gives 30000 ms, while an unset
	 * property or a value like "abc" leaves the 60000 ms default.
	 */
	public MaoPnpProxyImpl(final PnpContext inputPnpContext) {
		super(PNP_SERVICE_NAME, INPUT_SIGNALS, max_queued_signals);
		pnpContext = inputPnpContext;
		pnpXmlPack = PnpXmlPackFactory.getPnpXmlPack();
		registerForUpgradeTriggers();
		SignalRegistry sigReg = new SignalRegistry();
		sigReg.add(OmfMaoPnpReq.class);
		long localTimeToWait=TIME_TO_WAIT;
		String timeToWaitStr = System.getProperty(TIME_WAITING_PROPERTY, "");
		// The empty-string default stands for an unset property, in which case the default delay
		// is kept.
		if (!timeToWaitStr.equalsIgnoreCase("")) {
			try {
				localTimeToWait=Long.parseLong(timeToWaitStr);
			} catch (NumberFormatException nfe) {
				localTimeToWait=TIME_TO_WAIT;
			}
		}
		timeToWait = localTimeToWait;
		timer = new Timer();
	}

	/**
	 * Scans every UpgradePackage MO and stops at the first one that counts as executing. An MO
	 * whose state cannot be read also counts as ongoing, which holds the service back rather than
	 * starting it. With no UpgradePackage MOs the result is false.
	 */
	private boolean isUpgradeOngoing() {
		MoRepositoryWrapper moRepositoryWrapper = pnpContext.getMoRepositoryWrapper();
		MoIterator upIterator = moRepositoryWrapper.lookupType("UpgradePackage");
		boolean upgradeOngoing = false;
		while (upIterator.hasMoreElements() && !upgradeOngoing) {
			UpgradePackageMo upgradePackageMo = (UpgradePackageMo) upIterator.nextMo();
			try {
				int state = upgradePackageMo.getState(null);
				// states 2 and 3 mean the upgrade package is executing
				if (state == 2 || state == 3) {
					upgradeOngoing = true;
				}
			} catch (MoAccessException e) {
				logger.traceAbnormal(THIS_CLASS,"Could not read upgrade MO assuming upgrade on-going. Will eventually start service after 10 min.");
				upgradeOngoing = true;
			}
		}
		logger.traceDebug(THIS_CLASS, "Upgrade on-going: " + upgradeOngoing);
		return upgradeOngoing;
	}

	/**
	 * Passes createCv to CvCreator before building and sending the confirm. The send goes through
	 * sendSignal, which only logs when the pid resolves to no process.
	 */
	public void sendOmfMaoPnpCfm(int addresseePid, int txId, int sessionId,
			int createCv, String data) {
		logger.traceEnter(THIS_CLASS, "sendOmfMaoPnpCfm()");
		CvCreator.createCv(pnpContext, createCv);
		sendSignal(addresseePid, new OmfMaoPnpCfm(txId, sessionId, data));
		logger.traceReturn(THIS_CLASS, "sendOmfMaoPnpCfm()");
	}

	/**
	 * Cancels any pending delayed start first, so this path never leaves two retry tasks
	 * scheduled. It then takes one of three cases: already running does nothing; an upgrade
	 * ongoing schedules a retry after timeToWait; otherwise the superclass starts the service.
	 * Each retry re-runs these checks, so a long upgrade yields one retry every timeToWait until
	 * it ends.
	 */
	public void startService() {
		logger.traceEnter(THIS_CLASS, "startService()");
		String msg = null;

		if (null != taskPerformer) {
			taskPerformer.cancel();
			taskPerformer = null;
		}

		if (isServiceRunning()) {
			msg = "PnP service already running";
		} else if (isUpgradeOngoing()) {
			startDelayedPnpServiceTimer();
			msg = "PnP service not started, waiting for upgrade to finish";
		} else {
			super.startService();
			msg = "PnP Service started";
		}

		logger.traceDebug(THIS_CLASS, msg);
		logger.traceReturn(THIS_CLASS, "startService() - " + msg);
	}

	/**
	 * Schedules a one-shot task that calls startService again after timeToWait milliseconds; with
	 * the default 60000 the log reports 60 seconds.
	 */
	private void startDelayedPnpServiceTimer() {
		logger.traceEnter(THIS_CLASS, "startDelayedPnpServiceTimer()");
		taskPerformer = new TimerTask() {
			public void run() {
				logger.traceDebug(THIS_CLASS,
						"Timer for delayed start of PnP service triggered.");
				// Cleared before calling startService so that startService does not cancel the
				// very task that is running; startService may then schedule a fresh task.
				taskPerformer = null;
				startService();
				synchronized (MUTEX_OBJECT) {
					MUTEX_OBJECT.notifyAll();
				}
			}
		};
		timer.schedule(taskPerformer, timeToWait);

		logger.traceDebug(THIS_CLASS, "Timer started to trigger after: "
				+ timeToWait / 1000 + " seconds");
		logger.traceReturn(THIS_CLASS, "startDelayedPnpServiceTimer()");
	}

	/**
	 * Resolves the pid to a process; when none is found the signal is dropped with an error log
	 * and nothing is thrown to the caller.
	 */
	private void sendSignal(int addresseePid, Signal signal) {
		logger.traceEnter(THIS_CLASS, "sendSignal(" + addresseePid + ", "
				+ signal + ")");
		OseProcess addressee = ThisProcess.getProcess(addresseePid);
		if (addressee == null) {
			logger.traceError(getClass(),
					"No addressee specified. Failed to send signal ["
							+ signal.getClass().getName() + "]");
		} else {
			logger.traceGeneral(this.getClass(), "Sending signal "
					+ signal.getClass().getName());
			SignalHelper.send(addressee, signal);
		}
		logger.traceReturn(THIS_CLASS, "sendSignal(" + addresseePid + ", "
				+ signal + ")");
	}

	/**
	 * Adds this proxy as an upgrade participator so that triggerIndicated receives upgrade
	 * triggers.
	 */
	private void registerForUpgradeTriggers() {
		logger.traceDebug(THIS_CLASS, "Registering for upgrade triggers");
		TriggerCentralWrapper.addUpgradeParticipator(this);
	}

	public String participatorName() {
		return name;
	}

	/**
	 * A CONFIRMED trigger, matched ignoring case, calls startService, which still checks upgrade
	 * state itself. Any other trigger stops the service only when an UpgradePackage MO is
	 * executing and the service is running. The finally block confirms every trigger to the
	 * upgrade master with true, even when starting or stopping throws.
	 */
	public void triggerIndicated(UpgradeMaster upgradeMaster, String trigger) {
		logger.traceEnter(THIS_CLASS, "triggerIndicated(" + trigger + ")");
		logger.traceDebug(THIS_CLASS, "Got trigger: " + trigger);

		try {
			if ("CONFIRMED".equalsIgnoreCase(trigger)) {
				logger.traceDebug(THIS_CLASS,
						"Upgrade finished, starting PnP service");
				startService();
			} else if (isUpgradeOngoing()) {
				if (isServiceRunning()) {
					logger.traceDebug(THIS_CLASS,
							"Trigger shows ongoing upgrade, stopping PnP service");
					stopService();
				} else {
					logger.traceDebug(THIS_CLASS,
							"Trigger shows ongoing upgrade. PnP service not running");
				}
			} else {
				logger.traceDebug(THIS_CLASS,
						"Trigger shows ongoing upgrade but no UpgradePackageMo is executing.");
			}
		} finally {
			logger.traceDebug(THIS_CLASS, "Confirming trigger " + trigger);
			upgradeMaster.triggerConfirmed(this, trigger, true);
		}

		logger.traceReturn(THIS_CLASS, "triggerIndicated(" + trigger + ")");
	}

	@Override
	public void inputSignalReceived(InSignal inSignal)
			throws IllegalSignalException {
		logger.traceEnter(THIS_CLASS,
				"inputSignalReceived(): PnP Proxy Signal received: "
						+ inSignal);
		
		OmfMaoPnpReq maoPnpReq = (OmfMaoPnpReq) inSignal;
		logger.info(THIS_CLASS, "PnP Proxy Signal received inputSignalReceived sessionId: " + 
					maoPnpReq.getSessionId() + ", createCv: " + maoPnpReq.getCreateCv() + ", txId: " + 
					maoPnpReq.getTxId() + ", data:" + maoPnpReq.getData());
		//test for identical PnP requests
		try {
			// Peeks at the next queued signal without removing it. If that signal is a PnP request
			// with the same data ignoring case, the current request is dropped with no reply and
			// the later one is handled. For example, queued requests with data "X" then "x" skip
			// the first. Only the adjacent signal is compared.
			InSignal nextInSignal = peekSignalQueue();
			boolean signalsAreIdentical = false;
			if (nextInSignal != null) {
				if (nextInSignal instanceof OmfMaoPnpReq) {
					OmfMaoPnpReq nextMaoPnpReq = (OmfMaoPnpReq) nextInSignal;
					if (nextMaoPnpReq.getData().equalsIgnoreCase(maoPnpReq.getData())) {
						signalsAreIdentical = true;
					}
				}
			}
			if (signalsAreIdentical) {
				logger.traceAbnormal(THIS_CLASS, "Skipping redundant request with data:" + maoPnpReq.getData());
			}	 else {	
				// The sender's pid is stored in the request so that the confirm or reject goes
				// back to the requesting process.
				PnpRequest pnpRequest = new PnpRequest(getSender(inSignal).getPID(), maoPnpReq
						.getTxId(), maoPnpReq.getSessionId(), maoPnpReq
						.getCreateCv(), maoPnpReq.getData(), pnpContext);
				handleRequest(pnpRequest);
			}
		} catch (ProcessingFailureException e) {
			logger.traceAbnormal(THIS_CLASS, "inputSignalReceived ProcessingFailureException:" + e.getVariablesAsString());
		}
		logger.traceReturn(THIS_CLASS, "inputSignalReceived()");
	}

	/**
	 * An empty sub-request list is logged and gets no reply at all. A null Control is answered
	 * with an empty-data reject. Otherwise the coordinator is registered as non-blocking while the
	 * sub-requests run in order, and the finally block unregisters it on every path. The first
	 * sub-request that throws stops the rest.
	 */
	protected void handleRequest(PnpRequest pnpRequest) {
		logger.traceEnter(THIS_CLASS, "handleRequest ");
		Control control = null;
		Coordinator coordinator = null;

		try {
			PnpSubRequest[] pnpSubRequests = pnpRequest.getSubRequests();
			if (pnpSubRequests.length == 0) {
				logger.traceError(THIS_CLASS, "No valid actions included in PnP request!");
			}
			else {
				control = getControl(pnpRequest);
				if (control == null) {
					handleFailingRequest(pnpRequest);
				}
				else {
					coordinator = control.getCoordinator();
					TransactionTypeList.getInstance().registerNonBlocking(coordinator);
					try {
						// lock on the sub-requests while they are executed
						synchronized (pnpSubRequests) {
							for (int i = 0; i < pnpSubRequests.length; i++) {
								pnpSubRequests[i].execute(coordinator);
							}
						}
						handleSuccessfulRequest(pnpRequest, control);
					}
					catch (ResourceLockedException e) {
						try {
							logger.traceAbnormal(THIS_CLASS, "ResourceLockedExteption catched. Send REJ with relevant datafield");
							handleFailingRequest(e, pnpRequest, control, "ResourceLocked");
						}
						catch (Exception e1) {
							logger.traceAbnormal(THIS_CLASS, "Exception catched during sending non-empty REJ. Fallback to empty REJ with no datafield");
							handleFailingRequest(e1, pnpRequest, control);
						}
					}
					catch (Exception e) {
						handleFailingRequest(e, pnpRequest, control);
					}
				}
			}
		}
		catch (TransactionRolledBackException e) {
			logger.traceAbnormal(THIS_CLASS, "Failure when handling transaction: " + e.getMessage());
		}
		catch (InactiveTransactionException ite) {
			logger.traceAbnormal(THIS_CLASS, "Failure when handling transaction: " + ite.getMessage());
		}
		finally {
			TransactionTypeList.getInstance().unregisterNonBlocking(coordinator);
		}
		logger.traceReturn(THIS_CLASS, "handleRequest()");
	}

	/**
	 * Packs the "OK" confirm before anything is committed, so a packing failure propagates with
	 * the transaction untouched and leads handleRequest to reject. The confirm is sent only after
	 * a successful commit.
	 */
	private void handleSuccessfulRequest(PnpRequest pnpRequest,
			Control control) throws IllegalParameterValueException,
			SoftwareErrorException, TransactionRolledBackException,
			InactiveTransactionException {
		String result = "";
		Coordinator coordinator = null;
		int txId = pnpRequest.getTxId();

		try {
			result = pnpXmlPack.packConfirm(pnpRequest, "OK");
			logger.traceDebug(THIS_CLASS, "Handled successful request: " + pnpRequest);
		} catch (SoftwareErrorException e) {
			logger.traceAbnormal(THIS_CLASS, "traceAbnormal: Failure packing the result XML-string for request: " + pnpRequest.toString());
			throw e;
		}

		// For a proxy-owned transaction the confirm carries the new transaction's id rather than
		// 0; for example, a created transaction with id 17 makes the confirm's txId 17. A joined
		// transaction echoes the caller's txId and is not committed here.
		if (pnpRequest.getTxId() == 0) {
			coordinator = control.getCoordinator();
			txId = coordinator.getTransactionID();
			try {
				control.getTerminator().commit();
			} 
			catch (TransactionRolledBackException e) {
				logger.traceAbnormal(THIS_CLASS, "traceAbnormal: Failure to commit the request: " + pnpRequest.toString()
						+ " due to Transaction Rolled Back");
				throw e;
			}
			catch (InactiveTransactionException e) {
				logger.traceAbnormal(THIS_CLASS, "traceAbnormal: Failure to commit the request: " + pnpRequest.toString()
						+ " due to Inactive Transaction");
				throw e;
			}
		}
		sendOmfMaoPnpCfm(pnpRequest.getSenderPid(), txId, pnpRequest
				.getSessionId(), pnpRequest.getCreateCv(), result);
	}

	/**
	 * Packs a reject carrying rejectCause, then sends it before touching the transaction. The
	 * reject always echoes the request's txId, so a proxy-owned transaction is answered with txId
	 * 0, unlike the confirm.
	 */
	protected void handleFailingRequest(Exception exception,
			PnpRequest pnpRequest, Control control, String rejectCause) 
			throws InactiveTransactionException, IllegalParameterValueException, SoftwareErrorException {
		logger.traceEnter(THIS_CLASS,"handleFailingRequest() >> Exception:" + exception.getClass().getName()
						+ ", rejectCause = " + rejectCause);
		String result = "";

		logger.traceAbnormal(THIS_CLASS, "traceAbnormal: Failure when handling PnP Request: " + ", exception: " 
									+ exception.getClass().getName()+ ", message: " + exception.getMessage()
									+ ", pnpRequest: "+ pnpRequest.toString());

		try {
			result = pnpXmlPack.packReject(pnpRequest, rejectCause);
			logger.traceDebug(THIS_CLASS, "Handled failed request: " + pnpRequest + ", PnpRej=" + result);
		} catch (SoftwareErrorException e) {
			logger.traceAbnormal(THIS_CLASS, "traceAbnormal: Failure packing the result XML-string for request: "
										+ pnpRequest.toString());
			throw e;
		}

		// A txId of 0 means the transaction is this proxy's own, so it is rolled back outright; a
		// joined transaction is only marked rollback-only so that it cannot later commit.
		if (pnpRequest.getTxId() == 0) {
			try {
				sendOmfMaoPnpRej(pnpRequest.getSenderPid(), pnpRequest
						.getTxId(), pnpRequest.getSessionId(), result);
				control.getTerminator().rollback();
			}
			catch (InactiveTransactionException e) {
				logger.traceAbnormal(THIS_CLASS, "Failure to rollback the request: " + pnpRequest.toString() 
											+ " due to Inactive Transaction");
				throw e;
			}
		}
		else {
			try {
				sendOmfMaoPnpRej(pnpRequest.getSenderPid(), pnpRequest
						.getTxId(), pnpRequest.getSessionId(), result);
				logger.traceDebug(THIS_CLASS, "Will run control.getCoordinator().rollbackOnly()");
				control.getCoordinator().rollbackOnly();
			}
			catch(InactiveTransactionException e) {
				logger.traceAbnormal(THIS_CLASS, "Failure to rollbackOnly the request: " + pnpRequest.toString() 
									+ " due to Inactive Transaction");
				throw e;
			}
		}
		logger.traceReturn(THIS_CLASS, "handleFailingRequest()");
	}

	/**
	 * Same transaction handling as the cause-carrying variant, but sends empty data and does no
	 * XML packing, so it cannot fail while packing.
	 */
	protected void handleFailingRequest(Exception exception,
			PnpRequest pnpRequest, Control control) throws InactiveTransactionException {
		logger.traceEnter(THIS_CLASS, "handleFailingRequest() >> Exception:" + exception.getClass().getName());

		logger.traceAbnormal(THIS_CLASS, "traceAbnormal: Failure when handling PnP Request: "
											+ " exception: " + exception.getClass().getName()
											+ " message: " + exception.getMessage() 
											+ pnpRequest.toString());

		if (pnpRequest.getTxId() == 0) {
			try {
				sendOmfMaoPnpRej(pnpRequest.getSenderPid(), pnpRequest.getTxId(), pnpRequest.getSessionId(), "");
				control.getTerminator().rollback();
			}
			catch (InactiveTransactionException e) {
				logger.traceAbnormal(THIS_CLASS, "Failure to rollback the request: " + pnpRequest.toString() 
										+ " due to Inactive Transaction");
				throw e;
			}
		}
		else {
			try {
				sendOmfMaoPnpRej(pnpRequest.getSenderPid(), pnpRequest.getTxId(), pnpRequest.getSessionId(), "");
				logger.traceDebug(THIS_CLASS, "Will run control.getCoordinator().rollbackOnly()");
				control.getCoordinator().rollbackOnly();
			} catch (InactiveTransactionException e) {
				logger.traceAbnormal(THIS_CLASS, "Failure to rollbackOnly the request: " + pnpRequest.toString() 
										+ " due to Inactive Transaction");
				throw e;
			}
		}
		logger.traceReturn(THIS_CLASS, "handleFailingRequest()");
	}

	/**
	 * Used when no Control could be obtained; with no transaction to end, it only sends an
	 * empty-data reject.
	 */
	protected void handleFailingRequest(PnpRequest pnpRequest) {
		logger.traceEnter(THIS_CLASS, "handleFailingRequest()");
		logger.traceError(THIS_CLASS, "Null Control: Failure when handling PnP Request: " + pnpRequest.toString());
		sendOmfMaoPnpRej(pnpRequest.getSenderPid(), 
							pnpRequest.getTxId(), 
							pnpRequest.getSessionId(), 
							"");
		logger.traceReturn(THIS_CLASS, "handleFailingRequest()");
	}

	/**
	 * The return trace appends the data when it is non-empty and ends with "!" when the reject
	 * carries no data.
	 */
	private void sendOmfMaoPnpRej(int addresseePid, int txId, int sessionId,
			String data) {
		logger.traceEnter(THIS_CLASS, "sendOmfMaoPnpRej()");
		sendSignal(addresseePid, new OmfMaoPnpRej(txId, sessionId, data));
		logger.traceReturn(THIS_CLASS, "sendOmfMaoPnpRej(): Rej sent" + ((! "".equals(data))?(", data=" + data):"!"));
	}

	/**
	 * A txId of 0 creates a new transaction with TX_TIMEOUT; any other value looks up the existing
	 * transaction by that id. handleRequest treats a null result as a failed request.
	 */
	private Control getControl(PnpRequest pnpRequest) throws TransactionRolledBackException {
		logger.traceEnter(THIS_CLASS, "getControl(): txId = " + Integer.toString(pnpRequest.getTxId()));

		TransactionFactory transFact;
		Control control;
		transFact = TransactionServicesFactoryFactory.getTransactionServicesFactory().getCppTransactionFactory();
		control = null;
		if (pnpRequest.getTxId() == 0) {
			control = transFact.create(TX_TIMEOUT);
		}
		else {
			control = transFact.get(pnpRequest.getTxId());
		}
		logger.traceReturn(THIS_CLASS, "getControl()");
		return control;
	}
}
