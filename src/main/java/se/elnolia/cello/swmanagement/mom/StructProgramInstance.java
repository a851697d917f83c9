/*
 * Defines the ProgramInstance struct layout: three int elements, distribution, instanceId and
 * restartGroup, each ranging from 0 to Integer.MAX_VALUE with a default of 0. createStruct boxes
 * its arguments in ELEMENT_NAMES order and passes both arrays to StructImpl.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructProgramInstance
{
	   public static final java.lang.String DISTRIBUTION = "distribution";

	   public static final int DISTRIBUTION_MIN = 0;

	   /**
	    * 2147483647 is Integer.MAX_VALUE, so the range covers every non-negative int.
	    */
	   public static final int DISTRIBUTION_MAX = 2147483647;

	   public static final int DISTRIBUTION_DEFAULT = 0;

	   public static final java.lang.String INSTANCE_ID = "instanceId";

	   public static final int INSTANCE_ID_MIN = 0;

	   public static final int INSTANCE_ID_MAX = 2147483647;

	   public static final int INSTANCE_ID_DEFAULT = 0;

	   public static final java.lang.String RESTART_GROUP = "restartGroup";

	   public static final int RESTART_GROUP_MIN = 0;

	   public static final int RESTART_GROUP_MAX = 2147483647;

	   public static final int RESTART_GROUP_DEFAULT = 0;

	   public static final java.lang.String TYPE_NAME = "ProgramInstance";

    public static String[] ELEMENT_NAMES = {DISTRIBUTION,INSTANCE_ID,RESTART_GROUP};

   public static Object[] ELEMENT_DEFAULTVALUES = {new Integer(DISTRIBUTION_DEFAULT),new Integer(INSTANCE_ID_DEFAULT),new Integer(RESTART_GROUP_DEFAULT)};

   /**
    * No range check is made, so negative values are stored as given. For example, createStruct(2,
    * 5, 1) yields distribution=2, instanceId=5 and restartGroup=1.
    */
   public static Struct createStruct(int distribution, int instanceId, int restartGroup)
      {
      Object[] elmts = new Object[3];
      elmts[0] = new Integer(distribution);
      elmts[1] = new Integer(instanceId);
      elmts[2] = new Integer(restartGroup);

          return new StructImpl(ELEMENT_NAMES, elmts);
      }
}
