/*
 * Client-side proxy that turns RPU management operations into request signals, sends each one to
 * the FRO process of a PVSession, and blocks until the expected reply class comes back. Callers
 * get the one shared object from instance(), and subscribeService must run on it before any send
 * method, because it creates the session that every send method dereferences. Each send method
 * follows the same path: trace the arguments, build a request (a generic FroReq holding a numeric
 * code and int fields, or a dedicated request class), then pass it to SignalHelper.sendAndReceive
 * with the reply class. getResultMsg maps the result codes declared here back to their constant
 * names.
 */
package se.elnolia.cello.swmanagement.fropxy;

import enea.ose.system.InSignal;

import se.elnolia.cello.common.fropxy.FroProxy;
import se.elnolia.cello.common.fropxy.FroReqU32;
import se.elnolia.cello.common.fropxy.FroReqU32U32;
import se.elnolia.cello.common.fropxy.FroReqU32U32U32;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.session.NameServerWrapper;
import se.elnolia.cello.session.PVSession;
import se.elnolia.cello.session.ServiceSubscriber;
import se.elnolia.cello.support.sigutil.SignalHelper;

/**
 * This class provides a representation of the RPU Proxy.
 *  
 */
public class OsaRpuMgmntProxy extends FroProxy implements ServiceSubscriber {

	/* Version */
	private static final String PROTOCOL_VERSION_CELLO_4300_R1A = "R1A";
	/**
	 * Together with R1A, these are the versions handed to PVSession in subscribeService.
	 */
	private static final String PROTOCOL_VERSION_CELLO_16200_R1B = "R1B";
	/**
	 * Passed to PVSession as the first version argument, so changing it changes what
	 * subscribeService sends.
	 */
	private static final String PROTOCOL_VERSION_LATEST = PROTOCOL_VERSION_CELLO_16200_R1B;

	/**
	 * Stays null until subscribeService runs, so calling a send method earlier throws
	 * NullPointerException at session.obtainSession().
	 */
	private PVSession session = null;

	/* Result Codes. */
	public static final int CELLO_RPU_OK = 1; /*
	 * The command was executed
	 * successfully
	 */
	public static final int CELLO_RPU_DB_ERROR = 2; /*
	 * A database error was detected
	 */
	public static final int CELLO_RPU_ALREADY_EXISTS = 3; /*
	 * The specified MO already exists
	 */
	public static final int CELLO_RPU_DOES_NOT_EXIST = 4; /*
	 * The specified MO does not exist
	 */
	public static final int CELLO_RPU_CREATE_NOT_ALLOWED = 5; /*
	 * The FRO does not allow create of
	 * more MO instances
	 */
	public static final int CELLO_RPU_DELETE_NOT_ALLOWED = 6; /*
	 * The FRO does not allow the delete
	 * of this MO instance
	 */
	public static final int CELLO_RPU_SET_NOT_ALLOWED = 7; /*
	 * The FRO does not allow the changing
	 * of attributes of this MO instance
	 */
	public static final int CELLO_RPU_INVALID_ATTRIBUTE_ID = 8; /*
	 * At least one of the
	 * attribute
	 * identifiers was
	 * invalid
	 */
	public static final int CELLO_RPU_INVALID_ADM_ACTIVE_PGM_ID = 9; /*
	 * The administrative active program
	 * id is invalid
	 */
	public static final int CELLO_RPU_INVALID_ADM_PASSIVE_PGM_ID = 10; /*
	 * The administrative passive program
	 * id is invalid
	 */
	public static final int CELLO_RPU_INVALID_NEW_ADM_ACTIVE_PGM_ID = 11; /*
	 * The new administrative active
	 * program id is invalid
	 */
	public static final int CELLO_RPU_INVALID_NEW_ADM_PASSIVE_PGM_ID = 12; /*
	 * The new administrative passive
	 * program id is invalid
	 */
	public static final int CELLO_RPU_CONFLICT_PGM_ID = 13; /*
	 * The same program id is set for
	 * administrative active and
	 * administrative passive program id
	 */
	public static final int CELLO_RPU_GENERAL_ERROR = 14; /*
	 * A general error was detected
	 */

	/* switch over */
	public static final int CELLO_RPU_SWITCHOVER_AT_PIU_FAULT = 1; /*
	 * switch over at PIU fault
	 */
	public static final int CELLO_RPU_SWITCHOVER_AT_PIU_RESTART = 2; /*
	 * switch over at PIU restart
	 */

	/* normalization */
	public static final int CELLO_RPU_NORMALIZATION_MANUAL = 1; /*
	 * manual normalization
	 */
	public static final int CELLO_RPU_NORMALIZATION_AUTOMATIC = 2; /*
	 * automatic
	 * normalization
	 */

	/* replication */
	public static final int CELLO_RPU_REPLICATION_ALWAYS = 1;
	/**
	 * The replication values run 1 to 4, matching the replication argument of sendOsaRpuCreateReq
	 * and sendOsaRpuSetReplicationReq.
	 */
	public static final int CELLO_RPU_REPLICATION_NEVER = 2;
	public static final int CELLO_RPU_REPLICATION_AT_SHUTDOWN = 3; /*
	 * replication at
	 * shutdown
	 */
	public static final int CELLO_RPU_REPLICATION_APPL_CONTROLLED = 4;

	/** The name used for registering the service */
	private static String CELLO_RPU_CLASS_NAME = "CelloRPUResource";

	/**
	 * Filled lazily by instance(); the constructor is private, so this field is the only way to
	 * get a proxy.
	 */
	private static OsaRpuMgmntProxy instance = null;

	/**
	 * Send a OsaRpuCreateReq and wait for OsaRpuCreateCfm.
	 * 
	 */
	public OsaRpuCreateCfm sendOsaRpuCreateReq(final long rpuInstanceId,
			final long txId, final long admActivePgmId,
			final long admPassivePgmId, final long newAdmActivePgmId,
			final long newAdmPassivePgmId, final long switchOver,
			final long normalization, final long replication, final boolean debugState)
			throws FroNotAccessibleException {
		// debugState is passed to the request but does not appear in the trace text.
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuCreateReq(long rpuInstanceId, long txId, long admActivePgmId, long admPassivePgmId, long newAdmActivePgmId, long newAdmPassivePgmId, long switchOver, long normalization, long replication)",
				"rpuInstanceId: " + rpuInstanceId + "\n\ttxId: " + txId
						+ "\n\tadmActivePgmId: " + admActivePgmId
						+ "\n\tadmPassivePgmId: " + admPassivePgmId
						+ "\n\tnewAdmActivePgmId: " + newAdmActivePgmId
						+ "\n\tnewAdmPassivePgmId: " + newAdmPassivePgmId
						+ "\n\tswitchOver: " + switchOver
						+ "\n\tnormalization: " + normalization
						+ "\n\treplication: " + replication);
		// Unlike most other send methods, create uses a dedicated request class that takes the
		// long values directly, with no int casts here.
		OsaRpuCreateReq createReq = new OsaRpuCreateReq(rpuInstanceId, txId,
				admActivePgmId, admPassivePgmId, newAdmActivePgmId,
				newAdmPassivePgmId, switchOver, normalization, replication, debugState);
		// The reply is cast to the class passed as the third argument, so the cast and that
		// argument must name the same type.
		return (OsaRpuCreateCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						createReq, OsaRpuCreateCfm.class);
	}

	/**
	 * Send a OsaRpuDeleteReq and wait for OsaRpuDeleteCfm.
	 * 
	 */
	public OsaRpuDeleteCfm sendOsaRpuDeleteReq(final long txId,
			final long rpuInstanceId) throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuDeleteReq(long txId, long rpuInstanceId)", "txId: "
						+ txId + "\n\trpuInstanceId: " + rpuInstanceId);
		// The (int) casts keep only the low 32 bits. For example, 3000000000L becomes -1294967296,
		// which has the same bit pattern.
		FroReqU32U32 deleteReq = new FroReqU32U32(66519,
				(int) txId, (int) rpuInstanceId);
		// The call blocks until an OsaRpuDeleteCfm arrives, and FroNotAccessibleException
		// propagates to the caller.
		return (OsaRpuDeleteCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						deleteReq, OsaRpuDeleteCfm.class);
	}

	/**
	 * Send a OsaRpuGetAttributesReq and wait for OsaRpuGetAttributesRsp.
	 * 
	 */
	public OsaRpuGetAttributesRsp sendOsaRpuGetAttributesReq(
			final long txId, final long rpuInstanceId)
			throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuGetAttributesReq(long txId, long rpuInstanceId)",
				"txId: " + txId + "\n\trpuInstanceId: " + rpuInstanceId);
		// Same two-field shape as delete, with its own code. The reply is a response class rather
		// than a confirm.
		FroReqU32U32 getReq = new FroReqU32U32(
				66521, (int) txId,
				(int) rpuInstanceId);
		return (OsaRpuGetAttributesRsp) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						getReq, OsaRpuGetAttributesRsp.class);
	}

	/**
	 * Send a OsaRpuSetAdmActiveReq and wait for OsaRpuSetAdmActiveCfm.
	 * 
	 */
	public OsaRpuSetAdmActiveCfm sendOsaRpuSetAdmActiveReq(final long txId,
			final long rpuInstanceId, final long admActivePgmId)
			throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuSetAdmActiveReq(long txId, long rpuInstanceId, long admActivePgmId)",
				"txId: " + txId + "\n\trpuInstanceId: " + rpuInstanceId
						+ "\n\tadmActivePgmId: " + admActivePgmId);
		// The three U32 fields are txId, rpuInstanceId and the program id, in that order. The
		// reply OsaRpuSetAdmActiveCfm carries 66524, one above this request's 66523.
		FroReqU32U32U32 activeReq = new FroReqU32U32U32(
				66523, (int) txId,
				(int) rpuInstanceId, (int) admActivePgmId);
		return (OsaRpuSetAdmActiveCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						activeReq, OsaRpuSetAdmActiveCfm.class);
	}

	/**
	 * Send a OsaRpuSetAdmPassiveReq and wait for OsaRpuSetAdmPassiveCfm.
	 * 
	 */
	public OsaRpuSetAdmPassiveCfm sendOsaRpuSetAdmPassiveReq(
			final long txId, final long rpuInstanceId,
			final long admPassivePgmId) throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuSetAdmPassiveReq(long txId, long rpuInstanceId, long admPassivePgmId)",
				"txId: " + txId + "\n\trpuInstanceId: " + rpuInstanceId
						+ "\n\tadmPassivePgmId: " + admPassivePgmId);
		// Same pattern as set-active. The reply OsaRpuSetAdmPassiveCfm carries 66526, one above
		// 66525.
		FroReqU32U32U32 passiveReq = new FroReqU32U32U32(
				66525, (int) txId,
				(int) rpuInstanceId, (int) admPassivePgmId);
		return (OsaRpuSetAdmPassiveCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						passiveReq, OsaRpuSetAdmPassiveCfm.class);
	}

	/**
	 * Send a OsaRpuSetNewAdmActiveReq and wait for OsaRpuSetNewAdmActiveCfm.
	 * 
	 */
	public OsaRpuSetNewAdmActiveCfm sendOsaRpuSetNewAdmActiveReq(
			final long txId, final long rpuInstanceId,
			final long newAdmActivePgmId) throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuSetNewAdmActiveReq(long txId, long rpuInstanceId, long newAdmActivePgmId)",
				"txId: " + txId + "\n\trpuInstanceId: " + rpuInstanceId
						+ "\n\tnewAdmActivePgmId: " + newAdmActivePgmId);
		// The reply OsaRpuSetNewAdmActiveCfm carries 66643, one above this request's 66642.
		FroReqU32U32U32 activeReq = new FroReqU32U32U32(
				66642, (int) txId,
				(int) rpuInstanceId, (int) newAdmActivePgmId);
		return (OsaRpuSetNewAdmActiveCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						activeReq, OsaRpuSetNewAdmActiveCfm.class);
	}

	/**
	 * Send a OsaRpuSetNewAdmPassiveReq and wait for OsaRpuSetNewAdmPassiveCfm.
	 * 
	 */
	public OsaRpuSetNewAdmPassiveCfm sendOsaRpuSetNewAdmPassiveReq(
			final long txId, final long rpuInstanceId,
			final long newAdmPassivePgmId) throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuSetNewAdmPassiveReq(long txId, long rpuInstanceId, long newAdmPassivePgmId)",
				"txId: " + txId + "\n\trpuInstanceId: " + rpuInstanceId
						+ "\n\tnewAdmPassivePgmId: " + newAdmPassivePgmId);
		// The reply OsaRpuSetNewAdmPassiveCfm carries 66645, one above this request's 66644.
		FroReqU32U32U32 passiveReq = new FroReqU32U32U32(
				66644, (int) txId,
				(int) rpuInstanceId, (int) newAdmPassivePgmId);
		return (OsaRpuSetNewAdmPassiveCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						passiveReq, OsaRpuSetNewAdmPassiveCfm.class);
	}

	/**
	 * Send a OsaRpuSetNormalizationReq and wait for OsaRpuSetNormalizationCfm.
	 * 
	 */
	public OsaRpuSetNormalizationCfm sendOsaRpuSetNormalizationReq(
			final long txId, final long rpuInstanceId, final long normalization)
			throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuSetNormalizationReq(long txId, long rpuInstanceId, long normalization)",
				"txId: " + txId + "\n\trpuInstanceId: " + rpuInstanceId
						+ "\n\tnormalization: " + normalization);
		// Normalization, replication and switch-over each use a dedicated request class built
		// inline, so their longs are passed without casts here.
		return (OsaRpuSetNormalizationCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						new OsaRpuSetNormalizationReq(txId, rpuInstanceId,
								normalization),
						OsaRpuSetNormalizationCfm.class);
	}

	/**
	 * Send a OsaRpuSetReplicationReq and wait for OsaRpuSetReplicationCfm.
	 * 
	 */
	public OsaRpuSetReplicationCfm sendOsaRpuSetReplicationReq(
			final long txId, final long rpuInstanceId, final long replication)
			throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuSetReplicationReq(long txId, long rpuInstanceId, long replication)",
				"txId: " + txId + "\n\trpuInstanceId: " + rpuInstanceId
						+ "\n\treplication: " + replication);
		// replication is expected to be one of the CELLO_RPU_REPLICATION_* values, but nothing
		// here checks the range.
		return (OsaRpuSetReplicationCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						new OsaRpuSetReplicationReq(txId, rpuInstanceId,
								replication),
						OsaRpuSetReplicationCfm.class);
	}

	/**
	 * Send a OsaRpuSetSwitchOverReq and wait for OsaRpuSetSwitchOverCfm.
	 * 
	 */
	public OsaRpuSetSwitchOverCfm sendOsaRpuSetSwitchOverReq(
			final long txId, final long rpuInstanceId, final long switchOver)
			throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuSetSwitchOverReq(long txId, long rpuInstanceId, long switchOver)",
				"txId: " + txId + "\n\trpuInstanceId: " + rpuInstanceId
						+ "\n\tswitchOver: " + switchOver);
		// switchOver is expected to be one of the CELLO_RPU_SWITCHOVER_* values, but it is not
		// checked here.
		return (OsaRpuSetSwitchOverCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						new OsaRpuSetSwitchOverReq(txId, rpuInstanceId,
								switchOver),
						OsaRpuSetSwitchOverCfm.class);
	}

	/**
	 * Send a OsaRpuSwitchReq and wait for OsaRpuSwitchCfm.
	 * 
	 */
	public OsaRpuSwitchCfm sendOsaRpuSwitchReq(final long rpuInstanceId)
			throws FroNotAccessibleException {
		UpgradeTrace.debug(this.getClass(), 70,
				"sendOsaRpuSwitchReq(long rpuInstanceId)", "rpuInstanceId: "
						+ rpuInstanceId);
		// Unlike the other operations, switch carries only the instance id and no txId.
		FroReqU32 passiveReq = new FroReqU32(66651,
				(int) rpuInstanceId);
		return (OsaRpuSwitchCfm) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						passiveReq, OsaRpuSwitchCfm.class);
	}

	/**
	 * The method is synchronized, so concurrent first calls still create only one proxy. It does
	 * not call subscribeService, and the caller must do that.
	 */
	public static synchronized OsaRpuMgmntProxy instance() {
		UpgradeTrace.debug(OsaRpuMgmntProxy.class, 70,
				"instance()");
		// The check is lazy: the first call allocates the proxy and later calls return the same
		// object.
		if (instance == null) {
			instance = new OsaRpuMgmntProxy();
		}
		return instance;
	}

	private OsaRpuMgmntProxy() {
		UpgradeTrace.debug(this.getClass(), 70, "OsaRpuMgmntProxy()");
	}

	/**
	 * Produces a readable name for a result code, for use in traces and messages.
	 */
	public static String getResultMsg(final long code) {
		UpgradeTrace.debug(OsaRpuMgmntProxy.class, 70, "getResultMsg(long code)",
				"code: " + code);
		String tmsg;
		// The code is narrowed to int before matching. For example, 8 gives
		// "CELLO_RPU_INVALID_ATTRIBUTE_ID".
		switch ((int) code) {
		case CELLO_RPU_OK:
			tmsg = "CELLO_RPU_OK";
			break;
		case CELLO_RPU_DB_ERROR:
			tmsg = "CELLO_RPU_DB_ERROR";
			break;
		case CELLO_RPU_ALREADY_EXISTS:
			tmsg = "CELLO_RPU_ALREADY_EXISTS";
			break;
		case CELLO_RPU_DOES_NOT_EXIST:
			tmsg = "CELLO_RPU_DOES_NOT_EXIST";
			break;
		case CELLO_RPU_CREATE_NOT_ALLOWED:
			tmsg = "CELLO_RPU_CREATE_NOT_ALLOWED";
			break;
		case CELLO_RPU_DELETE_NOT_ALLOWED:
			tmsg = "CELLO_RPU_DELETE_NOT_ALLOWED";
			break;
		case CELLO_RPU_SET_NOT_ALLOWED:
			tmsg = "CELLO_RPU_SET_NOT_ALLOWED";
			break;
		case CELLO_RPU_INVALID_ATTRIBUTE_ID:
			tmsg = "CELLO_RPU_INVALID_ATTRIBUTE_ID";
			break;
		case CELLO_RPU_INVALID_ADM_ACTIVE_PGM_ID:
			tmsg = "CELLO_RPU_INVALID_ADM_ACTIVE_PGM_ID";
			break;
		case CELLO_RPU_INVALID_ADM_PASSIVE_PGM_ID:
			tmsg = "CELLO_RPU_INVALID_ADM_PASSIVE_PGM_ID";
			break;
		case CELLO_RPU_INVALID_NEW_ADM_ACTIVE_PGM_ID:
			tmsg = "CELLO_RPU_INVALID_NEW_ADM_ACTIVE_PGM_ID";
			break;
		case CELLO_RPU_INVALID_NEW_ADM_PASSIVE_PGM_ID:
			tmsg = "CELLO_RPU_INVALID_NEW_ADM_PASSIVE_PGM_ID";
			break;
		case CELLO_RPU_CONFLICT_PGM_ID:
			tmsg = "CELLO_RPU_CONFLICT_PGM_ID";
			break;
		case CELLO_RPU_GENERAL_ERROR:
			tmsg = "CELLO_RPU_GENERAL_ERROR";
			break;
		// Any value outside 1 to 14 lands here. For example, 99 gives "UNKNOWN RESULT CODE 99",
		// printed from the original long.
		default:
			tmsg = "UNKNOWN RESULT CODE " + code;
			break;
		}
		UpgradeTrace.debug(OsaRpuMgmntProxy.class, 71,
				"getResultMsg(long code)", "Returns tmsg: " + tmsg);
		return tmsg;
	}

	public void subscribeService() {
		UpgradeTrace.debug(this.getClass(), 70, "subscribeService ()");
		// Each call replaces the session, so send methods issued afterwards go through the newest
		// PVSession. R1B is passed first and R1A for both remaining version arguments.
		session = new PVSession(CELLO_RPU_CLASS_NAME, PROTOCOL_VERSION_LATEST,
				PROTOCOL_VERSION_CELLO_4300_R1A,
				PROTOCOL_VERSION_CELLO_4300_R1A, "rpu", 1542);
		// The wrapper is created with this proxy as its ServiceSubscriber but is not stored, so
		// only the callbacks it makes on this object link them.
		new NameServerWrapper(CELLO_RPU_CLASS_NAME, this);
	}

	/**
	 * Incoming signals are only traced, and nothing is dispatched or stored.
	 */
	public void signalReceived(final InSignal sig) {
		UpgradeTrace.debug(this.getClass(), 70, "signalReceived(enea.ose.system.InSignal sig)", "sig: " + sig);
	}

	/**
	 * Service arrival needs no action here.
	 */
	public void serviceAdded() {
	}

	/**
	 * Removal is delegated to FroProxy under the same name used to create the session and the
	 * NameServerWrapper.
	 */
	public void serviceRemoved() {
		super.serviceRemoved(CELLO_RPU_CLASS_NAME);
	}

}
