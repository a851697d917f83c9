/*
 * Declares the managed-object type whose TYPE_NAME is "PiuType": string keys for its attributes,
 * length bounds and an empty default for userLabel, and getters that take a Coordinator and may
 * throw MoAccessException. The only setter is setUserLabel, and two action methods return a count
 * and a configuration.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

public interface PiuType
 {
   public final String PIU_TYPE_ID = "PiuTypeId";
   public final String USER_LABEL = "userLabel";
   /**
    * Same userLabel bounds as LoadModule, a length of 0 to 128.
    */
   public final int USER_LABEL_MIN_LENGTH = 0;
   public final int USER_LABEL_MAX_LENGTH = 128;
   public final String USER_LABEL_DEFAULT = "";
   public final String PRODUCT_DATA = "productData";
   /**
    * No defaults are declared for boardWidth, role, reservedBy, defAllowedSeqRestarts or
    * lmFilesInstallState.
    */
   public final String BOARD_WIDTH = "boardWidth";
   public final String ROLE = "role";
   public final String RESERVED_BY = "reservedBy";
   public final String DEF_ALLOWED_SEQ_RESTARTS = "defAllowedSeqRestarts";
   public final String LM_FILES_INSTALL_STATE = "lmFilesInstallState";
   public final String TYPE_NAME = "PiuType";

   public String getUserLabel(Coordinator coord) throws MoAccessException;


   public void setUserLabel (String userLabel, Coordinator coord) throws MoAccessException;


   public Struct getProductData(Coordinator coord) throws MoAccessException;


   public int getBoardWidth(Coordinator coord) throws MoAccessException;


   public int getRole(Coordinator coord) throws MoAccessException;


   /**
    * Returns references to other managed objects, with the same signature as
    * ActiveOtherLMs.getReservedBy.
    */
   public ManagedObject [] getReservedBy(Coordinator coord) throws MoAccessException;


   public int getDefAllowedSeqRestarts(Coordinator coord) throws MoAccessException;


   public int getLmFilesInstallState(Coordinator coord) throws MoAccessException;


   public int actionNumberOfMoConfigurations(Coordinator coord) throws MoAccessException;


   /**
    * The index-taking companion of actionNumberOfMoConfigurations, returning one configuration as
    * a Struct.
    */
   public Struct actionGetMoConfiguration(int moConfigurationIndex, Coordinator coord) throws MoAccessException;
}
