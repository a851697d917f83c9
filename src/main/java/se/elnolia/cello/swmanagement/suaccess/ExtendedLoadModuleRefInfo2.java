/*
 * Extends a load module reference with a restart counter limit and a restart timer, replacing the
 * value -1 for either with a fixed default. Both are held as strings, exposed through getters and
 * added to toString; getPersistentString is inherited unchanged, so these two values are not part
 * of the persistent form.
 */
package se.elnolia.cello.swmanagement.suaccess;

/**
 * Class containing extended info about a LoadModule reference, including
 * restart counter limit and restart timer.
 * 
 * 
 */
public class ExtendedLoadModuleRefInfo2 extends ExtendedLoadModuleRefInfo {

    /**
     * Input marker that selects a default: it maps to "3" for the counter limit and to "60" for
     * the timer.
     */
    private static final String DEFAULT_VALUE_RCL_AND_RT = "-1";

    private static final String DEFAULT_VALUE_TRANSLATED_RCL = new Integer(
            3).toString();

    private static final String DEFAULT_VALUE_TRANSLATED_RT = new Integer(
            60).toString();

    private String myRestartCounterLimit = "";

    private String myRestartTimer = "";

    /**
     * Create an object with 10 attributes
     * 
     * @param ldn
     * @param tag
     * @param heapSize
     * @param poolSize
     * @param programInstances
     * @param loaderType
     * @param deviceLoaderName
     * @param deviceLoaderInformation
     * @param restartCounterLimit
     * @param restartTimer
     */
    public ExtendedLoadModuleRefInfo2(String ldn, String tag, String heapSize, String poolSize,
            String programInstances, String loaderType, String deviceLoaderName,
            String deviceLoaderInformation, String restartCounterLimit, String restartTimer) {
        super(ldn, tag, heapSize, poolSize, programInstances, loaderType, deviceLoaderName,
                deviceLoaderInformation);

        // A null value leaves the field as "", and "-1" becomes the default, so the inputs ("-1",
        // "120") store "3" and "120"; any other text is kept as given, without checking that it is
        // numeric.
        if (restartCounterLimit != null) {
            if (restartCounterLimit.equals(DEFAULT_VALUE_RCL_AND_RT)) {
                myRestartCounterLimit = DEFAULT_VALUE_TRANSLATED_RCL;
            } else {
                myRestartCounterLimit = restartCounterLimit;
            }
        }

        if (restartTimer != null) {
            if (restartTimer.equals(DEFAULT_VALUE_RCL_AND_RT)) {
                myRestartTimer = DEFAULT_VALUE_TRANSLATED_RT;
            } else {
                myRestartTimer = restartTimer;
            }

        }

    }

    public String getRestartCounterLimit() {
        return myRestartCounterLimit;
    }

    public String getRestartTimer() {
        return myRestartTimer;
    }

    @Override
    public String toString() {
        StringBuffer myBuf = new StringBuffer();

        myBuf.append(super.toString());
        myBuf.append(" restartCounterLimit: ");
        myBuf.append(myRestartCounterLimit);
        myBuf.append(" restartTimer: ");
        myBuf.append(myRestartTimer);

        return myBuf.toString();
    }
}
