/*
 * Applies the Java heap size chosen for a plug-in unit type and slot to the options of the Jvm
 * managed object. setJavaheap asks the JavaHeapAccess service for a size in kilobytes, reads the
 * current -Xms size in bytes through getJavaHeapSizeInBytes, writes the new size through
 * setJavaHeapSize, and reports whether the two differ. Reading uses the options attribute with no
 * coordinator. Writing reads options and sets admOptions inside a transaction, which is committed
 * on success or rolled back through rollbackTransactionIfNeeded on any exception. Failures while
 * reading or writing the heap size are traced, not thrown.
 */
package se.elnolia.cello.swmanagement.plugandplay;

import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.equipment.JvmMoAccess;
import se.elnolia.cello.equipment.PlugInUnitMoInternal;
import se.elnolia.cello.equipment.SlotMoInternal;
import se.elnolia.cello.equipment.eqaccess.JavaHeapAccess;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * Helper class for reading and setting the Java heap size in the Jvm MO.
 */
public class JavaHeapPnpHelper {

    /**
     * Unit suffixes recognised at the end of an -Xms token, in either case; only the lowercase
     * kilobyte suffix is ever written back.
     */
    private static final String KILO_BYTE_SMALL = "k";
    private static final String KILO_BYTE_CAPS = "K";

    private static final String MEGA_BYTE_SMALL = "m";
    private static final String MEGA_BYTE_CAPS = "M";

    private static final String GIGA_BYTE_SMALL = "g";
    private static final String GIGA_BYTE_CAPS = "G";

    /**
     * Sentinel heap values: passing WRONG_FORMAT to setJavaHeapSize keeps any existing -Xms
     * option, while OPTION_UNDEFINED removes it; OPTION_UNDEFINED is also what
     * getJavaHeapSizeInBytes returns when no size can be read.
     */
    public static final int WRONG_FORMAT = -1;
    public static final int OPTION_UNDEFINED = -2;
    /**
     * Multiplier between byte units; sizes from the service are in kilobytes and are multiplied by
     * this before being compared with the current size in bytes.
     */
    public static final int KILO_BYTE = 1024;

    /**
     * Protected, so instances can be created only by subclasses or by classes in the same package.
     */
    protected JavaHeapPnpHelper() {
    }

    /**
     * 
     * Set java heap size
     * 
     * Set the java heap size, taking into account the found PiuType, and the
     * slot where this piuType will be inserted.
     * 
     * @param aPiuType
     * @param aSlotMoInternal
     * @param theOldPlugInUnitMoInternal
     * @return returns true if the new heap size differs from the current heap
     *         size in the attribute "options" of the JVM MO
     */
    protected boolean setJavaheap(PiuTypeAccess aPiuType, SlotMoInternal aSlotMoInternal,
            PlugInUnitMoInternal theOldPlugInUnitMoInternal) throws MoAccessException {
        boolean thisWasAChange = false;

        JavaHeapAccess myJavaHeapAccess = (JavaHeapAccess) ServiceLocatorFacade.getRepository()
                .getService(
                        JavaHeapAccess.class);

        Integer myNewPiuJavaHeap = null;

        long lHeapSizeInBytes = 0;

        // The service picks the heap size in kilobytes for this unit type in this slot; null means
        // it supplied none, in which case nothing is written and false is returned.
        myNewPiuJavaHeap = myJavaHeapAccess.selectJavaHeap((PiuTypeMoSU_Access) aPiuType,
                (SlotMoSU_Access) aSlotMoInternal);

        UpgradeTrace
                .debug(
                        this.getClass(),
                        72,
                        "setJavaheap(PiuTypeAccess piuType, SlotMoInternal slot)", "The Java heap size of piuType "
                                + aPiuType + " provided by SU interface is : " + myNewPiuJavaHeap);

        // Read before the write below so that the warning and the change check compare against the
        // size in effect before this call.
        lHeapSizeInBytes = getJavaHeapSizeInBytes();

        if (myNewPiuJavaHeap != null) {
            // Written whenever a value was supplied, even one equal to the current size;
            // setJavaHeapSize uses the sentinel values to decide whether an -Xms token is added,
            // kept or dropped.
            setJavaHeapSize(myNewPiuJavaHeap);
            if (lHeapSizeInBytes != OPTION_UNDEFINED) {
                UpgradeTrace
                        .debug(
                                this.getClass(),
                                72,
                                "setJavaheap(PiuTypeAccess piuType, SlotMoInternal slot)",
                                "Current Java heap size  : " + (lHeapSizeInBytes / KILO_BYTE) + "KB");

                // Warns when the new size is smaller. For example, a current -Xms128m is 134217728
                // bytes and a new 65536 KB is 67108864 bytes, so a degradation is traced, naming
                // the old unit's type when an old unit is given.
                if ((myNewPiuJavaHeap.intValue() * KILO_BYTE) < lHeapSizeInBytes) {
                    if (theOldPlugInUnitMoInternal != null) {
                        ManagedObject plugInUnitPiuType = theOldPlugInUnitMoInternal.getPiuType(null);
                        UpgradeTrace
                                .warning(
                                        this.getClass(),
                                        "setJavaheap(PiuTypeAccess piuType, SlotMoInternal slot)",
                                        "The Java heap size has been degraded for piuType "
                                                + plugInUnitPiuType.getNamingAttributeValue() + " with value "
                                                + (lHeapSizeInBytes / KILO_BYTE) + "KB to "
                                                + (myNewPiuJavaHeap) + "KB for new piuType "
                                                + aPiuType.getNamingAttributeValue());
                    } else {
                        UpgradeTrace
                                .warning(
                                        this.getClass(),
                                        "setJavaheap(PiuTypeAccess piuType, SlotMoInternal slot)",
                                        "The Java heap size has been degraded from  "
                                                + (lHeapSizeInBytes / KILO_BYTE) + "KB to "
                                                + (myNewPiuJavaHeap) + "KB " + "for new piuType "
                                                + aPiuType.getNamingAttributeValue());

                    }
                }
            }

            UpgradeTrace
                    .debug(this.getClass(), 72,
                            "setJavaheap(PiuTypeAccess piuType, SlotMoInternal slot)",
                            "The Java heap size has been changed to  : " + myNewPiuJavaHeap + "KB");
            // Both sides are in bytes: a current -Xms64m gives 67108864, and a new 65536 KB gives
            // 65536 * 1024 = 67108864, so that case returns false; an undefined current size never
            // equals a positive new size, so that case returns true.
            if ((myNewPiuJavaHeap * KILO_BYTE) != lHeapSizeInBytes) {
                thisWasAChange = true;
            }
        }

        return thisWasAChange;
    }

    /**
     * Gets the current java heap size value from Jvm Mo
     * 
     * @return returns the current java heap size in bytes, or
     *         OPTION_UNDEFINED if it is not set or could not be read.
     */
    private long getJavaHeapSizeInBytes() {

        String theLongString = null;
        StringTokenizer theStringTokenizer = null;
        String theCurrentToken = null;
        String theJavaHeapSize = "-Xms";
        // Stays OPTION_UNDEFINED if no -Xms token is found or parsing fails, because it is
        // assigned only after a successful parse.
        long theHeapSizeInBytes = OPTION_UNDEFINED;

        try {
            SingletonMoFactory myFactory = (SingletonMoFactory) MoFactoryMgr.instance().lookup("Jvm");

            // Read with a null coordinator, outside any transaction.
            String myOptions = ((JvmMoAccess) myFactory.getMo()).getOptions(null);

            // Options are split on single spaces; only the first token starting with -Xms is used,
            // because of the break below.
            theStringTokenizer = new StringTokenizer(myOptions, " ");

            while (theStringTokenizer.hasMoreTokens()) {
                theCurrentToken = theStringTokenizer.nextToken();
                if (theCurrentToken.startsWith(theJavaHeapSize)) {
                    // The last character selects the unit and is cut off before parsing; with no
                    // suffix the digits are taken as bytes. For example, -Xms2g gives 2 * 1024 *
                    // 1024 * 1024 = 2147483648 and -Xms512k gives 524288.
                    if (theCurrentToken.endsWith(GIGA_BYTE_SMALL) || theCurrentToken.endsWith(GIGA_BYTE_CAPS)) {
                        theLongString = theCurrentToken.substring(theJavaHeapSize.length(), theCurrentToken.length() - 1);
                        theHeapSizeInBytes = new Long(theLongString).longValue()
                                * KILO_BYTE * KILO_BYTE * KILO_BYTE;
                    } else if (theCurrentToken.endsWith(MEGA_BYTE_SMALL) || theCurrentToken.endsWith(MEGA_BYTE_CAPS)) {
                        theLongString = theCurrentToken.substring(theJavaHeapSize.length(), theCurrentToken.length() - 1);
                        theHeapSizeInBytes = new Long(theLongString).longValue() * KILO_BYTE * KILO_BYTE;
                    } else if (theCurrentToken.endsWith(KILO_BYTE_SMALL) || theCurrentToken.endsWith(KILO_BYTE_CAPS)) {
                        theLongString = theCurrentToken.substring(theJavaHeapSize.length(), theCurrentToken.length() - 1);
                        theHeapSizeInBytes = new Long(theLongString).longValue() * KILO_BYTE;
                    } else {
                        theLongString = theCurrentToken.substring(theJavaHeapSize.length(), theCurrentToken.length());
                        theHeapSizeInBytes = new Long(theLongString).longValue();
                    }
                    break;
                }
            }
        } catch (NumberFormatException e) {
            // Reached for tokens such as -Xms or -Xmsxm, whose remaining text does not parse as a
            // number; the method then returns OPTION_UNDEFINED.
            UpgradeTrace
                    .log1(this.getClass(), "getJavaHeapSizeInBytes()",
                            "\n\tNumberFormatException caught when trying to get "
                                    + "Java Heapsize in attribute 'options' in the Jvm MO (returns -1)\n\t"
                                    + "theJavaHeapSizeString: " + theLongString);
        } catch (Throwable e) {
            // Any other failure, such as in the Jvm lookup or the cast, is logged with its stack
            // trace and also yields OPTION_UNDEFINED.
            UpgradeTrace
                    .error(this.getClass(), "getJavaHeapSizeInBytes()",
                            "Throwable caught when trying to get "
                                    + "Java Heapsize in attribute 'options' in the Jvm MO.", e);
        }

        return theHeapSizeInBytes;
    }

    /**
     * Sets the java heap size in the Jvm MO
     * 
     * @param aJavaHeapSize
     */
    private void setJavaHeapSize(Integer aJavaHeapSize) {

        UpgradeTrace
                .debug(this.getClass(), 72, "setJavaHeapSize(Integer aJavaHeapSize)",
                        "aJavaHeapSize: " + aJavaHeapSize);

        Control myControl = null;
        JvmMoAccess myJvmMoAccess = null;
        Coordinator theCoordinator = null;
        String theJavaHeapSize = "-Xms";
        StringTokenizer theStringTokenizer = null;
        String theCurrentToken = null;
        String theOptions = null;
        boolean newJhs = false;

        try {
            // The transaction is created with a timeout argument of 60 * 60 = 3600; options are
            // read and admOptions written through its coordinator, so both happen in the same unit
            // of work.
            myControl = TransactionServiceImpl.instance().getTransactionFactory().create(60 * 60);
            theCoordinator = myControl.getCoordinator();

            SingletonMoFactory myFactory = (SingletonMoFactory) MoFactoryMgr.instance().lookup("Jvm");

            myJvmMoAccess = (JvmMoAccess) myFactory.getMo();

            theOptions = myJvmMoAccess.getOptions(theCoordinator);

            // Collects the new option list: the new -Xms token, if any, comes first, followed by
            // the remaining options in their original order.
            Vector theTokens = new Vector(1);

            theStringTokenizer = new StringTokenizer(theOptions, " ");

            int javaHeapSizeInt = aJavaHeapSize.intValue();

            // Only a real size produces a token, written in kilobytes, so 131072 becomes
            // -Xms131072k; WRONG_FORMAT is traced, and OPTION_UNDEFINED adds nothing without
            // tracing.
            if (javaHeapSizeInt != OPTION_UNDEFINED && javaHeapSizeInt != WRONG_FORMAT) {
                theTokens.addElement(theJavaHeapSize + javaHeapSizeInt + KILO_BYTE_SMALL);
                newJhs = true;
            } else {
                if (javaHeapSizeInt == WRONG_FORMAT) {
                    UpgradeTrace.warning(
                            this.getClass(),
                            "setJavaHeapSize(Integer aJavaHeapSize)",
                            "Problem while getting Java Heap Size\n\taJavaHeapSize: " + javaHeapSizeInt);
                }
            }

            // Keep all other options; keep the old -Xms only if no new size is set
            while (theStringTokenizer.hasMoreTokens()) {
                theCurrentToken = theStringTokenizer.nextToken();

                if (!theCurrentToken.startsWith(theJavaHeapSize)) {
                    theTokens.addElement(theCurrentToken);
                } else {
                    // Old -Xms tokens are kept only when no new one was added and the value is not
                    // OPTION_UNDEFINED, which leaves only WRONG_FORMAT. So the options "-Xms64m
                    // -Xss1m" become "-Xms131072k -Xss1m" for 131072, stay the same for -1, and
                    // become just "-Xss1m" for -2.
                    if (!newJhs && (javaHeapSizeInt != -2)) {
                        theTokens.addElement(theCurrentToken);
                    }
                }
            }

            String[] theTokensArray = new String[theTokens.size()];
            theTokens.copyInto(theTokensArray);
            // The whole list replaces admOptions, so every option that should remain must be in
            // the array; commit runs only if this write returned without an exception.
            myJvmMoAccess.setAdmOptions(theTokensArray, theCoordinator);
            myControl.getTerminator().commit();
        } catch (Exception e) {
            UpgradeTrace
                    .error(this.getClass(), "setJavaHeapSize(Integer aJavaHeapSize)",
                            "Exception caught when trying to set Java Heapsize in attribute 'admOptions'"
                                    + " in the Jvm MO.\n\tRequested " + "Java Heapsize: " + aJavaHeapSize,
                            e);

            // myControl is still null if creating the transaction failed; the rollback helper then
            // does nothing.
            rollbackTransactionIfNeeded(myControl);
        }
    }

    /**
     * Rolls back the transaction if necessary. (if the transaction is still in
     * status active)
     * 
     * @param aControl
     */
    private void rollbackTransactionIfNeeded(Control aControl) {
        UpgradeTrace.debug(this.getClass(), 72,
                "rollbackTransactionIfNeeded(Control aControl)", "aControl: "
                        + aControl);

        try {
            if (aControl != null) {
                Coordinator theCoordinator = aControl.getCoordinator();
                // Only an ACTIVE transaction is rolled back; a transaction in any other state is
                // left as it is.
                if (theCoordinator.getStatus() == Status.ACTIVE) {
                    aControl.getTerminator().rollback();
                }
            }
        } catch (Exception e) {
            // Rollback errors are traced and swallowed, so setJavaHeapSize still returns normally
            // after its own failure.
            UpgradeTrace.error(this.getClass(),
                    "rollbackTransactionIfNeeded(Control aControl)",
                    "Rollback failed even though the transaction was active.", e);
        }
    }

}
