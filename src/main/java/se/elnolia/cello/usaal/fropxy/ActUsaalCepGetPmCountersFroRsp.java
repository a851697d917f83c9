/*
 * Incoming PM counter response signal. initReceive() decodes a 16-bit result followed by eleven
 * signed 32-bit counters, which the getters then expose. setPmCountersUnavailable() instead marks
 * every counter as -1 without touching result. SIGNO is public so that other code can refer to
 * this signal's number.
 */
package se.elnolia.cello.usaal.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class ActUsaalCepGetPmCountersFroRsp extends UnlinkedSignal {

    public static final int SIGNO = 0x0004306E;
    public int getSignalNumber() {
        return SIGNO;
    }

    /**
     * Status from the first U16 of the payload; setPmCountersUnavailable() leaves it unchanged.
     */
    private int result;
    private int pmNoOfSentSDUs; 
    private int pmNoOfReceivedSDUs;
    private int pmLinkInServiceTime;
    private int pmNoOfAllSLFailures;
    private int pmNoOfNoResponses;
    private int pmNoOfLocalCongestions;   
    private int pmNoOfRemoteCongestions;
    private int pmNoOfSequenceDataLosses;
    private int pmNoOfProtocolErrors;
    private int pmNoOfUnsuccReTransmissions;
    private int pmNoOfOtherErrors;
    
    
    public ActUsaalCepGetPmCountersFroRsp() {
        super(SIGNO);
    }

	public int getResult() {
		return result;
	}

	public int getPmNoOfSentSDUs() {
		return pmNoOfSentSDUs;
	}

	public int getPmNoOfReceivedSDUs() {
		return pmNoOfReceivedSDUs;
	}

	public int getPmLinkInServiceTime() {
		return pmLinkInServiceTime;
	}

	public int getPmNoOfAllSLFailures() {
		return pmNoOfAllSLFailures;
	}

	public int getPmNoOfNoResponses() {
		return pmNoOfNoResponses;
	}

	public int getPmNoOfLocalCongestions() {
		return pmNoOfLocalCongestions;
	}

	public int getPmNoOfRemoteCongestions() {
		return pmNoOfRemoteCongestions;
	}

	public int getPmNoOfSequenceDataLosses() {
		return pmNoOfSequenceDataLosses;
	}

	public int getPmNoOfProtocolErrors() {
		return pmNoOfProtocolErrors;
	}

	public int getPmNoOfUnsuccReTransmissions() {
		return pmNoOfUnsuccReTransmissions;
	}

	public int getPmNoOfOtherErrors() {
		return pmNoOfOtherErrors;
	}


    /**
     * The layout is a U16 result followed by the eleven counters as S32 in field order, 46 bytes
     * in all, and this order must match the sender's. If a read fails, the error is logged and the
     * remaining counters keep whatever they held, which is 0 on a fresh signal.
     */
    public void initReceive() {
        // get a signal input stream
        SignalInputStream sis = getSignalInputStream();
        try {
        	result = sis.readU16();
        	pmNoOfSentSDUs = sis.readS32();
        	pmNoOfReceivedSDUs = sis.readS32();
        	pmLinkInServiceTime = sis.readS32();
        	pmNoOfAllSLFailures = sis.readS32();
        	
        	pmNoOfNoResponses = sis.readS32();
        	pmNoOfLocalCongestions = sis.readS32();   
        	pmNoOfRemoteCongestions = sis.readS32();
        	pmNoOfSequenceDataLosses = sis.readS32();
        	pmNoOfProtocolErrors = sis.readS32();
        	pmNoOfUnsuccReTransmissions = sis.readS32();
        	pmNoOfOtherErrors = sis.readS32();
        } catch (IOException e) {
			MessageLog.traceError(this.getClass(), "Get Read response failed", e);
		}
    }
    
    /**
     * Empty: this signal only decodes, and nothing is written when it is sent.
     */
    public void initSend() {
    }
    
    /**
     * Sets the pm counters to -1 (i.e. unavailable).
     */
    public void setPmCountersUnavailable () {
    	// The -1 marker replaces all eleven counters, including any values decoded earlier, while
    	// result stays as received.
    	pmNoOfSentSDUs = -1;
    	pmNoOfReceivedSDUs = -1;
    	pmLinkInServiceTime = -1;
    	pmNoOfAllSLFailures = -1;
    	
    	pmNoOfNoResponses = -1;
    	pmNoOfLocalCongestions = -1;   
    	pmNoOfRemoteCongestions = -1;
    	pmNoOfSequenceDataLosses = -1;
    	pmNoOfProtocolErrors = -1;
    	pmNoOfUnsuccReTransmissions = -1;
    	pmNoOfOtherErrors = -1;
    }
}
