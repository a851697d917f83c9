/*
 * Client-side proxy that sends create, delete, get-attribute, set-attribute and PM-counter
 * requests to a remote OSE process, found in the name server under FACTORY_CLASS_NAME, and waits
 * for the matching response signal. Each send method builds its request signal and makes sure the
 * cached process handle op is set, looking it up through init() on first use or after the service
 * was removed. It then calls SignalHelper.sendAndReceiveAttachedClean with the common timeout and
 * returns the typed response or null. A single shared instance registers for the two alarm
 * indications when it is constructed. After subscribeService(), it sends a notification subscribe
 * request each time the name server reports the factory as added.
 */
package se.elnolia.cello.usaal.fropxy;

import enea.ose.system.AttachSignal;
import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

import se.elnolia.cello.common.fropxy.CmaPortManager;
import se.elnolia.cello.common.fropxy.CmaSignalPort;
import se.elnolia.cello.common.fropxy.FroEmptySignal;
import se.elnolia.cello.common.fropxy.FroProxy;
import se.elnolia.cello.common.fropxy.FroReqU32;
import se.elnolia.cello.common.fropxy.FroReqU32U32;
import se.elnolia.cello.common.fropxy.FroSignalHandling;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.OseNameServer;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.support.sigutil.SignalHelper;
import se.elnolia.cello.support.sigutil.SignalPort;
import se.elnolia.cello.support.sigutil.SubscriptionObserver;

public class ActUsaalCepProxy extends FroProxy implements
        SubscriptionObserver {
    /**
     * Handle of the remote factory process. It is null until init() succeeds and again after
     * serviceRemoved, which is why every send method checks it and calls init() lazily.
     */
    private OseProcess op = null;

    /**
     * Result codes that getResultMsg turns into text; any other value falls into its unknown
     * branch.
     */
    public static final int ACT_USAAL_CEP_MGMT_OK = 1;

    public static final int ACT_USAAL_CEP_MGMT_NOT_OK = 2;
    
    public static final int ACT_USAAL_CEP_NOT_AVAILABLE = 100;

    public static final int ACT_USAAL_CEP_MGMT_NOT_OK_NOT_ENOUGH_HEAP = 3;

    public static final int ACT_USAAL_CEP_MGMT_NOT_OK_NOT_ENOUGH_POOL = 4;


    // Factory name to use as the searching string in the name server.
    private static final String FACTORY_CLASS_NAME = "ActUsaalCepMgmt_FroFactory";

    /**
     * Lazily created singleton returned by instance(); the constructor is private, so this is the
     * only way to get an object.
     */
    private static ActUsaalCepProxy instance = null;
    /**
     * Both ports are set by field initializers, which run before the constructor body, so
     * cmaSignalPort is ready when the constructor registers its observers.
     */
    private SignalPort signalPort = PortManager.instance();
    private CmaSignalPort cmaSignalPort = CmaPortManager.instance();

    /**
     * Returns null when the factory cannot be found, when no reply arrives within
     * SignalHelper.getTimeOut(), or when an AttachSignal comes back instead of the reply.
     * Otherwise the signal is cast to the create response class passed as the expected type.
     */
    public ActUsaalCepCreateFroRsp sendCreateFroReq(
            int transactionId, // 1
            int aal5CepFroId, int processorFroId, int timerPoll, int maxCC,
            int maxPD, int maxStat, int initialCredit, int timerKeepAlive,
            int timerNoResponse, int timerIdle, int timerCC,
            int congestionOnSet, int congestionAbatement, int maxSduSize
    ) {
    	
    	ActUsaalCepCreateFroReq ActUsaalCepCreateFroReq = new ActUsaalCepCreateFroReq(transactionId, aal5CepFroId,
                processorFroId, timerPoll, maxCC, maxPD, maxStat,
                initialCredit, timerKeepAlive, timerNoResponse, timerIdle,
                timerCC, congestionOnSet, congestionAbatement, maxSduSize);

        // Looks up the factory only when no handle is cached. A failed lookup leaves op null, so
        // the next request tries again.
        if (op == null) {
            if (!init()) {
                return null;
            }
        }

        Signal signal = SignalHelper
                .sendAndReceiveAttachedClean(op,
                        ActUsaalCepCreateFroReq, ActUsaalCepCreateFroRsp.class,
                        SignalHelper.getTimeOut());
        // An AttachSignal in place of the reply is handled like a timeout, so callers only ever
        // see null for both cases.
        if(signal == null || signal instanceof AttachSignal)
        	return null;
        ActUsaalCepCreateFroRsp actUsaalCepProfileMgmtFroRsp = (ActUsaalCepCreateFroRsp) signal;
        return actUsaalCepProfileMgmtFroRsp;
    }

    public ActUsaalCepDeleteFroRsp sendDeleteFroReq(int transactionId, // 1
            int aal5CepFroId // 2
    ) {
    	// Delete needs only the transaction id and the CEP id, so it uses the generic two-word
    	// request; the hex constant is passed through as given.
    	FroReqU32U32 froReqU32U32 =
        	new FroReqU32U32(0x00043066,
        			transactionId, aal5CepFroId);

        if (op == null) {
            if (!init()) {
                return null;
            }
        }

        Signal signal = SignalHelper
                .sendAndReceiveAttachedClean(op,
                		froReqU32U32, ActUsaalCepDeleteFroRsp.class,
                        SignalHelper.getTimeOut());
        if(signal == null || signal instanceof AttachSignal)
        	return null;
        ActUsaalCepDeleteFroRsp actUsaalCepDeleteFroRsp = (ActUsaalCepDeleteFroRsp) signal;
        return actUsaalCepDeleteFroRsp;
    }

    public ActUsaalCepGetAttrRsp sendGetAttrReq(
            int transactionId, // 1
            int aal5CepFroId // 2
    ) {
    	
    	// Same shape as delete, but with a different leading constant and the GetAttr response as
    	// the expected reply class.
    	FroReqU32U32 froReqU32U32 =
    		new FroReqU32U32(0x00043068,
    				transactionId, aal5CepFroId);

        if (op == null) {
            if (!init()) {
                return null;
            }
        }

        Signal signal = SignalHelper
                .sendAndReceiveAttachedClean(op,
                		froReqU32U32, ActUsaalCepGetAttrRsp.class,
                        SignalHelper.getTimeOut());
        if(signal == null || signal instanceof AttachSignal)
        	return null;
        ActUsaalCepGetAttrRsp actUsaalCepGetAttrRsp = (ActUsaalCepGetAttrRsp) signal;
        return actUsaalCepGetAttrRsp;
    }
   
    public ActUsaalCepSetAttrRsp sendSetAttrReq(
            int transactionId, // 1
            int aal5CepFroId, // 2
            int processorFroId, // 3
            int timerPoll, // 4
            int maxCC, // 5
            int maxPD, // 6
            int maxStat, // 7
            int initialCredit, // 8
            int timerKeepAlive, // 9
            int timerNoResponse, // 10
            int timerIdle, // 11
            int timerCC, // 12
            int congestionOnSet, // 13
            int congestionAbatement // 14
    ) {
        // Carries the same fields as the create request, in the same order, except maxSduSize.
        ActUsaalCepSetAttrReq actUsaalCepSetAttrReq =
        	new ActUsaalCepSetAttrReq(
        			transactionId, aal5CepFroId,
        			processorFroId, timerPoll,
        			maxCC, maxPD, maxStat,
                    initialCredit, timerKeepAlive, timerNoResponse,
                    timerIdle, timerCC, congestionOnSet, congestionAbatement);

        if (op == null) {
            if (!init()) {
                return null;
            }
        }

        Signal signal = SignalHelper
                .sendAndReceiveAttachedClean(op,
                		actUsaalCepSetAttrReq, ActUsaalCepSetAttrRsp.class,
                        SignalHelper.getTimeOut());
        if(signal == null || signal instanceof AttachSignal)
        	return null;
        ActUsaalCepSetAttrRsp actUsaalCepSetAttrRsp = (ActUsaalCepSetAttrRsp) signal;
        return actUsaalCepSetAttrRsp;
    }

    public ActUsaalCepGetPmCountersFroRsp sendGetPmCountersReq(
            int aal5CepFroId // 1
    ) {
    	// Unlike the other requests, no transaction id is sent; only the CEP id goes into the
    	// single-word request.
    	FroReqU32 froReqU32 =
    		new FroReqU32(0x0004306D,
    				aal5CepFroId);

        if (op == null) {
            if (!init()) {
                return null;
            }
        }

        Signal signal = SignalHelper
                .sendAndReceiveAttachedClean(op,
                        froReqU32, ActUsaalCepGetPmCountersFroRsp.class,
                        SignalHelper.getTimeOut());
        if(signal == null || signal instanceof AttachSignal)
        	return null;
        
        ActUsaalCepGetPmCountersFroRsp actUsaalCepGetPmCountersFroRsp = (ActUsaalCepGetPmCountersFroRsp) signal;
        return actUsaalCepGetPmCountersFroRsp;
    }
    
    /**
     * Empty; the work on service changes is done in the overloads that take the service tag.
     */
    public void serviceAdded() {
    }

    public void serviceRemoved() {
    }

    /**
     * Called whenever a signal is sent to us; the signal is dispatched to
     * the subscribed observers.
     */
    public void signalReceived(InSignal signal) {
        // Hands the signal, the subscriptions inherited from FroProxy and this class to
        // FroSignalHandling, which does the dispatch.
        FroSignalHandling.run(signal, subscriptions, this.getClass());
    }

    /**
     * Sends a subscribe request for alarms and notifications.
     */
    public void sendNotifSubscribeReq() {
        FroEmptySignal emptySignal = new FroEmptySignal(0x0004306A);

        // Unlike the send methods, this always repeats the lookup and refreshes op. If the factory
        // is not found, nothing is sent.
        if (!init()) {
            return;
        }

        // Passes the port's own OSE process as the sender of the subscribe signal.
        OseProcess myProcess = signalPort.getOseProcess();
        SignalHelper.sendWithSender(op, myProcess, emptySignal);
    }

    /**
     * Called only from the constructor, so each indication class is registered once for the
     * singleton's lifetime.
     */
    private void subscribeToIndicationSignals() {
        // Associate permanent Signal Observers with AlarmIndSignals 
        cmaSignalPort.addSignalObserver(this, ActUsaalCepAlarmInd.class);
        cmaSignalPort.addSignalObserver(this, ActUsaalCepAlarmCeasedInd.class);
    }

    /**
     * Reached after subscribeService() when the factory is registered in the name server; each
     * appearance leads to a fresh subscribe request.
     */
    public void serviceAdded(String customData) {
        MessageLog.trace(5, this.getClass(),
                "serviceAdded(), serviceTag: " + customData);
        sendNotifSubscribeReq();
    }

    /**
     * Nothing in the constructor calls this, so the service callbacks fire only after a caller
     * invokes it.
     */
    public void subscribeService() {
        MessageLog.trace(5, this.getClass(), "subscribeService() ");
        // subscribe for service; serviceAdded should be
        // called shortly after the service is added
        OseNameServer.addSubscriptionObserver(FACTORY_CLASS_NAME, this);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances and register the
     * alarm observers twice.
     */
    public static synchronized ActUsaalCepProxy instance() {
        if (instance == null) {
            instance = new ActUsaalCepProxy();
        }
        return instance;
    }

    private ActUsaalCepProxy() {
        subscribeToIndicationSignals();
    }

    public void serviceRemoved(String customData) {
        MessageLog.trace(5, this.getClass(),
                "serviceRemoved(), serviceTag: " + customData);
        // Note, it must be possible to issue a new init() call.
        super.serviceRemoved(customData);
        // Clearing the handle after the superclass handling makes the next request call init()
        // again instead of using a stale process.
        op = null;
    }

    private boolean init() {
        // Overwrites op even when the lookup fails, so a failure leaves it null and the callers
        // return null.
        op = OseNameServer.lookup(FACTORY_CLASS_NAME);
        if (op == null) {
            MessageLog.trace(5, this.getClass(),
                    "init() , op: " + op);
            return false;
        }

        MessageLog.trace(5, this.getClass(),
                "init() , op: " + op.getPID());
        return true;
    }

    /**
     * Maps a result code to its constant name; for example, 3 gives
     * ACT_USAAL_CEP_MGMT_NOT_OK_NOT_ENOUGH_HEAP and 7 gives "UNKNOWN RESULT CODE: 7", so the
     * result is never null.
     */
    public String getResultMsg(int resultCode) {
        String ret = null;
        switch (resultCode) {
            case ActUsaalCepProxy.ACT_USAAL_CEP_MGMT_OK:
                ret = "ACT_uSAAL_CEP_MGMT_OK";
                break;
            case ActUsaalCepProxy.ACT_USAAL_CEP_MGMT_NOT_OK:
                ret = "ACT_USAAL_CEP_MGMT_NOT_OK";
                break;
            case ActUsaalCepProxy.ACT_USAAL_CEP_MGMT_NOT_OK_NOT_ENOUGH_HEAP:
                ret = "ACT_USAAL_CEP_MGMT_NOT_OK_NOT_ENOUGH_HEAP";
                break;
            case ActUsaalCepProxy.ACT_USAAL_CEP_MGMT_NOT_OK_NOT_ENOUGH_POOL:
                ret = "ACT_USAAL_CEP_MGMT_NOT_OK_NOT_ENOUGH_POOL";
                break;
            case ActUsaalCepProxy.ACT_USAAL_CEP_NOT_AVAILABLE:
                ret = "ACT_USAAL_CEP_NOT_AVAILABLE";
                break;
            default:
                ret = "UNKNOWN RESULT CODE: " + resultCode;
                break;
        }
        return ret;
    }
}
