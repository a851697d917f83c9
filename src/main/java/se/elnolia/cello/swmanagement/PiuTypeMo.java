package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.mom.PiuType;

/**
 * The PIU type MO interface.
 */
public interface PiuTypeMo
  extends ManagedObject, PiuType, PiuTypeMaoi
{
    /**
     * The name "identity"
     */
    public static final String IDENTITY = "identity";

    /**
     * The name "moTypeNamea"
     */
    public static final String MO_TYPE_NAME = "moTypeNamea";

    /**
     * The name "spSubParentLDN"
     */
    public static final String SP_SUB_PARENT_LDN = "spSubParentLDN";

    /** Not installed. */
    public static final int NOT_INSTALLED = 0;
    
    /** Partly installed. */
    public static final int PARTLY_INSTALLED = 1;
    
    /** Installed. */
    public static final int INSTALLED = 2;
    
    /** Attribute name for product number. */
    public static final String PRODUCT_NUMBER = "productNumber";
    
    /** Attribute name for product revision. */
    public static final String PRODUCT_REVISION = "productRevision";
    
    /** Attribute name for product name. */
    public static final String PRODUCT_NAME = "productName";
    
    /** Attribute name for production date. */
    public static final String PRODUCTION_DATE = "productionDate";
    
    /** Attribute name for product info. */
    public static final String PRODUCT_INFO = "productInfo";
    
    /** Attribute name for default allowed restarts in a sequence. */
    public static final String DEFAULT_ALLOWED_SEQUENCE_RESTARTS = "defAllowedSeqRestarts";
     
}
