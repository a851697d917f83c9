/*
 * Singleton managed object named "Ncli", attached under the first SystemFunctions object, that
 * exposes a persistent administrativeState, the NcliId naming value and a live operationalState
 * taken from the controllable server. Its MoData comes either from recover() with stored data or
 * from registerData(), which builds fresh data in its own transaction and commits it. Every
 * attribute read or write first enlists that data in the caller's coordinator, so one of those two
 * methods must have run before any access. Writing administrativeState starts or stops the server
 * before the new value is stored.
 */
package se.elnolia.cello.ncli.mao;

import java.io.FileNotFoundException;

import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.services.NCLIServices;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class NcliMoImpl extends ManagedObjectBase implements NcliMo {
    private MoData data;

    /**
     * Created lazily by instance() and left null if the constructor throws, so a later call tries
     * again.
     */
    private static NcliMoImpl instance = null;

    private static final String NcliId = "1";

    private static final String ID = "Id";

    /**
     * Passed to the server's stop() when the state becomes shutting down (2); the locked state (0)
     * passes 0 instead.
     */
    private static final int SHUTTINGDOWN_TIMEOUT = 1800;

    private IntegerAttribute administrativeState;

    @SuppressWarnings("unused")
    private static final int DEFAULT_NR_OF_SESSIONS = 2;

    /**
     * The revision that registerData() stamps on new data and the only one recover() accepts for
     * reading the attribute.
     */
    private static final int MO_DATA_REVISION_51 = 5100;

    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_51;

    private static final String NCLI_START_FAILED = "start of Ncli failed";

    private static final String NCLI_SET_FAILED = "Failed to set attribute Administrative state";

    /**
     * The parent is whichever object nextMo() returns for the SystemFunctions type, and the naming
     * value is always "1", so a second construction fails with MoNameAlreadyTakenException.
     */
    private NcliMoImpl() throws MoNameAlreadyTakenException {
        // Attached to the SystemFunctions mo instance
        super(MoRepository.instance().lookupType("SystemFunctions").nextMo(),
              "Ncli", NcliId, null);
        Log.trace(NcliMoImpl.class, "NcliMoImpl()");

    }

    /**
     * Synchronized so that concurrent first calls build one object; if construction fails, the
     * failure is logged and null is returned.
     */
    public static synchronized NcliMoImpl instance() {
        Log.trace(NcliMoImpl.class,
                  "NcliMoImpl.instance(), set NCLI configuration");
        try {
            if (instance == null) {
                instance = new NcliMoImpl();
            }
        } catch (MoNameAlreadyTakenException e) {
            Log.info(NcliMoImpl.class, "Create instance of Ncli mo failed", e);
        }

        return instance;
    }

    /**
     * The data is kept whatever its revision; only the cached administrativeState field depends on
     * the revision check, and attribute reads and writes go through the data rather than that
     * field.
     */
    void recover(MoData recoveredData) {
        Log.trace(NcliMoImpl.class,
                  "recover(MoData recoveredData) recoveredData: "
                          + recoveredData);

        this.data = recoveredData;
        if (data.getRevision() == MO_DATA_REVISION_51) {
            administrativeState = (IntegerAttribute) recoveredData.getAttribute("administrativeState");

        } else {
            Log.info(this.getClass(), "Wrong Mo data revision for Ncli: " + "Revision = "
                    + data.getRevision());
        }
    }

    /**
     * Does nothing once data exists, so recovered data is never overwritten; otherwise it creates
     * data in a new transaction with a 3600 second timeout and commits it.
     */
    protected synchronized void registerData() {
        Log.trace(NcliMoImpl.class, "registerData()");
        if (data == null) {
            try {
                int timeout = 3600;
                Control control = TransactionServiceImpl.instance().getTransactionFactory().create(timeout);
                Coordinator coordinator = control.getCoordinator();
                Log.trace(this.getClass(), "Cello_CMA txId = "
                        + coordinator.getTransactionID() + ", timeout = "
                        + timeout + " sec");
                data = new MoData(getLocalDistinguishedName(), "Ncli", true,
                                  coordinator);

                // set data
                administrativeState = new IntegerAttribute("administrativeState",
                                                           true,
                                                           1);
                data.registerPersistentAttr(administrativeState);

                data.setRevision(MO_DATA_REVISION_LATEST);

                // The data must be enlisted for write access in the same coordinator before the
                // commit makes the new attribute and revision durable.
                data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
                control.getTerminator().commit();

            } catch (TransactionRequiredException e) {
                Log.info(this.getClass(), NCLI_START_FAILED, e);
            } catch (TransactionRolledBackException e) {
                Log.info(this.getClass(), NCLI_START_FAILED, e);
            } catch (InactiveTransactionException e) {
                Log.info(this.getClass(), NCLI_START_FAILED, e);
            } catch (MoAccessException e) {
                Log.info(this.getClass(), NCLI_START_FAILED, e);
            }
        }
    }

    @Override
    public void delete(Coordinator coord) throws MoAccessException {
        // The Ncli object can never be removed; every delete request fails.
        throw new UndeletableMoException(this);
    }

    @Override
    public Object getAttribute(String name, Coordinator coordinator)
        throws MoAccessException, NoSuchAttributeException {

        // Wraps the name in a one-element array, so element 0 is the only result.
        return getAttributes(new String[] { name }, coordinator)[0];
    }

    public Object[] getAttributes(String[] names, Coordinator coord)
        throws MoAccessException {
        // Names are matched in order and without regard to case, and an unknown name throws,
        // discarding any values already collected.
        data.handleTransaction(coord, MoData.READ_ACCESS);
        Object[] result = new Object[names.length];
        String id = "NcliId";
        for (int i = 0; i < names.length; ++i) {
            if (names[i].equalsIgnoreCase("administrativeState")) {
                IntegerAttribute tmp = (IntegerAttribute) data.getAttribute("administrativeState");
                result[i] = new Integer(tmp.getValue(coord));
            } else if (names[i].equalsIgnoreCase(id)) {
                result[i] = super.getNamingAttributeValue();
            } else if (names[i].equalsIgnoreCase("operationalState")) {
                // Not stored in the data; the server status is queried on every read.
                int state = NCLIServices.getControllableServer().getStatus();
                result[i] = new Integer(state);
            } else {
                throw new NoSuchAttributeException(names[i], "Ncli");
            }
        }
        return result;
    }

    @Override
    public void setAttribute(String name, Object v, Coordinator coord)
        throws MoAccessException {

        setAttributes(new String[]{name}, new Object[]{v}, coord);
    }

    @Override
    public void setAttributes(String[] names, Object[] values, Coordinator coord)
        throws MoAccessException {
        // Names are applied one by one, so a server start or stop done for an earlier entry has
        // already happened when a later bad entry throws.
        data.handleTransaction(coord, MoData.WRITE_ACCESS);
        for (int i = 0; i < names.length; ++i) {
            if (names[i].equalsIgnoreCase("administrativeState")) {
                // Only an exact Integer is accepted; any other class is rejected before the range
                // check.
                if (!(values[i].getClass().equals(Integer.class))) {
                    throw new WrongAttributeTypeException("administrativeState",
                                                          "Ncli");

                }
                int value = ((Integer) values[i]).intValue();
                if (value != 0
                        && value != 1
                        && value != 2) {

                    throw new ValueOutOfRangeException("administrativeState",
                                                       "Ncli");
                }

                // For example, value 2 calls stop(1800), value 0 calls stop(0) and value 1 calls
                // start(); the chosen value is stored afterwards.
                if (value == 2) {
                    Log.info(NcliMoImpl.class, "AdmState set to SHUTTINGDOWN");
                    NCLIServices.getControllableServer().stop(SHUTTINGDOWN_TIMEOUT);
                } else if (value == 0) {
                    Log.info(NcliMoImpl.class, "AdmState set to LOCKED");
                    NCLIServices.getControllableServer().stop(0);
                } else if (value == 1) {
                    Log.info(NcliMoImpl.class, "AdmState set to UNLOCKED");
                    NCLIServices.getControllableServer().start();
                }

                IntegerAttribute tmp = (IntegerAttribute) data.getAttribute("administrativeState");
                // The value is stored only after the server call returns, so the stored state
                // follows the server action.
                tmp.setValue(value);
            } else {
                throw new NoSuchAttributeException(names[i], "Ncli");
            }
        }
    }


    /**
     * Delegates to the command file executor and rethrows its failures as Ncli-specific exceptions
     * that keep the original message.
     */
    public void actionExecuteCommandFile(final String filename, Coordinator coord)
        throws MoAccessException {
        Log.trace(NcliMoImpl.class, "actionExecuteCommandFile");

        Log.info(NcliMoImpl.class, "actionExecuteCommandFile (test version");
        try {
            NCLIServices.getCommandFileExecutor().executeCommandFileAsAction(filename);
        } catch (NcliException e) {
            throw new NcliCommandFileException(e.getMessage());
        } catch (FileNotFoundException e) {
            throw new NcliFileNotFoundException(e.getMessage());
        }
    }

    /**
     * Pushes an attribute value change for the given names and new values through
     * NotificationSender within the given coordinator.
     */
    private static void sendChangeNotification(ManagedObject mo,
                                               String[] names,
                                               Object[] nvs,
                                               Coordinator coord) {
        NotificationSender.instance().pushAVC(mo, names, nvs, coord);
    }

    /**
     * Runs in its own transaction with a 3600 second timeout; setting 0 stops the server with no
     * timeout before the commit. On an access failure the transaction is only marked
     * rollback-only, and the other failures are logged.
     */
    public void setAdministrativeStateToLocked () {
        Control control = null;
        Coordinator coord = null;
        try {
            int timeout = 3600;
            control = TransactionServiceImpl.instance().getTransactionFactory().create(timeout);
            coord = control.getCoordinator();
            setAdministrativeState(0, coord);
            control.getTerminator().commit();
        } catch (TransactionRolledBackException e) {
            Log.info(this.getClass(),
                    NCLI_SET_FAILED + " " + e.getMessage());
        } catch (MoAccessException e) {
            try {
                coord.rollbackOnly();
            } catch (InactiveTransactionException e1) {
                Log.info(this.getClass(), NCLI_SET_FAILED);
            }
        } catch (InactiveTransactionException e) {
            Log.info(this.getClass(), NCLI_SET_FAILED);
        }
    }
    /*
     * Get/set methods
     */
    public int getAdministrativeState (Coordinator coord)
                             throws MoAccessException {

        // The value comes back as the Integer built in getAttributes, so the cast holds for this
        // attribute.
        return ((Integer) getAttribute("administrativeState", coord)).intValue();
    }

    public void setAdministrativeState (int value, Coordinator coord)
                             throws MoAccessException {
        setAttribute("administrativeState", new Integer(value), coord);

    }

    /**
     * Returns whatever getStatus() reported at the moment of the call, wrapped and unwrapped as an
     * Integer.
     */
    public int getOperationalState(Coordinator coord) throws MoAccessException{
        return ((Integer) getAttribute("operationalState", coord)).intValue();
    }

    @Override
    public String getType() {
        // Matches the type name given to the MoData and to the attribute exceptions.
        return "Ncli";
    }
}
