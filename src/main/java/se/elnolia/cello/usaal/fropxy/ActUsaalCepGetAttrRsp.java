/*
 * Incoming attribute response signal: initReceive() decodes result, maxSduSize and operState from
 * the signal stream, and the getters return them afterwards.
 */
package se.elnolia.cello.usaal.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class ActUsaalCepGetAttrRsp extends UnlinkedSignal {

    private static final int SIGNO = 0x00043069; 
    public int getSignalNumber() {
        return SIGNO;
    }

    private int result; 
    private int maxSduSize;
    private int operState;
    
    public ActUsaalCepGetAttrRsp() {
        super(SIGNO);
    }

	public int getResult()
	{
		return result;
	}

	public int getMaxSduSize()
	{
		return maxSduSize;
	}

	public int getOperState()
	{
		return operState;
	}

    /**
     * Fields are read in wire order U16, U32, U16, 8 bytes in all. The U32 is narrowed to int, so
     * a value like 4294967295 becomes -1. On an IOException, later fields keep their previous
     * values.
     */
    public void initReceive() {
        // get a signal input stream
        SignalInputStream sis = getSignalInputStream();
        try {
        	result = sis.readU16();
        	maxSduSize = (int) sis.readU32();
        	operState = sis.readU16();
		}
        catch (IOException e)
		{
			MessageLog.traceError(this.getClass(), "Not able to read signal from stream", e);
		}
    }
    
    public void initSend() {

    }
}
