package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/**
 * This thread is used by ActionSwitch(RPU) and doNormalizeAll functionality to
 * execute the operation in a thread that is started after successful commit of
 * the transaction
 * 
 * 
 * For executing ActionSwitch the thread name passed should contain
 * "Cma_ActionSwitch_Thread"; the switch is then performed on the given RPU MO.
 * If the threadName is "Cma_NormaliseAllRPUs_Thread" then doNormaliseAll is
 * called.
 */
public class ReliableThread implements Resource, Runnable {

	private ReliableProgramUniterMoImpl rpuRef;
	private String name;

	/*
	 * Thread names required to perform different operations
	 */
	private static final String CMA_SINGLE_RPU_SWITCH_THREAD_BASE = "Cma_ActionSwitch_Thread";
	private static final String CMA_RPU_NORMALISE_THREAD = "Cma_NormaliseAllRPUs_Thread";

	
	// The time interval to sleep before executing an operation in
	// the thread.
	private static final int SLEEP_INTERVAL = 200; 

	/**
	 * Constructor
	 * 
	 * @param coordinator
	 * @param name
	 * @param rpuRef
	 */
	public ReliableThread(Coordinator coordinator, String name, ManagedObject rpuRef) {
		this.name = name;
		this.rpuRef = (ReliableProgramUniterMoImpl) rpuRef;
	}

	synchronized public void registerResource(Coordinator context) {
		if (rpuRef.getRpuCurrentContext() == null
				|| !rpuRef.getRpuCurrentContext().isSameTransaction(context)) {

			rpuRef.setRpuCurrentContext(context);

			try {
				context.registerResource(this);
			} catch (InactiveTransactionException e) {
				MessageLog.traceError(getClass(),
						"registerResource failed due to an exception:", e);
				throw new RuntimeException(
						"Failed in ReliableThread while registering resource",
						e);
			}
		}
	}

	public void commit() {
		new Thread(this, name).start();

		// clear the current context of the RPU MO
		if (rpuRef != null) {
			rpuRef.setRpuCurrentContext(null);
		}
		
	}

	public boolean prepare() {

		return true;
	}

	public void rollback() {

		if (rpuRef != null) {
			rpuRef.setRpuCurrentContext(null);
		}
		
	}
	
	/**
	 * Run method which performs the operation when the thread is scheduled
	 */
	public void run() {

		try {
			Thread.sleep(SLEEP_INTERVAL);
		} catch (InterruptedException e) {
			MessageLog.traceError(getClass(), "Thread interrupted", e);
		}

		try {
			// Check for the name of the thread to get the operation

			if (name.indexOf(CMA_SINGLE_RPU_SWITCH_THREAD_BASE) != -1) {
				rpuRef.doActionSwitch();
			} else if (name.equals(CMA_RPU_NORMALISE_THREAD)) {
				ReliableProgramUniterMoImpl.doNormaliseAll(null);
			}
		}

		catch (MoAccessException e) {
			String operationName = "";
			// Check for the name of the thread to get the operation

			if (name.equals(CMA_RPU_NORMALISE_THREAD)) {
				operationName = "normalizeRPU()";
			} else {
				operationName = "switch()";
			}

			MessageLog.info(ReliableThread.class, "MO Action " + operationName
					+ " not completed due to exception\n" + e);
		}
	}

}
