/*
 * Replays in the MAO database the Dual Box changes that step 1 recorded in AUE persistency.
 * perform reads flags, froIds and LDNs through the Step2Handler kept in the converter context
 * under "CURRENT_STEP2_HANDLER", and does nothing unless the isDualBox flag is "true". It then
 * creates EcBus=2 and points the stored port's ecBusRef at it. If flagged, it creates Cabinet=2
 * with its parameter profiles. It sets the default cabinet's climateSystem to 0 and copies SUP
 * positionRef values. If flagged, it creates FanGroup=1 under Cabinet=2 and deletes the removed
 * FanGroup. The helpers share the caller's Coordinator, and those that catch AueException rethrow
 * it as CrbsAueException with the same message and stack trace.
 */
package se.elnolia.crbs.supsys.omf.aue.step2.actions;

import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.FindMoDataByLDNFilter;
import se.elnolia.cello.aueframework.converter.MoDataAccessor;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataFilter;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.aue.common.CrbsAueException;
import se.elnolia.crbs.omf.aue.common.logging.AbstractLogger;
import se.elnolia.crbs.omf.aue.common.logging.LoggingService;
import se.elnolia.crbs.omf.aue.common.util.AueUtil;
import se.elnolia.crbs.omf.aue.step2.actions.util.Step2Handler;

/**
 * Holder of methods for dual box feature. HandleMaoDualBoxAction sets the
 * climate system of the Default Cabinet to Standard, creates the MOs made for
 * Dual Box in Step1 (EcBus, Cabinet=2, FanGroup) with their FroIds, sets the
 * positionRef of SUP HwUnits and deletes the FanGroup removed in Step1.
 */
public class HandleMaoDualBoxAction implements MoDataAction {

    /**
     * Class object passed to every trace call so log lines name this action.
     */
    private static final Class THIS_CLASS = HandleMaoDualBoxAction.class;

    private static final AbstractLogger logger = LoggingService
            .getLogger(THIS_CLASS.getName());

    /**
     * LDN of the EcBus created for Dual Box; it is also the target written into the port's
     * ecBusRef, so both must stay equal.
     */
    private static final String ECBUS_LDN = "ManagedElement=1,Equipment=1,EcBus=2";

    /**
     * Target of the new EcBus's ecBusConnectorRef.
     */
    private static final String PLUG_IN_UNIT_LDN = "ManagedElement=1,Equipment=1,Subrack=1,Slot=1,PlugInUnit=1";

    /**
     * Name of the registered attribute; persistency lookups use its lower-cased form "froid" as
     * the key.
     */
    private static final String FRO_ID_ATTR_NAME = "froId";

    private static final String ECBUS_ATT_CONNECTOR_REF = "ecBusConnectorRef";

    /**
     * Persistency keys in this block are read with an empty LDN, and their values are compared
     * against TRUE.
     */
    private static final String IS_DUALBOX = "isDualBox";

    private static final String DEFAULT_CABINET_LDN = "ManagedElement=1,Equipment=1,Cabinet=1";

    private static final String DUALBOX_CABINET_LDN = "ManagedElement=1,Equipment=1,Cabinet=2";

    /**
     * Not read in this class; the FanGroup to delete is taken from persistency under
     * DELETED_FANGROUP_LDN.
     */
    private static final String OLD_FANGROUP_LDN = "ManagedElement=1,Equipment=1,Cabinet=1,FanGroup=2";

    private static final String FANGROUP_LDN = "ManagedElement=1,Equipment=1,Cabinet=2,FanGroup=1";

    private static final String CABINET_IS_CREATED = "cabinetIsCreated";

    private static final String FANGROUP_IS_CREATED = "fangroupIsCreated";

    private static final String FANGROUP_IS_DELETED = "fangroupIsDeleted";

    private static final String DELETED_FANGROUP_LDN = "deletedFanGroupLdn";

    /**
     * Flag values from persistency must equal this exactly (case-sensitive) to count as set.
     */
    private static final String TRUE = "true";

    private static final String CABINET_ATT_CLIMATE_SYSTEM = "climateSystem";

    private static final String CABINET_ATT_CABPARAM_EXTENDED = "cabinetParametersProfileExtended";

    private static final String CABINET_ATT_CABPARAM_STANDARD = "cabinetParametersProfileStandard";

    /**
     * Fixed element count of every cabinet parameter sequence built by getSequenceContent; shorter
     * input is zero-padded up to it.
     */
    private static final int PARAMETERS_ARRAY_LENGHT = 100;

    private static final String ATT_RESERVEDBY = "reservedBy";

    /**
     * Persistency key, read with an empty LDN, whose value is the LDN of the port that receives
     * ecBusRef.
     */
    private static final String AUX_SUP_LDN = "auxSupLdn";

    private static final String ECPORT_ATT_ECBUSREF = "ecBusRef";

    private static final String HWUNIT_ATT_POSREF = "positionRef";

    private static final String HWUNIT_MO_TYPE = "HwUnit";

    /**
     * Marker returned by getPosRefFromStep1 for a HwUnit that is not an SUP; setPosRef leaves
     * units with this value untouched.
     */
    private static final String EMPTY_LDN = "emptyLdn";

    /*
     * (non-Javadoc)
     * 
     * @see se.elnolia.cello.aueframework.converter.MoDataAction#perform(se
     * .ericsson.cello.aueframework.converter.MoDataWrapper,
     * se.elnolia.cello.aueframework.converter.ConverterContext,
     * se.elnolia.cello.transaction.Coordinator)
     */
    @Override
    public void perform(final MoDataWrapper wrapper,
            final ConverterContext context, final Coordinator coordinator)
            throws CrbsAueException {

        // Runs once per wrapper given by the framework; the wrapper itself is not used, since all
        // work goes through the context's MoDataAccessor.
        logger.traceEnter(THIS_CLASS, "perform()");
        logger.traceGeneral(THIS_CLASS,
                "perform(): Check AUE persistency (step1) if configuration is DualBox");
        // Shared Step2Handler placed in the context by the step-2 driver; all persistency reads go
        // through it.
        Step2Handler step2Handler = (Step2Handler) context
                .getAttribute("CURRENT_STEP2_HANDLER");
        // Check whether it's a Dual Box
        if (step2Handler
                .retrieveFromAuePersistency("", IS_DUALBOX)
                .equals(TRUE)) {
            logger.traceGeneral(THIS_CLASS,
                    "perform(): DualBox is detected");
            // Create a new EcBus
            logger.traceGeneral(THIS_CLASS,
                    "perform(): Create EcBus with connectionType = AUX");
            // The froId is stored as text; Integer.parseInt raises NumberFormatException if the
            // stored value is not a decimal integer.
            createEcBusMo(
                    context,
                    ECBUS_LDN,
                    Integer.parseInt(step2Handler
                            .retrieveFromAuePersistency(ECBUS_LDN,
                                    FRO_ID_ATTR_NAME.toLowerCase())),
                    coordinator);

            logger.traceGeneral(THIS_CLASS,
                    "perform(): Retrive configuration data from AUE persistency (step1)");
            // All three flags are read up front, so each later branch depends only on the step-1
            // state, not on changes made here.
            String cabinetCreated = step2Handler
                    .retrieveFromAuePersistency("",
                            CABINET_IS_CREATED);
            String fanGroupCreated = step2Handler
                    .retrieveFromAuePersistency("",
                            FANGROUP_IS_CREATED);
            String fanGroupDeleted = step2Handler
                    .retrieveFromAuePersistency("",
                            FANGROUP_IS_DELETED);

            // Cabinet=2 was created in step1, create it in MAO
            if (cabinetCreated.equals(TRUE)) {
                logger.traceGeneral(
                        THIS_CLASS,
                        "perform(): Cabinet=2 has been created in step 1, creating cabinet in MAO");
                // Cabinet=2 is created before the FanGroup whose LDN lies under it, which keeps
                // the parent ahead of the child.
                createCabinetMo(
                        context,
                        DUALBOX_CABINET_LDN,
                        Integer.parseInt(step2Handler
                                .retrieveFromAuePersistency(
                                        DUALBOX_CABINET_LDN,
                                        FRO_ID_ATTR_NAME.toLowerCase())),
                        coordinator);
            }
            // Change Climate Control of the default cabinet to Standard
            logger.traceGeneral(THIS_CLASS,
                    "perform(): Change MO Cabinet attribute, ClimateSystem, to Standard (0) ");
             // Runs for every Dual Box case, whether or not Cabinet=2 was created.
             changeClimateSystem(context,coordinator);
             setPosRef(context, coordinator);
            // New FanGroup under Cabinet=2 was created in step1
            if (fanGroupCreated.equals(TRUE)) {
                logger.traceGeneral(
                        THIS_CLASS,
                        "perform(): FanGroup under Cabinet=2 has been created in step 1, creating FanGroup in MAO");
                // The generic createMo is used because the FanGroup gets only a froId, with no
                // other attributes.
                createMo(
                        context,
                        FANGROUP_LDN,
                        Integer.parseInt(step2Handler
                                .retrieveFromAuePersistency(FANGROUP_LDN,
                                        FRO_ID_ATTR_NAME.toLowerCase())),
                        coordinator);
            }
            // Old FanGroup under default cabinet was removed in step1
            if (fanGroupDeleted.equals(TRUE)) {
                logger.traceGeneral(THIS_CLASS,
                        "perform(): FanGroup under Cabinet=1 has been deleted in step 1, delete FanGroup in MAO");
                // The LDN comes from persistency as stored in step 1, not from OLD_FANGROUP_LDN;
                // deleteMo silently does nothing if no MO matches.
                deleteMo(
                        context,
                        step2Handler.retrieveFromAuePersistency(
                                "", DELETED_FANGROUP_LDN),
                        coordinator);
            }
        }
        logger.traceReturn(THIS_CLASS, "perform()");
    }

    /**
     * Set climateSystem of the default cabinet to 0(Standard)
     * 
     * @param context
     * @param coordinator
     * @throws CrbsAueException
     */
    private void changeClimateSystem(final ConverterContext context,
            final Coordinator coordinator) throws CrbsAueException {
        logger.traceEnter(THIS_CLASS, "changeClimateSystem()");
        MoDataAccessor moDataAccessor = context.getMoDataAccessor();

        try {
            // Find old Default Cabinet
            logger.traceGeneral(THIS_CLASS, "changeClimateSystem(): Get all Cabinets in MAO");
            // Lookup is by exact LDN, so normally one cabinet is returned; every match gets the
            // same update, and none means no change.
            Collection<MoDataWrapper> cabinets = moDataAccessor
                    .find(new FindMoDataByLDNFilter(DEFAULT_CABINET_LDN));
            Iterator<MoDataWrapper> cabinetsIte = cabinets.iterator();
            logger.traceGeneral(THIS_CLASS, "changeClimateSystem(): Find Default Cabinet and set climateSystem to Standard(0)");
            while (cabinetsIte.hasNext()) {
                MoDataWrapper cabinetMo = (MoDataWrapper) cabinetsIte.next();
                // Write access is taken before the attribute is changed, so the new value belongs
                // to the coordinator's transaction.
                cabinetMo.handleTransaction(coordinator, MoData.WRITE_ACCESS);
                // Casts to IntegerAttribute; the default cabinet must already carry climateSystem
                // as an integer attribute.
                IntegerAttribute climateSystem = ((IntegerAttribute) cabinetMo
                        .getAttribute(CABINET_ATT_CLIMATE_SYSTEM));
                // Set climate system to STANDARD(0)
                climateSystem.setValue(0);
            }
        } catch (AueException e) {
            // Converts the framework exception to the type perform declares, copying the stack
            // trace so the report points at the original failure site.
            CrbsAueException are = new CrbsAueException(e.getMessage());
            are.setStackTrace(e.getStackTrace());
            throw are;
        }
        logger.traceReturn(THIS_CLASS, "changeClimateSystem()");
    }

    /**
     * Method to create new EcBus MO
     * 
     * @param context
     * @param ldn
     * @param froId
     * @param coordinator
     * @throws CrbsAueException
     */
    private void createEcBusMo(final ConverterContext context,
            final String ldn, final int froId, final Coordinator coordinator)
            throws CrbsAueException {
        logger.traceEnter(THIS_CLASS, "createEcBusMo()");
        MoDataAccessor moDataAccessor = context.getMoDataAccessor();

        try {
            // Create new ecbus MO with the given LDN
            logger.traceGeneral(THIS_CLASS, "createEcBusMo(): Creating new EcBus MO with LDN: " + ldn);
            // The new MO is enrolled in the coordinator's transaction at creation, then opened for
            // writing before its attributes are registered.
            MoDataWrapper eqMo = moDataAccessor.create(ldn, coordinator);
            eqMo.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            // Add froId attribute with passed froId
            addFroIdAttribute(eqMo, froId);

            // Add reference to plugInUnit: ecBusConnectorRef
            addReferenceAttribute(eqMo, ECBUS_ATT_CONNECTOR_REF,
                    PLUG_IN_UNIT_LDN);

            // Add ecBusRef in ecPort LDN which is stored in AuePersistency
            Step2Handler step2Handler = (Step2Handler) context
                    .getAttribute("CURRENT_STEP2_HANDLER");
            // Empty first argument: this value is stored globally rather than per MO.
            String ecPortLdn = step2Handler.retrieveFromAuePersistency(
                    "", AUX_SUP_LDN);

            // Usually one port matches; if none match, the EcBus is still created but nothing
            // references it through ecBusRef.
            Collection<MoDataWrapper> ecPortCol = moDataAccessor
                    .find(new FindMoDataByLDNFilter(ecPortLdn));
            Iterator<MoDataWrapper> ecPortIte = ecPortCol.iterator();
            logger.traceGeneral(THIS_CLASS, "ecBusConnectorRef(): ");
            while (ecPortIte.hasNext()) {
                MoDataWrapper ecport = (MoDataWrapper) ecPortIte.next();
                ecport.handleTransaction(coordinator, MoData.WRITE_ACCESS);
                // Points at ECBUS_LDN rather than the ldn parameter; the two are equal in the only
                // call from perform.
                ReferenceAttribute refAtt = new ReferenceAttribute(
                        ECPORT_ATT_ECBUSREF, ECBUS_LDN, true);

                // Remove the generated attribute
                ecport.deregisterAttribute(ECPORT_ATT_ECBUSREF);

                // Register real attribute
                ecport.registerPersistentAttr(refAtt);
            }
        } catch (AueException e) {
            CrbsAueException are = new CrbsAueException(e.getMessage());
            are.setStackTrace(e.getStackTrace());
            throw are;
        }
        logger.traceReturn(THIS_CLASS, "createEcBusMo()");
    }

    /**
     * Create a new Mo with a given ldn and froId.
     * 
     * @param context
     * @param ldn
     * @param froId
     * @param coordinator
     * @throws CrbsAueException
     */
    private void createMo(final ConverterContext context, final String ldn,
            final int froId, final Coordinator coordinator)
            throws CrbsAueException {
        // Smallest creation helper: the MO gets only its froId, for cases like FanGroup where
        // nothing else is set here.
        logger.traceEnter(THIS_CLASS, "createMo()");
        MoDataAccessor moDataAccessor = context.getMoDataAccessor();

        try {
            logger.traceGeneral(THIS_CLASS, "createMo(): Creating new MO with LDN: " + ldn);
            MoDataWrapper eqMo = moDataAccessor.create(ldn, coordinator);
            eqMo.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            // Add froId attribute with passed froId
            addFroIdAttribute(eqMo, froId);
        } catch (AueException e) {
            CrbsAueException are = new CrbsAueException(e.getMessage());
            are.setStackTrace(e.getStackTrace());
            throw are;
        }
        logger.traceReturn(THIS_CLASS, "createMo()");
    }

    /**
     * Method to create new cabinet MO.
     * 
     * @param context
     * @param ldn
     * @param froId
     * @param coordinator
     * @throws CrbsAueException
     */
    private void createCabinetMo(final ConverterContext context,
            final String ldn, final int froId, final Coordinator coordinator)
            throws CrbsAueException {
        // Fetched first because the parameter profiles for this cabinet are stored in persistency
        // under its own LDN.
        Step2Handler step2Handler = (Step2Handler) context
                .getAttribute("CURRENT_STEP2_HANDLER");
        logger.traceEnter(THIS_CLASS, "createCabinetMo()");
        MoDataAccessor moDataAccesoor = context.getMoDataAccessor();
        try {
            logger.traceGeneral(THIS_CLASS, "createEcBusMo(): Creating new MO with LDN: " + ldn);
            MoDataWrapper eqMo = moDataAccesoor.create(ldn, coordinator);
            eqMo.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            // Add froId attribute with passed froId
            addFroIdAttribute(eqMo, froId);

            // Add userLabel
            addStringAttribute(eqMo, "userLabel", "");

            // Add climate system attribute
            // Default climateSystem is standard(0)
            addIntAttribute(eqMo, CABINET_ATT_CLIMATE_SYSTEM, 0);

            // Handle reservedBy
            logger.traceGeneral(THIS_CLASS, "createCabinetMo(): Adding reservedBy");
            // The three sequences are created empty; reservedBy is never filled here, while the
            // profiles are filled below.
            SequenceAttribute sequenceAttributeReservedBy = new SequenceAttribute(
                    ATT_RESERVEDBY, false);

            // add cabinetParamtersProfileExtened and Stadard
            logger.traceGeneral(THIS_CLASS, "createCabinetMo(): Adding Cabinet Parameters for Extended and Standard");
            SequenceAttribute sequenceAttributeCabParamExtended = new SequenceAttribute(
                    CABINET_ATT_CABPARAM_EXTENDED, false);

            SequenceAttribute sequenceAttributeCabParamStandard = new SequenceAttribute(
                    CABINET_ATT_CABPARAM_STANDARD, false);

            // Create Sequence parameters
            eqMo.registerPersistentAttr(sequenceAttributeReservedBy);

            eqMo.registerPersistentAttr(sequenceAttributeCabParamExtended);

            eqMo.registerPersistentAttr(sequenceAttributeCabParamStandard);

            // Get Cabinet Parameters from Persistancy
            String standardParams = step2Handler
                    .retrieveFromAuePersistency(ldn,
                            CABINET_ATT_CABPARAM_STANDARD);
            String extendedParams = step2Handler
                    .retrieveFromAuePersistency(ldn,
                            CABINET_ATT_CABPARAM_EXTENDED);

            boolean hasStandardParam = false;
            if (standardParams != null && !"".equals(standardParams)) {
                hasStandardParam = true;
            }
            boolean hasExtendedParam = false;
            if (extendedParams != null && !"".equals(extendedParams)) {
                hasExtendedParam = true;
            }
            logger.traceGeneral(THIS_CLASS,
                    "createCabinetMo(): Set sequenceAttributes for Cabinet Parameters for Extended and Standard");
            if (hasStandardParam) {
                setSequenceParameters(eqMo, CABINET_ATT_CABPARAM_STANDARD,
                        standardParams);
            }

            // Extended falls back to standard. For example, standard "1,2" with no extended value
            // gives both sequences 1,2 followed by 98 zeros. If both are absent, both sequences
            // stay empty.
            if (hasExtendedParam) {
                setSequenceParameters(eqMo, CABINET_ATT_CABPARAM_EXTENDED,
                        extendedParams);
            } else {
                // if Extened param not found, take the value from standard
                if (hasStandardParam) {
                    setSequenceParameters(eqMo, CABINET_ATT_CABPARAM_EXTENDED,
                            standardParams);
                }
            }

        } catch (AueException e) {
            CrbsAueException are = new CrbsAueException(e.getMessage());
            are.setStackTrace(e.getStackTrace());
            throw are;
        }

        logger.traceReturn(THIS_CLASS, "createCabinetMo()");
    }

    /**
     * Tries to delete a MO with the specified LDN from MAO database
     * 
     * @param context
     * @param moLdn
     * @param coordinator
     * @throws CrbsAueException
     */
    private void deleteMo(final ConverterContext context, final String moLdn,
            final Coordinator coordinator) throws CrbsAueException {
        // Unlike the creation helpers, this looks up the MO by comparing LDNs rather than using
        // FindMoDataByLDNFilter.
        logger.traceEnter(THIS_CLASS, "deleteMo()");
        MoDataAccessor moDataAccessor = context.getMoDataAccessor();
        try {
            logger.traceGeneral(THIS_CLASS, "deleteMo(): Delete Mo with ldn: " + moLdn);
            // Find the mo with the given LDN
            MoDataWrapper moDataWrapper = moDataAccessor
                    .findFirst(new MoDataFilter() {

                        @Override
                        public boolean accept(final MoDataWrapper wrapper) {
                            // Only the MO's LDN has its spaces removed, so moLdn matches only if
                            // it is already written without spaces. For example, "Cabinet=1,
                            // FanGroup=2" in the database matches "Cabinet=1,FanGroup=2".
                            return trimLdn(wrapper.getLocalDistinguishedName())
                                    .equals(moLdn);
                        }
                    });

            // A missing MO is not an error; the delete is skipped and the method returns normally.
            if (moDataWrapper != null) {
                moDataAccessor.delete(moDataWrapper, coordinator);
            }
        } catch (AueException e) {
            CrbsAueException are = new CrbsAueException(e.getMessage());
            are.setStackTrace(e.getStackTrace());
            throw are;
        }
        logger.traceReturn(THIS_CLASS, "deleteMo()");
    }

    /**
     * This method performs following :
     * <ul>
     * <li>Gets all HwUnits from MAO.</li>
     * <li>Finds the equivalent posRef from step1 if it's an SUP.</li>
     * <li>If found, sets the positionRef from step1 for that hwUnit.</li>
     * </ul>
     *
     * @param context
     * @param coordinator
     * @throws CrbsAueException
     */
    private void setPosRef(final ConverterContext context, final Coordinator coordinator)
            throws CrbsAueException {
        MoDataWrapper moDataWrapper;
        MoDataAccessor moDataAccessor = context.getMoDataAccessor();
        // With no accessor, the problem is only logged and the method returns without changing
        // anything.
        if (moDataAccessor == null) {
            logger.traceAbnormal(THIS_CLASS, "MoDataAccessor accessor is null");
        } else {
            // Visits every HwUnit, but only SUP units receive a positionRef; the rest get
            // EMPTY_LDN from getPosRefFromStep1 and are skipped.
            Collection<MoDataWrapper> moFroId = moDataAccessor
                    .getByType(HWUNIT_MO_TYPE);
            if (moFroId != null) {
                for (Iterator<MoDataWrapper> it = moFroId.iterator(); it
                        .hasNext();) {
                    moDataWrapper = (MoDataWrapper) it.next();
                    try {
                        // Get position ref passed from Step1
                        String posRefLdn = getPosRefFromStep1(moDataWrapper, context);
                        // Each SUP's positionRef is rebuilt as a reference to the LDN stored in
                        // step 1, replacing the generated attribute.
                        if (!posRefLdn.equals(EMPTY_LDN)) {
                            ReferenceAttribute refAtt = new ReferenceAttribute(
                                    HWUNIT_ATT_POSREF, posRefLdn, true);
                            // Remove the generated attribute
                            moDataWrapper.deregisterAttribute(HWUNIT_ATT_POSREF);
                            // Register real attribute
                            moDataWrapper
                                    .registerPersistentAttr(refAtt);
                            // Here write access is requested after the attribute swap, whereas the
                            // creation helpers request it before registering attributes.
                            moDataWrapper.handleTransaction(coordinator,
                                    MoData.WRITE_ACCESS);
                        }
                    } catch (AueException e) {
                        // The first failing HwUnit aborts the loop; units already updated keep
                        // their new positionRef.
                        CrbsAueException are = new CrbsAueException(
                                e.getMessage());
                        are.setStackTrace(e.getStackTrace());
                        throw are;
                    }
                }
            } else {
                logger.traceGeneral(THIS_CLASS, "No EcPort MOs found.");
            }
        }
        logger.traceReturn(THIS_CLASS, "perform()");
    }

    /**
     * Decides per HwUnit whether step 1 stored a positionRef, and returns that LDN or the
     * EMPTY_LDN marker.
     */
    private String getPosRefFromStep1(MoDataWrapper moDataWrapper, ConverterContext context) throws CrbsAueException {
        String posRef ;
        logger.traceEnter(THIS_CLASS, "getPosRefFromStep1()");
        String hwUnitLdn = moDataWrapper.getLocalDistinguishedName();
        logger.traceGeneral(THIS_CLASS, "Handling HwUnit: " + hwUnitLdn);
        // Only SUPs get their positionRef from the AuePersistency table,
        // all other HwUnits get EMPTY_LDN.
        if (hwUnitLdn.toLowerCase().endsWith("sup-1") || hwUnitLdn.toLowerCase().endsWith("sup-2")) {

            Step2Handler step2Handler = (Step2Handler) context.getAttribute("CURRENT_STEP2_HANDLER");
            try {
                // Keyed by the HwUnit's own LDN, as stored in step 1.
                posRef = step2Handler.retrieveFromAuePersistency(hwUnitLdn, HWUNIT_ATT_POSREF);
                logger.traceGeneral(THIS_CLASS, "Found PosRef passed from step1: " + posRef);
            } catch (Exception e) {
                // Any failure, including runtime exceptions from the handler, is rethrown as
                // CrbsAueException with the original as cause and the LDN in the message.
                throw new CrbsAueException("Can not read ecBusRef from AuePersistency database table for ldn="
                        + hwUnitLdn + " Exception=" + e.toString(), e);
            }
        } else {
            // Returns before the traceReturn call, so non-SUP units log only the enter and
            // handling lines.
            return EMPTY_LDN;
        }
        logger.traceReturn(THIS_CLASS, "getPosRefFromStep1()");
        return posRef;
    }
    /**
     * Adds froId attribute to a MO and registers it.
     * 
     * @param moDataWrapper
     * @param froId
     * @throws CrbsAueException
     */
    private void addFroIdAttribute(final MoDataWrapper moDataWrapper,
            final int froId) throws CrbsAueException {
        logger.traceEnter(THIS_CLASS, "addFroIdAttribute()");
        // froId is stored as an IntegerAttribute named "froId"; the boolean false is passed the
        // same way for every attribute registered in this class.
        moDataWrapper.registerPersistentAttr(new IntegerAttribute(
                FRO_ID_ATTR_NAME, false, froId));
        logger.traceReturn(THIS_CLASS, "addFroIdAttribute()");
    }

    /**
     * Set the value of a sequence attribute from comma separated values
     * 
     * @param wrapper
     * @param attName
     * @param attValue
     */
    private void setSequenceParameters(final MoDataWrapper wrapper,
            final String attName, final String attValue) {
        logger.traceEnter(THIS_CLASS, "setSequenceParameters()");
        // The attribute must already be registered under attName as a SequenceAttribute, or the
        // cast or setValue call fails.
        SequenceAttribute sequenceAttribute = (SequenceAttribute) wrapper
                .getAttribute(attName);
        // The whole sequence is replaced by a fresh array of 100 elements, not merged with earlier
        // content.
        Attribute[] attributes = getSequenceContent(attName, attValue);
        sequenceAttribute.setValue(attributes);
        logger.traceReturn(THIS_CLASS, "setSequenceParameters()");
    }

    /**
     * Adds String attribute to a MO and registers it.
     * 
     * @param moDataWrapper
     * @param name
     * @param value
     * @throws CrbsAueException
     */
    private void addStringAttribute(final MoDataWrapper moDataWrapper,
            final String name, final String value) throws CrbsAueException {
        logger.traceEnter(THIS_CLASS, "addFroIdAttribute()");
        // Same registration pattern as addFroIdAttribute, with a caller-supplied name and string
        // value.
        moDataWrapper.registerPersistentAttr(new StringAttribute(name, false,
                value));
        logger.traceReturn(THIS_CLASS, "addFroIdAttribute()");
    }

    /**
     * Adds Integer attribute to a MO and registers it.
     * 
     * @param moDataWrapper
     * @param name
     * @param value
     * @throws CrbsAueException
     */
    private void addIntAttribute(final MoDataWrapper moDataWrapper,
            final String name, final int value) throws CrbsAueException {
        logger.traceEnter(THIS_CLASS, "addIntAttribute()");
        // Used for climateSystem on a new cabinet, with value 0.
        moDataWrapper.registerPersistentAttr(new IntegerAttribute(name, false,
                value));
        logger.traceReturn(THIS_CLASS, "addFroIdAttribute()");
    }

    /**
     * Adds reference attribute to a MO and registers it.
     * 
     * @param moDataWrapper
     * @param name
     * @param value
     * @throws CrbsAueException
     */
    private void addReferenceAttribute(final MoDataWrapper moDataWrapper,
            final String name, final String value) throws CrbsAueException {
        logger.traceEnter(THIS_CLASS, "addReferenceAttribute()");
        // Reference attributes created through this helper pass false as the third argument, while
        // the ecBusRef and positionRef replacements pass true.
        moDataWrapper.registerPersistentAttr(new ReferenceAttribute(name,
                value, false));
        logger.traceReturn(THIS_CLASS, "addReferenceAttribute()");
    }

    /**
     * Removes spaces from LDN
     * 
     * @param ldn
     * @return LDN without spaces
     */
    private String trimLdn(final String ldn) {
        // Used by deleteMo so that LDNs stored with blanks after commas still compare equal to a
        // compact LDN.
        return (AueUtil.replaceInString(ldn, " ", ""));
    }

    /**
     * This method creates sequence attribute objects of type IntegerAttribute
     * for the given string containing comma separated values.
     * 
     * @param name
     * @param msg
     * @return
     */
    private Attribute[] getSequenceContent(final String name, final String msg) {
        logger.traceEnter(THIS_CLASS, "getSequenceContent()");

        // pos counts the parsed values and then becomes the start index for zero padding.
        int pos = 0;
        IntegerAttribute[] attributeValues = new IntegerAttribute[PARAMETERS_ARRAY_LENGHT];

        // StringTokenizer skips empty tokens, so "1,,2" yields two values. A token with blanks,
        // such as " 2", makes parseInt throw NumberFormatException.
        StringTokenizer st = new StringTokenizer(msg, ",");
        while (st.hasMoreElements()) {
            String nextToken = st.nextElement().toString();
            IntegerAttribute attr = new IntegerAttribute(name, false);
            attr.setValue(Integer.parseInt(nextToken));
            // Input must hold at most 100 values; a 101st value overflows the fixed array and
            // throws ArrayIndexOutOfBoundsException.
            attributeValues[pos++] = attr;
        }

        // Pads the rest with zeros, so "7,8" produces 7, 8 and then 98 zero elements.
        for (; pos < attributeValues.length; ++pos) {
            IntegerAttribute attr = new IntegerAttribute(name, false);
            attr.setValue(0);
            attributeValues[pos] = attr;
        }
        logger.traceReturn(THIS_CLASS, "getSequenceContent()");
        return attributeValues;
    }
}
