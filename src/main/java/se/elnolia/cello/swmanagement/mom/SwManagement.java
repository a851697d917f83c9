package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * This is the interface for MO of type SwManagement.
 */
public interface  SwManagement
   {
/** userLabel 是人为给该管理对象标签
*/
	   public static final java.lang.String USER_LABEL = "userLabel";

	   public static final  java.lang.String SW_MANAGEMENT_ID = "SwManagementId";

	   public static final  int USER_LABEL_MIN_LENGTH = 0;

	   public static final  int USER_LABEL_MAX_LENGTH = 128;

 	   public static final java.lang.String USER_LABEL_DEFAULT = "";

		public static final String LAST_UP_PI_CHANGE = "lastUpPiChange";

/** type name: SwManagement*/
		public static final String TYPE_NAME = "SwManagement";

/**
 * This returns the user-defined label of the MO.
 * 
 * @param coordinator <code>Coordinator</code>
 * @return user label
 * @exception MoAccessException
 */

		String getUserLabel(Coordinator coordinator) throws MoAccessException;

/** 
	 * This sets the user-defined label of the MO.
	 * 
	 * @param coordinator <code>Coordinator</code>
	 * @param value new user label to be set
	 * @exception MoAccessException
	 */

			void setUserLabel(String value, Coordinator coordinator) throws MoAccessException;

		   public String getLastUpPiChange(Coordinator coordinator) throws MoAccessException;
	   
		   void actionNormalizeRPU(Coordinator coordinator) throws MoAccessException;

   }
