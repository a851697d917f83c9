/*
 * Declares the Program managed object as attribute-key strings, their bounds and defaults, and
 * accessors for those attributes. Every accessor takes a Coordinator, so each read or write
 * happens under a coordinator the caller supplies, and each can fail with MoAccessException.
 * Setters exist only for userLabel, startState, heapSize, poolSize, restartTimer and
 * restartCounterLimit. loadModule, operationalState, programInstances, loaderType and the two
 * device-loader attributes can only be read through this interface. actionRestart is the one
 * operation that is not attribute access.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface Program {

/** userLabel 是人为给该管理对象标签
*/
	   public static final java.lang.String USER_LABEL = "userLabel";
	   /**
	    * Unlike the lower-camel attribute keys, this key starts with a capital, following the same
	    * Id pattern as the other interfaces in this package.
	    */
	   public static final java.lang.String PROGRAM_ID = "ProgramId";

	   /**
	    * A minimum of 0 admits the empty string, which is also USER_LABEL_DEFAULT, so the default
	    * always satisfies the length bounds.
	    */
	   public static final  int USER_LABEL_MIN_LENGTH = 0;

	   public static final  int USER_LABEL_MAX_LENGTH = 128;

/** are sw models loaded in a RP.
*/
	   public static final java.lang.String LOAD_MODULE = "loadModule";

	   public static final java.lang.String USER_LABEL_DEFAULT = "";

	   public static final java.lang.String OPERATIONAL_STATE = "operationalState";

	   public static final java.lang.String START_STATE = "startState";

	   public static final int START_STATE_DEFAULT = 0;

	   public static final java.lang.String HEAP_SIZE = "heapSize";

	   public static final int HEAP_SIZE_DEFAULT = 0;

	   public static final java.lang.String POOL_SIZE = "poolSize";

	   public static final int POOL_SIZE_DEFAULT = 0;

	   public static final java.lang.String RESTART_TIMER = "restartTimer";

	   /**
	    * The minimum lies below zero, so -1 is an accepted value distinct from 0, while the
	    * default of 60 sits well inside the range.
	    */
	   public static final int RESTART_TIMER_MIN = -1;

	   public static final  int RESTART_TIMER_DEFAULT = 60;

	   public static final  java.lang.String RESTART_COUNTER_LIMIT = "restartCounterLimit";

	   /**
	    * As with restartTimer, -1 is the lowest accepted value, and the default of 3 lies above
	    * it.
	    */
	   public static final  int RESTART_COUNTER_LIMIT_MIN = -1;

	   public static final  int RESTART_COUNTER_LIMIT_DEFAULT = 3;

	   public static final java.lang.String PROGRAM_INSTANCES = "programInstances";

	   /**
	    * The default is an empty array, not null. As a public static array it is one shared
	    * instance, but with length zero it holds no elements that could be changed.
	    */
	   public static final se.elnolia.cello.moframework.Struct[] PROGRAM_INSTANCES_DEFAULT = new se.elnolia.cello.moframework.Struct[0];

	   public static final java.lang.String LOADER_TYPE = "loaderType";

	   public static final int LOADER_TYPE_DEFAULT = 0;

	   public static final java.lang.String DEVICE_LOADER_INFORMATION = "deviceLoaderInformation";

	   public static final int DEVICE_LOADER_INFORMATION_MIN_LENGTH = 0;

	   public static final int DEVICE_LOADER_INFORMATION_MAX_LENGTH = 255;

	   public static final java.lang.String DEVICE_LOADER_INFORMATION_DEFAULT = "";

	   public static final java.lang.String DEVICE_LOADER_NAME = "deviceLoaderName";

	   public static final int DEVICE_LOADER_NAME_MIN_LENGTH = 0;

	   public static final int DEVICE_LOADER_NAME_MAX_LENGTH = 80;

	   public static final java.lang.String DEVICE_LOADER_NAME_DEFAULT = "";

	   public static final java.lang.String TYPE_NAME = "Program";


		java.lang.String getUserLabel(Coordinator coordinator) throws MoAccessException;

        /**
         * The new label is passed in the first parameter, and USER_LABEL_MIN_LENGTH and
         * USER_LABEL_MAX_LENGTH give its allowed length range.
         */
        void setUserLabel(java.lang.String coretransaction, Coordinator coordinator) throws MoAccessException;

		/**
		 * loadModule is read as a ManagedObject reference rather than a name string, and there is
		 * no setter for it.
		 */
		ManagedObject getLoadModule(Coordinator coordinator) throws MoAccessException;

		int	getOperationalState(Coordinator coordinator) throws MoAccessException;

		int getStartState(Coordinator coordinator) throws MoAccessException;

		void setStartState(int coretransaction, Coordinator coordinator) throws MoAccessException;

		int	getHeapSize(Coordinator coordinator) throws MoAccessException;

		void setHeapSize(int coretransaction, Coordinator coordinator) throws MoAccessException;

		int 	getPoolSize(Coordinator coordinator) throws MoAccessException;

		void setPoolSize(int coretransaction, Coordinator coordinator) throws MoAccessException;

		int getRestartTimer(Coordinator coordinator) throws MoAccessException;

		void setRestartTimer(int coretransaction, Coordinator coordinator) throws MoAccessException;

		int 	getRestartCounterLimit(Coordinator coordinator) throws MoAccessException;

		void setRestartCounterLimit(int coretransaction, Coordinator coordinator) throws MoAccessException;

		/**
		 * Each element is a framework Struct, so callers read its fields by element name rather
		 * than through typed getters.
		 */
		se.elnolia.cello.moframework.Struct[] 	getProgramInstances(Coordinator coordinator) throws MoAccessException;

		int getLoaderType(Coordinator coordinator) throws MoAccessException;

		java.lang.String	getDeviceLoaderInformation(Coordinator coordinator) throws MoAccessException;

		java.lang.String getDeviceLoaderName(Coordinator coordinator) throws MoAccessException;

		/**
		 * Takes no argument but the coordinator, so a restart carries no parameters through this
		 * interface.
		 */
		void actionRestart(Coordinator coordinator) throws MoAccessException;

}
