/*
 * Load-class codes as int constants whose values rise in the order they are declared, from 5 to
 * 600 with gaps; VALUES_ARRAY gathers all 26 in that ascending order.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumLoadClass{

    public final int CRL_CERT = 5;

    public final int CORE_0S = 10;

    /**
     * Test codes 0 to 4 take 40 to 44 and 5 to 9 take 65 to 69, so CORE_DEVICE at 50 falls between
     * the two runs.
     */
    public final int CORE_DEVICE_TEST_0 = 40;
    public final int CORE_DEVICE_TEST_1 = 41;
    public final int CORE_DEVICE_TEST_2 = 42;
    public final int CORE_DEVICE_TEST_3 = 43;
    public final int CORE_DEVICE_TEST_4 = 44;
    public final int CORE_DEVICE = 50;
    public final int CORE_DEVICE_TEST_5 = 65;
    public final int CORE_DEVICE_TEST_6 = 66;
    public final int CORE_DEVICE_TEST_7 = 67;
    public final int CORE_DEVICE_TEST_8 = 68;
    public final int CORE_DEVICE_TEST_9 = 69;

    public final int LOAD_LIST_PROVIDER = 100;

    public final int CORE_BOOT = 150;
    public final int CORE_EARLY = 200;
    public final int NCH_HW_INIT = 240;
    public final int APPLICATION_HW_INIT = 250;
    public final int UPGRADE_EARLY = 260;
    public final int CORE_MEDIUM = 270;
    public final int CORE_LATE = 300;

    public final int NETWORK_AND_CONNECTION_HANDLING = 400;
    public final int NCH_LATE = 430;

    /**
     * LoadModule.OSE_PROGRAM_LOAD_CLASS_DEFAULT is 500, the same value as this constant.
     */
    public final int APPLICATION = 500;
    public final int APPLICATION_LATE = 530;

    public final int UPGRADE = 600;

    /**
     * A new constant does not appear here by itself; this array and the literal list in
     * EnumLoadClassCheck each need the value added by hand to stay equal.
     */
    public final int [] VALUES_ARRAY =
                  {CRL_CERT, CORE_0S,
                   CORE_DEVICE_TEST_0, CORE_DEVICE_TEST_1, CORE_DEVICE_TEST_2,
                   CORE_DEVICE_TEST_3, CORE_DEVICE_TEST_4, CORE_DEVICE,
                   CORE_DEVICE_TEST_5, CORE_DEVICE_TEST_6, CORE_DEVICE_TEST_7,
                   CORE_DEVICE_TEST_8, CORE_DEVICE_TEST_9,
                   LOAD_LIST_PROVIDER,
                   CORE_BOOT, CORE_EARLY, NCH_HW_INIT, APPLICATION_HW_INIT,
                   UPGRADE_EARLY, CORE_MEDIUM, CORE_LATE,
                   NETWORK_AND_CONNECTION_HANDLING, NCH_LATE,
                   APPLICATION, APPLICATION_LATE,
                   UPGRADE};
}
