/*
 * Declares the UniSaalTp managed-object type by combining the framework, reservable and model
 * interfaces, and names its attributes.
 */
package se.elnolia.cello.usaal;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.usaal.mom.UniSaalTp;

public interface UniSaalTpMo extends ManagedObject, UniSaalTpMaoi, UniSaalTp {
    static final String UNISAAL_PROFILE = "uniSaalProfileId";

    static final String AAL5_TP_VCC_TP = "aal5TpVccTpId";

    static final String PM_NO_OF_ALL_SL_FAILURES = "pmNoOfAllSLFailures";

    static final String RESERVED_BY = "reservedBy";

    static final String PM_NO_OF_UNSUCC_RETRANSMISSIONS = "pmNoOfUnsuccReTransmissions";
}
