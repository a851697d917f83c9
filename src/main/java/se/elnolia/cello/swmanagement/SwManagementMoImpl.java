/*
 * Singleton SwManagement managed object holding two persistent string attributes, userLabel and
 * lastUpPiChange. At startup the object either binds to stored data through recover or, when
 * nothing was recovered, registerData builds and commits fresh data in its own transaction.
 * recover must therefore run before registerData, and one of them must run before any accessor,
 * since every accessor dereferences data. Reads and writes enlist the object in the caller's
 * transaction through handleTransaction. Only actionLastUpPiChange may open and commit a
 * transaction itself, retrying creation while the transaction service is unavailable.
 */
package se.elnolia.cello.swmanagement;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.swmanagement.suaccess.SwManagementMOM_SU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwManagementMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * The SwManagement managed object. It holds the userLabel and the
 * lastUpPiChange attributes and offers the lastUpPiChange and normalize RPU
 * actions.
 */
public class SwManagementMoImpl extends ManagedObjectBase implements
		SwManagementMo, SwManagementMoSU_Access, SwManagementMOM_SU_Access {
	/**
	 * Persistent store for both attributes; null until recover or registerData assigns it, and
	 * registerData relies on that null to decide whether to create it.
	 */
	private MoData data;

	private StringAttribute userLabel;

	/**
	 * Null only before recovery or creation, and getLastUpPiChange returns a placeholder in that
	 * case.
	 */
	private StringAttribute straLastUpPiChangeTimestamp = null;

	private static SwManagementMoImpl instance = null;
	
	/** Constant for a supported versions. */
	private static final String[] SUPPORTED_VERSIONS = { "SU_1", "MOM_1",
			"MOM_2", "MOM_3", "MOM_4", "MOM_5", "MOM_6", "MOM_7", "MOM_8",
			"MOM_9", "MOM_10", "MOM_11", "MOM_12", "MOM_13", "MOM_14",
			"MOM_15", "MOM_16" };

	private static final int MO_DATA_REVISION_31 = 3000;
	private static final int MO_DATA_REVISION_8 = 8000;
	private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_8;
	
	private static int LOCAL_TIMEOUT = 10000;
	
	/**
	 * Counts retries after the first failed attempt, so transaction creation is tried at most six
	 * times, with RETRY_INTERVAL milliseconds of sleep between tries.
	 */
	private static int MAX_NO_OF_RETRIES = 5;
    private static int RETRY_INTERVAL = 2000;
	
	/**
	 * Special recover for SwManagement
	 */
	void recover(MoData data) {
		this.data = data;

		MoDataRecoveryHelper helper = new MoDataRecoveryHelper(this.data, this);

		// Recovery is rejected unless the stored data carries the same revision that registerData
		// stamps; both attributes are then checked to exist before they are cast and bound below.
		helper.assertMoDataRevision(MO_DATA_REVISION_LATEST);
		helper.assertAttribute("userLabel");
		helper.assertAttribute("lastUpPiChange");

		userLabel = (StringAttribute) data.getAttribute("userLabel");
		straLastUpPiChangeTimestamp = (StringAttribute) data.getAttribute("lastUpPiChange");
	}

	synchronized void registerData() {
		// A non-null data means recover already ran, so the stored attributes are kept and nothing
		// is created.
		if (data == null) {
			// not recovered during cold start so it should be created.
			try {
				// Create a local transaction which runs against the data base.
				Control control = TransactionServiceImpl
						.instance()
						.getTransactionFactory()
						.create(3600);
				Coordinator coordinator = control.getCoordinator();
				
				MessageLog.trace(5, this.getClass(), 
				"Cello_CMA txId = " + coordinator.getTransactionID() + ", timeout = 3600 sec");
				
				data = new MoData(getLocalDistinguishedName(),
						"SwManagement", true, coordinator);

				userLabel = new StringAttribute(
						"userLabel", true, "");

				straLastUpPiChangeTimestamp = new StringAttribute(
                        "lastUpPiChange", true,
                        getCurrentTimeStamp());

                data.registerPersistentAttr(userLabel);
                data.registerPersistentAttr(straLastUpPiChangeTimestamp);
				// Stamps the revision that recover asserts, so data created here is accepted by a
				// later recovery.
				data.setRevision(MO_DATA_REVISION_LATEST);
				data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

				// Nothing is persisted until this commit; each caught failure is only logged, and
				// startup carries on.
				control.getTerminator().commit();
			} catch (TransactionRequiredException e) {
				MessageLog.traceError(this.getClass(),
						"start of SwManagement failed", e);
			} catch (TransactionRolledBackException e) {
				MessageLog.traceError(this.getClass(),
						"start of SwManagement failed", e);
			} catch (InactiveTransactionException e) {
				MessageLog.traceError(this.getClass(),
						"start of SwManagement failed", e);
			} catch (MoAccessException e) {
				MessageLog.traceError(this.getClass(),
						"start of SwManagement failed", e);
			}
		}
	}

	private static Control createTransactionWithTraniWait(int tx_timeout) {
		int numRetries = 0;
		Control control = null;
		
		while (true) {
			try {
				control = TransactionServiceImpl.instance()
						.getTransactionFactory()
						.create(tx_timeout);

			} catch (Exception e) {
				try {
					if (numRetries < MAX_NO_OF_RETRIES) {
						// Trace: failures with numRetries at 0, 2 and 4 log an info line. The
						// sixth failure finds numRetries at 5, skips the retry, logs an error and
						// breaks with control still null after about ten seconds of sleeping.
						if (numRetries % 2 == 0) {
							// log only every second failed attempt
							MessageLog
									.info(SwManagementMoImpl.class,
											"Could not create transaction due to TransactionServer "
													+ "unavailable; retrying in 2 secs");
						}
						Thread.sleep(RETRY_INTERVAL);
						numRetries++;
						continue;
					}
				} catch (InterruptedException ex) {
					// An interrupt ends retrying at once, and the method then also returns null.
					MessageLog.traceError(SwManagementMoImpl.class, "Thread Interrupted while retrying", ex);
				}

				MessageLog.traceError(SwManagementMoImpl.class,
						"Unable to create Transaction due to Exception", e);

			}

			break;
		}
		return control;
	}
	
	private String getCurrentTimeStamp(){
        // A new formatter per call avoids sharing a SimpleDateFormat between threads; the result
        // is a 13-character string of two-digit year, month, day, a dash, then hour, minute and
        // second.
        return new SimpleDateFormat("yyMMdd-HHmmss").format(new Date());
	}

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public String[] getSupportedVersions() {
		return SUPPORTED_VERSIONS;
	}

	public String getUserLabel(Coordinator coordinator) throws MoAccessException {
		data.handleTransaction(coordinator, MoData.READ_ACCESS);
		return userLabel.getValue(coordinator);
	}

	public void setUserLabel(String newValue, Coordinator coordinator) throws MoAccessException {
		// Validation runs before the transaction is joined, with 128 and 0 passed as the length
		// bounds.
		MoAttributeValidator.checkStringWithLength(newValue,
				"userLabel", "SwManagement",
				128,
				0);
		
		data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		userLabel.setValue(newValue);
	}

	public String getLastUpPiChange(Coordinator coordinator) throws MoAccessException {
		data.handleTransaction(coordinator, MoData.READ_ACCESS);
		String lastUpPiChange;

		if(straLastUpPiChangeTimestamp != null)
			lastUpPiChange = straLastUpPiChangeTimestamp.getValue(coordinator);
		else
			lastUpPiChange = "NOT DEFINED";

		return lastUpPiChange;
	}

	@Override
	public void actionLastUpPiChange(Coordinator coordinator)  throws MoAccessException {
		Coordinator coord = null;
		Control control = null;
		try {
			// With no caller transaction, a local one is opened and committed here; a caller's
			// transaction is joined but left for the caller to commit.
			if (coordinator == null) {
				control = createTransactionWithTraniWait(LOCAL_TIMEOUT);

				coord = control.getCoordinator();
				MessageLog.trace(5, this.getClass(), 
					"Cello_CMA_Transaction created with txId = " + coord.getTransactionID() + ", timeout = " + LOCAL_TIMEOUT + " sec");
			} else {
				coord = coordinator;
			}
			data.handleTransaction(coord, MoData.WRITE_ACCESS);

			straLastUpPiChangeTimestamp.setValue(getCurrentTimeStamp());

			if (control != null){
				MessageLog.trace(5, this.getClass(), 
					"Cello_CMA Trying Commit for txId = " + coord.getTransactionID());
				control.getTerminator().commit();
			}
		} catch (Exception ex) {
			// Every failure is caught and logged, so the declared MoAccessException never reaches
			// the caller; only a locally created transaction is rolled back, and errors from that
			// rollback are ignored.
			try {
				if (control != null)
					control.getTerminator().rollback();
			} catch (Exception e) {}

			MessageLog.traceError(this.getClass(),
					"Unable to send Sw Inventory change notification due to exception", ex);
		}
	}

	@Override
	public void actionNormalizeRPU(Coordinator coordinator) throws MoAccessException {
		// Unlike actionLastUpPiChange, a caller transaction is required here, and this object's
		// write lock is taken before every RPU is normalised in that same transaction.
		MoAttributeValidator.checkTransaction(coordinator);
		data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		ReliableProgramUniterMoImpl.normaliseAllRPUs(coordinator);
	}

	@Override
	public String getType() {
		return "SwManagement";
	}

	public static synchronized SwManagementMoImpl instance() {
		try {
			// Built lazily under the class lock; if construction throws, the error is logged, null
			// is returned, and the next call tries again.
			if (instance == null) {
				instance = new SwManagementMoImpl();
			}
		} catch (MoNameAlreadyTakenException e) {
			MessageLog.traceError(SwManagementMoImpl.class,
					"Create instance of SwManagement mo failed", e);
		}
		return instance;
	}

	@Override
	public void delete(Coordinator coordinator) throws MoAccessException {
		// Every delete request is refused.
		throw new UndeletableMoException(this); 
	}

	private SwManagementMoImpl() throws MoNameAlreadyTakenException {
		// The parent is the object held by the ManagedElement singleton factory, so that factory
		// must be registered before the first call to instance.
		super(((SingletonMoFactory) MoFactoryMgr.instance().lookup(
				"ManagedElement")).getMo(),
				"SwManagement", "1", null);
	}
}
