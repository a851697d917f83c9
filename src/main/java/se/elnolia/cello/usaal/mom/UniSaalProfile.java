/*
 * Declares the management view of a UniSaalProfile: attribute names and limits as constants, plus
 * accessors scoped by a Coordinator for its label, its profile data struct and the objects that
 * reserve it.
 */
package se.elnolia.cello.usaal.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

public interface UniSaalProfile {

    public static final String UNI_SAAL_PROFILE_ID = "UniSaalProfileId";

    // Attribute name, minimum length, maximum length and default value of attribute
    public static final String USER_LABEL = "userLabel";
    /**
     * A label may be empty, which is the default, or up to 128 characters long; the interface only
     * declares these limits and does not enforce them.
     */
    public static final int USER_LABEL_MIN_LENGTH = 0;
    public static final int USER_LABEL_MAX_LENGTH = 128;
    public static final String USER_LABEL_DEFAULT = "";

    // Navigation names
    public static final String RESERVED_BY = "reservedBy";

    // Other constants
    public static final String PROFILE_DATA = "profileData";

    /**
     * No default struct is given here, while StructUniSaalProfileData.ELEMENT_DEFAULTVALUES holds
     * the defaults for each element.
     */
    public static final Struct PROFILE_DATA_DEFAULT = null;

    public static final String TYPE_NAME = "UniSaalProfile";

    // --Attribute access methods-----------------------------------

    String getUserLabel(Coordinator coordinator) throws MoAccessException;

    void setUserLabel(String value, Coordinator coordinator) throws MoAccessException;

    /**
     * Returns a struct laid out as StructUniSaalProfileData describes, and this interface offers
     * no setter for it.
     */
    Struct getProfileData(Coordinator coordinator) throws MoAccessException;

    // --Navigation access methods----------------------------------
    // Backwards navigation methods
    ManagedObject[] getReservedBy(Coordinator coordinator) throws MoAccessException;

}
