/*
 * Carries one load-module reference as strings fixed at construction: the LDN passed to
 * BaseRefInfo plus tag, heap size, pool size and program instances, read back through getters and
 * joined by toString.
 */
package se.elnolia.cello.swmanagement.suaccess;

public class LoadModuleRefInfo extends BaseRefInfo {
	private String myTag = "";

	private String myHeapSize = "";

	private String myPoolSize = "";

	private String myProgramInstances = "";

	public LoadModuleRefInfo(String ldn, String myTag, String myHeapSize, String myPoolSize,
			String myProgramInstances) {
		super(ldn);
		this.myTag = myTag;
		// Null heap, pool and instance arguments keep the empty-string defaults, but a null tag is
		// stored as null, so toString then prints Tag: null.
		if (myHeapSize != null)
			this.myHeapSize = myHeapSize;
		if (myPoolSize != null)
			this.myPoolSize = myPoolSize;
		if (myProgramInstances != null)
			this.myProgramInstances = myProgramInstances;
	}

	public String getTag() {
		return myTag;
	}

	public String getHeapSize() {
		return myHeapSize;
	}

	public String getPoolSize() {
		return myPoolSize;
	}

	public String getProgramInstances() {
		return myProgramInstances;
	}

	public String toString() {

		StringBuffer toString = new StringBuffer();
		toString.append("\n\tLDN: ").append(myLdn).append(" Tag: ").append(myTag).append(" HeapSize: ").append(
				myHeapSize).append(" PoolSize: ").append(myPoolSize).append(" ProgramInstances: ").append(
				myProgramInstances);

		return toString.toString();
	}
}
