/*
 * Models one attribute of a managed object as read from the model XML and renders its properties
 * as readable text. The parser sets its flags, string properties, restart type and data type
 * through the setters and the many Settable interfaces. getExtendedDescription then joins several
 * pieces in a fixed order: the description block, one line per set property from
 * appendAttributeInfo, the data-type line from appendTypeInfo, and finally an enum's or struct's
 * own extended description. The type starts unset and is filled in later through setType or
 * setResolvedEntity.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DerivedDataTypeRef;
import se.elnolia.cello.mimparser.MoRef;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStructRef;
import se.elnolia.cello.mimparser.RestartType;
import se.elnolia.cello.mimparser.state.ConditionSettable;
import se.elnolia.cello.mimparser.state.DependenciesScriptSettable;
import se.elnolia.cello.mimparser.state.DependenciesSettable;
import se.elnolia.cello.mimparser.state.DeprecatedSettable;
import se.elnolia.cello.mimparser.state.DisturbancesSettable;
import se.elnolia.cello.mimparser.state.FeatureSettable;
import se.elnolia.cello.mimparser.state.FilterSettable;
import se.elnolia.cello.mimparser.state.ObsoleteSettable;
import se.elnolia.cello.mimparser.state.PreConditionSettable;
import se.elnolia.cello.mimparser.state.SideEffectsSettable;
import se.elnolia.cello.mimparser.state.SpecificationSettable;
import se.elnolia.cello.mimparser.state.TakesEffectSettable;
import se.elnolia.cello.mimparser.state.TransactionConstraintSettable;
import se.elnolia.cello.mimparser.state.VisibilitySettable;

public class MomAttributeImpl 
	extends MomBase 
	implements 		
	                MomAttribute,
	                MomEntityResolvable,
					DeprecatedSettable,
					DisturbancesSettable,
					TakesEffectSettable,
					SideEffectsSettable,
					DependenciesSettable,
					PreConditionSettable,
					ConditionSettable,
					SpecificationSettable,
					ObsoleteSettable,
					DependenciesScriptSettable,
					FeatureSettable,
					VisibilitySettable,
					FilterSettable,
					TransactionConstraintSettable 
{
	/**
	 * Label prefixes for the lines that appendAttributeInfo and appendTypeInfo build. Each label
	 * is joined directly to its value, so any separator must be part of the label itself.
	 */
	private final static String DESCRIPTION          = "Description: ";
	private final static String SPACE                = " ";
	/**
	 * TRUE has two roles: it is the text printed for every raised flag, and it is the marker
	 * stored in lockBeforeModify and interfaceOnly and tested by their is-methods. Changing it
	 * changes both the output and those tests.
	 */
	private final static String TRUE                 = "true";		
	private final static String DATA_TYPE            = "dataType: ";
	private final static String COUNTER_CONTEXT      = "counterContext: ";	
	private final static String SCANNER              = "scanner: ";
	private final static String SPECIFICATION        = "specification: ";	
	private final static String SAMPLING_RATE        = "samplingRate: ";
	private final static String COUNTER_TYPE         = "counterType: ";			
	private final static String COUNTER_RESET        = "counterReset: ";
	private final static String CONDITION            = "condition: ";		
	private final static String PRECONDITION         = "precondition: ";
	private final static String DEPENDENCIES         = "dependencies: ";	
	private final static String SIDE_EFFECTS         = "sideEffects: ";
	private final static String TAKES_EFFECT         = "takesEffect: ";	
	private final static String DISTURBANCES         = "disturbances: ";
	private final static String UNDEFINED_VALUE      = "undefinedValue: ";	
	private final static String DEPRECATED           = "deprecated: ";
	private final static String APPLICATION_TAG      = "ApplicationTag: ";	
	private final static String UNDEFINED            = "undefined: ";
	private final static String STATIC               = "static: ";	
	private final static String RESTRICTED           = "restricted: ";
	private final static String READONLY             = "readOnly: ";	
	private final static String LOCKBEFORE_MODIFY    = "lockbeforeModify: ";
	private final static String NON_PERSISTENT       = "nonPersistent: "; 
	private final static String NO_NOTIFICATION      = "noNotification: ";	
	private final static String NEWLINE              = "\n";
	private final static String MANDATORY            = "mandatory: ";
	private final static String LOCAL                = "local: "; 
	private final static String VISIBILITY           = "visibility: ";	
	private final static String OBSOLETE             = "obsolete: ";
	private final static String DEPENDENCIES_SCRIPT  = "dependenciesScript: ";	
	private final static String FEATURE              = "feature: ";
	private final static String FILTER               = "filter: ";
	private final static String TRANSACTION          = "transactionConstraint: ";
	private final static String TRANSACTION_REQUIRED = "transactionRequired: ";
	private final static String INDEXED              = "indexed: ";
	private final static String VALUE                = "value: ";
	private final static String HAS_KEY              = "hasKey";
	private final static String RESTART_TYPE         = "restartType";
	private final static String INTERFACE_ONLY       = "interfaceOnly";


	//attributes from xml defaults to false
	private boolean mandatory;
	/**
	 * Each boolean flag has a setter with no argument that only sets it to true. Once raised, a
	 * flag cannot be cleared through this class.
	 */
	private boolean noNotification;		
	private boolean nonPersistent;
	private boolean restricted;
	private boolean local;
	private boolean readOnly;		
	private boolean isStatic;	
	private boolean undefined;
	private boolean transactionRequired;
	private boolean isIndexed;
	private boolean hasKey;
	
	// attributes from xml
	private MomEntity type;	//Used to hold also counter and domain type
	/**
	 * Declared as the interface but assigned only through setRestart, which takes the concrete
	 * RestartTypeImpl. It stays null until that call.
	 */
	private RestartType   restartType;
	private String deprecated;
	private String undefinedValue;
	private String disturbances;
	private String takesEffect;
	private String sideEffects;
	private String dependencies;
	private String preCondition;
	private String condition;
	private String counterContext;
	private String counterType;
	private String samplingRate;
	private String scanner;             		//Counter
	/**
	 * Holds free text from the model. Only the exact, case-sensitive value "true" makes
	 * isCounterReset return true.
	 */
	private String counterReset;
	private String specification;    	
	/**
	 * Holds either null or TRUE, because setLockBeforeModify can only store TRUE. It behaves as a
	 * flag kept in a string.
	 */
	private String lockBeforeModify;   
	private String obsolete;
	private String visibility;         	
	private String filter;  			
	private String dependenciesScript;
	private String feature;     
	/**
	 * Works like lockBeforeModify: null until setInterfaceOnly stores TRUE.
	 */
	private String interfaceOnly;
	private String transactionConstraint;
	private String value;        

	/**
	 * Passes everything to MomBase, which only takes the name from the SAX attributes. All
	 * attribute-specific values arrive later through the setters.
	 */
	public MomAttributeImpl(
			String pXmlType, 
			Attributes pAttributes, 
			MimModelImpl pModel,
			int pId) 
	{
		super(pXmlType,pAttributes, pModel, pId);
	}

	public void setMandatory()
	{
		mandatory=true;
	}

	public boolean isMandatory()
	{
		return mandatory;
	}

	public void setNoNotification()
	{
		noNotification=true;
	}

	public boolean isNoNotification()
	{
		return noNotification;
	}

	public void setNonPersistent()
	{
		nonPersistent=true;
	}

	/**
	 * Inverts the stored nonPersistent flag, so a freshly built attribute reports itself as
	 * persistent.
	 */
	public boolean isPersistent()
	{
		return !nonPersistent;
	}

	public void setIsIndexed(){
	  isIndexed = true;
	}
	
	public boolean isIndexed(){
	 	return isIndexed;
	}
	
	/**
	 * Marks the attribute as restricted.
	 */
	public void setRestricted()
	{
		restricted=true;
	}
	
	/**
	 * Marks the attribute as having a key.
	 */
	public void setHasKey()
	{
		hasKey=true;
	}
	
	public boolean hasKey(){
	 	return hasKey;
	}
	
	
	public boolean isRestricted()
	{
		return restricted;
	}

	public void setTransactionRequired()
	{
		transactionRequired=true;
	}

	public boolean isTransactionRequired()
	{
		return transactionRequired;
	}

	public void setLocal()
	{
		local=true;
	}

	public boolean isLocal()
	{
		return local;
	}

	public void setReadOnly()
	{
		readOnly=true;
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public void setStatic()
	{
		isStatic=true;
	}

	public boolean isStatic()
	{
		return isStatic;
	}

	public void setUndefined()
	{
		undefined=true;
	}

	public boolean isUndefined()
	{
		return undefined;
	}

	public String getDeprecated() 
	{
		return deprecated;
	}

	public void setDeprecated(String pDeprecated)
	{
		deprecated = pDeprecated;
	}

	public String getUndefinedValue() 
	{
		return undefinedValue;
	}
		
	public void setUndefinedValue(String pUndefinedValue)
	{
		undefinedValue = pUndefinedValue;
	}

	public String getTransactionConstraint()
	{
		return transactionConstraint;
	}
		
	public void setTransactionConstraint(String pTransactionConstraint)
	{
		transactionConstraint = pTransactionConstraint;
	}

	public void setType(MomEntity pType) 
	{
		type = pType;
	}

	/**
	 * Entry point for type resolution. It simply calls setType, so a resolved entity replaces any
	 * type set earlier.
	 */
	public void setResolvedEntity(MomEntity pResolvedEntity)
	{
		setType(pResolvedEntity);
	}

	public MomEntity getType()
	{
		return type;
	}

	public String getDisturbances() 
	{
		return disturbances;
	}
		
	public void setDisturbances(String pDisturbances)
	{
		disturbances = pDisturbances;
	}
		
	public void setRestart(RestartTypeImpl pRestartType)
	{
		restartType = pRestartType;
	}

	public RestartType getRestart()
	{
		return restartType;
	}
	
	public String getTakesEffect() 
	{
		return takesEffect;
	}
		
	public void setTakesEffect(String pTakesEffect)
	{
		takesEffect = pTakesEffect;
	}

	public String getSideEffects() 
	{
		return sideEffects;
	}
		
	public void setSideEffects(String pSideEffects)
	{
		sideEffects = pSideEffects;
	}

	public String getDependencies()
	{
		return dependencies;
	}
		
	public void setDependencies(String pDependencies)
	{
		dependencies = pDependencies;
	}
	
	public String getPreCondition()
	{
		return preCondition;
	}
		
	public void setPreCondition(String pPreCondition)
	{
		preCondition = pPreCondition;
	}

	public String getCondition()
	{
		return condition;
	}
		
	public void setCondition(String pCondition)
	{
		condition = pCondition;
	}
	
	public String getCounterContext()
	{
		return counterContext;
	}

	public void setCounterContext(String pCounterContext)
	{
		counterContext = pCounterContext;
	}
	
	public String getCounterType()
	{
		return counterType;
	}

	public void setCounterType(String pCounterType) 
	{
		counterType = pCounterType;
	}

	public String getSamplingRate()
	{
		return samplingRate;
	}

	public void setSamplingRate(String pSamplingRate) 
	{
		samplingRate = pSamplingRate;
	}
	
	public String getScanner() 
	{
		return scanner;
	}
		
	public void setScanner(String pScanner)
	{
		scanner = pScanner;
	}

	public String getCounterReset() 
	{
		return counterReset;
	}
	
	/**
	 * Compares TRUE against the stored text, so a null counterReset gives false rather than an
	 * exception. For example, "TRUE" or "yes" also give false.
	 */
	public boolean isCounterReset()
	{
		if ( TRUE.equals(counterReset) )
			return true;
		else	
			return false;
	}
	
	public void setCounterReset(String pCounterReset)
	{
		counterReset = pCounterReset;
	}

	public String getSpecification() 
	{
		return specification;
	}
		
	public void setSpecification(String pSpecification)
	{
		specification = pSpecification;
	}

	/**
	 * Returns true only after setLockBeforeModify has run, because no other code writes
	 * lockBeforeModify.
	 */
	public boolean isLockBeforeModify() 
	{
		if ( TRUE.equals(lockBeforeModify) )
			return true;
		else
			return false;
	}
		
	public void setLockBeforeModify()
	{
		lockBeforeModify = TRUE;
	}

	public boolean isInterfaceOnly() 
	{
		if ( TRUE.equals(interfaceOnly) )
			return true;
		else
			return false;
	}
		
	public void setInterfaceOnly()
	{
		interfaceOnly = TRUE;
	}

	public String getObsolete() 
	{
		return obsolete;
	}
		
	public void setObsolete(String pObsolete)
	{
		obsolete = pObsolete;
	}

	public String getVisibility() 
	{
		return visibility;
	}
		
	public void setVisibility(String pVisibility)
	{
		visibility = pVisibility;
	}

	public String getFilter()
	{
		return filter;
	}

	public void setFilter(String pFilter) 
	{
		filter = pFilter;
	}

	public String getDependenciesScript() 
	{
		return dependenciesScript;
	}
		
	public void setDependenciesScript(String pDependenciesScript)
	{
		dependenciesScript = pDependenciesScript;
	}

	public String getFeature() 
	{
		return feature;
	}
		
	public void setFeature(String pFeature)
	{
		feature = pFeature;
	}
	
	public String getAttributeValue() 
	{
		return value;
	}
		
	public void setAttributeValue(String pValue)
	{
		value = pValue;
	}

	/**
	 * Worked example: for a description "Admin state", the mandatory flag and an enum type, the
	 * result is "Description: \nAdmin state\n\nmandatory: true\ndataType: <xmlType> <name>\n"
	 * followed by the enum's own extended description.
	 */
	public String getExtendedDescription()
	{
		StringBuffer stringBuffer = new StringBuffer();
		
		// getDescription may reparse the entity at content level 2 to load a missing description.
		// When the result is still null, the whole description block is left out.
		if ( getDescription() != null )
		{
			stringBuffer.append( DESCRIPTION + NEWLINE + getDescription() + NEWLINE + NEWLINE );
		}
		
		// The returned text already ends with the data-type part from appendTypeInfo. The enum or
		// struct text below is therefore added after that line, not in place of it.
		stringBuffer.append(  appendAttributeInfo() );
		
		//Append the extended description of enum and struct types.
		MomEntity type = getType();
		// Only enum and struct types add a second, type-specific block. Every other type, or a
		// null type, contributes just the data-type line.
		if ( type instanceof MomEnumRef )
		{
			stringBuffer.append( ((MomEnumRef)type).getExtendedDescription());
		}
		else if ( type instanceof MomStructRef )
		{
			stringBuffer.append( ((MomStructRef)type).getExtendedDescription());
		}

		return stringBuffer.toString();
	}
	
	/**
	 * Builds one "label: value" line per property in a fixed order. Boolean flags come first and
	 * print only when true. String properties follow and print only when they are not null, so an
	 * empty string still gives a label with no value.
	 */
	private StringBuffer appendAttributeInfo()
	{
		StringBuffer stringBuffer = new StringBuffer();

		// The application tag is inherited from MomBase and set there by the parser.
		if ( getApplicationTag() != null )
		{
			stringBuffer.append( APPLICATION_TAG + getApplicationTag() + NEWLINE );
		}		
		if ( isLocal())
		{
			stringBuffer.append( LOCAL + TRUE + NEWLINE );
		}		
		if ( isMandatory())
		{
			stringBuffer.append( MANDATORY + TRUE + NEWLINE );
		}		
		if ( isNoNotification() )
		{
			stringBuffer.append( NO_NOTIFICATION + TRUE + NEWLINE );
		}		
		// Prints the nonPersistent label through the inverted isPersistent, so this line appears
		// exactly when setNonPersistent was called.
		if ( !isPersistent())
		{
			stringBuffer.append( NON_PERSISTENT + TRUE + NEWLINE );
		}		
		if ( isReadOnly())
		{
			stringBuffer.append( READONLY + TRUE + NEWLINE );
		}		
		if ( isRestricted())
		{
			stringBuffer.append( RESTRICTED + TRUE + NEWLINE );
		}		
		if ( isStatic())
		{
			stringBuffer.append( STATIC + TRUE + NEWLINE );
		}		
		if ( isUndefined())
		{
			stringBuffer.append( UNDEFINED + TRUE + NEWLINE );
		}
		
		if ( isIndexed()) 
		{
		  stringBuffer.append(INDEXED + TRUE + NEWLINE);
		}
		
		if ( isTransactionRequired())
		{
			stringBuffer.append( TRANSACTION_REQUIRED + TRUE + NEWLINE );
		}
		// These three checks test the stored strings, not boolean fields. An unset counterReset,
		// lockBeforeModify or interfaceOnly prints nothing.
		if ( isLockBeforeModify() )
		{
			stringBuffer.append( LOCKBEFORE_MODIFY + TRUE + NEWLINE );
		}
		if ( isCounterReset())
		{
			stringBuffer.append( COUNTER_RESET + TRUE + NEWLINE );
		}
		if ( isInterfaceOnly())
		{
			stringBuffer.append( INTERFACE_ONLY + TRUE + NEWLINE );
		}
		if ( hasKey())
		{
			stringBuffer.append( HAS_KEY + TRUE + NEWLINE );
		}
		if ( getObsolete() != null )
		{
			stringBuffer.append( OBSOLETE + getObsolete() + NEWLINE );
		}
		if ( getDeprecated() != null )
		{
			stringBuffer.append( DEPRECATED + getDeprecated() + NEWLINE );
		}
		if ( getUndefinedValue() != null )
		{
			stringBuffer.append( UNDEFINED_VALUE + getUndefinedValue() + NEWLINE );
		}
		if ( getDisturbances() != null )
		{
			stringBuffer.append( DISTURBANCES + getDisturbances() + NEWLINE );
		}
		if ( getTakesEffect() != null )
		{
			stringBuffer.append( TAKES_EFFECT + getTakesEffect() + NEWLINE );
		}
		if ( getSideEffects() != null )
		{
			stringBuffer.append( SIDE_EFFECTS + getSideEffects() + NEWLINE );
		}
		if ( getDependencies() != null )
		{
			stringBuffer.append( DEPENDENCIES + getDependencies() + NEWLINE );
		}
		if ( getPreCondition() != null )
		{
			stringBuffer.append( PRECONDITION + getPreCondition() + NEWLINE );
		}
		if ( getCondition() != null )
		{
			stringBuffer.append( CONDITION + getCondition() + NEWLINE );
		}
		if ( getCounterType() != null )
		{
			stringBuffer.append( COUNTER_TYPE + getCounterType() + NEWLINE );
		}
		if ( getSamplingRate() != null )
		{
			stringBuffer.append( SAMPLING_RATE + getSamplingRate() + NEWLINE );
		}
		if ( getSpecification() != null )
		{
			stringBuffer.append( SPECIFICATION + getSpecification() + NEWLINE );
		}
		if ( getScanner() != null )
		{
			stringBuffer.append( SCANNER + getScanner() + NEWLINE );
		}
		if ( getCounterContext() != null )
		{
			stringBuffer.append( COUNTER_CONTEXT + getCounterContext() + NEWLINE );
		}
		if ( getVisibility() != null )
		{
			stringBuffer.append( VISIBILITY + getVisibility() + NEWLINE );
		}
		if ( getFilter() != null )
		{
			stringBuffer.append( FILTER + getFilter() + NEWLINE );
		}
		if ( getDependenciesScript() != null )
		{
			stringBuffer.append( DEPENDENCIES_SCRIPT + getDependenciesScript() + NEWLINE );
		}
		if ( getFeature() != null )
		{
			stringBuffer.append( FEATURE + getFeature() + NEWLINE );
		}
		if ( getTransactionConstraint() != null )
		{
			stringBuffer.append( TRANSACTION + getTransactionConstraint() + NEWLINE );
		}
		if ( getAttributeValue() != null )
		{
			stringBuffer.append( VALUE + getAttributeValue() + NEWLINE );
		}
		// The restart type is joined through string concatenation, so this line shows whatever its
		// toString returns.
		if ( getRestart() != null )
		{
			stringBuffer.append( RESTART_TYPE + getRestart() + NEWLINE );
		}

		// Type information is always the last part of the attribute info, after all property
		// lines.
		stringBuffer.append( appendTypeInfo() );
		
		return stringBuffer;
	}
	
	/**
	 * Produces the data-type part of the description. It returns an empty buffer when the type is
	 * null or matches none of the branches.
	 */
	private StringBuffer appendTypeInfo()
	{
		StringBuffer stringBuffer = new StringBuffer();
		
		MomEntity type = getType();
		// The instanceof checks run in order and only the first match is used. A type that
		// implements several of these interfaces is printed by the earliest matching branch.
		if ( type instanceof MomCorbaTypeAttribute )
		{
			stringBuffer.append( 
				((MomCorbaTypeAttribute)type).getExtendedDescription() );
		}
		else if ( type instanceof MomSequence )
		{
			MomSequence temp = (MomSequence)type;
			// Unlike the other branches, no newline is added here. Any line break must come from
			// the sequence's getTypeInfo.
			stringBuffer.append(  DATA_TYPE + temp.getTypeInfo());
		}
		else if ( type instanceof MomEnumRef )
		{
			// Enum, struct, MO and derived-type references share one format: "dataType: " followed
			// by the entity's XML type, a space, its name and a newline.
			stringBuffer.append(  DATA_TYPE + type.getXmlType() + SPACE + type.getName() + NEWLINE );
		}
		else if ( type instanceof MomStructRef)
		{
			stringBuffer.append(  DATA_TYPE + type.getXmlType() + SPACE + type.getName() + NEWLINE );
		}
		else if (type instanceof MoRef)
		{
			stringBuffer.append( DATA_TYPE + type.getXmlType() + SPACE + type.getName() + NEWLINE );			
		}
		else if ( type instanceof DerivedDataTypeRef )
		{
			stringBuffer.append( DATA_TYPE + type.getXmlType() + SPACE + type.getName() + NEWLINE );
		}
		return stringBuffer;
	}
}
