/*
 * Collects the signal numbers of the endpoint management protocol as offsets from a single base,
 * 274528, so each request and its response sit at adjacent numbers.
 */
package se.elnolia.cello.usaal.fropxy;

public class UsaalSigNo {
    // ACT_USAAL_CEP_MGMT_SIG

    private static final int ACT_USAAL_CEP_MGMT_SIG_BASE = 274528;

    /**
     * Offsets 0, 1, 4 and 5 are not used here, and each response number is its request number plus
     * one.
     */
    public static final int ACT_USAAL_CEP_MGMT_CREATE_FRO_REQ =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 2;
    public static final int ACT_USAAL_CEP_MGMT_CREATE_FRO_RSP =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 3;
    public static final int ACT_USAAL_CEP_MGMT_DELETE_FRO_REQ =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 6;
    public static final int ACT_USAAL_CEP_MGMT_DELETE_FRO_RSP =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 7;
    public static final int ACT_USAAL_CEP_MGMT_GET_ATTR_REQ =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 8;
    public static final int ACT_USAAL_CEP_MGMT_GET_ATTR_RSP =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 9;
    public static final int ACT_USAAL_CEP_MGMT_NOTIF_SUBSCRIBE_REQ =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 10;
    public static final int ACT_USAAL_CEP_MGMT_FRO_FAULT_IND =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 11;
    public static final int ACT_USAAL_CEP_MGMT_FRO_FAULT_CEASED_IND =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 12;
    public static final int ACT_USAAL_CEP_MGMT_GET_PM_COUNTERS_FRO_REQ =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 13;
    public static final int ACT_USAAL_CEP_MGMT_GET_PM_COUNTERS_FRO_RSP =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 14;
    /**
     * 274528 + 15 = 274543 is the same value that ActUsaalCepSetAttrReq hardcodes as SIGNO. The
     * response at +16 likewise matches ActUsaalCepSetAttrRsp, so a change to the base or an offset
     * must also be made in those classes.
     */
    public static final int ACT_USAAL_CEP_MGMT_SET_ATTR_REQ =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 15;
    public static final int ACT_USAAL_CEP_MGMT_SET_ATTR_RSP =
            ACT_USAAL_CEP_MGMT_SIG_BASE + 16;

}
