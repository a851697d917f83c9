/*
 * Combines the ManagedObject and LoadModule interfaces and adds shared constants: attribute-name
 * strings and integer codes for load-module properties.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.mom.EnumLoadClassCheck;
import se.elnolia.cello.swmanagement.mom.LoadModule;

/**
 * This class corresponds to MOM class LoadModule
 */
public interface LoadModuleMo extends ManagedObject, 
    LoadModule {

    public static final String PRODUCT_NUMBER = "productNumber";

    public static final String PRODUCT_REVISION = "productRevision";

    public static final String PRODUCT_NAME = "productName";

    public static final String PRODUCTION_DATE = "productionDate";

    public static final String PRODUCT_INFO = "productInfo";

    /**
     * NO, MUST and WISH form one scale from 0 to 2.
     */
    public static final int NO = 0;

    public static final int MUST = 1;

    public static final int WISH = 2;

    /**
     * NOT_INSTALLED and INSTALLED reuse 0 and 1, so the constant's name, not its number, separates
     * them from NO and MUST.
     */
    public static final int NOT_INSTALLED = 0;

    public static final int INSTALLED = 1;

    public static final int CRL_CERT = 5;

    public static final int APPLICATION = 500;

    /**
     * Refers to EnumLoadClassCheck's own array, not a copy, so both names reach the same elements.
     */
    public static final int[] LOAD_CLASS_RANGE = EnumLoadClassCheck.VALUES_ARRAY;

    public static final String LOAD_CLASS = "loadClass";

    public static final String DYNAMIC_CLASS_NAME = "dynamicClass";

    public static final String IS_SIGNED_SW = "isSignedSw";

}
