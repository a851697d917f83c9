/*
 * Holds one reliable program uniter's attributes as public mutable fields, set in a single
 * constructor call and read directly by callers. The only constructor assigns every field, so the
 * -1 and false initializers are always replaced.
 */
package se.elnolia.cello.swmanagement.suaccess;

public class RPU_AttributesInformation {
	public long admActiveInstanceId = -1L;

	public long admPassiveInstanceId = -1L;

	public long newAdmActiveInstanceId = -1L;

	public long newAdmPassiveInstanceId = -1L;

	public long switchOverMode = -1L;

	public long normalizationMode = -1L;

	public long replicationMode = -1L;
	
	/**
	 * Kept as an int, unlike the long fields, which matches the int returned by
	 * getOperationalMode.
	 */
	public int operationalMode = -1;
	
	public boolean isForDeviceProgram = false;

	public RPU_AttributesInformation(long anAdmActiveInstanceId, long anAdmPassiveInstanceId,
			long aNewAdmActiveInstanceId, long aNewAdmPassiveInstanceId, long aSwitchOverMode,
			long aNormalizationMode, long aReplicationMode, int anOperationalMode, boolean anIsForDeviceProgram) {
		admActiveInstanceId = anAdmActiveInstanceId;
		admPassiveInstanceId = anAdmPassiveInstanceId;
		newAdmActiveInstanceId = aNewAdmActiveInstanceId;
		newAdmPassiveInstanceId = aNewAdmPassiveInstanceId;
		switchOverMode = aSwitchOverMode;
		normalizationMode = aNormalizationMode;
		replicationMode = aReplicationMode;
		operationalMode = anOperationalMode;
		isForDeviceProgram = anIsForDeviceProgram;
	}

	/**
	 * Puts each field on its own newline-and-tab line in declaration order, starting with a
	 * newline, so the text indents cleanly when embedded in a parent's toString output.
	 */
	public String toString() {
		return new StringBuffer().append("\n\tadmActiveInstanceId: ").append(admActiveInstanceId).append(
				"\n\tadmPassiveInstanceId: ").append(admPassiveInstanceId).append(
				"\n\tnewAdmActiveInstanceId: ").append(newAdmActiveInstanceId).append(
				"\n\tnewAdmPassiveInstanceId: ").append(newAdmPassiveInstanceId).append(
				"\n\tswitchOverMode: ").append(switchOverMode).append("\n\tnormalizationMode: ")
				.append(normalizationMode).append("\n\treplicationMode: ").append(replicationMode)
				.append("\n\toperationalMode: ").append(operationalMode).append("\n\tisForDeviceProgram: ").append(isForDeviceProgram).toString();
	}
}
