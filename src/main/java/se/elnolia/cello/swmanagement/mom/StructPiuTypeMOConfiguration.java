/*
 * Defines the PiuTypeMOConfiguration struct layout: three String elements with empty-string
 * defaults. createStruct places its arguments in ELEMENT_NAMES order and wraps both arrays in a
 * StructImpl.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructPiuTypeMOConfiguration
{
   public static final java.lang.String SUB_PARENT_LDN = "subParentLDN" ;

   public static final java.lang.String SUB_PARENT_LDN_DEFAULT = "";

   public static final java.lang.String MO_TYPE_NAME = "moTypeName";

   public static final java.lang.String MO_TYPE_NAME_DEFAULT = "";

   public static final java.lang.String IDENTITY = "identity";

   public static final java.lang.String IDENTITY_DEFAULT = "";

   public static final java.lang.String TYPE_NAME =  "PiuTypeMOConfiguration";

   public static String[] ELEMENT_NAMES = {SUB_PARENT_LDN,MO_TYPE_NAME,IDENTITY};

   public static Object[] ELEMENT_DEFAULTVALUES = { SUB_PARENT_LDN_DEFAULT, MO_TYPE_NAME_DEFAULT, IDENTITY_DEFAULT };

   public static Struct createStruct(java.lang.String subParentLDN,java.lang.String moTypeName,java.lang.String identity)
   {
      Object[] elmts = new Object[3];
      // Arguments are stored as given, so a null argument becomes a null element rather than the
      // empty-string default.
      elmts[0] = subParentLDN;
      elmts[1] = moTypeName;
      elmts[2] = identity;
      
      return new StructImpl(ELEMENT_NAMES, elmts);
   }
}
