/*
 * Singleton managed object that runs MIB dumps and keeps their outcome. Its persistent data, the
 * dumpFile and userLabel string attributes inside an MoData, comes from recover() or, if data is
 * still null when registerData() runs, is built fresh there. actionGenerateMibDump checks its
 * arguments, sets mibDumpState to IN_PROGRESS and starts MibDumpHandler on its own thread. That
 * handler reports back through dumpStatus as the MibDumpListener, which stores the dump path and
 * schedules disk cleaning. Every state change goes through updateState, which pushes an AVC
 * notification when the value differs.
 */
package se.elnolia.cello.ncli.mao;

import java.io.File;

import se.elnolia.cello.mibmgr.mao.MibManagerMo;
import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.ncli.mibmgr.DiskCleaner;
import se.elnolia.cello.ncli.mibmgr.InputFileReader;
import se.elnolia.cello.ncli.mibmgr.MibDumpHandler;
import se.elnolia.cello.ncli.mibmgr.MibDumpListener;
import se.elnolia.cello.ncli.mom.EnumMibDumpState;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class MibManagerMoImpl extends ManagedObjectBase implements MibManagerMo, MibDumpListener {

    /**
     * Null until recover or registerData assigns it; the user label and dump file accessors and
     * dumpStatus dereference it, so one of those must have run first.
     */
    private MoData data;
    private static final String MibManagerId = "1";
    private static MibManagerMoImpl instance = null;
    /**
     * Created in recover or registerData and not registered in data, so it is kept apart from
     * dumpFile and userLabel; actionGenerateMibDump and updateState dereference it.
     */
    private IntegerAttribute mibDumpState;

    /**
     * recover only reads the attributes when the stored revision equals this value, and
     * registerData stamps new data with it.
     */
    private static final int MO_DATA_REVISION_14 = 14;

    /**
     * Recover called when MoFacory recovers a MoLog for MibManager Mo.
     */
    void recover(MoData recoveredData) throws MoNameAlreadyTakenException {
        Log.trace(MibManagerMoImpl.class, "recover(MoData recoveredData) recoveredData: "
                + recoveredData);
        data = recoveredData;

        // With a matching revision, an existing stored dump file leads to cleaning DiskCleaner's
        // old file. Otherwise the latest file DiskCleaner reports replaces dumpFile; for example,
        // a missing "/d/a" and a latest "/d/b" make dumpFile "/d/b", and cleaning is scheduled
        // with "/d/b".
        if (data.getRevision() == MO_DATA_REVISION_14) {
            // read out the attributes before use
            data.getAttribute("userLabel");
            StringAttribute dumpfile = (StringAttribute) data.getAttribute("dumpFile");

            if (isLastDumpFileExist(dumpfile.getValue(null))) {
                DiskCleaner.getInstance().startScheduleClean(DiskCleaner.getInstance().getOldFile());
            } else {
                String pathNameOfLastDumpFile = DiskCleaner.getInstance().getLatestFile();
                // A null or empty latest file leaves dumpFile as recovered and schedules no
                // cleaning.
                if (pathNameOfLastDumpFile != null
                        && !pathNameOfLastDumpFile.equalsIgnoreCase("")) {
                    dumpfile.setValue(pathNameOfLastDumpFile);
                    DiskCleaner.getInstance().startScheduleClean(pathNameOfLastDumpFile);
                }
            }
        } else {
            // Any other revision only logs; the recovered data is still kept and its attributes
            // are left untouched.
            Log.info(getClass(), "Wrong Mo data revision for MibMgrMo: Revision = "
                    + data.getRevision());
        }

        // Rebuilt on every recovery whatever the revision, so the dump state is never restored
        // from the log.
        mibDumpState = new IntegerAttribute("mibDumpState", false);
    }

    /**
     * Constructor called from instance()
     */
    private MibManagerMoImpl() throws MoNameAlreadyTakenException {
        // The parent is the next MO of type SystemFunctions from the repository, and the MO gets
        // the name "MibManager" with id "1".
        super(MoRepository.instance().lookupType("SystemFunctions").nextMo(),
                "MibManager", MibManagerId, null);

        Log.trace(MibManagerMoImpl.class, "MibManagerMoImpl()");
    }

    /**
     * Singleton part
     * 
     * @return The instance of the MibManagerMo.
     */
    public static synchronized MibManagerMoImpl instance() {
        Log.trace(MibManagerMoImpl.class,
                "MibManagerMoImpl.instance(), set MibanaMger configuration");

        // If the name is already taken, the failure is only logged and instance stays null, so the
        // caller gets null and the next call tries again.
        try {
            if (MibManagerMoImpl.instance == null) {
                MibManagerMoImpl.instance = new MibManagerMoImpl();

            }
        } catch (MoNameAlreadyTakenException e) {
            Log.info(MibManagerMoImpl.class, "Create instance of MibMgr mo failed", e);
        }
        return MibManagerMoImpl.instance;
    }

    public void delete(Coordinator coord) throws MoAccessException {
        // Delete is not possible for MibManagerMo
        throw new UndeletableMoException(this);
    }

    /**
     * Registers the persistent attributes when no data has been recovered.
     */
    protected synchronized void registerData() {
        Log.trace(MibManagerMoImpl.class, "registerData()");

        // Does nothing once recover has supplied data, so recovered attributes are not overwritten
        // and repeated calls are harmless.
        if (data == null) {
            try {
                // Opens its own transaction with a 3600 second timeout, because no caller
                // coordinator exists at start-up.
                Control txControl = TransactionServiceImpl.instance().getTransactionFactory()
                        .create(3600);
                Coordinator coordinator = txControl.getCoordinator();

                Log.trace(getClass(), "Cello_CMA txId = " + coordinator.getTransactionID()
                        + ", timeout = 3600 sec");

                // data is assigned here, before the attributes are registered and the commit runs,
                // so a failure in a later step still leaves it non-null and a second call skips
                // creation.
                data = new MoData(getLocalDistinguishedName(), "MibManager", true,
                        coordinator);

                StringAttribute dumpFileAttribute = new StringAttribute("dumpFile",
                        true, "");
                data.registerPersistentAttr(dumpFileAttribute);

                StringAttribute userLabelAttribute = new StringAttribute("userLabel",
                        true, "");
                data.registerPersistentAttr(userLabelAttribute);

                mibDumpState = new IntegerAttribute("mibDumpState", true);

                data.setRevision(MO_DATA_REVISION_14);

                // Binds data to this transaction with write access before the commit.
                data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

                txControl.getTerminator().commit();

            } catch (TransactionRequiredException e) {
                Log.info(getClass(), "Failed to start MibMgrMo", e);
            } catch (TransactionRolledBackException e) {
                Log.info(getClass(), "Failed to start MibMgrMo", e);
            } catch (InactiveTransactionException e) {
                Log.info(getClass(), "Failed to start MibMgrMo", e);
            } catch (MoAccessException e) {
                Log.info(getClass(), "Failed to start MibMgrMo", e);
            }
        }
    }

    static void checkParent(ManagedObject parent) throws MoAccessException {
        // no checking is needed since the parent is only allowed to be the
        // SystemFnctionsMo
    }

    /*
     * InputFile is input file validated for command mibDump. If file is available it will start the
     * action on MibManager MO by launching a separate thread. Otherwise will throw error if file
     * missing at specified path. Format is mibdump format. Vaild format values are 0 and 1.
     */

    @Override
    public void actionGenerateMibDump(final String inputFile, final int format, Coordinator coord)
            throws MoAccessException {

        // Access control runs first, so a refused caller changes no state and starts no thread.
        AccessControlHelper.performAccessControl();
        final MibManagerMoImpl dumpListener = this;

        if (mibDumpState.getValue(null) == EnumMibDumpState.IN_PROGRESS) {
            throw new MibManagerMoException("MibDump action is already in progress");
        }

        // Only the formats 0 and 1 are accepted; any other value throws before the file is
        // checked.
        if (format != 0 && format != 1) {
            throw new MibManagerMoException("Illegal MibDump format");
        }

        File inputFileToCheck = new File(inputFile);
        final MibDumpHandler dumper = new MibDumpHandler();

        // A missing file throws without touching the state, while a file that fails validation
        // sets NOT_OK before the exception is rethrown.
        if (inputFileToCheck.exists()) {
            InputFileReader validateInputFile = new InputFileReader(inputFile);
            try {
                validateInputFile.validateFile();

                // The state is set before the thread starts, so a second request made during the
                // dump is rejected by the IN_PROGRESS check.
                updateState(EnumMibDumpState.IN_PROGRESS);

                // The action returns as soon as the thread starts; the result arrives later
                // through dumpStatus on that thread, and coord is not used for it.
                Thread t = new Thread("mibDumpGenerator") {
                    public void run() {
                        dumper.generateDump(inputFile, format, dumpListener);
                    }
                };
                t.start();
            } catch (MibManagerInputFileException e) {
                // Update the MibDump State to Failure
                updateState(EnumMibDumpState.NOT_OK);
                throw e;
            }
        } else {
            throw new MibManagerInputFileException("Input file missing at " + inputFile);
        }
    }

    public String getUserLabel(Coordinator coord) throws MoAccessException {
        // Joins the caller's transaction for reading before reading the value under the same
        // coordinator.
        data.handleTransaction(coord, MoData.READ_ACCESS);
        StringAttribute userlabel = (StringAttribute) data.getAttribute("userLabel");
        return (String) userlabel.getValue(coord);
    }

    public void setUserLabel(String label, Coordinator coord) throws MoAccessException {
        // Joins the caller's transaction with write access, so the new label is changed within
        // that transaction.
        data.handleTransaction(coord, MoData.WRITE_ACCESS);
        StringAttribute userlabel = (StringAttribute) data.getAttribute("userLabel");

        userlabel.setValue(label);
    }

    public String getDumpFile(Coordinator coord) throws MoAccessException {
        data.handleTransaction(coord, MoData.READ_ACCESS);
        StringAttribute dumpfile = (StringAttribute) data.getAttribute("dumpFile");
        return (String) dumpfile.getValue(coord);
    }

    public int getMibDumpState(Coordinator coord) throws MoAccessException {
        // Read without joining the transaction, unlike the user label and dump file accessors.
        return mibDumpState.getValue(coord);
    }

    /**
     * Called by MibDumpHandler on the generator thread, so it opens its own transaction. Success
     * stores name as dumpFile, sets OK and schedules cleaning, while failure sets NOT_OK. If any
     * listed exception is thrown, even at commit after OK was set, the state becomes NOT_OK, so it
     * never stays IN_PROGRESS on these paths.
     */
    public void dumpStatus(String name, boolean success) {
        try {
            Control txControl = TransactionServiceImpl.instance().getTransactionFactory()
                    .create(3600);

            Coordinator coord = txControl.getCoordinator();

            data.handleTransaction(coord, MoData.WRITE_ACCESS);

            if (success) {
                Log.info(getClass(), "MibDump Successfully created at " + name);

                StringAttribute dumpfile = (StringAttribute) data.getAttribute("dumpFile");
                dumpfile.setValue(name);
                updateState(EnumMibDumpState.OK);
                DiskCleaner.getInstance().startScheduleClean(name);
            } else {
                updateState(EnumMibDumpState.NOT_OK);
                Log.info(getClass(), "No file generated");
            }
            txControl.getTerminator().commit();

        } catch (TransactionRequiredException e) {
            Log.trace(getClass(), "Could not update attributes " + e.getMessage());
            updateState(EnumMibDumpState.NOT_OK);
        } catch (NoPermissionException e) {
            Log.trace(getClass(), "Could not update attributes " + e.getMessage());
            updateState(EnumMibDumpState.NOT_OK);
        } catch (TransactionRolledBackException e) {
            Log.trace(getClass(), "Could not update attributes " + e.getMessage());
            updateState(EnumMibDumpState.NOT_OK);
        } catch (InactiveTransactionException e) {
            Log.trace(getClass(), "Could not update attributes " + e.getMessage());
            updateState(EnumMibDumpState.NOT_OK);
        }

    }

    /**
     * Updates the attribute and sends AVC if the value changes.
     */
    private void updateState(int state) {
        Log.trace(getClass(), "Update state old=" + mibDumpState.getValue(null) + " new=" + state);
        // An AVC is pushed only on a change, but the value is always stored. For example,
        // IN_PROGRESS to OK pushes mibDumpState=OK, while setting OK a second time pushes nothing.
        if (state != mibDumpState.getValue(null)) {
            String[] names = { mibDumpState.getName() };
            Object[] values = { new Integer(state) };
            getMaoContext().getAVCNotificationSender().pushAVC(this, names, values);
        }
        mibDumpState.setValue(state);
    }

    /**
     * Method to check if the previously generated MibDump file still exist or not. It is run
     * at the time of recovery. Returns true if there is an old dump or else if it is missing the
     * method will return false.
     * 
     */
    private boolean isLastDumpFileExist(String lastFileLocation) {
        Log.trace(getClass(), "Method isLastDumpFileExist() on Path: " + lastFileLocation);
        // A null or empty path counts as a missing file without any disk check.
        if (lastFileLocation == null || lastFileLocation.equalsIgnoreCase("")) {
            return false;
        }
        File lastDumpFileLocation = new File(lastFileLocation);

        if (lastDumpFileLocation.exists()) {
            return true;
        } else {
            return false;
        }

    }

}
