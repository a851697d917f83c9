/*
 * Defines the BoardTypePositions struct layout and a factory for it: six int elements, each with a
 * name key, a 0 to 28 range and a default of 0. ELEMENT_NAMES and ELEMENT_DEFAULTVALUES list the
 * elements in the same order. createStruct fills its value array in that order before handing both
 * arrays to StructImpl. The names, the defaults and the factory's indexes must therefore be
 * changed together when an element is added or moved. The class is abstract and has only static
 * members, so it is used without instances.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructBoardTypePositions
{
/** The identity of the cmxb boardType element
* The first position for an CMXB board type (i.e. lower CMXB position)
* min=0;max=28;default=0;
*/
   public static final java.lang.String CMXB_POSITION_A = "cmxbPositionA" ;

   public static final int CMXB_POSITION_A_MIN = 0;

   public static final int CMXB_POSITION_A_MAX = 28;

   public static final int CMXB_POSITION_A_DEFAULT = 0;


   /**
    * Each position element below repeats the 0 to 28 range and 0 default of cmxbPositionA.
    */
   public static final java.lang.String CMXB_POSITION_B = "cmxbPositionB";

   public static final int CMXB_POSITION_B_MIN = 0; 

   public static final int CMXB_POSITION_B_MAX = 28;

   public static final int CMXB_POSITION_B_DEFAULT = 0;

   public static final java.lang.String SCU_POSITION_A = "scuPositionA";

   public static final int SCU_POSITION_A_MIN = 0; 

   public static final int SCU_POSITION_A_MAX = 28;

   public static final int SCU_POSITION_A_DEFAULT = 0;

   public static final java.lang.String SCU_POSITION_B = "scuPositionB";

   public static final int SCU_POSITION_B_MIN = 0; 

   public static final int SCU_POSITION_B_MAX = 28;

   public static final int SCU_POSITION_B_DEFAULT = 0;

   public static final java.lang.String TU_POSITION_A = "tuPositionA";

   public static final int TU_POSITION_A_MIN = 0; 

   public static final int TU_POSITION_A_MAX = 28;

   public static final int TU_POSITION_A_DEFAULT = 0;

   public static final java.lang.String TU_POSITION_B = "tuPositionB";

   public static final int TU_POSITION_B_MIN = 0; 

   public static final int TU_POSITION_B_MAX = 28;

   public static final int TU_POSITION_B_DEFAULT = 0;


   public static final java.lang.String TYPE_NAME =  "BoardTypePositions";

    /**
     * This array is not final, and createStruct reads it on every call, so any change to it or its
     * contents changes the names of structs built afterwards.
     */
    public static String[] ELEMENT_NAMES = {CMXB_POSITION_A,CMXB_POSITION_B,SCU_POSITION_A,SCU_POSITION_B, TU_POSITION_A, TU_POSITION_B};

   /**
    * Entry i is the boxed default for ELEMENT_NAMES[i], so the two arrays must keep the same order
    * and length.
    */
   public static Object[] ELEMENT_DEFAULTVALUES = {new Integer(CMXB_POSITION_A_DEFAULT),new Integer(CMXB_POSITION_B_DEFAULT),new Integer(SCU_POSITION_A_DEFAULT),new Integer(SCU_POSITION_B_DEFAULT), new Integer(TU_POSITION_A_DEFAULT), new Integer(TU_POSITION_B_DEFAULT)};

   /**
    * Values are not checked against the MIN and MAX constants. For example, createStruct(1, 2, 0,
    * 0, 3, 4) yields cmxbPositionA=1, cmxbPositionB=2, scuPositionA=0, scuPositionB=0,
    * tuPositionA=3 and tuPositionB=4.
    */
   public static Struct createStruct(int cmxbPositionA, int cmxbPositionB, int scuPositionA, int scuPositionB, int tuPositionA, int tuPositionB)
      {
      // The size 6 matches ELEMENT_NAMES, and each index below pairs with the name at the same
      // index.
      Object[] elmts = new Object[6];
	   elmts[0] = new Integer(cmxbPositionA);
	   elmts[1] = new Integer(cmxbPositionB);
	   elmts[2] = new Integer(scuPositionA);
	   elmts[3] = new Integer(scuPositionB);
	   elmts[4] = new Integer(tuPositionA);
	   elmts[5] = new Integer(tuPositionB);

          return new StructImpl(ELEMENT_NAMES, elmts);
      }
}
