/*
 * Adds loader type, device loader name and device loader information to a load module reference
 * and writes them into its persistent and log forms. The constructor passes the first five values
 * to LoadModuleRefInfo and keeps an empty string for any of the three new values that is given as
 * null. getPersistentString joins all eight values with LM_INFO_DELIM, toLogString builds a
 * one-line description using product data read from a given load module, and toString extends the
 * parent's text. Equality still comes from isEqual in BaseRefInfo, which looks at the LDN only.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Class containing extended info about a LoadModule reference.
 * 
 * 
 */
public class ExtendedLoadModuleRefInfo extends LoadModuleRefInfo {

    /**
     * These "" defaults stay in place when the constructor receives null, so the getters and
     * string forms never produce null for these three fields.
     */
    private String myLoaderType = "";

    private String myDeviceLoaderName = "";

    private String myDeviceLoaderInformation = "";

    /**
     * Create an object with 8 attributes
     * 
     * @param ldn
     * @param tag
     * @param heapSize
     * @param poolSize
     * @param programInstances
     * @param loaderType
     * @param deviceLoaderName
     * @param deviceLoaderInformation
     */
    public ExtendedLoadModuleRefInfo(String ldn, String tag, String heapSize, String poolSize,
            String programInstances, String loaderType, String deviceLoaderName,
            String deviceLoaderInformation) {
        super(ldn, tag, heapSize, poolSize, programInstances);
        if (loaderType != null) {
            myLoaderType = loaderType;
        }
        if (deviceLoaderName != null) {
            myDeviceLoaderName = deviceLoaderName;
        }
        if (deviceLoaderInformation != null) {
            myDeviceLoaderInformation = deviceLoaderInformation;
        }
    }

    public String getLoaderType() {
        return myLoaderType;
    }

    public String getDeviceLoaderName() {
        return myDeviceLoaderName;
    }

    public String getDeviceLoaderInformation() {
        return myDeviceLoaderInformation;
    }

    @Override
    public String getPersistentString() {
        // Fields are written in constructor order (ldn, tag, heapSize, poolSize, programInstances,
        // loaderType, deviceLoaderName, deviceLoaderInformation), e.g. lm1&app&100&50&1&A&B&C;
        // code that reads this string back has to split it in the same order.
        StringBuffer myBuf = new StringBuffer();

        myBuf.append(super.getLdn());
        myBuf.append(LoadModuleRefInfo.LM_INFO_DELIM);
        myBuf.append(super.getTag());
        myBuf.append(LoadModuleRefInfo.LM_INFO_DELIM);
        myBuf.append(super.getHeapSize());
        myBuf.append(LoadModuleRefInfo.LM_INFO_DELIM);
        myBuf.append(super.getPoolSize());
        myBuf.append(LoadModuleRefInfo.LM_INFO_DELIM);
        myBuf.append(super.getProgramInstances());
        myBuf.append(LoadModuleRefInfo.LM_INFO_DELIM);
        myBuf.append(myLoaderType);
        myBuf.append(LoadModuleRefInfo.LM_INFO_DELIM);
        myBuf.append(myDeviceLoaderName);
        myBuf.append(LoadModuleRefInfo.LM_INFO_DELIM);
        myBuf.append(myDeviceLoaderInformation);

        return myBuf.toString();
    }

    public String toLogString(LoadModuleMoSU_Access aLoadModuleMoSU_Access)
            throws MoAccessException {
        // Returned as the literal text null when no load module is given.
        String theLogString = "null";

        if (aLoadModuleMoSU_Access != null) {
            StringBuffer myBuf = new StringBuffer();

            myBuf.append("\t\tLoadModuleRef");

            myBuf.append(" productNumber=");
            // Product number and revision are read with a null coordinator; a MoAccessException
            // from either call propagates to the caller.
            myBuf.append(aLoadModuleMoSU_Access.getProductNumber(null));
            myBuf.append(" ");

            myBuf.append("revision=");
            myBuf.append(aLoadModuleMoSU_Access.getProductRevision(null));
            myBuf.append(" ");

            myBuf.append("tag=");
            myBuf.append(super.getTag());
            myBuf.append(" ");

            myBuf.append("heapSize=");
            myBuf.append(super.getHeapSize());
            myBuf.append(" ");

            myBuf.append("poolSize=");
            myBuf.append(super.getPoolSize());
            myBuf.append(" ");

            myBuf.append("programInstances=");
            myBuf.append(super.getProgramInstances());
            myBuf.append(" ");

            myBuf.append("loaderType=");
            myBuf.append(myLoaderType);
            myBuf.append(" ");

            myBuf.append("deviceLoaderName=");
            myBuf.append(myDeviceLoaderName);
            myBuf.append(" ");

            myBuf.append("deviceLoaderInformation=");
            myBuf.append(myDeviceLoaderInformation);

            myBuf.append("\n");

            theLogString = myBuf.toString();
        }

        return theLogString;
    }

    @Override
    public String toString() {
        StringBuffer myBuf = new StringBuffer();

        myBuf.append(super.toString());
        myBuf.append(" LoaderType: ");
        myBuf.append(myLoaderType);
        myBuf.append(" DeviceLoaderName: ");
        myBuf.append(myDeviceLoaderName);
        myBuf.append(" DeviceLoaderInformation: ");
        myBuf.append(myDeviceLoaderInformation);

        return myBuf.toString();
    }
}
