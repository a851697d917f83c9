/*
 * Serializable base for load-module reference records that are identified, compared and persisted
 * by their LDN alone, with delimiter constants for subclasses that join further fields.
 */
package se.elnolia.cello.swmanagement.suaccess;

import java.io.Serializable;

import se.elnolia.cello.mao.UpgradeTrace;

public abstract class BaseRefInfo implements Serializable {

    protected String myLdn = "";

    public static final String LOAD_LIST_DELIM = "#";

    public static final String LM_INFO_DELIM = "&";

    public BaseRefInfo(String aLdn) {
        myLdn = aLdn;
    }

    public String getLdn() {
        return myLdn;
    }

    public boolean isEqual(BaseRefInfo aBaseRefInfoRefInfo) {
        UpgradeTrace.debug(this.getClass(), 70,
                "isEqual(BaseRefInfo aBaseRefInfoRefInfo)", "aBaseRefInfoRefInfo: " + aBaseRefInfoRefInfo
                        + "\n\tthis: " + this);

        // Compares only the LDN, so fields added by subclasses, such as tag or heap size, do not
        // affect equality; a null argument throws NullPointerException.
        return myLdn.equals(aBaseRefInfoRefInfo.getLdn());
    }

    public String getPersistentString() {
        return myLdn;
    }

    @Override
    public String toString() {
        StringBuffer myBuf = new StringBuffer();

        myBuf.append("\n\tLDN: ");
        myBuf.append(myLdn);
        return myBuf.toString();
    }
}
