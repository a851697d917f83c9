package se.elnolia.cello.swmanagement;

import java.text.StringCharacterIterator;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.equipment.eqaccess.MO_HandlerFactoryAccess;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.InternalConfigurationErrorException;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.FloatAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.SoftwareErrorException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.MoConfigurationInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.PiuTypeDataInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.ProgramConfigurationInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeProxyInformation;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeReadProxyInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ProxySelectorSwmInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.util.library.Lib;

/**
 * The PiuTypeMoImpl class.
 * <p>
 * 
 * The PiuTypeMoImpl MO describes a HW configuration (board revision) in terms of ProgramConfiguration and MoConfiguration.
 * <p>
 * 
 * The PiuTypeMoImpl MO is a "configuration" MO, within the MO Tree.
 * <p>
 * 
 * This class extends ManagedObjectBase and implements the PiuTypeMoInternal, PiuTypeMoSU_Access and PiuTypeAccess interfaces.
 */

public class PiuTypeMoImpl extends ManagedObjectBase implements PiuTypeMoInternal, PiuTypeMoSU_Access, PiuTypeAccess {

	//-- Constructors --
	/**
	 * Creates a new PiuTypeMoImpl MO. Called from the
	 * factory.
	 * 
	 * @param aParent is the parent MO ManagedObject.
	 * @param anAttributes is the AttrList of the attributes to be set in
	 *            the new MO
	 * @param anIdentity The identity of the new MO.
	 * @param aSource The source of the creation.
	 * @param aCoordinator The context of the method invocation.
	 * @return the ManagedObject created
	 * @exception MoAccessException
	 */
	
	public static synchronized ManagedObject create(
			ManagedObject aParent, 
			AttrList anAttributes, 
			String anIdentity, 
			ManagedObject aSource,
			Coordinator aCoordinator) 
	throws MoAccessException {
		UpgradeTrace.debug(
				PiuTypeMoImpl.class,
				70,
				"create(ManagedObject aParent, AttrList "
						+ "anAttributes, String anIdentity, ManagedObject source, Coordinator aCoordinator)",
				"aParent: " + aParent + 
				"\n\tanAttributes: " + Lib.toString(anAttributes) + 
				"\n\tanIdentity: " + anIdentity + 
				"\n\taSource: " + aSource + 
				"\n\taCoordinator: " + Lib.toString(aCoordinator));
		
		return createMO(aParent, anAttributes, anIdentity, true, aCoordinator);

   }// create
    
	
	/**
	 * Used at SW Upgrade to create a new PiuTypeMoImpl MO. 
	 * <b> 
	 * 					****WARNING!!!****
	 * 
	 * All the transactional handling for the new MO must be handled by the caller!!!!
	 * Be sure you call commitTransaction() or abortTransaction(...)!!!!!
	 * </b>
	 * 
	 * @param aParent is the parent MO ManagedObject.
	 * @param anAttributes is the AttrList of the attributes to be set in 
	 * 			the new MO
	 * @param anIdentity the identity of the new MO
	 * @param aCoordinator The context of the method invocation.
	 * @return the ManagedObject created
	 */
	public static synchronized ManagedObject createAtUpgrade(
			ManagedObject aParent, 
			AttrList anAttributes, 
			String anIdentity, 
			Coordinator aCoordinator) 
	throws MoAccessException {
		UpgradeTrace.debug(
				PiuTypeMoImpl.class,
				70,
				"createAtUpgrade(ManagedObject aParent, AttrList "
						+ "anAttributes, String anIdentity, Coordinator aCoordinator)",
				"aParent: " + aParent + 
				"\n\tanAttributes: " + Lib.toString(anAttributes) + 
				"\n\tanIdentity: " + anIdentity + 
				"\n\taCoordinator: " + Lib.toString(aCoordinator));
		
		return createMO(aParent, anAttributes, anIdentity, false, aCoordinator);

   }// createAtUpgrade
    
	/**
	 * Used at SW Upgrade to initially configure PiuTypeMoImpl MO with only product number and product revision. 
	 * The re-configuration of this MO is administered by SU DOM after an upgrade.
	 * <b> 
	 * 					****WARNING!!!****
	 * 
	 * All the transactional handling for the new MO must be handled by the caller!!!!
	 * Be sure you call commitTransaction() or abortTransaction(...)!!!!!
	 * </b>
	 * 
	 * @param aParent is the parent MO ManagedObject i.e. SwManagement
	 * @param anIdentity the identity of the new MO
	 * @param aProductNumber product number for which the PiuTypeMoImpl MO is used
	 * @param aProductRevision product revision for which the PiuTypeMoImpl MO is used
	 * @param anUserLabel is a user friendly name for this instance
	 * @param aCoordinator The context of the method invocation.
	 * @return the PiuTypeMoSU_Access created
	 */
	public static synchronized PiuTypeMoSU_Access createAtUpgrade(
			ManagedObject aParent, 
			String anIdentity, 
			String aProductNumber, 
			String aProductRevision, 
			String anUserLabel, 
			Coordinator aCoordinator) 
	throws MoAccessException {
		UpgradeTrace.debug(
				PiuTypeMoImpl.class,
				70,
				"createAtUpgrade(ManagedObject aParent, " +
				"String anIdentity, String aProductNumber, String aProductRevision, " +
				"String anUserLabel, Coordinator aCoordinator)",
				"aParent: " + aParent + 
				"\n\tanIdentity: " + anIdentity + 
				"\n\taProductNumber: " + aProductNumber + 
				"\n\taProductRevision: " + aProductRevision + 
				"\n\tanUserLabel: " + anUserLabel +
				"\n\taCoordinator: " + Lib.toString(aCoordinator));
		
		// Check parameters
		
		MoAttributeValidator.checkTransaction(aCoordinator);
		MoAttributeValidator.checkIdentity("PiuType", anIdentity);
		MoAttributeValidator.checkParent(aParent, "SwManagement");

		// check for valid syntax of the revision

		if (!aProductRevision.equals("*")) {

			StringCharacterIterator sci =
				new StringCharacterIterator(aProductRevision);

			char ch = sci.first();

			if ((ch != 'R') &
				(ch != 'r') &
				(ch != 'P') &
				(ch != 'p')) {

				throw new ValueOutOfRangeException(
						"productRevision",
						"PiuType");

			}

			ch = sci.next();

			if (!Character.isDigit(ch)) {

				throw new ValueOutOfRangeException(
						"productRevision",
						"PiuType");
			}
		}

		// create the MO

		return new PiuTypeMoImpl(aParent, anIdentity, aProductNumber, aProductRevision, anUserLabel, aCoordinator);

   }// createAtUpgrade
    
	
	/**
	 * Creates a new PiuTypeMoImpl MO. The 
	 * method is only called from factory
	 * @param aParent is the parent MO ManagedObject.
	 * @param anAttributes is the AttrList of the attributes to be set in
	 *            the new MO
	 * @param anIdentity The identity of the new MO.
	 * @param anIsCheckOfExistingRevisionsNeeded - true means an ActualFsuArrangementSubject shall be created from this data,
	 * 											false means that this PiuType is only stored in the Database
	 * @param aCoordinator The context of the method invocation.
	 * @return the ManagedObject created
	 * @exception MoAccessException
	 */
	private static ManagedObject createMO(
			ManagedObject aParent, 
			AttrList anAttributes, 
			String anIdentity, 
			boolean anIsCheckOfExistingRevisionsNeeded, 
			Coordinator aCoordinator) 
		throws MoAccessException {
		UpgradeTrace.debug(
				PiuTypeMoImpl.class,
				70,
				"create( ManagedObject aParent, AttrList "
						+ "anAttributes, String anIdentity, boolean anIsCheckOfExistingRevisionsNeeded, Coordinator aCoordinator)",
				"aParent: " + aParent + 
				"\n\tanAttributes: " + Lib.toString(anAttributes) + 
				"\n\tanIdentity: " + anIdentity + 
				"\n\tanIsCheckOfExistingRevisionsNeeded: " + anIsCheckOfExistingRevisionsNeeded + 
				"\n\taCoordinator: " + Lib.toString(aCoordinator));
		
		// Check parameters
		
		MoAttributeValidator.checkTransaction(aCoordinator);
		MoAttributeValidator.checkIdentity("PiuType", anIdentity);
		MoAttributeValidator.checkParent(aParent, "SwManagement");
		
		// checking and extracting optional attributes

		String myUserLabel = MoAttributeValidator.checkAndGetStringAttributeWithLength("userLabel", anAttributes,
				false, "", "PiuType", 
				128, 0);
		
		int myDefAllowedSeqRestarts = MoAttributeValidator
			.checkAndGetIntegerAttribute("defAllowedSeqRestarts", anAttributes, false, 3, -1, 3, "PiuType");
		
		// checking attributes at create time

		int myPiuRole = checkAndGetRole(anAttributes);
		
		Struct myProductData = checkAndGetProductData(anAttributes, anIsCheckOfExistingRevisionsNeeded);
		Struct myAirFlowData = checkAndGetAirFlowData(anAttributes);
		
		int myBoardWidth = checkAndGetBoardWidth(anAttributes);
		boolean myIsInstalled = checkAndGetIsInstalled(anAttributes);
		
		MoAttributeValidator.checkOtherAttributes(anAttributes, "PiuType");

		// create the MO
		
		return new PiuTypeMoImpl(aParent, anIdentity, myUserLabel, myDefAllowedSeqRestarts, myProductData, myAirFlowData, myBoardWidth, myIsInstalled, myPiuRole, aCoordinator);

   	}// create
    
    /**
     * Private constructor, called from
     * factory method.
     * 
     * @param parent the parent MO. Assume to be valid.
     * @param anIdentity The identity of the new MO.
     * @param anUserLabel Optional user label.
     * @param aDefAllowedSeqRestarts Number of retries.
     * @param aProductData is the Product Data
     * @param aAirFlowData is the Air Flow Data
     * @param aBoardWidth is the board width
     * @param aIsInstalled tells if configuration data has been installed
     * @param aPiuRole is the PIU role 
     * @param context the Activity context
     * @exception MoAccessException
     */
    private PiuTypeMoImpl(
    		ManagedObject parent, 
            String anIdentity,
            String anUserLabel,
            int aDefAllowedSeqRestarts,
            Struct aProductData, 
            Struct aAirFlowData, 
            int aBoardWidth, 
            boolean aIsInstalled, 
            int aPiuRole, 
            Coordinator context)
            throws MoAccessException {

        super(parent, "PiuType", anIdentity, context);

        UpgradeTrace.debug(
				this.getClass(),
				70,
                "PiuTypeMoImpl( ManagedObject parent, " +
                "String identity, String userL, Struct prodData, " +
                "Struct airFlowData, int boardWd, boolean install, int role, Coordinator context )",
                "parent: " + parent +
                "\n\tidentity: " + anIdentity +
                "\n\tuserL: " + anUserLabel +                
                "\n\tprodData: " + Lib.toString(aProductData) +
				"\n\tairFlowData: " + Lib.toString(aAirFlowData) +
                "\n\tboardWd: " + aBoardWidth +
                "\n\tinstall: " + aIsInstalled +
                "\n\trole: " + aPiuRole +
                "\n\tcontext: " + Lib.toString( context ) );
        
                // mandatory attributes
                
        data = new MoData( 
                this.getLocalDistinguishedName(),
                this.getType(),
                true, context );
        
        // attributes with values from SU DOM
                
        // The SU_DOM_KEY attribute is empty while the data
        // resides in MoData. When the PiuTypeMO is activated an SU DOM
        // reference will reside within the PiuTypeMO
		// to enable access of attributes located in the SU_DOM tree.
        
        mySU_DOM_Key = new StructAttribute( 
                "SU_DOM_KEY", 
                false );		
		
		data.registerPersistentAttr( mySU_DOM_Key );
		
                // optional attributes
        
        // byConfig, read only
        userLabel = new StringAttribute( 
                "userLabel",
                true, 
                anUserLabel );
		
		data.registerPersistentAttr( userLabel );
		
        // byConfig, read only
        defAllowedSeqRestarts = new IntegerAttribute( 
                "defAllowedSeqRestarts",
                false, aDefAllowedSeqRestarts );
		
		data.registerPersistentAttr( defAllowedSeqRestarts );

		// Product Data Info

		productNumber = new StringAttribute( "productNumber", false );
		productNumber.setValue((String) aProductData.getValue("productNumber"));
		data.registerPersistentAttr( productNumber );
		myProductNumberOpt = Lib.optimize((String) aProductData.getValue("productNumber"));
		
		productRevision = new StringAttribute( "productRevision", false );
		productRevision.setValue((String) aProductData.getValue("productRevision"));
		data.registerPersistentAttr( productRevision );
		myProductRevisionOpt = Lib.optimize((String) aProductData.getValue("productRevision"));

		// Optional attributes

		productName = new StringAttribute( "productName", false );
		if (aProductData.size() > 2)
			productName.setValue((String) aProductData.getValue("productName"));				
			data.registerPersistentAttr( productName );
			
		productInfo = new StringAttribute( "productInfo", false);
		if (aProductData.size() > 3)
			productInfo.setValue((String) aProductData.getValue("productInfo"));				
			data.registerPersistentAttr(productInfo);

		productionDate = new StringAttribute( "productionDate", false );
		if (aProductData.size() > 4)
			productionDate.setValue((String) aProductData.getValue("productionDate"));				
		data.registerPersistentAttr( productionDate );

		// Air Flow Data Info

		normalLowTempAirFlow = new FloatAttribute( "normalLowTempAirFlow", false );
		normalLowTempAirFlow.setValue((Float) aAirFlowData.getValue("normalLowTempAirFlow"));				
		data.registerPersistentAttr( normalLowTempAirFlow );
		
		normalHighTempAirFlow = new FloatAttribute( "normalHighTempAirFlow", false );
		normalHighTempAirFlow.setValue((Float) aAirFlowData.getValue("normalHighTempAirFlow"));				
		data.registerPersistentAttr( normalHighTempAirFlow );

		noiseReducedLowTempAirFlow = new FloatAttribute( "noiseReducedLowTempAirFlow", false );
		noiseReducedLowTempAirFlow.setValue((Float) aAirFlowData.getValue("noiseReducedLowTempAirFlow"));				
		data.registerPersistentAttr( noiseReducedLowTempAirFlow );
		
		noiseReducedHighTempAirFlow = new FloatAttribute( "noiseReducedHighTempAirFlow", false );
		noiseReducedHighTempAirFlow.setValue((Float) aAirFlowData.getValue("noiseReducedHighTempAirFlow"));				
		data.registerPersistentAttr( noiseReducedHighTempAirFlow );

		// Board Width

		boardWidth = new IntegerAttribute(
				"boardWidth",
				false, aBoardWidth );
        
		data.registerPersistentAttr( boardWidth );

		// PIU role

		piuRole = new IntegerAttribute(
				"role",
				false, aPiuRole );
        
		data.registerPersistentAttr( piuRole );
		
		// Load module files install state
		
		loadModuleFilesInstallState = new IntegerAttribute(
                "lmFilesInstallState",
                true, 0);

		data.registerPersistentAttr(loadModuleFilesInstallState);
		
		// ProgramConfiguration sequence attribute
		
		tagSeq = new SequenceAttribute (
				"tag",
				false);
		
		data.registerPersistentAttr( tagSeq );
		
		subParentLDNSeq = new SequenceAttribute(
				"subParentLDN",
				false);
	
		data.registerPersistentAttr( subParentLDNSeq );
		
		programMoTypeNameSeq = new SequenceAttribute (
				"programMoTypeName",
				false);
		
		data.registerPersistentAttr( programMoTypeNameSeq );
		
		loadableProcessorNameSeq = new SequenceAttribute(
				"loadableProcessorName",
				false);
		
		data.registerPersistentAttr( loadableProcessorNameSeq );

		// The isInstalled attribute indicates if a MoConfiguration and/or
		// a ProgramConfiguration has been installed for this PiuType. If so,
		// the value will be true, otherwise (a PiuType with only a userLabel
		// and/or defAllowedSeqRestarts) it will be false.
		
		isInstalled = new BooleanAttribute(
				"isInstalled",
				false, aIsInstalled);
        
		data.registerPersistentAttr( isInstalled );
		
		// MoConfiguration sequence attribute
		
		spSubParentLDNSeq = new SequenceAttribute (
				"spSubParentLDN",
				false);
		
		data.registerPersistentAttr( spSubParentLDNSeq );
		
		moTypeNameSeq = new SequenceAttribute(
				"moTypeNamea",
				false);
	
		data.registerPersistentAttr( moTypeNameSeq );
		
		identitySeq = new SequenceAttribute (
				"identity",
				false);
		
		data.registerPersistentAttr( identitySeq );

		reservedBy = new SequenceAttribute(
				"reservedBy", false);
		// The value of sequence attribute should at
		// create time be zero long:
		reservedBy.setValue(new Attribute[0]);
		data.registerPersistentAttr( reservedBy );

        // set a credible revision
        
        data.setRevision( MO_DATA_REVISION_LATEST );

		// ->persist data
		
        data.handleTransaction( context, MoData.WRITE_ACCESS );
		
     }// PiuTypeMoImpl

    /**
     * Private constructor used at SW Upgrade. Only the SU DOM key, i.e. the product
     * number and product revision, is set. All other attributes get empty default values.
     * 
     * @param parent the parent MO. Assume to be valid.
     * @param anIdentity The identity of the new MO.
     * @param aProductNumber product number used as SU DOM key
     * @param aProductRevision product revision used as SU DOM key
     * @param anUserLabel Optional user label.
     * @param context the Activity context
     * @exception MoAccessException
     */
    private PiuTypeMoImpl(
    		ManagedObject parent, 
            String anIdentity,
            String aProductNumber,
            String aProductRevision,
            String anUserLabel,
            Coordinator context)
            throws MoAccessException {

        super(parent, "PiuType", anIdentity, context);

        UpgradeTrace.debug(
				this.getClass(),
				70,
                "SubrackProdTypeMoImpl(ManagedObject aParent, " +
                "String anIdentity, String aProductNumber, String aProductRevision, " +
                "String anUserLabel, Coordinator aCoordinator)",
                "parent: " + parent +
                "\n\tidentity: " + anIdentity +
                "\n\taProductNumber: " + aProductNumber +
                "\n\taProductRevision: " + aProductRevision +
                "\n\tanUserLabel: " + anUserLabel +
                "\n\taCoordinator: " + Lib.toString( context ) );

        data = new MoData( 
                this.getLocalDistinguishedName(),
                this.getType(),
                true, context );

        // SU DOM key referring to the data located in the SU_DOM tree

        mySU_DOM_Key = new StructAttribute( 
                "SU_DOM_KEY", 
                false );

		StringAttribute myProductNumber = new StringAttribute( 
                "productNumber",
                false, aProductNumber );

		mySU_DOM_Key.addElement(myProductNumber);
		
		StringAttribute myProductRevision = new StringAttribute( 
                "productRevision",
                false, aProductRevision );

		mySU_DOM_Key.addElement(myProductRevision);

		data.registerPersistentAttr( mySU_DOM_Key );

		this.myProductNumberOpt = aProductNumber;
		this.myProductRevisionOpt = aProductRevision;

        userLabel = new StringAttribute( 
                "userLabel",
                true, 
                anUserLabel );
		
		data.registerPersistentAttr( userLabel );

        defAllowedSeqRestarts = new IntegerAttribute( 
                "defAllowedSeqRestarts",
                false, 0 );
		
		data.registerPersistentAttr( defAllowedSeqRestarts );

		// Product Data Info

		productNumber = new StringAttribute( "productNumber", false );
		productNumber.setValue("");
		data.registerPersistentAttr( productNumber );

		productRevision = new StringAttribute( "productRevision", false );
		productRevision.setValue("");
		data.registerPersistentAttr( productRevision );

		productName = new StringAttribute( "productName", false );
		productName.setValue("");
		data.registerPersistentAttr( productName );

		productInfo = new StringAttribute( "productInfo", false );
		productInfo.setValue("");
		data.registerPersistentAttr( productInfo );

		productionDate = new StringAttribute( "productionDate", false );
		productionDate.setValue("");
		data.registerPersistentAttr( productionDate );

		// Air Flow Data Info

		normalLowTempAirFlow = new FloatAttribute( "normalLowTempAirFlow", false );
		normalLowTempAirFlow.setValue(0.0f);
		data.registerPersistentAttr( normalLowTempAirFlow );

		normalHighTempAirFlow = new FloatAttribute( "normalHighTempAirFlow", false );
		normalHighTempAirFlow.setValue(0.0f);
		data.registerPersistentAttr( normalHighTempAirFlow );

		noiseReducedLowTempAirFlow = new FloatAttribute( "noiseReducedLowTempAirFlow", false );
		noiseReducedLowTempAirFlow.setValue(0.0f);
		data.registerPersistentAttr( noiseReducedLowTempAirFlow );

		noiseReducedHighTempAirFlow = new FloatAttribute( "noiseReducedHighTempAirFlow", false );
		noiseReducedHighTempAirFlow.setValue(0.0f);
		data.registerPersistentAttr( noiseReducedHighTempAirFlow );

		// Board Width

		boardWidth = new IntegerAttribute( "boardWidth", false, 0 );
		data.registerPersistentAttr( boardWidth );

		// PIU role

		piuRole = new IntegerAttribute( "role", false, 0 );
		data.registerPersistentAttr( piuRole );

		// Load module files install state

		loadModuleFilesInstallState = new IntegerAttribute( "lmFilesInstallState", true, 0 );
		data.registerPersistentAttr( loadModuleFilesInstallState );

		// ProgramConfiguration sequence attribute

		tagSeq = new SequenceAttribute( "tag", false );
		data.registerPersistentAttr( tagSeq );

		subParentLDNSeq = new SequenceAttribute( "subParentLDN", false );
		data.registerPersistentAttr( subParentLDNSeq );

		programMoTypeNameSeq = new SequenceAttribute( "programMoTypeName", false );
		data.registerPersistentAttr( programMoTypeNameSeq );

		loadableProcessorNameSeq = new SequenceAttribute( "loadableProcessorName", false );
		data.registerPersistentAttr( loadableProcessorNameSeq );

		isInstalled = new BooleanAttribute( "isInstalled", false, false );
		data.registerPersistentAttr( isInstalled );

		// MoConfiguration sequence attribute

		spSubParentLDNSeq = new SequenceAttribute( "spSubParentLDN", false );
		data.registerPersistentAttr( spSubParentLDNSeq );

		moTypeNameSeq = new SequenceAttribute( "moTypeNamea", false );
		data.registerPersistentAttr( moTypeNameSeq );

		identitySeq = new SequenceAttribute( "identity", false );
		data.registerPersistentAttr( identitySeq );

		reservedBy = new SequenceAttribute( "reservedBy", false );
		// The value of sequence attribute should at
		// create time be zero long:
		reservedBy.setValue(new Attribute[0]);
		data.registerPersistentAttr( reservedBy );

        // set a credible revision
        
        data.setRevision( MO_DATA_REVISION_LATEST );

		// ->persist data

        data.handleTransaction( context, MoData.WRITE_ACCESS );

     }// PiuTypeMoImpl
    
     /**
     * This constructor is used for upgrade purposes only. It is used at startup, 
     * i.e. at Sw Upgrade. It takes
     * a MoData object and will create the MO with whatever it finds in the object. 
     * The MoData is used for recovery or for the past cello revisions.
     * @param recoveredData
     * @throws MoAccessException
     */
    public PiuTypeMoImpl( MoData recoveredData ) throws MoAccessException {
    	
    	//! Must call super( localDN ); only!
    	
    	super( recoveredData.getLocalDistinguishedName() );
    	
    	UpgradeTrace.debug(
				this.getClass(),
				70,
				"PiuTypeMoImpl(MoData recoveredData)",
				"recoveredData: " + recoveredData);
    	
    	data = recoveredData;
    	
    	// check MoData revision and attributes.
    	
    	MoDataRecoveryHelper helper =
    		new MoDataRecoveryHelper( data, this );
		
		helper.assertMoDataRevision( MO_DATA_REVISION_LATEST );

		helper.assertAttribute( "userLabel" );
		helper.assertAttribute( "defAllowedSeqRestarts" );
		helper.assertAttribute( "productNumber" );
		helper.assertAttribute( "productRevision" );
		helper.assertAttribute( "productName" );
		helper.assertAttribute( "productInfo" );
		helper.assertAttribute( "productionDate" );
		helper.assertAttribute( "normalLowTempAirFlow" );
		helper.assertAttribute( "normalHighTempAirFlow" );
		helper.assertAttribute( "noiseReducedLowTempAirFlow" );
		helper.assertAttribute( "noiseReducedHighTempAirFlow" );
		helper.assertAttribute( "boardWidth" );
		helper.assertAttribute( "tag" );
		helper.assertAttribute( "subParentLDN" );
		helper.assertAttribute( "spSubParentLDN" );
		helper.assertAttribute( "programMoTypeName" );
		helper.assertAttribute( "loadableProcessorName" );
		helper.assertAttribute( "isInstalled" );
		helper.assertAttribute( "role" );
		helper.assertAttribute( "moTypeNamea" );
		helper.assertAttribute( "identity" );
		helper.assertAttribute( "lmFilesInstallState" );
		helper.assertAttribute( "SU_DOM_KEY" );
		helper.assertAttribute( "reservedBy" );
		
		// get the memory references of the attributes.

		userLabel = (StringAttribute) data.getAttribute( "userLabel" );
		defAllowedSeqRestarts = (IntegerAttribute) data.getAttribute("defAllowedSeqRestarts");
		productNumber = (StringAttribute) data.getAttribute( "productNumber" );
		productRevision = (StringAttribute) data.getAttribute( "productRevision" );
		productName = (StringAttribute) data.getAttribute( "productName" );
		productInfo = (StringAttribute) data.getAttribute( "productInfo" );
		productionDate = (StringAttribute) data.getAttribute( "productionDate" );
		normalLowTempAirFlow = (FloatAttribute) data.getAttribute( "normalLowTempAirFlow" );
		normalHighTempAirFlow = (FloatAttribute) data.getAttribute( "normalHighTempAirFlow" );
		noiseReducedLowTempAirFlow = (FloatAttribute) data.getAttribute( "noiseReducedLowTempAirFlow" );
		noiseReducedHighTempAirFlow = (FloatAttribute) data.getAttribute( "noiseReducedHighTempAirFlow" );
		boardWidth = (IntegerAttribute) data.getAttribute( "boardWidth" );
		tagSeq = (SequenceAttribute) data.getAttribute( "tag" );
		subParentLDNSeq = (SequenceAttribute) data.getAttribute( "subParentLDN" );
		spSubParentLDNSeq = (SequenceAttribute) data.getAttribute( "spSubParentLDN" );
		programMoTypeNameSeq = (SequenceAttribute) data.getAttribute( "programMoTypeName" );
		loadableProcessorNameSeq = (SequenceAttribute) data.getAttribute( "loadableProcessorName" );
		isInstalled = (BooleanAttribute) data.getAttribute( "isInstalled" );
		piuRole = (IntegerAttribute) data.getAttribute( "role" );
		moTypeNameSeq = (SequenceAttribute) data.getAttribute( "moTypeNamea" );
		identitySeq = (SequenceAttribute) data.getAttribute( "identity" );
		loadModuleFilesInstallState = (IntegerAttribute) data.getAttribute( "lmFilesInstallState" );
		mySU_DOM_Key = (StructAttribute) data.getAttribute( "SU_DOM_KEY" );
		reservedBy = (SequenceAttribute) data.getAttribute("reservedBy");
		// Updating optimized Product Data
		optimizeProductData();
		
    } // PiuTypeMoImpl( recoveredData )
    
    //-- Implementations from ManagedObjectBase --

    /**
     * The delete function.
     * 
     * @param aContext The context of the transaction in which this
     *            method is called.
     * @exception MoAccessException
     */
    public void delete( Coordinator aContext ) throws MoAccessException {
		
    	UpgradeTrace.debug(
				this.getClass(),
				70,
				"delete(Coordinator context)",
				"context: " + Lib.toString( aContext ) );
		    	
    	// ->persist data
        
		data.handleTransaction( aContext, MoData.WRITE_ACCESS );
		
		// MO is reserved by others. Can't be deleted.
		// ReservedBy sequence can not be empty!		
		if (!reservedBy.isEmpty()) {
			throw new MoReservedNotDeletableException("PiuType");
		}
			
		// delete the MO with super() and data
			
		super.delete( aContext );
		data.delete( aContext );
    	
    } // delete
    
    //-- Implementations from UserBase --
	/** implementation */
	public void reserve(ManagedObject user , Coordinator aCoordinator)
	throws MoAccessException{
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"reserve( ManagedObject userId, Coordinator context )",
				"userId: " + user + 
				"\n\tcontext: " + Lib.toString( aCoordinator ) );
		reservedBy = ReservableImpl.reserve(user, aCoordinator, "PiuType", data, reservedBy);
	}
	/** implementation */
	public void release(ManagedObject user, Coordinator aCoordinator)
	throws MoAccessException{
		
		UpgradeTrace.debug(
				this.getClass(),
				70,
                "release( ManagedObject userId, Coordinator context )",
                "userId: " + user + 
                "\n\tcontext: " + Lib.toString( aCoordinator ) );
		reservedBy = ReservableImpl.release(user, aCoordinator, "PiuType", data, reservedBy);
	}
	/**  implementation */
	public ManagedObject[] getReservedBy(Coordinator c) throws MoAccessException{
		UpgradeTrace.debug(
				this.getClass(),
				70,
			"getReservedBy (Coordinator c)",
			"c: " +Lib.toString(c));
		data.handleTransaction(c, MoData.READ_ACCESS);
		Attribute[] tmpsequence = reservedBy.getValue(c);
		ManagedObject[] returnresult = new ManagedObject[reservedBy.size()];
		for (int i = 0; i < reservedBy.size(); i++){
			returnresult[i] = ((ReferenceAttribute)tmpsequence[i]).getValue(c);
		}
		return returnresult;
	}
	
    // --  implementation of PiuTypeMoInternal interface -- //
    
    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getSupportedVersions()
     */
    public String[] getSupportedVersions() {
    	return SUPPORTED_VERSIONS;
    }

    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getUserLabel(se.elnolia.cello.transaction.Coordinator)
     */
    public String getUserLabel(Coordinator c)
    
        throws MoAccessException {

    	UpgradeTrace.debug(
				this.getClass(),
				70,
				"getUserLabel(Coordinator c)",
				"c: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );
    	
        return userLabel.getValue( c );

    }
    
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#setUserLabel(String, se.elnolia.cello.transaction.Coordinator)
	 */
	public void setUserLabel(
		String aValue,
		Coordinator c)
		
		throws MoAccessException {

		MoAttributeValidator.checkStringWithLength
	        ( aValue, 
	          "userLabel", 
	          "PiuType", 
	          128, 
	          0 );

		UpgradeTrace.debug(
				this.getClass(),
				72,
				"setUserLabel(String value, Coordinator c)",
				"value: " + aValue + 
				"\n\tc: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.WRITE_ACCESS );
    	
		userLabel.setValue( aValue );

	}

    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getDefAllowedSeqRestarts(Coordinator)
     */
    public int getDefAllowedSeqRestarts(Coordinator c )
        
    	throws MoAccessException {

    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );

		if (mySU_DOM_Key.isEmpty()) {
		
				// directly from MoData
				
	    		return defAllowedSeqRestarts.getValue( c );
			
	    		} else {
			
				// via SU DOM
				
				return getPiuTypeReadProxyInterface().getDefAllowedSeqRestartsValue(this);
			
		}
		        		
    }
    
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#setDefAllowedSeqRestartsForUpgrade(int, Coordinator)
	 */
	public void setDefAllowedSeqRestartsForUpgrade(
	    int defAllowedSeqRestarts,
		Coordinator c) 
		
		throws MoAccessException {
   
		//! must be called first for every public function
    	
		data.handleTransaction( c, MoData.WRITE_ACCESS );

		this.defAllowedSeqRestarts.setValue( defAllowedSeqRestarts );
		
	}
	
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getProductData(se.elnolia.cello.transaction.Coordinator)
	 */
	public Struct getProductData(Coordinator c) throws MoAccessException {
		
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"getProductData(Coordinator c)",
				"c: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );

		Object[] productValues = new Object[5];
		
		if (mySU_DOM_Key.isEmpty()) {
			
			// directly from MoData
			
			productValues[0] = productNumber.getValue(c);
			productValues[1] = productRevision.getValue(c);
			productValues[2] = productName.getValue(c);
			productValues[3] = productInfo.getValue(c);
			productValues[4] = productionDate.getValue(c);

		} else {
		
			// via SU DOM
			
			ProductDataInterface adminProductData = 
				getPiuTypeReadProxyInterface().getProductData(this);

			productValues[0] = adminProductData.getNumberRaw();
			productValues[1] = adminProductData.getRevisionRaw();
			productValues[2] = adminProductData.getName();
			productValues[3] = adminProductData.getInformation();
			productValues[4] = adminProductData.getDate();
			
			// productInfo and productionDate get a default value
			// if a null value was received from SU_DOM
			
			if (productValues[3] == null)
				productValues[3] = "";
			if (productValues[4] == null)
				productValues[4] = "";
			
		}
		
		return (Struct)new StructImpl(adminProductDataNames, productValues);
		
	}

	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getProductionDate(Coordinator)
	 */
	public String getProductionDate(Coordinator c) throws MoAccessException {
		
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );

		if (mySU_DOM_Key.isEmpty()) {
		
			// directly from MoData
			
	    	return productionDate.getValue(c);
			
    	} else {
    		
    			// via SU DOM

    			String myProductionDate = getPiuTypeReadProxyInterface().getProductData(this).getDate(); 
    				
			if (myProductionDate != null) 
	    			return myProductionDate;
	    		else
	    			return "";
    		
		}
		
	}
	
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getProductName(Coordinator)
	 */
	public String getProductName(Coordinator c) throws MoAccessException {
		
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );

		if (mySU_DOM_Key.isEmpty()) {
		
			// directly from MoData
			
	    	return productName.getValue(c);
			
			} else {
		
				// via SU DOM

				return getPiuTypeReadProxyInterface().getProductData(this).getName();
		
		}
		    	
	}

	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getProductNumber(se.elnolia.cello.transaction.Coordinator)
	 */
	public String getProductNumber(Coordinator aCoordinator)
	    
		throws MoAccessException {

		UpgradeTrace.debug(this.getClass(), 70,
				"getProductNumber(Coordinator aCoordinator)", "aCoordinator: "
						+ Lib.toString(aCoordinator));

		// must be called first for every public function

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		if (mySU_DOM_Key.isEmpty()) {

			// directly from MoData
			
			return productNumber.getValue(aCoordinator);
			
		} else {
			
				// via SU DOM
				
				return getPiuTypeReadProxyInterface().getProductData(this).getNumberRaw();
			
		}

	}
	
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getProductRevision(se.elnolia.cello.transaction.Coordinator)
	 */
	public String getProductRevision(Coordinator aCoordinator)
	    
		throws MoAccessException {

		UpgradeTrace.debug(this.getClass(), 70,
				"getProductRevision(Coordinator aCoordinator)",
				"aCoordinator: " + Lib.toString(aCoordinator));

		// must be called first for every public function

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		if (mySU_DOM_Key.isEmpty()) {

			// directly from MoData
			
			return productRevision.getValue(aCoordinator);
			
		} else {
			
				// via SU DOM
				
				return getPiuTypeReadProxyInterface().getProductData(this).getRevisionRaw();
			
		}

	}
	
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getProductNumberOpt(Coordinator)
	 */
	public String getProductNumberOpt(Coordinator c) throws MoAccessException {
		
		return myProductNumberOpt;
		
	}
	
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getProductRevisionOpt(Coordinator)
	 */
	public String getProductRevisionOpt(Coordinator c) throws MoAccessException {
		
		return myProductRevisionOpt;
		
	}
	
	
    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getBoardWidth(se.elnolia.cello.transaction.Coordinator)
     */
    public int getBoardWidth( Coordinator c )
        
        throws MoAccessException {
    	
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"getBoardWidth(Coordinator c)",
				"c: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );
    	
		if (mySU_DOM_Key.isEmpty()) {
		
			// directly from MoData
			
	    	return boardWidth.getValue( c );
			
				} else {
		
				// via SU DOM
					
				return getPiuTypeReadProxyInterface()
						.getPiuTypeDataInterface(this).getBoardWidth();
				
    	}
		    	
    }
    
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getAirFlowData(Coordinator)
	 */
	public Struct getAirFlowData(Coordinator c) throws MoAccessException {
		
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"getAirFlowData(Coordinator c)",
				"c: " + Lib.toString( c ) );
		
		//! must be called first for every public function
		
		data.handleTransaction( c, MoData.READ_ACCESS );
			
		Object[] airFlowValues = new Object[4];		

		if (mySU_DOM_Key.isEmpty()) {
		
			// directly from MoData
			
			airFlowValues[0] = new Float(normalLowTempAirFlow.getValue(c));
			airFlowValues[1] = new Float(normalHighTempAirFlow.getValue(c));
			airFlowValues[2] = new Float(noiseReducedLowTempAirFlow.getValue(c));
			airFlowValues[3] = new Float(noiseReducedHighTempAirFlow.getValue(c));
	
		} else {
		
			// via SU DOM
			
			PiuTypeDataInterface piuTypeData = 
				getPiuTypeReadProxyInterface().getPiuTypeDataInterface(this);

			airFlowValues[0] = piuTypeData.getNormalLowTempAirFlow();
			airFlowValues[1] = piuTypeData.getNormalHighTempAirFlow();
			airFlowValues[2] = piuTypeData.getNoiseReducedLowTempAirFlow();
			airFlowValues[3] = piuTypeData.getNoiseReducedHighTempAirFlow();

			// Attributes related to Air Flow Data get default values
			// if null values were received from SU_DOM

			if (airFlowValues[0] == null)
				airFlowValues[0] = new Float(250.0f);
			if (airFlowValues[1] == null)
				airFlowValues[1] = new Float(400.0f);
			if (airFlowValues[2] == null)
				airFlowValues[2] = new Float(250.0f);
			if (airFlowValues[3] == null)
				airFlowValues[3] = new Float(400.0f);

		}

		return (Struct)new StructImpl(airFlowDataNames, airFlowValues);

	}

    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getProgramConfiguration(se.elnolia.cello.transaction.Coordinator)
     */
    public Struct[]
    	getProgramConfiguration(Coordinator c)
        
        throws MoAccessException {

		UpgradeTrace.debug(
				this.getClass(),
				70,
				"getProgramConfiguration(Coordinator c)",
				"c: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );
    	
		if (mySU_DOM_Key.isEmpty()) {
		
			// directly from MoData
			
			return createProgramConfigurationData(c);
			
				} else {
		
				// via SU DOM
					
				return createProgramConfigurationDataSU_DOM();
					
    	}
		    	
    }

    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getProgramConfigurationInformation(se.elnolia.cello.transaction.Coordinator)
     */
    public ProgramConfigurationInformations getProgramConfigurationInformation(Coordinator aCoordinator) throws MoAccessException 
    {

		UpgradeTrace.debug(
				this.getClass(),
				70,
				"getProgramConfigurationInformation(Coordinator c)",
				"c: " + Lib.toString( aCoordinator ) );
    	
    	//! must be called first for every public function
    	
    	data.handleTransaction(aCoordinator, MoData.READ_ACCESS );
    	
		if (mySU_DOM_Key.isEmpty())
		{
		
			// directly from MoData
			
			Struct[] pcData = createProgramConfigurationData(aCoordinator);
			ProgramConfigurationInformations pcInfo = new ProgramConfigurationInformations();
			for(int i = 0; i < pcData.length; i++)
			{
				pcInfo.add(new ProgramConfigurationInformation(new Integer(getProgramConfigurationTag(pcData[i])), 
						getProgramConfigurationProgramMoTypeName(pcData[i]), getProgramConfigurationProgramsSubParentLDN(pcData[i])));
			}
			return pcInfo;
			
		} else
		{
		
			// via SU DOM
			return createProgramConfigurationInformationSU_DOM();
			
    	}
		    	
    }

    /**
     * Create ProgramConfigurationInformation via SU DOM interfaces
     * 
     * @return ProgramConfigurationInformations
     * @throws MoAccessException
     */
    private ProgramConfigurationInformations createProgramConfigurationInformationSU_DOM() throws MoAccessException 
    {
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"createProgramConfigurationInformationSU_DOM( )");

    	ProgramConfigurationInformations pcInfos = new ProgramConfigurationInformations();
    	
		Iterator<?> pcIterator = 
				getPiuTypeReadProxyInterface().getProgramConfigurationInterfaces(this).iterator();

		ProgramConfigurationInterface pci;
		
		while(pcIterator.hasNext()) {

			String subParentLdn;

			pci = (ProgramConfigurationInterface) pcIterator.next();
				
			subParentLdn = pci.getSubParentLdn();
			if ( subParentLdn == null ) subParentLdn = "";
			pcInfos.add(new ProgramConfigurationInformation(
					pci.getTag(),
					pci.getMoTypeName(),
					subParentLdn));
			
		}
		
		return pcInfos;
		
	}

	/**
	 * Get the tag value of a program configuration Struct
	 * 
	 * @param programConfiguration Struct
	 * @return String
	 * @throws MoAccessException
	 */
	public String getProgramConfigurationTag(Struct programConfiguration) throws MoAccessException {
		if (programConfiguration != null) {
			return  (String) programConfiguration.getValue("tag");
		}
		return null;
	}

	/**
	 * Get the programMoTypeName value of a program configuration Struct
	 * 
	 * @param programConfiguration Struct
	 * @return String
	 * @throws MoAccessException
	 */
	public String getProgramConfigurationProgramMoTypeName(Struct programConfiguration) throws MoAccessException {
		if (programConfiguration != null) {
			return  (String) programConfiguration.getValue("programMoTypeName");
		}
		return null;
	}

	/**
	 * Get the subParentLDN value of a program configuration Struct
	 * 
	 * @param programConfiguration Struct
	 * @return String
	 * @throws MoAccessException
	 */
	public String getProgramConfigurationProgramsSubParentLDN(Struct programConfiguration) throws MoAccessException {
		if (programConfiguration != null) {
			return  (String) programConfiguration.getValue("subParentLDN");
		}
		return null;
	}
	
    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getMoConfiguration(se.elnolia.cello.transaction.Coordinator)
     */
    public Struct[]
    	getMoConfiguration(Coordinator c)
        
        throws MoAccessException {

		UpgradeTrace.debug(
				this.getClass(),
				70,
				"getMoConfiguration(Coordinator c)",
				"c: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );
    	
		if (mySU_DOM_Key.isEmpty()) {
		
			// directly from MoData
			
			return createMoConfigurationData(c);
	    		
				} else {
		    	
				// via SU DOM
					    		
				return createMoConfigurationDataSU_DOM();
					
    	}
		    	
    }

	/**
	 * Get moIdentity attribute value
	 * 
	 * @param aMoConfiguration The MoConfiguration
	 * @return Identity of MO as String
	 * @throws MoAccessException
	 */
	public String getMoConfigurationMoIdentity(Struct aMoConfiguration) throws MoAccessException {
		if (aMoConfiguration != null) {
			return (String) aMoConfiguration.getValue("identity");
		}
		return null;
	}

	/**
	 * Get hardwareMoTypeName attribute value
	 * 
	 * @param aMoConfiguration The MoConfiguration
	 * @return hardwareMoTypeName of MO as String
	 * @throws MoAccessException
	 */
	public String getMoConfigurationHardwareMoTypeName(Struct aMoConfiguration) throws MoAccessException {
		if (aMoConfiguration != null) {
			return  (String) aMoConfiguration.getValue("moTypeNamea");
		}
		return null;
	}

	/**
	 * Get hardwaresSubParentLDN attribute value
	 * 
	 * @param aMoConfiguration The MoConfiguration
	 * @return hardwaresSubParentLDN of MO as String
	 * @throws MoAccessException
	 */
	public String getMoConfigurationHardwaresSubParentLDN(Struct aMoConfiguration) throws MoAccessException {
		if (aMoConfiguration != null) {
			return  (String) aMoConfiguration.getValue("spSubParentLDN");
		}
		return null;
	}

    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getRole(se.elnolia.cello.transaction.Coordinator)
     */
    public int getRole( Coordinator c )
        
        throws MoAccessException {
    	
		        UpgradeTrace.debug(
				this.getClass(),
				70,
				"getRole(Coordinator c)",
				"c: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );

		if (mySU_DOM_Key.isEmpty()) {
		
			// directly from MoData
			
	    		return piuRole.getValue( c );
			
} else {
		
				// via SU DOM
				
				return getPiuTypeReadProxyInterface().getRole(this);
    	
		}
		    	
    }

    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#setRoleForUpgrade(int, Coordinator)
     */
    public void setRoleForUpgrade(int role, Coordinator aCoordinator)

	    throws MoAccessException {
	
	    //! must be called first for every public function
	    	
	    data.handleTransaction( aCoordinator, MoData.WRITE_ACCESS );
	    
	    this.piuRole.setValue(role);
	    
	}

    /**
     * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#activatePiuTypeMo(String, String, se.elnolia.cello.transaction.Coordinator)
     */
	public void activatePiuTypeMo(
			String aProductNumber,
			String aProductRevision,
			Coordinator c) throws MoAccessException {
       
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"activatePiuTypeMo(String aProductNumber, String aProductRevision, Coordinator c)",
				"aProductNumber: " + aProductNumber + 
				"\n\taProductRevision: " + aProductRevision + 
				"\n\tc: " + Lib.toString( c) );
		
		//! must be called first for every public function
		
		data.handleTransaction( c, MoData.WRITE_ACCESS );
		
		if (mySU_DOM_Key.isEmpty()) {

			StringAttribute myProductNumber = new StringAttribute( 
	                "productNumber",
	                false, aProductNumber );

			mySU_DOM_Key.addElement(myProductNumber);
			
			StringAttribute myProductRevision = new StringAttribute( 
	                "productRevision",
	                false, aProductRevision );

			mySU_DOM_Key.addElement(myProductRevision);
			
			// Set DefAllowedSeqRestarts attribute to default value .
			
			defAllowedSeqRestarts.setValue(0);
			
			// directly from MoData
			((StringAttribute) (data.getAttribute("productNumber"))).setValue("");
			((StringAttribute) (data.getAttribute("productRevision"))).setValue("");
			((StringAttribute) (data.getAttribute("productName"))).setValue("");
			((StringAttribute) (data.getAttribute("productInfo"))).setValue("");
			((StringAttribute) (data.getAttribute("productionDate"))).setValue("");

			((FloatAttribute) (data.getAttribute("normalLowTempAirFlow"))).setValue(0.0f);
			((FloatAttribute) (data.getAttribute("normalHighTempAirFlow"))).setValue(0.0f);
			((FloatAttribute) (data.getAttribute("noiseReducedLowTempAirFlow"))).setValue(0.0f);
			((FloatAttribute) (data.getAttribute("noiseReducedHighTempAirFlow"))).setValue(0.0f);
			
			((IntegerAttribute) (data.getAttribute("boardWidth"))).setValue(0);
			((IntegerAttribute) (data.getAttribute("role"))).setValue(0);

			// USER has to configure the isInstalled attribute to true if MO-mapping and/or Program configuration has been installed
			
			((SequenceAttribute) (data.getAttribute("tag"))).setValue(new StringAttribute[0]);
			((SequenceAttribute) (data.getAttribute("subParentLDN"))).setValue(new StringAttribute[0]);
			((SequenceAttribute) (data.getAttribute("programMoTypeName"))).setValue(new StringAttribute[0]);
			((SequenceAttribute) (data.getAttribute("loadableProcessorName"))).setValue(new StringAttribute[0]);
			
			((SequenceAttribute) (data.getAttribute("spSubParentLDN"))).setValue(new StringAttribute[0]);
			((SequenceAttribute) (data.getAttribute("moTypeNamea"))).setValue(new StringAttribute[0]);
			((SequenceAttribute) (data.getAttribute("identity"))).setValue(new StringAttribute[0]);
			
		}

	}
   
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#saveDataFromSU_DOM(Coordinator)
	 */
	public void saveDataFromSU_DOM(
			Coordinator aCoordinator)
	    
		throws MoAccessException {
	
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"saveDataFromSU_DOM(Coordinator aCoordinator)",
				"aCoordinator: " + Lib.toString( aCoordinator) );
		
		//! must be called first for every public function
		
		data.handleTransaction( aCoordinator, MoData.WRITE_ACCESS );
		
		// Transfer data from SU DOM i.e. set MoData attributes with values transfered from SU DOM, if any data.
		
		if (!mySU_DOM_Key.isEmpty()) {

			// If mySU_DOM_Key is not empty data is retrieved from SU DOM and tranferred to MoData

			// ProductData
			Struct productData = getProductData(aCoordinator);

			// Set the loaded attributes:
			((StringAttribute) (data.getAttribute("productNumber"))).setValue((String)productData.getValue("productNumber"));
			((StringAttribute) (data.getAttribute("productRevision"))).setValue((String)productData.getValue("productRevision"));
			((StringAttribute) (data.getAttribute("productName"))).setValue((String)productData.getValue("productName"));
			((StringAttribute) (data.getAttribute("productInfo"))).setValue((String)productData.getValue("productInfo"));
			((StringAttribute) (data.getAttribute("productionDate"))).setValue((String)productData.getValue("productionDate"));

			// AirFlowData
			Struct airFlowData = getAirFlowData(aCoordinator);

			// Set the loaded attributes:

			((FloatAttribute) (data.getAttribute("normalLowTempAirFlow"))).setValue(((Float)airFlowData.getValue("normalLowTempAirFlow")).floatValue());
			((FloatAttribute) (data.getAttribute("normalHighTempAirFlow"))).setValue(((Float)airFlowData.getValue("normalHighTempAirFlow")).floatValue());
			((FloatAttribute) (data.getAttribute("noiseReducedLowTempAirFlow"))).setValue(((Float)airFlowData.getValue("noiseReducedLowTempAirFlow")).floatValue());
			((FloatAttribute) (data.getAttribute("noiseReducedHighTempAirFlow"))).setValue(((Float)airFlowData.getValue("noiseReducedHighTempAirFlow")).floatValue());
			
			// defAllowedSeqRestarts
			
			defAllowedSeqRestarts.setValue(getDefAllowedSeqRestarts(aCoordinator));

			// Board Width
			((IntegerAttribute) (data.getAttribute("boardWidth"))).setValue(getBoardWidth(aCoordinator));

			// Role
			((IntegerAttribute) (data.getAttribute("role"))).setValue(getRole(aCoordinator));
			
			// MoConfiguration Data
			Struct[] moConfig = getMoConfiguration(aCoordinator);
			
			for (int i = 0 ; i < moConfig.length ; i++)
				addMoConfiguration(moConfig[i], aCoordinator);
			
			Struct[] programConfig = getProgramConfiguration(aCoordinator);
			
			for (int i = 0 ; i < programConfig.length ; i++)
				addProgramConfiguration(programConfig[i], aCoordinator);
				
			// Remove all attributes of mySU_DOM_Key so that it is possible to
			// check if data resides in MoData compared with mySU_DOM_Key that
			// points to SU DOM.
			
			Attribute[] mySU_DOM_KeyElements = mySU_DOM_Key.getElements(aCoordinator);
			for (int i = 0 ; i < mySU_DOM_KeyElements.length ; i++)
				this.mySU_DOM_Key.removeElement(mySU_DOM_KeyElements[i]);
			
		} else {
			
			// If mySU_DOM_Key i empty this mean that
			// all data already has been transfered to
			// MoData, so nothing to do.

			 UpgradeTrace.debug(
						this.getClass(),
						70,
						"saveDataFromSU_DOM(Coordinator aCoordinator)",
						"No need to transfer data from SU DOM to MoData since already stored in MoData i.e. mySU_DOM_Key is empty");
			
		}
			
	}

	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getIsInstalled(se.elnolia.cello.transaction.Coordinator)
	 */
	public boolean getIsInstalled( Coordinator c )
	    
		throws MoAccessException {

		UpgradeTrace.debug(this.getClass(), 70,
				"getIsInstalled(Coordinator c)", "c: " + Lib.toString(c));

		// must be called first for every public function

		data.handleTransaction(c, MoData.READ_ACCESS);

		// directly from MoData

		return isInstalled.getValue(c);

	}

	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#setIsInstalled(boolean, se.elnolia.cello.transaction.Coordinator)
	 */
	public void setIsInstalled(
			boolean aValue,
			Coordinator c) 
		
			throws MoAccessException {
		
		UpgradeTrace.debug(this.getClass(), 70,
				"setIsInstalled(boolean value, Coordinator c)", "value: "
						+ aValue + "\n\tc: " + Lib.toString(c));

		// must be called first for every public function

		data.handleTransaction(c, MoData.WRITE_ACCESS);

		isInstalled.setValue(aValue);

	}

	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#addProgramConfiguration(Struct aProgramConfigurationData, se.elnolia.cello.transaction.Coordinator)
	 */
	public void addProgramConfiguration(
		Struct aProgramConfigurationData,
		Coordinator c)
		
		throws MoAccessException {

		UpgradeTrace.debug(
				this.getClass(),
				70,
				"addProgramConfiguration(Struct programConfiguration, Coordinator c)",
				"programConfiguration: " + aProgramConfigurationData + 
				"\n\tc: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
		data.handleTransaction( c, MoData.WRITE_ACCESS );

		if ( aProgramConfigurationData.size() > 4 ) {
		  throw new se.elnolia.cello.moframework.NoSuchFieldException
            ( "Unknown field in struct" );
		
		} else if ( aProgramConfigurationData.size() < 3 ) {
	      throw new se.elnolia.cello.moframework.NoSuchFieldException
	            ( "Mandatory field missing in Struct" );
		}

		StringAttribute tag = new StringAttribute(
			"",
			false, (String) aProgramConfigurationData.getValue("tag"));
        
		StringAttribute subParentLDN = new StringAttribute(
			"",
			false, (String) aProgramConfigurationData.getValue("subParentLDN"));
			
		StringAttribute programMOtypeName = new StringAttribute(
			"",
			false, (String) aProgramConfigurationData.getValue("programMoTypeName"));
			
		// Field not required will get and empty attribute if it does not have a value
		
		StringAttribute loadableProcessorName = new StringAttribute(
			"",
			false);
		
		String loadableProcessor = (String) aProgramConfigurationData.getValue("loadableProcessorName");
			
		if (loadableProcessor != null) {
				
			loadableProcessorName.setValue(loadableProcessor);
				
		} else {
			
			loadableProcessorName.setValue("");
				
		}
			
		tagSeq.addElement(tag);
		subParentLDNSeq.addElement(subParentLDN);
        programMoTypeNameSeq.addElement(programMOtypeName);
        loadableProcessorNameSeq.addElement(loadableProcessorName);
        
	}

	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#addMoConfiguration(Struct aMoConfigurationData, se.elnolia.cello.transaction.Coordinator)
	 */
	public void addMoConfiguration(
		Struct aMoConfigurationData,
		Coordinator c)
        
		throws MoAccessException {

		UpgradeTrace.debug(
				this.getClass(),
				70,
				"addMoConfiguration(Struct moConfiguration, Coordinator c)",
				"moConfiguration: " + Lib.toString( aMoConfigurationData ) + 
				"\n\tc: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
		data.handleTransaction( c, MoData.WRITE_ACCESS );
		
		if ( aMoConfigurationData.size() > 4 ) {
		  throw new se.elnolia.cello.moframework.NoSuchFieldException
            ( "Unknown field in struct" );
		
		} else if ( aMoConfigurationData.size() < 3 ) {
	      throw new se.elnolia.cello.moframework.NoSuchFieldException
	            ( "Mandatory field missing in Struct" );
		}

		StringAttribute spSubParentLDN = new StringAttribute(
				"",
				false, (String) aMoConfigurationData.getValue("spSubParentLDN"));
		        
		StringAttribute moTypeName = new StringAttribute(
				"",
				false, (String) aMoConfigurationData.getValue("moTypeNamea"));
				
		StringAttribute identity = new StringAttribute(
				"",
				false, (String) aMoConfigurationData.getValue("identity"));
				
		spSubParentLDNSeq.addElement(spSubParentLDN);
        moTypeNameSeq.addElement(moTypeName);
        identitySeq.addElement(identity);
	}

	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#getType()
	 */
	public String getType() {
		
		return "PiuType";
	}
	
	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoInternal#matchPiuTypeMo(String, String, Coordinator)
	 */
	public boolean matchPiuTypeMo(
			String aProductNumber,
			String aProductRevision,
			Coordinator c) 
		
		throws MoAccessException {
		
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"matchPiuTypeMo(String prodNo, String prodRev, Coordinator c)",
				"prodNo: " + aProductNumber + 
				"\n\tprodRev: " + aProductRevision +
				"\n\tthis productNumber: " + getProductNumber(c) +
				"\n\tthis productRevision: " + getProductRevision(c) +
				"\n\tc: " + Lib.toString( c ) );
    	
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );
    	
    	// Check revision
    	
		if (pidcompare(
				getProductRevision(c), 
				aProductRevision)) {
	    	    		
			// Check number
			
			if (pidcompare(
					getProductNumber(c), 
					aProductNumber)) {
				return true;
	    			} else {
	    				return false;
					}
	
		} else {
			return false;
		}
		
	}
	
	/**
	 * Checks the AttrList and creates the Product Data Struct from it. Product
	 * data is mandatory according to MO Spec. The Product Data Struct must be created
	 * at create time because this data is to be used as the composite
	 * primary key of the MO. Note that this method is
	 * only called from createMO when creating the PiuTypeMoImpl.
	 * 
	 * @param attributes AttrList with the attibutes
	 * @param anIsCheckOfExistingRevisionsNeeded - true means an ActualFsuArrangementSubject shall be created from this data,
	 * 											false means that this PiuType is only stored in the Database
	 * @return Struct with the Product Data
	 * @exception MoAccessException
	 */
	private static Struct checkAndGetProductData(
	        AttrList attributes, boolean anIsCheckOfExistingRevisionsNeeded)
	
		throws MoAccessException { 
		
		UpgradeTrace.debug(
				PiuTypeMoImpl.class,
				70,
				"checkAndGetProductData( AttrList attributes, boolean anIsCheckOfExistingRevisionsNeeded )",
				"attributes: " + Lib.toString
				( attributes ) +
				"\n\tanIsCheckOfExistingRevisionsNeeded: " + anIsCheckOfExistingRevisionsNeeded);
				
		String myProductNumber = null;
        String myProductRevision = null;
		String myProductInfo = null;		
        String myProductName = null;
    	String myProductionDate = null;
        Struct pidData = null;
        
		// Finding the ProductData attribute

		int index = attributes.indexOf("productData");
		
		if (index == -1) {
			
			throw new AttrMissingAtCreateException(
					"PiuType",
					"productData");
			
		} else if (!(attributes.getValue(index) instanceof Struct)) {
			
			throw new WrongAttributeTypeException(
					"productData",
					"PiuType");
					
		} else {

			// Found and of correct type Struct
			Struct productData = (Struct)attributes.getValue(index);

			// Check for alternate field in struct

			if ( productData.size() > 5 ) {
			  throw new se.elnolia.cello.moframework.NoSuchFieldException
		            ( "Unknown field in struct" );
			}

			// Validate the adminstrative product data in order to check that
			// attributes are not invalid.

			validateAdministrativeProductData(productData);
			
			// check for mandatory attributes inside productData

			try {
				
				myProductRevision = (String)productData.getValue("productRevision");
				myProductNumber = (String)productData.getValue("productNumber");
				myProductName =(String)productData.getValue("productName");
				
				// Note that a value of a mandatory attribute may not be null!
				
				if (myProductRevision == null ||
					myProductNumber == null ||
					myProductName == null) {
		
					throw new AttrMissingAtCreateException(
							"productData",
							"PiuType");
					
				} 
				
			} catch (se.elnolia.cello.moframework.NoSuchFieldException e) {
		
				// There was no attribute in the struct with the key ...
				
				throw new AttrMissingAtCreateException(
						"productData",
						"PiuType");
				
			}
			
			// Information about attribute Product Info and Production Date

			try {
				
				myProductInfo = (String)productData.getValue("productInfo");
				
				if (myProductInfo == null) myProductInfo = "";
				
			} catch (se.elnolia.cello.moframework.NoSuchFieldException e) {
				
				// If Product info is missing, set it default value
				
				myProductInfo = "";
				
			}

			try {
				
				myProductionDate = (String)productData.getValue("productionDate");
				
				if (myProductionDate == null) myProductionDate = "";
				
			} catch (se.elnolia.cello.moframework.NoSuchFieldException e) {
				
				// If production Date is missing, set it default value
				
				myProductionDate = "";
				
			}
			
				// check for valid syntax of current revision
		
				if (!myProductRevision.equals("*")) {
					
					StringCharacterIterator sci=
						new StringCharacterIterator(myProductRevision);
				
					char ch = sci.first();
					
					if ((ch != 'R') &
						(ch != 'r') &
						(ch != 'P') &
						(ch != 'p')) {
							
						throw new ValueOutOfRangeException(
								"productRevision",
								"PiuType");
						
					}
					
					ch = sci.next();
					
					if (!Character.isDigit(ch)) {
						
						throw new ValueOutOfRangeException(
								"productRevision",
								"PiuType");
					}
	    		}
				
				// In case of "create" the try create an Arrangement Subject validate also information about allowed revisions
				
				if (anIsCheckOfExistingRevisionsNeeded) {
	
					((MO_HandlerFactoryAccess) ServiceLocatorFacade.getRepository().
					getService(MO_HandlerFactoryAccess.class)).
					getPiuTypeMO_HandlerAccess().
					verifyThatProductNumberAndRevisionIsAllowed(myProductNumber, myProductRevision);
					
				}
				
				String[] attributeValues = new String[5];
				
				attributeValues[0] = myProductNumber;
				attributeValues[1] = myProductRevision;
				attributeValues[2] = myProductName;
				attributeValues[3] = myProductInfo;
				attributeValues[4] = myProductionDate;
				
				pidData =  new StructImpl(adminProductDataNames, attributeValues);
		
				// Remove that attribute to know it was the product data
				
				attributes.removeElementAt(index);
			
			}
		
		return pidData;

	}
	
	/**
	 * Checks the syntax of the production date. An empty date is accepted.
	 * Otherwise the date is either a work order number of 8 digits, or
	 * income control information of 5 characters with 'w' or 'W' at
	 * position 2 and digits at all other positions.
	 * 
	 * @param check the production date to check
	 * @exception ValueOutOfRangeException if the production date has a wrong format
	 */
	private static void checkDateFormat(
		String check)
			
		throws ValueOutOfRangeException {
			
		if (check.length() == 0) {
			
			// Since this is an optional attribute we accepts that
			
			return;
			
		} else if ((check.length() != 5) && (check.length() != 8)) {

			// This do not fulfill the production date syntax
			
			throw new ValueOutOfRangeException("productionDate", "PiuType");	
			
		}
		
		if (check.length() == 8) {
			
			// Check that only digits
			
			for (int a = 0 ; a < check.length() ; a++) {
				
				if (!Character.isDigit(check.charAt(a))) {
				
					throw new ValueOutOfRangeException("productionDate", "PiuType");
					
				}
				
			}		
			
		} else {
			
			// Verify incomeControlData syntax
			
			char productionDateCheck = check.charAt(2);
		
			if ((productionDateCheck != 'w') && (productionDateCheck != 'W')) {
			
				throw new ValueOutOfRangeException("productionDate", "PiuType");
				
			}
			
			// Now also check that the other characters are digits
			
			for (int a = 0 ; a < check.length() ; a++) {
				
				if (!Character.isDigit(check.charAt(a)) && a != 2) {
				
					throw new ValueOutOfRangeException("productionDate", "PiuType");
					
				}
				
			}			
		
		}
				
	}
	
	/**
	 * Get optional attribute airFlowData attribute or use default value
	 * 
	 * @param attributes AttrList with the attributes
	 * @return Struct
	 * @exception MoAccessException
	 */
	private static Struct checkAndGetAirFlowData(AttrList attributes) 
	
		throws MoAccessException { 
		
		UpgradeTrace.debug(
				PiuTypeMoImpl.class,
				70,
				"checkAndGetAirFlowData(AttrList attributes)",
				"attributes: " + Lib.toString
				( attributes ) );
				
		Struct myAirflowData = null;
		
		// Finding the AirflowData attribute
		
		int index = attributes.indexOf("airFlowData");
		
		if (index == -1) {

			// Not set, so use the default values
			
			Object[] attributeValues = new Object[4];
			
			attributeValues[0] = new Float(250.0f);
			attributeValues[1] = new Float(400.0f);
			attributeValues[2] = new Float(250.0f);
			attributeValues[3] = new Float(400.0f);

			return (Struct)new StructImpl(airFlowDataNames, attributeValues);

		
		} else if (!(attributes.getValue(index) instanceof Struct)) {
			
			throw new WrongAttributeTypeException(
					"airFlowData",
					"PiuType");
					
		} else {

			// Found and of correct type Struct
			Struct airFlowData = (Struct)attributes.getValue(index);
		
			if ( airFlowData.size() != 4 ) {
			  throw new se.elnolia.cello.moframework.NoSuchFieldException
		            ( "Unknown field in struct" );
			}
			
			Object[] attributeValues = new Object[4];
			
			// Values are and allowed interval, validate that
			
			attributeValues[0] = airFlowData.getValue("normalLowTempAirFlow");
			
			if (((Float)airFlowData.getValue("normalLowTempAirFlow")).intValue() < 0) {
				throw new ValueOutOfRangeException(
						"normalLowTempAirFlow",
						"PiuType");
			}
			
			attributeValues[1] = airFlowData.getValue("normalHighTempAirFlow");
			
			if (((Float)airFlowData.getValue("normalHighTempAirFlow")).intValue() < 0) {
				throw new ValueOutOfRangeException(
						"normalHighTempAirFlow",
						"PiuType");
			}
		
			attributeValues[2] = airFlowData.getValue("noiseReducedLowTempAirFlow");

			if (((Float)airFlowData.getValue("noiseReducedLowTempAirFlow")).intValue() < 0) {
				throw new ValueOutOfRangeException(
						"noiseReducedLowTempAirFlow",
						"PiuType");
			}

			attributeValues[3] = airFlowData.getValue("noiseReducedHighTempAirFlow");

			if (((Float)airFlowData.getValue("noiseReducedHighTempAirFlow")).intValue() < 0) {
				throw new ValueOutOfRangeException(
						"noiseReducedHighTempAirFlow",
						"PiuType");
			}

			// Verified
			
			myAirflowData = (Struct)new StructImpl(airFlowDataNames, attributeValues);		
		
			// Remove the struct
			
			attributes.removeElementAt(index);
		
			return myAirflowData;

			
		}		
		
	}

	/**
	 * Checks the AttrList and gets the Board Width attribute. Board Width
	 * is mandatory according to MO Spec.
	 * 
	 * @param attributes AttrList with the attibutes
	 * @return int with the Board Width
	 * @exception MoAccessException
	 */
	private static int checkAndGetBoardWidth(
	    AttrList attributes)
	
		throws MoAccessException { 
		
		UpgradeTrace.debug(
				PiuTypeMoImpl.class,
				70,
				"checkAndGetBoardWidth( AttrList attributes )",
				"attributes: " + Lib.toString
				( attributes ) );
				
		int myBoardWidth = -1;
		
		// Finding the BoardWidth attribute
		
		int index = attributes.indexOf("boardWidth");
		
		if (index == -1) {
			
			throw new AttrMissingAtCreateException(
					"PiuType",
					"boardWidth");
			
		} else if (!(attributes.getValue(index) instanceof Integer)) {
			
			throw new WrongAttributeTypeException(
					"boardWidth",
					"PiuType");
					
		} else {

			// Found and of correct type
			
				myBoardWidth = (Integer)attributes.getValue(index);
		
				if (myBoardWidth <0) 
					throw new ValueOutOfRangeException(
						"boardWidth",
						"PiuType");
						
			// Remove that attribute to know it was the board width
			
			attributes.removeElementAt(index);
			
			return myBoardWidth;
			
		}
		
	}
	
	/**
	 * Checks the AttrList and gets the Role attribute. Role
	 * is mandatory according to MO Spec.
	 * 
	 * @param attributes AttrList with the attibutes
	 * @return int with the Role
	 * @exception MoAccessException
	 */
	private static int checkAndGetRole(
	    AttrList attributes)
	
		throws MoAccessException { 
		
		UpgradeTrace.debug(
				PiuTypeMoImpl.class,
				70,
				"checkAndGetRole( AttrList attributes )",
				"attributes: " + Lib.toString
				( attributes ) );
				
		int myPiuRole = -1;
		
		// Finding the Role attribute
		
		int index = attributes.indexOf("role");
		
		if (index == -1) {
			
			throw new AttrMissingAtCreateException(
					"PiuType",
					"role");
			
		} else if (!(attributes.getValue(index) instanceof Integer)) {
			
			throw new WrongAttributeTypeException(
					"role",
					"PiuType");
					
		} else {

			// Found and of correct type
			
			myPiuRole = (Integer)attributes.getValue(index);

			// Allowed roles are 1 to 5
			if (
				    (myPiuRole != 1) && 
    				(myPiuRole != 2) && 
    				(myPiuRole != 3) &&        
    				(myPiuRole != 4) &&
    				(myPiuRole != 5)
						)    			throw new ValueOutOfRangeException(
						"role",
						"PiuType");
						
			// Remove that attribute to know it was the role
			
			attributes.removeElementAt(index);
			
			return myPiuRole;
			
		}
		
	}
	
	/**
	 * Checks the Install State attribute 
	 * 
	 * @param attributes AttrList with the attributes
	 * @return boolean with the Is Installed state, true means Configuration data has been installed
	 * @exception MoAccessException
	 */
	private static boolean checkAndGetIsInstalled(
	    AttrList attributes)
	
		throws MoAccessException { 
		
		UpgradeTrace.debug(
				PiuTypeMoImpl.class,
				70,
				"checkAndGetIsInstalled( AttrList attributes )",
				"attributes: " + Lib.toString
				( attributes ) );
				
		boolean myIsInstalled = false;
		
		// Finding the attribute
		
		int index = attributes.indexOf("isInstalled");
		
		if (index == -1) {
			
			myIsInstalled = false;
			
		} else if (!(attributes.getValue(index) instanceof Boolean)) {
			
			throw new WrongAttributeTypeException(
					"isInstalled",
					"PiuType");
					
		} else {

			// Found and of correct type
			
			myIsInstalled = (Boolean)attributes.getValue(index);
			
			// Remove that attribute from the list since it was found.
			
			attributes.removeElementAt(index);
			
		}
		
		return myIsInstalled;
		
	}
	
	/**
	 * Creates ProgramConfiguration data from current internal data
	 * 
	 * @param c Activity context
	 * @exception MoAccessException
	 */
	private Struct[] createProgramConfigurationData(Coordinator c)
    
	throws MoAccessException {
	
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"createProgramConfigurationData(Coordinator c)",
				"c: " + Lib.toString( c ) );
		
    	Struct[] programConfigurations = new Struct[tagSeq.size()];

		Enumeration tag = tagSeq.elements();
		Enumeration subParentLDN = subParentLDNSeq.elements();
		Enumeration programMoTypeName = programMoTypeNameSeq.elements();
		Enumeration loadableProcessorName = loadableProcessorNameSeq.elements();

		int i=0;
		
		while ((tag != null) && (tag.hasMoreElements())) {
			Object[] attributeValues = new Object[4];
			attributeValues[0] = ((StringAttribute)tag.nextElement()).getValue(c);
			attributeValues[1] = ((StringAttribute)subParentLDN.nextElement()).getValue(c);
			attributeValues[2] = ((StringAttribute)programMoTypeName.nextElement()).getValue(c);
			attributeValues[3] = ((StringAttribute)loadableProcessorName.nextElement()).getValue(c);

			Struct pcData = new StructImpl(programConfigurationNames, attributeValues);
			programConfigurations[i++] = pcData;
		}
		
		return programConfigurations;
		
	}
	
	/**
	 * Creates ProgramConfiguration data from SU DOM
	 * 
	 * @exception MoAccessException
	 */
	private Struct[] createProgramConfigurationDataSU_DOM() throws MoAccessException {
		
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"createProgramConfigurationDataSU_DOM( )");

		Collection<?> pcCollection = 
			getPiuTypeReadProxyInterface().getProgramConfigurationInterfaces(this);
		
		Struct[] programConfigurations = new Struct[pcCollection.size()];
    	
		Iterator<?> pcIterator = pcCollection.iterator();
		
		int i=0;
		ProgramConfigurationInterface pci;
		
		while(pcIterator.hasNext()) {

			Object[] attributeValues = new Object[4];			
			pci = (ProgramConfigurationInterface) pcIterator.next();
				
			attributeValues[0] = pci.getTag().toString();
			attributeValues[1] = pci.getSubParentLdn();
				
			if ( attributeValues[1] == null )
				attributeValues[1] = "";
				
			attributeValues[2] = pci.getMoTypeName();
				
			attributeValues[3] = pci.getExecUnitNameInfo();
				
			if ( attributeValues[3] == null )
				attributeValues[3] = "";
				
			Struct pcData = new StructImpl(programConfigurationNames, attributeValues);
			programConfigurations[i++] = pcData;
		}
		
		return programConfigurations;
		
	}

	/**
	 * Creates MoConfiguration data from current internal data
	 * 
	 * @param c Activity context
	 * @return Struct[] with MoConfiguration
	 * @exception MoAccessException
	 */
	private Struct[] createMoConfigurationData(Coordinator c)
    
	throws MoAccessException {
	
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"createMoConfigurationData(Coordinator c)",
				"c: " + Lib.toString( c ) );
    	
    	Struct[] moConfigurations = new Struct[moTypeNameSeq.size()];

		Enumeration spSubParentLDN = spSubParentLDNSeq.elements();
		Enumeration moTypeName = moTypeNameSeq.elements();
		Enumeration identity = identitySeq.elements();

		int i=0;
		
		while ((spSubParentLDN != null) && (spSubParentLDN.hasMoreElements())) {

			Object moConfigData[] = new Object[3];
			
			moConfigData[0] = ((StringAttribute)spSubParentLDN.nextElement()).getValue(c);
			moConfigData[1] = ((StringAttribute)moTypeName.nextElement()).getValue(c);
			moConfigData[2] = ((StringAttribute)identity.nextElement()).getValue(c);

			Struct moData = new StructImpl(moConfigurationNames, moConfigData);
			
			UpgradeTrace.debug(
					PiuTypeMoImpl.class,
					72,
					"createMoConfigurationData(Coordinator c)",
					"moConfig[" + i + "]: " + moData);
	    	
			moConfigurations[i++] = moData;
		}
		
		return moConfigurations;
		
	}

	/**
	 * Creates MoConfiguration data from SU DOM interface
	 * 
	 * @return Struct[] with MoConfiguration
	 * @exception MoAccessException
	 */
	private Struct[] createMoConfigurationDataSU_DOM() throws MoAccessException {
		
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"createMoConfigurationDataSU_DOM( )");

		Collection<?> moCollection = 
			getPiuTypeReadProxyInterface().getMoConfigurationInterfaces(this);
		
		Iterator<?> moIterator = moCollection.iterator();
		
		Struct[] moConfigurations = new Struct[moCollection.size()];
		
		int i=0;
		
		while(moIterator.hasNext()) {
			
			MoConfigurationInterface mci = (MoConfigurationInterface)moIterator.next();
			
			Object[] attributeValues = new Object[3];			
			
			attributeValues[0] = mci.getSubParentLdn();
				
			if ( attributeValues[0] == null ) attributeValues[0] = "";
                
			attributeValues[1] = mci.getMoTypeName();
			attributeValues[2] = mci.getIdentity();
				
			Struct moData = new StructImpl(moConfigurationNames, attributeValues);
				
			UpgradeTrace.debug(
					this.getClass(),
					72,
					"createMoConfigurationDataSU_DOM(Coordinator aCoordinator)",
					"pidData: " + Lib.toString ( moData ) );
	    	
		    moConfigurations[i++] = moData;
		    
		} 
		
		return moConfigurations;
		
	}
		
	/**
	 * Retrieve the MO Configuration of specified index number
	 * 
	 * @param indexNumber int
	 * @return Struct with the MO configuration
	 * @throws MoAccessException
	 */
	public Struct actionGetMoConfiguration(
			int indexNumber,
			Coordinator c) 
		
		throws MoAccessException {
		
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"actionGetMoConfiguration(int index, Coordinator c)",
				"indexindex: " + indexNumber +
				"\n\tc: " + Lib.toString( c ) );
		
		//! must be called first for every public function
		
		data.handleTransaction( c, MoData.READ_ACCESS );
		
		if (mySU_DOM_Key.isEmpty()) {
		
				// directly from MoData
			
				Vector SpSubParentLDNs = new Vector();
				Vector MoTypeNames = new Vector();
				Vector Identities = new Vector();

				Enumeration moConfig4 = spSubParentLDNSeq.elements();
				Enumeration moConfig5 = moTypeNameSeq.elements();
				Enumeration moConfig6 = identitySeq.elements();

				while (moConfig4.hasMoreElements()) {
							SpSubParentLDNs.addElement(((StringAttribute) moConfig4.nextElement()).getValue(c));
				}
				while (moConfig5.hasMoreElements()) {
							MoTypeNames.addElement(((StringAttribute) moConfig5.nextElement()).getValue(c));
				}
				while (moConfig6.hasMoreElements()) {
							Identities.addElement(((StringAttribute) moConfig6.nextElement()).getValue(c));
				} 
				
				// Verify
				
				if ((SpSubParentLDNs.size() != MoTypeNames.size()) ||
					(MoTypeNames.size() != Identities.size()) ||
					(SpSubParentLDNs.size() != Identities.size())) {
					
					throw new InternalConfigurationErrorException(
							"PiuType",
						"Mismatch between sequence attributes in actionGetMoConfiguration");
					
				}

				// Verify range
				
				if (
					(indexNumber < 0) 
					|| 
					(indexNumber >= SpSubParentLDNs.size()) 
					){
					throw new InvalidIndexException("PiuType");
				}
			
				Object moConfigData[] = new Object[3];				
			
				moConfigData[0] = SpSubParentLDNs.elementAt(indexNumber).toString();
				moConfigData[1] = MoTypeNames.elementAt(indexNumber).toString();
				moConfigData[2] = Identities.elementAt(indexNumber).toString();

				return new StructImpl(moConfigurationNames, moConfigData);
			
				} else {
					
					// via SU DOM

					Struct[] moConfig = createMoConfigurationDataSU_DOM();
					
					if ( (indexNumber >= 0) && (indexNumber < moConfig.length) )
						return moConfig[indexNumber];
					
					else
						throw new InvalidIndexException("PiuType");
    		
		}

	}

	/**
	 * Retrieve the number of MO Configurations in this Version
	 * 
	 * @return int
	 * @throws MoAccessException
	 */
	public int actionNumberOfMoConfigurations(Coordinator c) throws MoAccessException {
		
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"actionNumberOfMoConfigurations(Coordinator c)",
				"c: " + Lib.toString( c ) );
				
		return getMoConfiguration(c).length;

	}

	/**
	 * Sets Load Module Files Install State. Will be used by SwUpgrattion to retrieve Load Module files.
	 * 
	 * @param aLoadModuleFilesInstallState
	 * @param c
	 * @throws MoAccessException
	 */
	public void setLmFilesInstallStateForUpgrade(
			int aLoadModuleFilesInstallState,
			Coordinator c) throws MoAccessException {
		
		UpgradeTrace.debug(
				this.getClass(),
				70,
				"setLmFilesInstallStateForUpgrade(int aLoadModuleFilesInstallState, Coordinator c)",
				"aLoadModuleFilesInstallState: " + aLoadModuleFilesInstallState +
				"c: " + Lib.toString( c ) );
		
		MoAttributeValidator.checkIntegerAttribute(
				"lmFilesInstallState",
				aLoadModuleFilesInstallState,
				0,
				2,
				"PiuType");
		
    	data.handleTransaction( c, MoData.WRITE_ACCESS );
    	
    	loadModuleFilesInstallState.setValue(aLoadModuleFilesInstallState);
    	
	}

	/**
	 * Retrieve current Load Module Files Install State
	 * 
	 * @param c
	 * @throws MoAccessException
	 */
	public int getLmFilesInstallState(Coordinator c) throws MoAccessException {
		
    	//! must be called first for every public function
    	
    	data.handleTransaction( c, MoData.READ_ACCESS );
    	
    	return loadModuleFilesInstallState.getValue(c);
    	
	}

	/**
     * Compares two pid strings ignoring case and white spaces.
	 * 
     * @param data1 pid string to compare with
     * @param data2 pid string to compare with
     * @return true if equal after removing white spaces, case independent
     */
	public static boolean pidcompare(
            String data1, 
            String data2) {
        
        if (data1 == null) {
            if (removeWhiteSpace(data2) == null) {
                return true;
            }
        }
        else {
            if (data2 == null) {
                if (removeWhiteSpace(data1) == null) {
                    return true;
                }
            }
            else {
                if (removeWhiteSpace(data1)
                    .equalsIgnoreCase(removeWhiteSpace(data2))) {
                    return true;
                }
            }
        }
        return false;
        
    }

	/**
	 * @see pidcompare( )
	 */
	public static String removeWhiteSpace(
			String data) {
   
		if (data == null) {
			return null;
		}
		
		int length = data.length();
		StringBuffer tmpData = new StringBuffer();
		
		for (int i = 0; i < length; i++) { 
			if (!Character.isSpaceChar(data.charAt(i)))
			tmpData.append(data.charAt(i));
		}

		// Return
		return tmpData.toString();
		
	}
	
	/** 
	 * Verifies correct syntax and or content of all attributes present in the input
	 * Struct adminProductData. Optional parameters can not be null.
	 * 
	 * @param adminProductData Structured data containing production related data entry for this PiuType.
	 * @throws MoAccessException
	 */
	
	private static void validateAdministrativeProductData(Struct adminProductData) throws MoAccessException {
	
	// Extract attribute names to be verified from the proposed struct
	
	String[] names = adminProductData.getNames();
		
	UpgradeTrace.debug(
			PiuTypeMoImpl.class,
			70,
			"validateAdministrativeProductData(Struct adminProductData))",
			"names: " + Lib.toString(names));

	String name ="";
	int i = 0;

	if (names != null){	
		
		while (i < names.length) {
			
			name = names[i++];
			
			if (name.equalsIgnoreCase("productInfo")) {

				// incoming information is a String
				if (!adminProductData.getValue("productInfo")
						 .getClass().getName().equals("java.lang.String")) {

				throw new WrongAttributeTypeException(
						"productInfo",
						"PiuType");
				}

        MoAttributeValidator.checkStringWithLength(
        	(String)adminProductData.getValue("productInfo"), 
			"productInfo", 
	        "PiuType", 
	        13, 
	        0 );
			
			} else if (name.equalsIgnoreCase("productionDate")) {
	
				// incoming information is a String
				if (!adminProductData.getValue("productionDate")
				  		 .getClass().getName().equals("java.lang.String")) {
				
				throw new WrongAttributeTypeException(
						"productionDate",
						"PiuType");
				
				} 
				
				// incoming information is checked according to the defined standard.
				checkDateFormat((String)adminProductData.getValue("productionDate"));	
				
			} else if (name.equalsIgnoreCase("productName")) {

				// incoming information is a String
				if (!adminProductData.getValue("productName")
				  		 .getClass().getName().equals("java.lang.String")) {
				
				throw new WrongAttributeTypeException(
						"productName",
						"PiuType");
				
				} 
		        MoAttributeValidator.checkStringWithLength(
                	(String)adminProductData.getValue("productName"), 
                	"productName", 
                    "PiuType", 
                    12, 
                    1);
	            } else if (name.equalsIgnoreCase("productNumber")) {

				// incoming information is a String
				if (!adminProductData.getValue("productNumber")
				  		 .getClass().getName().equals("java.lang.String")) {
				
				throw new WrongAttributeTypeException(
						"productNumber",
						"PiuType");
				
				} 
                MoAttributeValidator.checkStringWithLength(
                  	(String)adminProductData.getValue("productNumber"), 
                  	"productNumber", 
                    "PiuType", 
                    24, 
                    1);
				} else if (name.equalsIgnoreCase("productRevision")) {

				// incoming information is a String
				if (!adminProductData.getValue("productRevision")
                		 .getClass().getName().equals("java.lang.String")) {
        
                throw new WrongAttributeTypeException(
                		"productRevision",
                        "PiuType");
                
                }
                MoAttributeValidator.checkStringWithLength(
                	(String)adminProductData.getValue("productRevision"), 
                	"productRevision", 
                    "PiuType", 
                    7, 
                    1);

			} else {
				
				// unknown field for this Struct, throw exception
				  throw new se.elnolia.cello.moframework.NoSuchFieldException
			            ( "PiuType Mo, Unknown field in administrativeProductData " + name);
				
			}
		
		}
	
	}
	
	}

	/**
	 * @see se.elnolia.cello.swmanagement.PiuTypeMoSU_Access#getSU_DOM_Required(se.elnolia.cello.transaction.Coordinator)
	 */
	public boolean getSU_DOM_Required(Coordinator aCoordinator) throws MoAccessException {

	    UpgradeTrace.debug(
	            this.getClass(),
	            70,
	            "getSU_DOM_Required(Coordinator aCoordinator)");

		if (mySU_DOM_Key.isEmpty()) {
		
			// For compatibility reasons SW Upgrade allows current (FSM3) to use
			// PiuTypeMO configured i.e. data taken from attributes of MoData and the
			// new VVM environment using parameters to PiuTypeProxy to fetch SU DOM data
			// giving access to the data when needed.
			
			return false;
			
		}
		
		return true;
		
	}
	
	/**
	 * Retrieve the Product Number from internal Struct attribute
	 * 
	 * @return String
	 */
	private String getSU_DOM_KeyProductNumber() {
		
		return 
			((StringAttribute)mySU_DOM_Key.getElement(
				"productNumber", null)).getValue(null);

	}

	/**
	 * Retrieve the Product Revision from internal Struct attribute
	 * 
	 * @return String
	 */
	private String getSU_DOM_KeyProductRevision() {
		
		return 
			((StringAttribute)mySU_DOM_Key.getElement(
				"productRevision", null)).getValue(null);

    }
	    
	/**
	 * Retrieve the PiuType Read Proxy Interface
	 * 
	 * @return PiuTypeReadProxyInterface
	 * @throws MoAccessException
	 */
	private PiuTypeReadProxyInterface getPiuTypeReadProxyInterface () 
		throws MoAccessException {
		
		try {
		
			return this.getPiuTypeProxyInformation().getPiuTypeReadProxyInterface();
				
		} catch (Throwable e) {
			
			String info = 
				"\n\tSU_DOM_KeyProductNumber: " + getSU_DOM_KeyProductNumber() + 
				"\n\tSU_DOM_KeyProductRevision: " + getSU_DOM_KeyProductRevision();
			
			if (e instanceof NullPointerException) {
				
				PiuTypeProxyInformation myProductTypeProxyInformatione =
					getPiuTypeProxyInformation();
				
				info =
					info +
					"\n\tgetPiuTypeProxyInformation( ) returns " + myProductTypeProxyInformatione;
				
				if (myProductTypeProxyInformatione != null) {
				
					PiuTypeReadProxyInterface myProductTypeReadProxyInterface =
						myProductTypeProxyInformatione.getPiuTypeReadProxyInterface();
					
					info =
						info +
						"\n\tgetPiuTypeProxyInformation( ).getPiuTypeReadProxyInterface( ) returns " + myProductTypeReadProxyInterface;
					
				}
				
			}
			
			UpgradeTrace.error(
					this.getClass(),
					"getPiuTypeReadProxyInterface( )",
					"Throwable caught," + info,
					e);
			
			throw new SoftwareErrorException(e);
			
		}

    }

	/**
	 * Retrieve the Product Type Proxy Information
	 * 
	 * @return PiuTypeProxyInformation
	 */
	private PiuTypeProxyInformation getPiuTypeProxyInformation() {
		
	    UpgradeTrace.debug(
	            this.getClass(),
	            70,
	            "getPiuTypeProxyInformation()");

		myPiuTypeProxyInformation =
			this.getProxySelectorInterface().getPiuTypeReadProxyInterface(
				this.getSU_DOM_KeyProductNumber(), 
				this.getSU_DOM_KeyProductRevision(),
				myPiuTypeProxyInformation);	
		
		return myPiuTypeProxyInformation;
		
	}

	/**
	 * Retrieve the ProxySelectorSwmInterface on demand since 
	 * the required proxy services may not yet have been started 
	 * at system start. The ServiceLocator will wait and find the 
	 * required service later on when this service is requested 
	 * (after system start has completed).
	 * 
	 * @return ProxySelectorSwmInterface
	 */
	private ProxySelectorSwmInterface getProxySelectorInterface() {
		
	    if (myProxySelectorInterface == null) {
           
	    	myProxySelectorInterface = (ProxySelectorSwmInterface)ServiceLocatorFacade.getRepository().
					getService(ProxySelectorSwmInterface.class);
	    
	    }
	    
	    return myProxySelectorInterface;
			
	}
	
	/**
	 * Get, save and optimize product data.
	 * 
	 * @throws MoAccessException
	 */
	private void optimizeProductData() throws MoAccessException {
		
		if (mySU_DOM_Key.isEmpty()) {
			
			// directly from MoData
			myProductNumberOpt = Lib.optimize(this.getProductNumber(null));
			myProductRevisionOpt = Lib.optimize(this.getProductRevision(null));
			
			if (UpgradeTrace.valid(this.getClass(), 72))
				UpgradeTrace.debug(this.getClass(), 72,
					"optimizeProductData()", "Initial configured i.e. not accessible from SU DOM: " +
					"myProductNumberOpt: " + myProductNumberOpt +
					" myProductRevisionOpt: " + myProductRevisionOpt);
			
			
		} else {
			
			// via SU DOM
			this.myProductNumberOpt = getSU_DOM_KeyProductNumber();
			this.myProductRevisionOpt = getSU_DOM_KeyProductRevision();
			
			if (UpgradeTrace.valid(this.getClass(), 72))
				UpgradeTrace.debug(this.getClass(), 72,
					"optimizeProductData()", "PiuType Mo is accessible via SU DOM: " +
					"myProductNumberOpt: " + this.myProductNumberOpt +
					" myProductRevisionOpt: " + this.myProductRevisionOpt);
			
		}
		
	}

	//-- Datamembers --

	PiuTypeProxyInformation myPiuTypeProxyInformation = null;
	
	ProxySelectorSwmInterface myProxySelectorInterface = 
		(ProxySelectorSwmInterface) ServiceLocatorFacade.getRepository().
			getService(ProxySelectorSwmInterface.class);
	
	String myProductNumberOpt = null;
	String myProductRevisionOpt = null;

	private MoData data;

	// byConfig, read only
	private StringAttribute userLabel;

	// byConfig, read only
	private IntegerAttribute defAllowedSeqRestarts;

	// Administrative product data

    private StringAttribute productNumber;
	private StringAttribute productRevision;
    private StringAttribute productName;
	private StringAttribute productInfo;
	private StringAttribute productionDate;
	
	// byConfig, read only
	private IntegerAttribute boardWidth;
	
	// byConfig, read only
	private SequenceAttribute tagSeq;
	private SequenceAttribute loadableProcessorNameSeq;
	private SequenceAttribute subParentLDNSeq;
	private SequenceAttribute programMoTypeNameSeq;
	
	// ReservedBy
	private SequenceAttribute reservedBy;
	
	// Is Installed flag saved in MoData
	private BooleanAttribute isInstalled;
	
	// PIU role
	private IntegerAttribute piuRole;
	
	// Software upgrade data needed in order to collect LM files to be displaced in a new SW version
	private IntegerAttribute loadModuleFilesInstallState;

    // byConfig, read only
	// Air Flow data i.e. configured environment
	private FloatAttribute normalLowTempAirFlow;
	private FloatAttribute normalHighTempAirFlow;
	private FloatAttribute noiseReducedLowTempAirFlow;
	private FloatAttribute noiseReducedHighTempAirFlow;
	
	// byConfig, read only
	private SequenceAttribute spSubParentLDNSeq;
	private SequenceAttribute moTypeNameSeq;
	private SequenceAttribute identitySeq;

	private StructAttribute mySU_DOM_Key = null;
	
	// Static members.
	
	// Default values for upgrade only

	static final String[] SUPPORTED_VERSIONS = { 
		"SU_2", 
		"SU_3", 
		"SU_4" };

	private static final String EMPTY_STRING = ""; 
	private static final int MO_DATA_REVISION_5100 = 5100;
	private static final int MO_DATA_REVISION_6100 = 6100;
	private static final int MO_DATA_REVISION_9000 = 9000;
	private static final int MO_DATA_REVISION_14100 = 14100;
	private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_14100;

	private static String[] moConfigurationNames = {
		"spSubParentLDN",
		"moTypeNamea",
		"identity"
	};
	
	private static String[] programConfigurationNames = {
		"tag",
		"subParentLDN",
		"programMoTypeName",
		"loadableProcessorName"
	};

	
	private static String[] adminProductDataNames = {
		"productNumber",
		"productRevision",
		"productName",
		"productInfo",
		"productionDate"
	};
	
}// PiuTypeMoImpl
