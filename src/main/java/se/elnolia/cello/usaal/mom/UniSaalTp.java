package se.elnolia.cello.usaal.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface UniSaalTp {

    public static final String UNI_SAAL_TP_ID = "UniSaalTpId";

    // Attribute name, minimum length, maximum length and default value of attribute
    public static final String USER_LABEL = "userLabel";
    public static final int USER_LABEL_MIN_LENGTH = 0;
    public static final int USER_LABEL_MAX_LENGTH = 128;
    public static final String USER_LABEL_DEFAULT = "";

    public static final String OPERATIONAL_STATE = "operationalState";

    // Navigation names
    public static final String RESERVED_BY = "reservedBy";

    public static final String UNI_SAAL_PROFILE_ID = "uniSaalProfileId";

    public static final String AAL5_TP_VCC_TP_ID = "aal5TpVccTpId";

    // Other attributes
    public static final String MAX_SDU_SIZE = "maxSduSize";
    public static final int MAX_SDU_SIZE_MIN = 128;
    public static final int MAX_SDU_SIZE_MAX = 2044;
    public static final int MAX_SDU_SIZE_DEFAULT = 128;

    public static final String PM_NO_OF_SENT_SDUS = "pmNoOfSentSDUs";
    public static final String PM_NO_OF_RECEIVED_SDUS = "pmNoOfReceivedSDUs";
    public static final String PM_LINK_IN_SERVICE_TIME = "pmLinkInServiceTime";
    public static final String PM_NO_OF_ALL_SLFAILURES = "pmNoOfAllSLFailures";
    public static final String PM_NO_OF_NO_RESPONSES = "pmNoOfNoResponses";
    public static final String PM_NO_OF_LOCAL_CONGESTIONS = "pmNoOfLocalCongestions";

    public static final String PM_NO_OF_REMOTE_CONGESTIONS = "pmNoOfRemoteCongestions";
    public static final String PM_NO_OF_SEQUENCE_DATA_LOSSES = "pmNoOfSequenceDataLosses";
    public static final String PM_NO_OF_PROTOCOL_ERRORS = "pmNoOfProtocolErrors";
    public static final String PM_NO_OF_UNSUCC_RE_TRANSMISSIONS = "pmNoOfUnsuccReTransmissions";
    public static final String PM_NO_OF_OTHER_ERRORS = "pmNoOfOtherErrors";

    public static final String TYPE_NAME = "UniSaalTp";

    // --Attribute access methods-----------------------------------
    String getUserLabel(Coordinator coordinator) throws MoAccessException;

    void setUserLabel(String value, Coordinator coordinator) throws MoAccessException;

    int getOperationalState(Coordinator coordinator) throws MoAccessException;

    int getMaxSduSize(Coordinator coordinator) throws MoAccessException;

    void setMaxSduSize(int newMaxSduSize, Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how many UniSAAL packets which have been sent.
     */
    int getPmNoOfSentSDUs(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how many UniSAAL packets which have been received.
     */
    int getPmNoOfReceivedSDUs(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how long the UniSAAL link has been in service.
     */
    int getPmLinkInServiceTime(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how many times the UniSAAL link has failed.
     */
    int getPmNoOfAllSLFailures(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how many times no response has been received.
     */
    int getPmNoOfNoResponses(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how many times the link has been in a local congested state.
     */
    int getPmNoOfLocalCongestions(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how many times the link has been informed about remote congestion.
     */
    int getPmNoOfRemoteCongestions(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how many times UniSAAL sequence data has been lost.
     */
    int getPmNoOfSequenceDataLosses(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how many times the link has detected received protocol errors.
     */
    int getPmNoOfProtocolErrors(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining how many times the link has been unable to successfully retransmit.
     */
    int getPmNoOfUnsuccReTransmissions(Coordinator coordinator) throws MoAccessException;

    /**
     * Usage counter defining the number of other types of errors.
     */
    int getPmNoOfOtherErrors(Coordinator coordinator) throws MoAccessException;

    public ManagedObject getUniSaalProfileId(Coordinator coordinator) throws MoAccessException;

    public void setUniSaalProfileId(ManagedObject uniSaalProfile, Coordinator coordinator) throws MoAccessException;

    // --Navigation access methods----------------------------------
    // Forwards navigation methods
    public ManagedObject getAal5TpVccTpId(Coordinator coordinator) throws MoAccessException;

    // Backwards navigation methods
    ManagedObject getReservedBy(Coordinator coordinator) throws MoAccessException;

}
