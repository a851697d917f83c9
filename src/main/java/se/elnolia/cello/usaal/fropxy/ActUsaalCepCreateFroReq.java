/*
 * Outgoing create request signal that carries fifteen 32-bit parameters for an ActUsaalCep FRO.
 * The constructor captures every value, and initSend() serialises them in a fixed order onto the
 * signal's output stream. initReceive() is empty, so nothing is decoded from a received copy.
 */
package se.elnolia.cello.usaal.fropxy;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class ActUsaalCepCreateFroReq extends UnlinkedSignal {

    /**
     * Passed both to super and returned from getSignalNumber(), so the two always agree.
     */
    private static final int SIGNO = 0x00043062; 
    public int getSignalNumber() {
        return SIGNO;
    }

    // Signal fields
    private int transactionId;
    private int aal5CepFroId;
    private int processorFroId;
    private int timerPoll;
    private int maxCC;
    private int maxPD;
    private int maxStat;
    private int initialCredit;
    private int timerKeepAlive;
    private int timerNoResponse;
    private int timerIdle;
    private int timerCC;
    private int congestionOnSet;
    private int congestionAbatement;
    private int maxSduSize;

    /**
     * The avcFroId argument is stored as aal5CepFroId, which is the second value written by
     * initSend().
     */
    public ActUsaalCepCreateFroReq(int transactionId,
                                   int avcFroId,
                                   int processorFroId,
                                   int timerPoll,
                                   int maxCC,
                                   int maxPD,
                                   int maxStat,
                                   int initialCredit,
                                   int timerKeepAlive,
                                   int timerNoResponse,
                                   int timerIdle,
                                   int timerCC,
                                   int congestionOnSet,
                                   int congestionAbatement,
                                   int maxSduSize) {

        super(SIGNO);

        this.transactionId = transactionId;
        this.aal5CepFroId = avcFroId;
        this.processorFroId = processorFroId;
        this.timerPoll = timerPoll;
        this.maxCC = maxCC;
        this.maxPD = maxPD;
        this.maxStat = maxStat;
        this.initialCredit = initialCredit;
        this.timerKeepAlive = timerKeepAlive;
        this.timerNoResponse = timerNoResponse;
        this.timerIdle = timerIdle;
        this.timerCC = timerCC;
        this.congestionOnSet = congestionOnSet;
        this.congestionAbatement = congestionAbatement;
        this.maxSduSize = maxSduSize;
    }

    public void initReceive() {
    	
    }
    
    /**
     * Writes the fifteen fields as unsigned 32-bit values, 60 bytes in total, in exactly this
     * order; the receiver decodes by position, so reordering or inserting a field changes the
     * layout it sees.
     */
    public void initSend() {
        // get a signal output stream
        SignalOutputStream sos = getSignalOutputStream();

        try {
			sos.writeU32(transactionId);
			sos.writeU32(aal5CepFroId);
			sos.writeU32(processorFroId);
			sos.writeU32(timerPoll);
			sos.writeU32(maxCC);
			sos.writeU32(maxPD);
			sos.writeU32(maxStat);
			sos.writeU32(initialCredit);
			sos.writeU32(timerKeepAlive);
			sos.writeU32(timerNoResponse);
			sos.writeU32(timerIdle);
			sos.writeU32(timerCC);
			sos.writeU32(congestionOnSet);
			sos.writeU32(congestionAbatement);
			sos.writeU32(maxSduSize);
			sos.flush();
		}
        catch (IOException e)
		{
			MessageLog.traceError(this.getClass(), "Not able to write signal to stream", e);
		}
    }
}
