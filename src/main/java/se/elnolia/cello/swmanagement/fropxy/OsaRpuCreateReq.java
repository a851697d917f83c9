/*
 * Signal requesting creation of an RPU, carrying instance identifiers, a transaction id, three
 * mode values and a device-program flag. initSend serialises the fields into the signal stream and
 * initReceive reads them back, both in the same fixed order: nine unsigned 32-bit values followed
 * by a boolean. The order in both methods must match the peer's layout, since fields are
 * positional and unnamed on the wire.
 */
package se.elnolia.cello.swmanagement.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaRpuCreateReq  extends UnlinkedSignal {

	/**
	 * Both constructors pass the same literal, so getSignalNumber agrees with the number the
	 * signal was built with.
	 */
	public final static int SIGNO = 69051;
	/**
	 * The long fields hold unsigned 32-bit values, from 0 to 4294967295, which an int could not
	 * represent.
	 */
	public long rpuInstanceId;
	public long txId;
	public long admActiveInstanceId;
	public long admPassiveInstanceId;
	public long newAdmActiveInstanceId;
	public long newAdmPassiveInstanceId;
	public long switchOverMode;
	public long normalizationMode;
	public long replicationMode;
	public boolean isForDevicePgm;
	    


	/**
	 * Used for receiving: the fields stay at their defaults until initReceive fills them.
	 */
	public OsaRpuCreateReq() {
		super(69051);
	}

	public OsaRpuCreateReq(long rpuInstanceId, 
				long txId, 
				long admActiveInstanceId, 
				long admPassiveInstanceId,
				long newAdmActiveInstanceId, 
				long newAdmPassiveInstanceId, 
				long switchOverMode, 
				long normalizationMode, 
				long replicationMode ,
				boolean isForDevicePgm) {
		super(69051);

		this.rpuInstanceId = rpuInstanceId;
		this.txId = txId;
		this.admActiveInstanceId = admActiveInstanceId;
		this.admPassiveInstanceId = admPassiveInstanceId;
		this.newAdmActiveInstanceId = newAdmActiveInstanceId;
		this.newAdmPassiveInstanceId = newAdmPassiveInstanceId;
	    this.switchOverMode = switchOverMode;
	    this.normalizationMode = normalizationMode;
	    this.replicationMode = replicationMode;
	    this.isForDevicePgm = isForDevicePgm;
		

	}

	@Override
	public int getSignalNumber() {
		return SIGNO;
	}

	@Override
	public void initReceive() {
		SignalInputStream is = getSignalInputStream();
		try {
			this.rpuInstanceId = is.readU32();
			this.txId = is.readU32();
			this.admActiveInstanceId = is.readU32();
			this.admPassiveInstanceId = is.readU32();
			this.newAdmActiveInstanceId = is.readU32();
			this.newAdmPassiveInstanceId = is.readU32();
			this.switchOverMode = is.readU32();
			this.normalizationMode = is.readU32();
			this.replicationMode = is.readU32();
			this.isForDevicePgm = is.readOSBOOLEAN();
		} catch (IOException e) {
			// A read error is only printed, leaving this field and all later fields at their
			// previous values.
			e.printStackTrace();
		}
	}

	@Override
	public void initSend() {
		SignalOutputStream os = getSignalOutputStream();
		try {
			// Each long is written as an unsigned 32-bit value, in the exact order initReceive
			// reads them.
			os.writeU32(this.rpuInstanceId);
			os.writeU32(this.txId);
			os.writeU32(this.admActiveInstanceId);
			os.writeU32(this.admPassiveInstanceId);
			os.writeU32(this.newAdmActiveInstanceId);
			os.writeU32(this.newAdmPassiveInstanceId);
			os.writeU32(this.switchOverMode);
			os.writeU32(this.normalizationMode);
			os.writeU32(this.replicationMode);
			os.writeOSBOOLEAN(this.isForDevicePgm);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
