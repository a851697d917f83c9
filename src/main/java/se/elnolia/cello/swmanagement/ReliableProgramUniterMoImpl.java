/*
 * Manages one reliable program uniter (RPU) as a transactional managed object that keeps local
 * attributes in MoData and mirrors its runtime state in a FRO reached through froProxy. Creation
 * runs through the static create, which checks and removes each attribute from the list and then
 * calls the private constructor; that constructor sends the FRO create request before it persists
 * anything, reserves the chosen slots and then advances the shared nextRpuId counter. Slot setters
 * find the program in a slot whose load module carries the RPU's label and send that program's FRO
 * id to the FRO. The switch-over, normalisation, replication and operational-mode getters query
 * the FRO on each call and store nothing locally. Switching and normalising are registered as
 * ReliableThread resources on a transaction, and doNormaliseAll switches the JVM's own RPU last.
 * Each FRO reply passes checkSignal and then checkResult, which turn a missing reply or a result
 * other than 1 into an exception.
 */
package se.elnolia.cello.swmanagement;

import enea.ose.system.Signal;

import java.util.Vector;

import se.elnolia.cello.equipment.JvmMo;
import se.elnolia.cello.equipment.PlugInUnitMo;
import se.elnolia.cello.equipment.ReliableProgramUniterMarker;
import se.elnolia.cello.equipment.SlotMo;
import se.elnolia.cello.equipment.SlotMoInternal;
import se.elnolia.cello.equipment.intma.ReliableProgramUniterAccess;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.ActionNotAllowedException;
import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.mao.MaxNumberExceededException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.mao.SetNotAllowedException;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.moframework.IllegalArgumentTypeException;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuCreateCfm;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuDeleteCfm;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuGetAttributesRsp;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuMgmntProxy;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuSetAdmActiveCfm;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuSetAdmPassiveCfm;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuSetNewAdmActiveCfm;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuSetNewAdmPassiveCfm;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuSetNormalizationCfm;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuSetReplicationCfm;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuSetSwitchOverCfm;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuSwitchCfm;
import se.elnolia.cello.swmanagement.suaccess.RPU_AttributesInformation;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.util.library.Lib;

/**
 * Serves several access interfaces from one object, so callers get the same MoData and FRO state
 * whether they reach it through the MO, the SU layer or the service locator.
 */
public class ReliableProgramUniterMoImpl extends ManagedObjectBase 
        implements ReliableProgramUniterMoInternal, ReliableProgramUniterAccess, 
        ReliableProgramUniterMarker, ReliableProgramUniterMoSU_Access, ReliableProgramUniterMaoi, FroInfo 
{
    /**
     * The prefix and the level read only by d1; output happens only when debuglevel is 1 or more.
     */
    static String debugheader = "DEBUG:";
    static int debuglevel=1;
    
    /**
     * Shared across all instances and used both as the rpuId of the next created MO and as its FRO
     * id. create is synchronized, so each create reads and increments it without interleaving with
     * another create. The constructor increments it only after every step has succeeded, so a
     * failed create leaves the id free for the next attempt. Recovery raises it above each
     * recovered id: after recovering ids 3 and 7 it holds 8.
     */
    private static long nextRpuId = 1;
    /**
     * One static coordinator for the whole class, not one per RPU, read by getRpuCurrentContext
     * and written by setRpuCurrentContext on any instance.
     */
    private static Coordinator coordinator = null;
    
    /**
     * Holds the persistent attributes and is the handle through which every method joins a
     * transaction with handleTransaction before it reads or writes.
     */
    private MoData data;
    private LongAttribute rpuId;
    private StringAttribute userLabel;
    private StringAttribute rpLabel;
    private ReferenceAttribute admActiveSlot;
    private ReferenceAttribute admPassiveSlot;
    /**
     * Holds the locally registered reservers as a sequence of references. ReservableImpl may hand
     * back a new sequence, so reserve and release reassign this field.
     */
    private SequenceAttribute reservedBy;
    private BooleanAttribute isForDeviceProgram;
    
    /**
     * FRO proxy through which every create, set, get, switch and delete request for this RPU is
     * sent synchronously; a null reply means the FRO did not answer.
     */
    private OsaRpuMgmntProxy froProxy = OsaRpuMgmntProxy.instance();
    
    /**
     * Base of the switch thread name; actionSwitch appends the rpuId, so RPU 5 gets
     * "Cma_ActionSwitch_Thread5".
     */
    private static final String CMA_SINGLE_RPU_SWITCH_THREAD_BASE = "Cma_ActionSwitch_Thread";
    private static final String CMA_RPU_NORMALISE_THREAD     = "Cma_NormaliseAllRPUs_Thread";
    
    /**
     * Maps the int form of rpuId to this MO, so code holding only a FRO id can find the RPU;
     * entries are added on create and recovery and removed on delete.
     */
    private static ReliableProgramUniterRepository myFroIdRepository = ReliableProgramUniterRepositoryImpl.instance();

    public static final String R_P_U_ID = "rpuId";
    /**
     * Per-type reserver limits enforced by checkReservers. The count passed in already excludes
     * the new reserver, so a limit of 1 admits one Sctp and rejects the second.
     */
    public static final int MAX_NUMBER_OF_RESERVING_AAL2_AP = 280;
    public static final int MAX_NUMBER_OF_RESERVING_AAL2_PATHDISTRIBUTIONUNIT = 280;
    public static final int MAX_NUMBER_OF_RESERVING_SCTP = 1;
    public static final int MAX_NUMBER_OF_RESERVING_M3UA = 1;
    /**
     * Inclusive ranges for switchOver, normalisation and replication, checked both at create and
     * in the setters before any FRO request is sent.
     */
    public static final int SWITH_OVER_MIN = 1;
    public static final int SWITH_OVER_MAX = 2;
    public static final int NORMALISATION_MIN = 1;
    public static final int NORMALISATION_MAX = 2;
    public static final int REPLICATION_MIN   = 1;
    public static final int REPLICATION_MAX   = 4;
    
    /**
     * SU versions this MO reports through getSupportedVersions; callers receive this same array
     * instance.
     */
    static final String[] SUPPORTED_VERSIONS = new String[]{ "SU_1", "SU_2" };    
    
    /**
     * Revision written to new MoData and demanded of recovered MoData, so data stored under any
     * other revision is rejected at recovery.
     */
    private static final int MO_DATA_REVISION_16_2 = 16200;
    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_16_2;
        
    /**
     * Every checkAndGet helper removes the attribute it consumed from the list, so
     * checkOtherAttributes at the end is handed only the entries nothing claimed. The method is
     * synchronized because the constructor reads nextRpuId and increments it at the end, and two
     * concurrent creates would otherwise send the same id to the FRO.
     */
    public static synchronized ManagedObject create( ManagedObject parent, AttrList attributes,
            String identity, ManagedObject source, Coordinator context )
    throws MoAccessException 
    {   
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, 
                           "create( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator context )",
                           "parent: " + parent
                           + "\n\tattributes: " + Lib.toString( attributes )
                           + "\n\tidentity: " + identity
                           + "\n\tsource: " + source
                           + "\n\tcontext: " + Lib.toString( context ) );

        // The transaction is checked before any attribute, so a call without a usable transaction
        // fails before the list is touched.
        MoAttributeValidator.checkTransaction( context );
        MoAttributeValidator.checkParent( parent, "SwManagement" );
        MoAttributeValidator.checkIdentity( "ReliableProgramUniter", identity );
        // userLabel is optional here, with "" passed as the default and length bounds 128 and 0
        // passed to the validator.
        String aUserLabel = MoAttributeValidator.checkAndGetStringAttributeWithLength(
                "userLabel", attributes, false, "", "ReliableProgramUniter", 128, 0 );
        // reliableProgramLabel and admActiveSlot are mandatory and throw
        // AttrMissingAtCreateException when absent; admPassiveSlot is optional and comes back
        // null.
        String aRP_Label = checkAndGetReliableProgramLabel( attributes );
        ManagedObject aAdmActiveSlot = checkAndGetAdmActiveSlot( attributes );
        ManagedObject aAdmPassiveSlot = checkAndGetAdmPassiveSlot( attributes );
        // Defaults when absent: switchOver 1, normalisation 2, replication 4; a value that is
        // present but outside its range throws ValueOutOfRangeException.
        int aSwitchOver = checkAndGetSwitchOver( attributes );
        int aNormalisation = checkAndGetNormalisation( attributes );
        int aReplication = checkAndGetReplication( attributes );
        // Optional boolean with false as default; its extra restrictions are enforced in the
        // constructor rather than here.
        boolean aIsForDeviceProgram = 
                MoAttributeValidator.checkAndGetBooleanAttribute( "isForDeviceProgram",
                        attributes, 
                        false, false, "ReliableProgramUniter");       
                
        MoAttributeValidator.checkOtherAttributes( attributes, "ReliableProgramUniter" );  

        return new ReliableProgramUniterMoImpl( parent, identity, aUserLabel,
                aRP_Label, aAdmActiveSlot, aAdmPassiveSlot, aSwitchOver, aNormalisation, aReplication, aIsForDeviceProgram, context );
    }

    /**
     * Order matters: validation, program lookup, FRO create, MoData registration, repository
     * entry, slot reservation, then the counter increment. Any exception before the FRO create
     * leaves the FRO untouched, and a failed FRO reply stops the constructor before MoData exists
     * or a slot is reserved.
     */
    private ReliableProgramUniterMoImpl( ManagedObject parent, String identity, 
            String checkedUserLabel, String checkedReliableProgramLabel,
        ManagedObject checkedAdmActiveSlot, ManagedObject checkedAdmPassiveSlot,
            int checkedSwitchOver, int checkedNormalisation, int checkedReplication, boolean checkedIsForDeviceProgram, Coordinator context )
            throws MoAccessException 
    {
        super( parent, "ReliableProgramUniter", identity, context );

        UpgradeTrace
                .debug( PiuTypeMoImpl.class, 70, "ReliableProgramUniterMoImpl(ManagedObject parent, String identity, String checkedUserLabel, String checkedReliableProgramLabel, ManagedObject checkedAdmActiveSlot, ManagedObject checkedAdmPassiveSlot, int checkedSwitchOver, int checkedNormalisation, int checkedReplication,Coordinator context)",
                        "parent: " + parent + "\n\tidentity: " + identity
                                + "\n\tcheckedUserLabel: " + checkedUserLabel
                                + "\n\tcheckedReliableProgramLabel: "
                                + checkedReliableProgramLabel
                                + "\n\tcheckedAdmActiveSlot: "
                                + checkedAdmActiveSlot
                                + "\n\tcheckedAdmPassiveSlot: "
                                + checkedAdmPassiveSlot
                                + "\n\tcheckedSwitchOver: "
                                + checkedSwitchOver + "\n\tcheckedNormalisation: " + checkedNormalisation 
                                + "\n\tcheckedReplication: " + checkedReplication
                                + "\n\tcheckedIsForDeviceProgram " + checkedIsForDeviceProgram
                                + "\n\tcontext: " + Lib.toString( context ) );
        
                                // if the NBI attribute isForDeviceProgram is set to 
                                // true{
                                //    1. CHECK: Only accepted in 8300 nodes.
                                //    2. CHECK: admPassiveSlot must be null
                                // }
                                if( checkedIsForDeviceProgram )
                                {
                                    // The system property is.using.nat defaults to "false"; only
                                    // the value "true", in any letter case, lets an RPU be created
                                    // with isForDeviceProgram set.
                                    String enableNat = System.getProperty("is.using.nat", "false");
                                    
                                    if (!enableNat.equalsIgnoreCase("true") )
                                    {
                                        throw new MoCanNotBeCreatedException("ReliableProgramUniter", "Attribute isForDeviceprgroam value must be false for all other than 8300");
                                    }
                                    
                                    // A device-program RPU may have only an active slot, so any
                                    // passive slot in the create list is rejected rather than
                                    // ignored.
                                    if( checkedAdmPassiveSlot != null )
                                        throw new MoCanNotBeCreatedException( "ReliableProgramUniter", "Attribute admPassiveSlot "
                                                + "should be null when IsForDeviceProgram is true" );
                                }
                                
        // checkAndGetAdmActiveSlot requires a SlotMo, so the active slot is never null here and
        // equality means both attributes name the same slot. The passive one is dropped so the
        // slot is reserved once and no passive program id is sent.
        if( checkedAdmActiveSlot == checkedAdmPassiveSlot )
            checkedAdmPassiveSlot = null;

        // getMatchingProgram returns null for a null slot, so with no passive slot passiveProgram
        // is null and its FRO id stays 0.
        ProgramMoSU_Access activeProgram = getMatchingProgram( (SlotMo)checkedAdmActiveSlot,
                checkedReliableProgramLabel, checkedIsForDeviceProgram, context );
        ProgramMoSU_Access passiveProgram = getMatchingProgram( (SlotMo)checkedAdmPassiveSlot,
                checkedReliableProgramLabel, checkedIsForDeviceProgram, context );
        
        // A slot with no matching program is sent to the FRO as program id 0.
        long aAdmActivePgmId = 0;
        long aAdmPassivePgmId = 0;
        
        if( activeProgram != null )
            aAdmActivePgmId = activeProgram.getProgramFroId( context );
        if( passiveProgram != null )
            aAdmPassivePgmId = passiveProgram.getProgramFroId( context );
        
        // The program ids are narrowed to int for the request, and the pending nextRpuId is sent
        // as the new RPU's id together with the transaction id.
        OsaRpuCreateCfm osaRpuCreateCfm = froProxy.sendOsaRpuCreateReq( nextRpuId, context.getTransactionID(), 
                (int)aAdmActivePgmId, (int)aAdmPassivePgmId, 0, 0, checkedSwitchOver, 
                checkedNormalisation, checkedReplication, checkedIsForDeviceProgram );  
        
        // Checks the reply in two steps: a missing reply throws FroNotAccessibleException, and a
        // result other than 1 throws FroRequestFailedException.
        checkSignal(osaRpuCreateCfm);
        checkResult(osaRpuCreateCfm.getResult(), "OsaRpuCreateReq");
                
        // MoData is created only after the FRO has accepted the RPU, so a refused create leaves no
        // persistent data behind.
        data = new MoData( getLocalDistinguishedName(), getType(), true, context );

        // Stores the same nextRpuId value that was sent to the FRO, which keeps the local id and
        // the FRO id identical.
        rpuId = new LongAttribute( R_P_U_ID, false, nextRpuId );
        data.registerPersistentAttr( rpuId );

        userLabel = new StringAttribute( "userLabel", true,
                checkedUserLabel );
        data.registerPersistentAttr( userLabel );

        rpLabel = new StringAttribute( "reliableProgramLabel", false,
                checkedReliableProgramLabel );
        data.registerPersistentAttr( rpLabel );
        
        isForDeviceProgram = new BooleanAttribute( "isForDeviceProgram", false, checkedIsForDeviceProgram );
        data.registerPersistentAttr( isForDeviceProgram );

        admActiveSlot = new ReferenceAttribute( "admActiveSlot", true );
        admActiveSlot.setValue( checkedAdmActiveSlot );
        data.registerPersistentAttr( admActiveSlot );

        admPassiveSlot = new ReferenceAttribute( "admPassiveSlot", true );
        admPassiveSlot.setValue( checkedAdmPassiveSlot );
        data.registerPersistentAttr( admPassiveSlot );

        reservedBy = new SequenceAttribute( "reservedBy", true );
        data.registerPersistentAttr( reservedBy );
        
        // Registers under the int form of the rpuId just stored, so getFroId and the repository
        // key agree.
        myFroIdRepository.addInstance( (int)rpuId.getValue( context ), this, context );

        // The revision is set before handleTransaction joins the new data to the transaction with
        // write access.
        data.setRevision( MO_DATA_REVISION_LATEST );
        data.handleTransaction( context, MoData.WRITE_ACCESS );
        
        ((SlotMoInternal)checkedAdmActiveSlot).reserve( this, context );
        // The active slot is always reserved; the passive slot only when it survived the duplicate
        // check above.
        if( checkedAdmPassiveSlot != null )
            ((SlotMoInternal)checkedAdmPassiveSlot).reserve( this, context );
        
        // Incremented last, so any exception thrown above leaves the id unused.
        nextRpuId++;

        // Publishes this MO under ReliableProgramUniterAccess within the creating transaction.
        ServiceLocatorFacade.getRepository().addService( this, ReliableProgramUniterAccess.class, context );
    }

    /**
     * Rebuilds the MO from stored MoData without contacting the FRO and without reserving slots;
     * both are assumed to hold already. No transaction exists here, so null is passed wherever a
     * coordinator is expected.
     */
    public ReliableProgramUniterMoImpl( MoData recoveredData ) throws MoNameAlreadyTakenException
    {
        super( recoveredData.getLocalDistinguishedName() );

        UpgradeTrace.debug( getClass(), 70, "ReliableProgramUniterMoImpl(MoData recoveredData)", "recoveredData: " + recoveredData );
        
        data = recoveredData;

        MoDataRecoveryHelper helper = new MoDataRecoveryHelper( data, this );

        // Stored data must carry MO_DATA_REVISION_LATEST, and every attribute the create path
        // registers must be present, before any field is assigned.
        helper.assertMoDataRevision( MO_DATA_REVISION_LATEST );
        
        helper.assertAttribute( R_P_U_ID );
        helper.assertAttribute( "userLabel" );
        helper.assertAttribute( "reliableProgramLabel" );
        helper.assertAttribute( "isForDeviceProgram" );
        helper.assertAttribute( "admActiveSlot" );
        helper.assertAttribute( "admPassiveSlot" );
        helper.assertAttribute( "reservedBy" );

        rpuId = (LongAttribute)data.getAttribute( R_P_U_ID );
        // An rpuId of 0 is treated as invalid and reported through helper.fail, since created RPUs
        // start numbering at 1.
        if( rpuId.getValue( null ) == 0 )
        {
            helper.fail( "Recovered attribute rpuId is 0 in" );
        }
        // Keeps nextRpuId ahead of every recovered id: recovering 7 while the counter is 4 raises
        // it to 8, while recovering 2 leaves it at 4.
        if( rpuId.getValue( null ) >= nextRpuId )
            nextRpuId = rpuId.getValue( null ) + 1;

        userLabel = (StringAttribute)data.getAttribute( "userLabel" );
        
        rpLabel = (StringAttribute)data.getAttribute( "reliableProgramLabel" );
       
        isForDeviceProgram = (BooleanAttribute) data.getAttribute( "isForDeviceProgram" );

        admActiveSlot = (ReferenceAttribute)data.getAttribute( "admActiveSlot" );
        
        admPassiveSlot = (ReferenceAttribute)data.getAttribute( "admPassiveSlot" );

        reservedBy = (SequenceAttribute)data.getAttribute( "reservedBy" );
        
        // Registers with the service locator and the FRO id repository without a transaction
        // context, as the create path does with one.
        ServiceLocatorFacade.getRepository().addService( this, ReliableProgramUniterAccess.class, null );
        myFroIdRepository.addInstance( (int)rpuId.getValue( null ), this );
    }

    /**
     * Steps run in a fixed order: refuse if reserved, release both slots, delete on the FRO,
     * remove the repository entry, then delete the MO, its data and its service entry. A FRO
     * failure throws after the slots have been released within the same transaction.
     */
    public void delete( Coordinator context ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "delete(Coordinator context)", "context: " + Lib.toString( context ) );
        data.handleTransaction( context, MoData.WRITE_ACCESS );

        // getReservedBy also counts Aal2Ap and Aal2PathDistributionUnit objects that refer to this
        // RPU by id, so those block deletion just like locally stored reservers.
        if( getReservedBy( context ).length != 0 )
        {
            throw new UndeletableMoException( this );
        }
        
        ((SlotMoInternal)admActiveSlot.getValue( context )).release( this, context );
        // The passive slot is optional, so it is released only when set.
        SlotMoInternal passiveSlot = (SlotMoInternal)admPassiveSlot.getValue( context );
        if( passiveSlot != null )
            passiveSlot.release( this, context );

        // The FRO delete uses the stored rpuId and this transaction's id.
        OsaRpuDeleteCfm osaRpuDeleteCfm = froProxy.sendOsaRpuDeleteReq( context.getTransactionID(),
                rpuId.getValue( context ) );
        
        checkSignal(osaRpuDeleteCfm);
        checkResult(osaRpuDeleteCfm.getResult(), "OsaRpuDeleteReq");
        
        // Removed from the FRO id repository only after the FRO confirmed the delete.
        myFroIdRepository.removeInstance( (int)rpuId.getValue( context ), context );

        super.delete( context );
        data.delete( context );
     
        ServiceLocatorFacade.getRepository().removeService( this, ReliableProgramUniterAccess.class, context );  
    }

    public String[] getSupportedVersions()
    {
        return SUPPORTED_VERSIONS;
    }

    public String getUserLabel( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getUserLabel(Coordinator c)", "c: " + Lib.toString( c ) );
        // Joins the transaction for reading before the value is taken, so the value comes from
        // this transaction's view of the data.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return (String)userLabel.getValue( c );
    }

    public void setUserLabel( String value, Coordinator c ) throws MoAccessException
    {
        // The length check runs before the transaction check, so an over-long label fails even
        // when no transaction is given.
        MoAttributeValidator.checkStringWithLength(
                value, "userLabel", "ReliableProgramUniter", 128, 0 );
        UpgradeTrace.debug( getClass(), 72, "setUserLabel(String value, Coordinator c)",
                 "value: " + value + "\n\tc: " + Lib.toString( c ) );

        MoAttributeValidator.checkTransaction( c );

        // Write access is taken before the change, which makes the new label part of the
        // transaction.
        data.handleTransaction( c, MoData.WRITE_ACCESS );
        userLabel.setValue( value );
    }

    public String getReliableProgramLabel( Coordinator c )
            throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getReliableProgramLabel(Coordinator c)",
                "c: " + Lib.toString( c ) );
        // Returns the stored label; getMatchingProgram compares load-module labels against this
        // value.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return (String)rpLabel.getValue( c );
    }

    /**
     * setReliableProgramLabel. This operation is intended for SU only.
     * @param aRP_Label
     * @param c
     * @throws MoAccessException
     */
    public void setReliableProgramLabelForSU( String aRP_Label, Coordinator c ) throws MoAccessException
    {
        // Sets the label without any check on its value and without contacting the FRO; programs
        // already bound in the FRO are not looked up again.
        UpgradeTrace.debug( getClass(), 70, "setReliableProgramLabelForSU(String aRP_Label, Coordinator c)",
                "c: " + Lib.toString( c ) );
        
        MoAttributeValidator.checkTransaction( c );

        data.handleTransaction( c, MoData.WRITE_ACCESS );
        rpLabel.setValue( aRP_Label );
    }

    /**
     * setIsForDeviceProgramSU. This operation is intended for SU only.
     * @param aIs_For_Device_Program
     * @param c
     * @throws MoAccessException
     */
    public void setIsForDeviceProgramForSU( boolean aIs_For_Device_Program, Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "setIsForDeviceProgramSU(boolean value, Coordinator c)",
                "c: " + Lib.toString( c ) );
        
        MoAttributeValidator.checkTransaction( c );
        
        // this attribute cannot be changed, so get the current and compare with new value.
        boolean isForDev = getIsForDeviceProgram( null );
        // The new value must equal the stored one, and otherwise SetNotAllowedException is thrown.
        // The current value is read with a null coordinator, outside the caller's transaction.
        if( aIs_For_Device_Program != isForDev )
            throw new SetNotAllowedException( "ReliableProgramUniter", "isForDeviceProgram", "trying to set IsforDeviceProgram from " +
                    isForDev + "to " + aIs_For_Device_Program );
        
        // The unchanged value is still written under write access, so the attribute joins the SU
        // transaction.
        data.handleTransaction( c, MoData.WRITE_ACCESS );
        isForDeviceProgram.setValue( aIs_For_Device_Program );
    }
    
    /**
     * getADMActiveSlot.
     * @param c
     * @return the active slot set
     * @throws MoAccessException 
     */
    public ManagedObject getAdmActiveSlot( Coordinator c ) throws MoAccessException
    {     
        UpgradeTrace
                .debug( getClass(), 70, "getAdmActiveSlot(Coordinator c)", "c: " + Lib.toString( c ) );
        // Returns the referenced slot, which is never null after a create because the active slot
        // is mandatory.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return (ManagedObject)admActiveSlot.getValue( c );
    }

    /**
     * setAdmActiveSlot sets the active slot. The program matching the reliable program label
     * in the new slot is sent to the FRO as the active program.
     * @param value
     * @param c
     * @throws MoAccessException
     */
    public void setAdmActiveSlot( ManagedObject value, Coordinator c )
            throws MoAccessException
    {
        // Steps: validate, clear the passive slot if it is the new active one, release the old
        // active slot, send the new program id, reset the new-active id to 0, reserve the new slot
        // and only then store it. If a FRO request fails after the old slot has been released, the
        // stored value still names the old slot.
        UpgradeTrace
                .debug( getClass(), 70, "setAdmActiveSlot( ManagedObject value, Coordinator c )",
                        "value: " + value + "\n\tc: " + Lib.toString( c ) );
        MoAttributeValidator.checkTransaction( c );

        // An RPU must keep an active slot, so null is rejected here; clearing goes only through
        // setAdmPassiveSlot.
        if( value == null )
        {
            throw new ValueOutOfRangeException( "admActiveSlot", "ReliableProgramUniter" );
        }
        if( !(value instanceof SlotMo) )
        {
            throw new IllegalArgumentTypeException( this, "admActiveSlot" );
        }
        data.handleTransaction( c, MoData.WRITE_ACCESS );
        
        // Moving the active role onto the current passive slot first empties the passive role,
        // releasing that slot and sending passive id 0, so one slot never holds both roles.
        if( value == admPassiveSlot.getValue( c ) )
        {
            setAdmPassiveSlot( null, c );
        }
        
        // release the old
        ((SlotMoInternal)admActiveSlot.getValue( c )).release( this, c );

        // Looks up the program in the new slot using the stored label and the device-program flag;
        // no match leaves the id at 0.
        ProgramMoSU_Access program = getMatchingProgram( (SlotMo)value, 
                (String)rpLabel.getValue( c ), getIsForDeviceProgram( c ), c );
        long aAdmActivePgmId = 0;
        if( program != null )
            aAdmActivePgmId = program.getProgramFroId( c );
        
        OsaRpuSetAdmActiveCfm osaRpuSetAdmActiveCfm = froProxy.sendOsaRpuSetAdmActiveReq( c.getTransactionID(),
                rpuId.getValue( c ), aAdmActivePgmId );
        
        checkSignal(osaRpuSetAdmActiveCfm);
        checkResult(osaRpuSetAdmActiveCfm.getResult(), "OsaRpuSetAdmActiveReq");
        
        // After the adm active program changes, the FRO's new-adm-active id is set to 0.
        this.sendOsaRpuSetNewAdmActiveReq( 0, c );
        
        ((SlotMoInternal)value).reserve( this, c );        

        // set the new
        admActiveSlot.setValue( value );
    }

    public ManagedObject getAdmPassiveSlot( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace
                .debug( getClass(), 70, "getAdmPassiveSlot(Coordinator c)", "c: " + Lib.toString( c ) );
        data.handleTransaction( c, MoData.READ_ACCESS );
        // Returns null when no passive slot is set.
        return (ManagedObject)admPassiveSlot.getValue( c );
    }

    /**
     * setAdmPassiveSlot. This operation sets or removes the passive slot.
     * Not allowed with a non-null value when IsForDeviceProgram is true.
     * @param value
     * @param c
     * @throws MoAccessException
     */
    public void setAdmPassiveSlot( ManagedObject value, Coordinator c )
            throws MoAccessException
    {
        // Null clears the passive slot. A value equal to the active slot is also treated as a
        // clear, and it returns early when nothing would change. Otherwise it follows the same
        // release, FRO update, reset, reserve and store order as setAdmActiveSlot.
        UpgradeTrace.debug( getClass(), 70, "setAdmPassiveSlot(ManagedObject value, Coordinator c)",
                "value: " + value + "\n\tc: " + Lib.toString( c ) );

        MoAttributeValidator.checkTransaction( c );
        
        // Read within the caller's transaction; a device-program RPU may clear its passive slot
        // but not set one.
        boolean isForDeviceProgram = getIsForDeviceProgram( c );
        
        if ( isForDeviceProgram
                && value != null )
        {
            throw new SetNotAllowedException( "ReliableProgramUniter", "admPassiveSlot", "Set not allowed for the RPU with attribute IsForDeviceProgram "+isForDeviceProgram );
        }
        
        // Stays 0 for a clear or when the new slot holds no matching program.
        long aAdmPassivePgmId = 0;
        
        if( value != null )
        {
            if( !(value instanceof SlotMo) )
            {
                throw new IllegalArgumentTypeException( this, "admPassiveSlot" );
            }
            
            // Passing the active slot as passive returns at once when the passive slot is already
            // empty; otherwise it becomes a clear, so the old passive slot is released below.
            if( value == admActiveSlot.getValue( c ) )
            {
                if( admPassiveSlot.getValue( c ) == null )
                    return;
                value = null; // the passive slot will be released below.
            }
            else
            {
                ProgramMoSU_Access program = getMatchingProgram( (SlotMo)value, 
                        (String)rpLabel.getValue( c ), isForDeviceProgram, c );
                if( program != null )
                    aAdmPassivePgmId = program.getProgramFroId( c );
            }
        }
        else if( admPassiveSlot.getValue( c ) == null )
            return;

        data.handleTransaction( c, MoData.WRITE_ACCESS );

        // release the old
        SlotMoInternal oldValue = (SlotMoInternal)admPassiveSlot.getValue( c );
        // The old passive slot may be null when a first passive slot is being set.
        if( oldValue != null )
            oldValue.release( this, c );

        // Sends the new passive program id, or 0 when clearing, under this transaction.
        OsaRpuSetAdmPassiveCfm osaRpuSetAdmPassiveCfm = froProxy.sendOsaRpuSetAdmPassiveReq( c.getTransactionID(),
                rpuId.getValue( c ), aAdmPassivePgmId );
        
        checkSignal(osaRpuSetAdmPassiveCfm);
        checkResult(osaRpuSetAdmPassiveCfm.getResult(), "OsaRpuSetAdmPassiveReq");
                
        // Resets the FRO's new-adm-passive id to 0 after the adm passive program changes.
        this.sendOsaRpuSetNewAdmPassiveReq( 0, c );
        
        // Only a real slot is reserved; after a clear the stored reference becomes null.
        if( value != null )
            ((SlotMoInternal)value).reserve( this, c );        

        // set the new
        admPassiveSlot.setValue( value );
    }

    public int getSwitchOver( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getSwitchOver(Coordinator c)",
                 "c: " + Lib.toString( c ) );
        
        // Not stored locally; each call makes a FRO round trip through getFroAttributes and
        // narrows the reply field to int.
        return (int)getFroAttributes( c ).switchOverMode;
    }

    /**
     * setSwitchOver. Its valid values are in the range 1 to 2, and the default value is 1.
     */
    public void setSwitchOver( int value, Coordinator c )
            throws MoAccessException
    {
        // Range is checked first, so a bad value fails before the transaction check. Only read
        // access is taken because nothing in MoData changes; the value lives in the FRO. An AVC
        // notification follows only after the FRO confirms.
        UpgradeTrace.debug( getClass(), 70, "setSwitchOver(int value, Coordinator c)",
                 "value: " + value + "\n\tc: " + Lib.toString( c ) );
        
        if( value < SWITH_OVER_MIN || value > SWITH_OVER_MAX )
            throw new ValueOutOfRangeException( "switchOver value: " + value,  "ReliableProgramUniter" );
        
        MoAttributeValidator.checkTransaction( c );
        
        data.handleTransaction( c, MoData.READ_ACCESS );
        
        OsaRpuSetSwitchOverCfm osaRpuSetSwitchOverCfm = froProxy.sendOsaRpuSetSwitchOverReq(
                c.getTransactionID(), 
                rpuId.getValue( c ),      
                value);
        
        checkSignal(osaRpuSetSwitchOverCfm);
        checkResult(osaRpuSetSwitchOverCfm.getResult(), "OsaRpuSetSwitchOverReq");
        
        String attributeNames[] = {  "switchOver" };
        Object attributeValues[] = { new Integer( value ) };
        
        // Notifies listeners of the new value through the transaction, since no persistent
        // attribute change would trigger an AVC.
        NotificationSender.instance().pushAVC( this, attributeNames, attributeValues, c );
        return;
    }

    public int getNormalisation( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getNormalisation(Coordinator c)",
                 "c: " + Lib.toString( c ) );
        
        // Read from the FRO on each call, like the other FRO-held modes.
        return (int)getFroAttributes( c ).normalizationMode;
    }

    /**
     * setNormalisation. Its valid values are 1 to 2, and the default value is 2.
     */
    public void setNormalisation( int value, Coordinator c )
            throws MoAccessException
    {
        // Unlike setSwitchOver, the range check here runs after the transaction has been joined;
        // the FRO update and the AVC notification follow the same pattern.
        UpgradeTrace.debug( getClass(), 70, "setNormalisation(int value, Coordinator c)",
                 "value: " + value + "\n\tc: " + Lib.toString( c ) );
        
        MoAttributeValidator.checkTransaction( c );
        
        data.handleTransaction( c, MoData.READ_ACCESS );
        
        if( value > NORMALISATION_MAX || value < NORMALISATION_MIN )
            throw new ValueOutOfRangeException( "normalisation",  "ReliableProgramUniter" );
        
        OsaRpuSetNormalizationCfm osaRpuSetNormalizationCfm = froProxy.sendOsaRpuSetNormalizationReq(
                c.getTransactionID(), 
                rpuId.getValue( c ),     
                value);
        
        checkSignal(osaRpuSetNormalizationCfm);
        checkResult(osaRpuSetNormalizationCfm.getResult(), "OsaRpuSetNormalizationReq");
        
        
        String attributeNames[] = { "normalisation"  };
        Object attributeValues[] = { new Integer( value ) };
        
        NotificationSender.instance().pushAVC( this, attributeNames, attributeValues, c );
        return;
    }

    /**
     * Sends the value straight to the FRO after joining for reading. No AVC notification is pushed
     * and no trace is written, unlike the other mode setters.
     */
    public void setReplication( int value, Coordinator c ) throws MoAccessException 
    {      
        MoAttributeValidator.checkTransaction( c );
        
        data.handleTransaction( c, MoData.READ_ACCESS );
        
        // With REPLICATION_MIN at 1, the test "value <= 0" accepts the same 1 to 4 range as the
        // create check.
        if ( value > REPLICATION_MAX || value <= 0 )
        {
            throw new ValueOutOfRangeException( "SetReplication: Value: " + value + " is out of range.", "ReliableProgramUniter" );
        }
        
        OsaRpuSetReplicationCfm osaRpuSetReplicationCfm = froProxy.sendOsaRpuSetReplicationReq( 
                c.getTransactionID(),
                rpuId.getValue( c ), 
                value );
        
        checkSignal( osaRpuSetReplicationCfm );
        checkResult( osaRpuSetReplicationCfm.getResult(), "OsaRpuSetReplicationReq" );
    }

    public int getReplication( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getReplication(Coordinator c)",
                 "c: " + Lib.toString( c ) );
        
        // Read back from the FRO on each call, so a value set within an open transaction is
        // reported as the FRO holds it.
        return (int)getFroAttributes( c ).replicationMode;
    }
    
    public int getOperationalMode( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getOperationalMode(Coordinator c)", "c: " + Lib.toString( c ) );
        
        // The operational mode exists only in the FRO; doNormaliseAll reads it the same way to
        // pick which RPUs to switch.
        OsaRpuGetAttributesRsp oarg = getFroAttributes( c );

        return oarg.operationalMode;
    }
    
    public boolean getIsForDeviceProgram( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getIsForDevicePgm(Coordinator c)", "c: " + Lib.toString( c ) );
        
        data.handleTransaction( c, MoData.READ_ACCESS );
        // Stored at create and fixed afterwards, since the only setter accepts the current value
        // alone.
        return isForDeviceProgram.getValue( c );
    }    

    public String getReliableProgramUniterId( Coordinator context )
            throws MoAccessException
    {
        UpgradeTrace
                .debug( getClass(), 70, "getReliableProgramUniterId(Coordinator c)",
                        "c: " + Lib.toString( context ) );
        // Returns the naming attribute from the MO's distinguished name, not the numeric rpuId.
        return getNamingAttributeValue();
    }

    /**
     * Merges the locally stored reservers with Aal2Ap and Aal2PathDistributionUnit objects found
     * by rpuId. With 2 stored reservers, 3 Aal2Ap results and a null Pdu result the array has
     * length 5: the stored ones first, then the Aal2Ap ones.
     */
    public ManagedObject[] getReservedBy( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getReservedBy(Coordinator c)",
                 "c: " + Lib.toString( c ) );
        data.handleTransaction( c, MoData.READ_ACCESS );
        Attribute[] list = reservedBy.getValue( c );
        
        ManagedObject[] reservedByMOs = new ManagedObject[list.length];
        for ( int i = 0; i < list.length; i++ )
        {
            reservedByMOs[i] = ((ReferenceAttribute)list[i]).getValue( c );
        }
        
        ManagedObject[] aal2ApReservedByMOs = null;
        ManagedObject[] aal2PduReservedByMos = null;
        
        Aal2ApReservingRpu aal2ApReservingRpu = null;
        Aal2PduReservingRpu aal2PduReservingRpu = null;
        
        // When a type has instances, only the first MO of that type is asked, and it answers for
        // this rpuId on behalf of all objects of its type.
        MoIterator aal2ApIterator = MoRepository.instance().lookupType("Aal2Ap");
        MoIterator aal2PduIterator = MoRepository.instance().lookupType("Aal2PathDistributionUnit");
        
        if ( aal2ApIterator != null )
        {
            aal2ApReservingRpu = (Aal2ApReservingRpu)aal2ApIterator.nextMo();
            aal2ApReservedByMOs = aal2ApReservingRpu.actionAal2ApReservingRpu( (int)getRpuId( c ), c );
        }
        
        if( aal2PduIterator != null )
        {
            aal2PduReservingRpu = (Aal2PduReservingRpu)aal2PduIterator.nextMo();
            aal2PduReservedByMos = aal2PduReservingRpu.actionAal2PduReservingRpu( (int)getRpuId( c ), c );
        }
        
        // With neither Aal2 type present the plain array is returned without copying.
        if ( (aal2ApReservedByMOs == null) && (aal2PduReservedByMos == null) )
        {
            return reservedByMOs;
        }
        
        int numberAal2ApReservedBy = 0;
        int numberAal2PduReservedBy = 0;
        
        if ( aal2ApReservedByMOs != null )
        {
            numberAal2ApReservedBy = aal2ApReservedByMOs.length;     
        }
        
        if( aal2PduReservedByMos != null )
        {
            numberAal2PduReservedBy = aal2PduReservedByMos.length;
        }
        
        // Sized as stored plus Aal2Ap plus Pdu counts, with 0 for any null result.
        ManagedObject[] allRoviders = new ManagedObject[list.length + numberAal2ApReservedBy + numberAal2PduReservedBy];    
        
        // Copy offsets follow that order: stored reservers at 0, Aal2Ap at list.length, Pdu after
        // both.
        System.arraycopy( reservedByMOs, 0, allRoviders, 0, list.length );

        if( aal2ApReservedByMOs != null )
            System.arraycopy( aal2ApReservedByMOs, 0, allRoviders, list.length, numberAal2ApReservedBy );
        if( aal2PduReservedByMos != null )
            System.arraycopy( aal2PduReservedByMos, 0, allRoviders, list.length+numberAal2ApReservedBy, numberAal2PduReservedBy );
        return allRoviders;      
    }

    public long getRpuId( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getRpuId(Coordinator c)",
                 "c: " + Lib.toString( c ) );
        // Same value as getFroId and the repository key, as a long.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return rpuId.getValue( c );
    }

    /**
     * Registers a thread that performs the switch of this RPU.
     * Not allowed when no passive slot is set.
     */
    public void actionSwitch( Coordinator c ) throws MoAccessException
    {
        // Needs a passive slot, since switching has no target without one. Write access is taken
        // for the check and read access for the rpuId, and the switch itself is left to a
        // ReliableThread registered on c under a name that carries the rpuId.
        UpgradeTrace.debug( getClass(), 70, "actionSwitch(Coordinator c)", "c: " + Lib.toString( c ) );
        MoAttributeValidator.checkTransaction( c );
        data.handleTransaction( c, MoData.WRITE_ACCESS );
        
        if( admPassiveSlot.getValue( c ) == null )
            throw new ActionNotAllowedException( "ReliableProgramUniter", "actionSwitch not allowed, admPassiveSlot is null" );
        
        data.handleTransaction( c, MoData.READ_ACCESS );
        new ReliableThread( c, CMA_SINGLE_RPU_SWITCH_THREAD_BASE + getRpuId( c ), this ).registerResource( c );        
    }

    public void doActionSwitch() throws MoAccessException
    {
        // Sent without a transaction id. A null reply triggers one more attempt, so the request
        // goes out at most twice before checkSignal reports the FRO as unreachable.
        OsaRpuSwitchCfm osaRpuSwitchCfm = null;
        
        // up to two attempts
        for( int i=0; i<2 && osaRpuSwitchCfm == null; i++ )
        {
            osaRpuSwitchCfm = froProxy.sendOsaRpuSwitchReq( rpuId.getValue( null ));        
        }
                
        checkSignal(osaRpuSwitchCfm);
        checkResult(osaRpuSwitchCfm.getResult(), "OsaRpuSwitchReq");
    }
    
    /**
     * Switches all RPUs whose operational mode is 2.
     * The RPU of the JVM is switched at the end.
     */
    public static void doNormaliseAll( Coordinator c ) throws MoAccessException
    {
        try
        {
            // A null iterator means no RPU exists, so there is nothing to switch.
            MoIterator iterator = MoRepository.instance().lookupType( "ReliableProgramUniter" );
            if( iterator == null )
                return;

            // The Jvm MO is a singleton fetched through its factory; its RPU is identified below
            // by local distinguished name, not by object identity.
            JvmMo jvmMo = (JvmMo)((SingletonMoFactory)MoFactoryMgr.instance().lookup(
                    "Jvm" )).getMo();
            
            boolean jvmSwActive = false;   //jvm is switched at the end 
            ReliableProgramUniterMoImpl jvmSwMoImpl = null;
            
            while( iterator.hasMoreElements() )
            {
                ReliableProgramUniterMoImpl rpuMo = (ReliableProgramUniterMoImpl)iterator.nextMo();
                
                if ( rpuMo.getFroAttributes( c ).operationalMode == 2 )
                {
                    if ( rpuMo.getLocalDistinguishedName().equals(jvmMo.getReliableProgramUniter( c ).getLocalDistinguishedName() ) )
                    {
                        // jvm swithc is done at last 
                        jvmSwMoImpl = rpuMo;
                        jvmSwActive = true;
                    } else
                    {
                        rpuMo.doActionSwitch();
                    }
                }
            }
        
            // The JVM's RPU is switched last, so the other switches are issued before the JVM's
            // own program moves.
            if (jvmSwActive) {
                MessageLog.info( jvmSwMoImpl.getClass(), "About to switch over jvm finally. " );
                jvmSwMoImpl.doActionSwitch();
            }
        }
        catch( MoAccessException e )
        {
            MessageLog.traceError( ReliableProgramUniterMoImpl.class, "Switchover failed", e );
            throw new RuntimeException( "Failed in ReliableProgramUniterMoImpl while normalising all RPUs", e );
        }
    }
    
    /**
     * Fixed type string, matching the type passed to the base constructor and used in every
     * exception raised here.
     */
    public String getType()
    {
        return "ReliableProgramUniter";
    }

    /**
     * The RPU id is the FRO id.
     */
    public int getFroId( Coordinator c ) throws MoAccessException
    {
        // Narrows the long rpuId to int; the constructor's counter and the FRO requests use the
        // same value.
        return (int)getRpuId( c );
    }

    /**
     * Aal2Ap, Aal2PathDistributionUnit, Sctp and M3ua reservers are counted against their limits
     * first; any other type is added without a limit check. checkReservers throws when a limit is
     * reached, so the reservation below is skipped.
     */
    public void reserve( ManagedObject mo, Coordinator context ) throws MoAccessException 
    {
        UpgradeTrace
                .debug( getClass(), 70, "reserve(ManagedObject mo, Coordinator context)",
                        "mo: " + mo + "\n\tcontext: "
                                + Lib.toString( context ) );

        if ( mo.getType().equals( "Aal2Ap" ) || mo.getType().equals("Aal2PathDistributionUnit") )
        {
            checkReservers( mo, context );
        }
        else if ( mo.getType().equals( "Sctp" ) )
        {
            checkReservers( mo, context );
        }
        else if ( mo.getType().equals( "M3ua" ) )
        {
            checkReservers( mo, context );
        }
        
        // Stores whatever sequence ReservableImpl returns, keeping the field and the MoData
        // attribute the same object.
        reservedBy = ReservableImpl.reserve( mo, context, "ReliableProgramUniter", data,
                reservedBy );
    }

    public void release( ManagedObject mo, Coordinator context )
            throws MoAccessException
    {
        UpgradeTrace
                .debug( getClass(), 70, "release(ManagedObject mo, Coordinator context)",
                        "mo: " + mo + "\n\tcontext: "
                                + Lib.toString( context ) );
        // Mirrors reserve with no limit check; the returned sequence replaces the field.
        reservedBy = ReservableImpl.release( mo, context, "ReliableProgramUniter", data,
                reservedBy );
    }

    /**
     * Only registers a ReliableThread, with no RPU attached, on the transaction c; the normalising
     * work itself is not run here. A transaction that is no longer active surfaces as a
     * RuntimeException after logging.
     */
    public static void normaliseAllRPUs( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, "normaliseAllRPUs(Coordinator context)", "context: " + Lib.toString( c ) );
        
        MoAttributeValidator.checkTransaction( c );
        ReliableThread reliableThread = new ReliableThread( c, CMA_RPU_NORMALISE_THREAD, null );
        try
        {
            c.registerResource( reliableThread );
        } 
        catch ( InactiveTransactionException e ) 
        {
            MessageLog.traceError( ReliableProgramUniterMoImpl.class, "Transaction",  e);

            throw new RuntimeException( "Failed registerResource() in ReliableProgramUniterMoImpl", e );
        }
    }

    /**
     * Counts existing reservers with the same class name as the new one. A count equal to the
     * type's limit already rejects the new one: with 280 Aal2Ap reservers the next is refused, and
     * with 1 Sctp the second is refused.
     */
    private void checkReservers( ManagedObject reserver, Coordinator context ) throws MoAccessException 
    {
        UpgradeTrace.debug( getClass(), 70, "checkReservers(ManagedObject  reserver, Coordinator context )",
                "reserver: " + reserver + "\n\tcontext: " + Lib.toString( context ) );
                
        data.handleTransaction( context, MoData.WRITE_ACCESS );

        int nbrOfReservers = ReservableImpl.noOfReservers( reservedBy, reserver.getClass().getName(), context );

        if ( reserver.getType().equals( "Aal2Ap" ) )
        {
        	if ( nbrOfReservers >= MAX_NUMBER_OF_RESERVING_AAL2_AP )
            {
                throw new MaxNumberExceededException( "Max_number_of_reserving_Aal2_AP", "ReliableProgramUniter" );
            }
        }
        else if ( reserver.getType().equals("Aal2PathDistributionUnit" ))
        {
            if ( nbrOfReservers >= MAX_NUMBER_OF_RESERVING_AAL2_PATHDISTRIBUTIONUNIT )
            {
                throw new MaxNumberExceededException( "Max_number_of_reserving_Aal2_Path_Distribution_Unit", "ReliableProgramUniter" );
            }
        }
        else if ( reserver.getType().equals( "Sctp" ) )
        {
            if ( nbrOfReservers >= MAX_NUMBER_OF_RESERVING_SCTP )
            {
                throw new MaxNumberExceededException( "Max_number_of_reserving_SCTP", "ReliableProgramUniter" );
            }
        }
        else if ( reserver.getType().equals( "M3ua" ) )
        {
            if ( nbrOfReservers >= MAX_NUMBER_OF_RESERVING_M3UA )
            {
                throw new MaxNumberExceededException( "Max_number_of_reserving_M3ua","ReliableProgramUniter" );
            }
        }        
    }

    /**
     * Unlike checkReservers, this returns false only when the count is strictly greater than 280
     * for the two Aal2 types. Sctp, M3ua and all other types get true without any count check.
     */
    public boolean isReservable( ManagedObject reserver, Coordinator context )
            throws MoAccessException
    {
        UpgradeTrace
                .debug( getClass(), 70, "isReservable(ManagedObject  reserver, Coordinator context )",
                        "reserver: " + reserver + "\n\tcontext: "
                                + Lib.toString( context ) );
        data.handleTransaction( context, MoData.WRITE_ACCESS );

        int nbrOfReservers = ReservableImpl.noOfReservers( reservedBy, reserver
                .getClass().getName(), context );
        if ( reserver.getType().equals( "Aal2Ap" ) )
        {
            if ( nbrOfReservers > MAX_NUMBER_OF_RESERVING_AAL2_AP )
            {
                return false;
            }

        }else if ( reserver.getType().equals( "Aal2PathDistributionUnit" ) )
        {
            if ( nbrOfReservers > MAX_NUMBER_OF_RESERVING_AAL2_PATHDISTRIBUTIONUNIT )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Mandatory; a missing label throws AttrMissingAtCreateException and a non-String value throws
     * WrongAttributeTypeException. On success the entry is removed from the list.
     */
    private static String checkAndGetReliableProgramLabel( AttrList attributes )
    throws MoAccessException 
    {
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, "checkAndGetReliableProgramLabel( AttrList attributes )",
                "attributes: " + Lib.toString( attributes ) );
        String value = null;

        int index = attributes.indexOf( "reliableProgramLabel" );
        if ( index == -1 ) 
        {
            throw new AttrMissingAtCreateException( "ReliableProgramUniter",
                    "reliableProgramLabel" );
        }
        if ( !(attributes.getValue( index ) instanceof String) ) 
        {
            throw new WrongAttributeTypeException("reliableProgramLabel", "ReliableProgramUniter");
        }
        value = (String) attributes.getValue( index );

        attributes.removeElementAt( index );

        return value;
    }

    /**
     * Mandatory; a null value fails the SlotMo instanceof test and is reported as a wrong type
     * rather than as missing.
     */
    private static ManagedObject checkAndGetAdmActiveSlot( AttrList attributes )
    throws MoAccessException 
    {
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, "checkAndGetAdmActiveSlot( AttrList attributes )",
                "attributes: " + Lib.toString( attributes ) );
        ManagedObject value = null;

        int index = attributes.indexOf( "admActiveSlot" );
        
        if (index == -1)
        {
            throw new AttrMissingAtCreateException ("ReliableProgramUniter", "admActiveSlot"); 
        }
        
        if ( !(attributes.getValue( index ) instanceof SlotMo) ) 
        {
            throw new WrongAttributeTypeException( "admActiveSlot", "ReliableProgramUniter" );
        }
        value = (ManagedObject)attributes.getValue( index );

        attributes.removeElementAt( index );
        
        return value;
    }

    /** 
     * @return null if not present, else the admPassiveSlot value
     * @throws MoAccessException 
     */
    private static ManagedObject checkAndGetAdmPassiveSlot( AttrList attributes )
    throws MoAccessException 
    {
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, "checkAndGetAdmPassiveSlot( AttrList attributes )",
                "attributes: " + Lib.toString( attributes ) );
        ManagedObject value = null;

        // Absent means no passive slot and the list is left unchanged; a present value must be a
        // SlotMo and is removed.
        int index = attributes.indexOf( "admPassiveSlot" );
        
        if (index == -1)
            return value;
        
        if ( !(attributes.getValue( index ) instanceof SlotMo) ) 
        {
            throw new WrongAttributeTypeException( "admPassiveSlot", "ReliableProgramUniter" );
        }
        value = (ManagedObject)attributes.getValue( index );

        attributes.removeElementAt( index );
        
        return value;
    }
    
    /** 
     * @return default 1 if not present, else the SWITH_OVER value (1,2)
     * @throws MoAccessException 
     */
    private static int checkAndGetSwitchOver( AttrList attributes )
    throws MoAccessException 
    {
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, "checkAndGetSwitchOver( AttrList attributes )",
                "attributes: " + Lib.toString( attributes ) );
        // Default 1 when absent. A present value must be an Integer in 1 to 2 and is removed only
        // after passing the range check.
        int value = 1;

        int index = attributes.indexOf( "switchOver" );
        
        if (index == -1)
            return value;
        
        if ( !(attributes.getValue( index ) instanceof Integer) ) 
        {
            throw new WrongAttributeTypeException( "switchOver", "ReliableProgramUniter" );
        }
        value = ((Integer) attributes.getValue( index )).intValue();

        if( value < SWITH_OVER_MIN || value > SWITH_OVER_MAX )
            throw new ValueOutOfRangeException( "switchOver value: " + value,  "ReliableProgramUniter" );      
        attributes.removeElementAt( index );
        
        return value;
    }
  
    /** 
     * @return default 2 if not present, else the NORMALISATION value 1-2
     * @throws MoAccessException 
     */
    private static int checkAndGetNormalisation( AttrList attributes )
    throws MoAccessException 
    {
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, "checkAndGetNormalisation( AttrList attributes )",
                "attributes: " + Lib.toString( attributes ) );
        // Default 2 when absent; a present value is type-checked, then range-checked against 1 to
        // 2, then removed.
        int value = 2;

        int index = attributes.indexOf( "normalisation" );
        
        if (index == -1)
            return value;
        
        if ( !(attributes.getValue( index ) instanceof Integer) ) 
        {
            throw new WrongAttributeTypeException( "normalisation", "ReliableProgramUniter" );
        }
        value = ((Integer) attributes.getValue( index )).intValue();

        if ( value < NORMALISATION_MIN || value > NORMALISATION_MAX )
            throw new ValueOutOfRangeException( "normalisation",  "ReliableProgramUniter" );    
        
        attributes.removeElementAt( index );
        
        return value;
    }
    
    /**
     * Returns the default of 4 unless set to some other value between 1-4
     * @param attributes
     * @return the replication value
     * @throws MoAccessException
     */
    private static int checkAndGetReplication( AttrList attributes ) throws MoAccessException
    {
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, "checkAndGetReplication( AttrList attributes )", "attributes: " + Lib.toString( attributes ) );  
        // Default 4, the top of the 1 to 4 range; for example an Integer 0 throws
        // ValueOutOfRangeException before the entry is removed.
        int value = 4;
        
        int index = attributes.indexOf( "replication" );
        
        if ( index == -1 ) 
        {
            return value;
        }
        if ( !(attributes.getValue( index ) instanceof Integer) ) 
        {
            throw new WrongAttributeTypeException( "replication", "ReliableProgramUniter" );
        }      
        value = ((Integer) attributes.getValue( index )).intValue();

        if ( value < REPLICATION_MIN || value > REPLICATION_MAX )
        {
            throw new ValueOutOfRangeException( "replication", "ReliableProgramUniter"); 
        }
        attributes.removeElementAt( index );
        
        return value;
    }

    /**
     * Method that acts like getFroAttributes but for use of
     * SU layer
     */
    public RPU_AttributesInformation getRPU_AttributesInformation( Coordinator c ) throws MoAccessException
    {
        // Same FRO query as the getters, repackaged with the program instance ids, the modes and
        // the locally stored device-program flag for the SU layer.
        UpgradeTrace.debug( getClass(), 70, "getRPU_AttributesInformation(Coordinator aCoordinator)",
                "aCoordinator: " + Lib.toString( c ) );
        OsaRpuGetAttributesRsp rsp = getFroAttributes( c);
        
        return new RPU_AttributesInformation( rsp.admActiveInstanceId,
                rsp.admPassiveInstanceId, rsp.newAdmActiveInstanceId, rsp.newAdmPassiveInstanceId,
                rsp.switchOverMode, rsp.normalizationMode, rsp.replicationMode, rsp.operationalMode,
                getIsForDeviceProgram(c));
    }
    
    /**
     * Accepts a null coordinator, as recovery-time and SU callers use; then transaction id 0 is
     * sent. A null reply triggers one more request before checkSignal throws.
     */
    private OsaRpuGetAttributesRsp getFroAttributes( Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "getFroAttributes(Coordinator c)",
                 "c: " + Lib.toString( c ) );

        data.handleTransaction( c, MoData.READ_ACCESS );
        
        int transactionId = 0;
        
        if (c != null)
            transactionId = c.getTransactionID();
        
        OsaRpuGetAttributesRsp osaRpuGetAttributesRsp = null;
        
        // up to two attempts
        for( int i=0; i<2 && osaRpuGetAttributesRsp == null; i++ )
        {
            osaRpuGetAttributesRsp = froProxy.sendOsaRpuGetAttributesReq(
                        transactionId, 
                        rpuId.getValue( c )        
            );
        }
        
        // The reply's result field is checked here, while the confirm replies elsewhere use
        // getResult().
        checkSignal(osaRpuGetAttributesRsp);
        checkResult(osaRpuGetAttributesRsp.result, "OsaRpuGetAttributesReq");
        
        return osaRpuGetAttributesRsp;
    }

    /**
     * Direct setter.
     */
    public void setAdmActivePgmId( long pgmFroId, Coordinator c ) throws MoAccessException
    {
        // Changes only the FRO's adm active program id; no slot is reserved or released, and the
        // stored slot reference is left as it is.
        UpgradeTrace.debug( getClass(), 70, "setAdmActivePgmId(long pgmFroId, Coordinator c)",
                "pgmFroId: " + pgmFroId + "\n\tc: " + Lib.toString( c ) );
        data.handleTransaction( c, MoData.WRITE_ACCESS );
        
        OsaRpuSetAdmActiveCfm osaRpuSetAdmActiveCfm = froProxy.sendOsaRpuSetAdmActiveReq( c.getTransactionID(),
                rpuId.getValue( c ), pgmFroId );
        
        checkSignal(osaRpuSetAdmActiveCfm);
        checkResult(osaRpuSetAdmActiveCfm.getResult(), "OsaRpuSetAdmActiveReq");
    }

    /**
     * Direct setter.
     */
    public void setAdmPassivePgmId( long pgmFroId, Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "setAdmPassivePgmId(long pgmFroId, Coordinator c)",
                "pgmFroId: " + pgmFroId + "\n\tc: " + Lib.toString( c ) );
        // Passive counterpart of setAdmActivePgmId, again leaving slots and MoData unchanged.
        data.handleTransaction( c, MoData.WRITE_ACCESS );
        
        OsaRpuSetAdmPassiveCfm osaRpuSetAdmPassiveCfm = froProxy.sendOsaRpuSetAdmPassiveReq( 
                        c.getTransactionID(), 
                        rpuId.getValue( c ), 
                        pgmFroId );
        
        checkSignal( osaRpuSetAdmPassiveCfm );
        checkResult( osaRpuSetAdmPassiveCfm.getResult(), "OsaRpuSetAdmPassiveReq" );
    }

    /**
     * Direct setter.
     */
    public void setNewAdmActivePgmId( long pgmFroId, Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "setNewAdmActivePgmId(long pgmFroId, Coordinator c)", "pgmFroId: " + pgmFroId + "\n\tc: " + Lib.toString( c )  );
        
        // Joins for writing and then delegates; the slot setters call the same helper with 0.
        data.handleTransaction( c, MoData.WRITE_ACCESS );        
        this.sendOsaRpuSetNewAdmActiveReq(pgmFroId, c);
    }

    /**
     * Direct setter.
     */
    public void setNewAdmPassivePgmId( long pgmFroId, Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "setNewAdmPassivePgmId(long pgmFroId, Coordinator c)", "pgmFroId: " + pgmFroId + "\n\tc: " + Lib.toString( c ) );
        // Passive counterpart of setNewAdmActivePgmId, sending the caller's id instead of 0.
        data.handleTransaction( c, MoData.WRITE_ACCESS );        
        this.sendOsaRpuSetNewAdmPassiveReq( pgmFroId, c );
    }

    /**
     * Searches only PlugInUnits with role 1 under the slot and, beneath them, programs whose load
     * module label equals the RPU label. A device-program RPU accepts only loader type 6 and any
     * other RPU any loader type except 6. Programs in start state 1 win over the rest, and within
     * each group the first in iteration order is returned; null means no match or a null slot.
     */
    private ProgramMoSU_Access getMatchingProgram( SlotMo slot, String reliableProgramLabel, boolean isForDeviceProgram,
            Coordinator context )
            throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70,
                "getMatchingProgram(SlotMo slot, String reliableProgramLabel, Coordinator context)",
                 "slot: " + slot + "\n\treliableProgramLabel: "
                                + reliableProgramLabel + "\n\tcontext: "
                                + Lib.toString( context ) );

        if( slot == null ) 
            return null;
        
        // Two buckets keep the preference without sorting: start state 1 goes to matches, any
        // other start state to mismatches.
        Vector matches = new Vector();
        Vector mismatches = new Vector();
        
        MoIterator childIter = slot.getChildren();
        while( childIter.hasMoreElements() ) 
        {
            ManagedObject mo = childIter.nextMo();
            // Only direct children of the slot that are PlugInUnits with role 1 are searched for
            // programs.
            if( mo instanceof PlugInUnitMo
                    && ((PlugInUnitMo)mo).getRole( context ) == 1 ) 
            {
                MoIterator progIter = mo.getChildren();
                while( progIter.hasMoreElements() ) 
                {
                    mo = progIter.nextMo();
                    if( mo instanceof ProgramMoSU_Access ) 
                    {
                        LoadModuleMo loadModule = null;
                        try 
                        {
                            loadModule = (LoadModuleMo) ((ProgramMoSU_Access)mo).getLoadModule( context );
                            // Labels are compared exactly, case included, with the RPU's label as
                            // the receiver.
                            if( reliableProgramLabel.equals( loadModule.getReliableProgramLabel( context ) ) )
                            {
                                // Device programs match only loader type 6, other programs any other loader type.
                                // Programs in start state 1 are preferred over the others.
                                int loaderType = ((ProgramMoSU_Access)mo).getLoaderType( context );
                                
                                if( isForDeviceProgram ) 
                                {
                                    if( loaderType == 6 )
                                    {
                                        if( ((ProgramMoSU_Access)mo).getStartState(context) == 1 )
                                            matches.addElement( mo );
                                        else					
                                            mismatches.addElement( mo );
                                    }
                                }
                                else
                                {
                                    if( loaderType != 6 ) 
                                    {
                                        if( ((ProgramMoSU_Access)mo).getStartState(context) == 1 )
                                            matches.addElement( mo );
                                        else					
                                            mismatches.addElement( mo );
                                    }
                                }
                            }
                        } 
                        catch( MoRemovedException e )
                        {
                            // A program whose load module has been removed is logged at info level
                            // and skipped; other access failures are logged as errors and also
                            // skipped, so one broken program does not stop the search.
                            MessageLog.info( this.getClass(), "Unable to retrieve and compare referenced LM from Program MO." + e);
                        } 
                        catch( MoAccessException e )
                        {
                            MessageLog.traceError( this.getClass(), "Unable to retrieve and compare referenced LM from Program MO.", e);
                        }
                    }
                }
            }
        }
        // With programs A (start state 2) and B (start state 1) found in that order, B is
        // returned; with only A, A is returned.
        if( matches.size() > 0 )
            return (ProgramMoSU_Access)matches.elementAt( 0 );
        else if( mismatches.size() > 0 )
            return (ProgramMoSU_Access)mismatches.elementAt( 0 );
        else
            return null;
    }
    
    private static void checkSignal(Signal sig) throws MoAccessException
    {
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, "checkSignal(enea.ose.system.Signal sig)",
                 "sig: " + sig);
        // A null reply is taken to mean the FRO could not be reached, and it is reported
        // separately from a refused request.
        if( sig == null )
        {
            throw new FroNotAccessibleException( "ReliableProgramUniter", "" );
        }
    }
    
    private static void checkResult(long result, String message) throws FroRequestFailedException {
        
        UpgradeTrace.debug( ReliableProgramUniterMoImpl.class, 70, "checkResult(long result, String request)",
                 "result: " + result + "\n\trequest: " + message);
        
        // Result 1 is the only success value; any other result is turned into an exception
        // carrying the proxy's message text, the request name and the code.
        if (result != 1) {
            
            throw new FroRequestFailedException("ReliableProgramUniter", OsaRpuMgmntProxy.getResultMsg(result), message, (int) result);
            
        } else {
            
            return;
            
        }
        
        
        
    }
             
    private void sendOsaRpuSetNewAdmActiveReq( long pgmFroId, Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "sendOsaRpuSetNewAdmActiveReq(long pgmFroId, Coordinator c)",
                "pgmFroId: " + pgmFroId + "\n\tc: " + Lib.toString( c ) );

        // Sends pgmFroId as the FRO's new adm active id under the caller's transaction; c must not
        // be null here because its transaction id is read directly.
        OsaRpuSetNewAdmActiveCfm osaRpuSetNewAdmActiveCfm = froProxy.sendOsaRpuSetNewAdmActiveReq(c.getTransactionID(), 
                rpuId.getValue( c ), pgmFroId );
        
        checkSignal(osaRpuSetNewAdmActiveCfm);
        checkResult(osaRpuSetNewAdmActiveCfm.getResult(), "OsaRpuSetNewAdmActiveReq");
    }

    private void sendOsaRpuSetNewAdmPassiveReq( long pgmFroId, Coordinator c ) throws MoAccessException
    {
        UpgradeTrace.debug( getClass(), 70, "sendOsaRpuSetNewAdmPassiveReq(long pgmFroId, Coordinator c)",
                "pgmFroId: " + pgmFroId + "\n\tc: " + Lib.toString( c ) );

        // Same as the active variant but for the new adm passive id.
        OsaRpuSetNewAdmPassiveCfm osaRpuSetNewAdmPassiveCfm = froProxy.sendOsaRpuSetNewAdmPassiveReq(c.getTransactionID(), 
                rpuId.getValue( c ), pgmFroId );
        
        checkSignal(osaRpuSetNewAdmPassiveCfm);
        checkResult(osaRpuSetNewAdmPassiveCfm.getResult(), "OsaRpuSetNewAdmPassiveReq");
    }
    
    /**
     * Checks if a program matching this RPU exists in the active or
     * passive slot.
     */
    public boolean checkRpuUsage( Coordinator context )
            throws MoAccessException
    {

        // Uses the public getters, so each read joins the transaction. The result is true when
        // either slot holds a program matching the RPU's label and device-program flag.
        ManagedObject admActiveSlot = getAdmActiveSlot( context );
        ManagedObject admPassiveSlot = getAdmPassiveSlot( context );
        String reliableProgramLabel = getReliableProgramLabel( context );
        ProgramMoSU_Access activeProgram = getMatchingProgram( (SlotMo)admActiveSlot,
                reliableProgramLabel, getIsForDeviceProgram( context ), context );
        ProgramMoSU_Access passiveProgram = getMatchingProgram( (SlotMo)admPassiveSlot,
                reliableProgramLabel, getIsForDeviceProgram( context ), context );
        
        // Check if anyone in tree is using this RPU and program
        if( activeProgram == null &&
              passiveProgram == null )
        {
        	return false;
        }
        else
        {
        	return true;
        }
    }
    
    /**
     * Returns the load module of the program matching the reliable program label,
     * searched in the active slot first and then in the passive slot.
     */
    public LoadModuleMo getLoadModuleMoMatchingRpuLabel(Coordinator c )
    throws MoAccessException
    {	        
        // Tries the active slot first; the passive slot is searched only when the active slot
        // yields no load module.
        String reliableProgramLabel = getReliableProgramLabel( c );
        LoadModuleMo result = findLoadModule( (SlotMo)getAdmActiveSlot(c), reliableProgramLabel, c );
        if (result == null) {
            // active slot fails, lets dig out passive slot instead
            result = findLoadModule((SlotMo)getAdmPassiveSlot(c), reliableProgramLabel, c );
        }
        
        if (result == null) {
            // none of them found any match, sadly
            return null;
        } else {
            return result;
        }
    }

	private LoadModuleMo findLoadModule(SlotMo slot, String reliableProgramLabel,
            Coordinator c) throws MoAccessException {
		// Returns the load module of the program getMatchingProgram prefers, or null for a null
		// slot or no match.
		ProgramMoSU_Access programSU = getMatchingProgram(slot, reliableProgramLabel, getIsForDeviceProgram(c) , c);
        if (programSU == null)
            return null;
        else 
            return (LoadModuleMo) programSU.getLoadModule(c);
	}
    
    /**
     * Prints to standard output with the debug prefix when debuglevel is 1 or higher, bypassing
     * MessageLog.
     */
    protected static void d1(String s) { if (debuglevel >= 1) sysdebug(debugheader + " " + s); }
    static void sysdebug(String s) { System.out.println(s); }
    
    
    
    /**
     * @return Returns the coordinator.
     */
    public Coordinator getRpuCurrentContext(){
       // Returns the class-wide coordinator, which every RPU instance shares.
       return ReliableProgramUniterMoImpl.coordinator;
    }
    
    /**
     * @param c
     *            The coordinator to set.
     */
    public void setRpuCurrentContext(Coordinator c){
        // Setting through any instance replaces the coordinator seen by all of them.
        ReliableProgramUniterMoImpl.setCoordinator(c);
    }
    /**
     * @param coordinator The coordinator to set.
     */
    private static void setCoordinator(Coordinator coordinator)
    {
        ReliableProgramUniterMoImpl.coordinator = coordinator;
    }

}
