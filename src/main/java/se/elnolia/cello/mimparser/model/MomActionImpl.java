package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomException;
import se.elnolia.cello.mimparser.MomParameter;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStruct;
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

/**
 * Holds the properties of one action in the model and turns them into readable text through
 * getExtendedDescription. Its fields are filled through the Settable interfaces and through
 * MomEntityResolvable.
 */
public class MomActionImpl extends MomBase implements MomAction,
      MomEntityResolvable, DeprecatedSettable, DisturbancesSettable,
      TakesEffectSettable, SideEffectsSettable, DependenciesSettable,
      PreConditionSettable, ConditionSettable, SpecificationSettable, ObsoleteSettable,
      VisibilitySettable, FilterSettable, DependenciesScriptSettable, FeatureSettable, TransactionConstraintSettable {

   /**
    * Both lists start with a capacity of zero and grow on the first add. The iterators returned by
    * getParameters and getExceptions run over these lists directly, not over copies.
    */
   private List exceptions = new ArrayList(0);
   private List parameters = new ArrayList(0);
   private MomEntity returnType;
   private DomainExtension domainExtension;
   private String transactionConstraint;
   private String deprecated;
   private String disturbances;
   /**
    * The lock and interfaceOnly flags are kept as Strings. Null means unset and TRUE means set,
    * and the shown setters can only set them, never clear them.
    */
   private String lockBeforeModify;
   private String lockBeforeExecute;
   private String takesEffect;
   private String sideEffects;
   private String dependencies;
   private String preCondition;
   private String condition;
   private String specification;
   /**
    * Starts false. setTransactionRequired can only switch it to true.
    */
   private boolean transactionRequired;
   private String obsolete;
   private String visibility;
   private String filter;
   private String dependenciesScript;
   private String feature;
   private String interfaceOnly;

   /**
    * Printed as the return type when no return type has been set.
    */
   private final static String VOID = "void";
   private final static String DESCRIPTION = "description: ";
   private final static String RAISES_EXCEPTION = "raisesException: ";
   private final static String SPACE = " ";
   private final static String NEW_LINE = "\n";
   private final static String TRUE = "true";
   private final static String TRANSACTION_REQUIRED = "transactionRequired: ";
   private final static String SPECIFICATION = "specification: ";
   private final static String CONDITION = "condition: ";
   private final static String PRECONDITION = "precondition: ";
   private final static String DEPENDENCIES = "dependencies: ";
   private final static String SIDE_EFFECTS = "sideEffects: ";
   private final static String TAKES_EFFECT = "takesEffect: ";
   private final static String LOCKBEFORE_MODIFY = "lockBeforeModify: ";
   private final static String LOCKBEFORE_EXECUTE = "lockBeforeExecute: ";
   private final static String DISTURBANCES = "disturbances: ";
   private final static String DEPRECATED = "deprecated: ";
   private final static String APPLICATION_TAG = "applicationTag: ";
   private final static String RETURN_TYPE = "returnType: ";
   private final static String RESOLUTION = "resolution: ";
   private final static String MULTIPLICATION_FACTOR = "multiplicationFactor: ";
   private final static String VISIBILITY = "visibility: ";
   private final static String OBSOLETE = "obsolete: ";
   private final static String DEPENDENCIES_SCRIPT = "dependenciesScript: ";
   private final static String FEATURE = "feature: ";
   private final static String TRANSACTION = "transactionConstraint: ";
   private final static String UNIT = "unit: ";
   private final static String FILTER = "filter";
   private final static String INTERFACEONLY = "interfaceOnly";
   
   public MomActionImpl(String tag, Attributes atts, MimModelImpl model,
         int version) {
      super(tag, atts, model, version);
   }

   public MomEntity getReturnType() {
      return returnType;
   }

   public void setReturnType(MomEntity returnType) {
      this.returnType = returnType;
   }

   public DomainExtension getDomain() {
      return domainExtension;
   }

   /**
    * Accepts only the implementation class but stores it as the DomainExtension interface, which
    * is what getDomain returns.
    */
   public void setDomain(DomainExtensionImpl domain) {
      this.domainExtension = domain;
   }


   /**
    * This is a live iterator over the internal list. Calling addParameter while it is in use makes
    * ArrayList's iterator throw ConcurrentModificationException.
    */
   public Iterator getParameters() {
      return parameters.iterator();
   }

   public void addParameter(MomParameter parameter) {
      parameters.add(parameter);
   }

   public Iterator getExceptions() {
      return exceptions.iterator();
   }

   /**
    * Looks the name up in the model instead of storing it, so the action only ever holds
    * exceptions the model knows. A name that cannot be found is dropped, and a warning goes to the
    * model's warning list instead of an error being thrown. Adding the same name twice adds it
    * twice, because duplicates are not checked.
    */
   public void addException(String exceptionName) {
      MomException exception = getModel().getException(
            exceptionName);
      if (exception == null) {
         String msg = new StringBuffer().append(
               "Can not add exception to action=").append(getName()).append(
               ". The referenced exception can not be found. Exception=")
               .append(exceptionName).append(
                     " method=MomActionImpl.addException()").toString();
         getModel().addToWarningList(msg);
      } else {
         exceptions.add(exception);
      }
   }

   /**
    * Stores the resolved entity as the return type of the action.
    */
   public void setResolvedEntity(MomEntity entity) {
      // Resolution of the action's entity reference always lands in the return type. Calling this
      // again replaces the earlier return type.
      setReturnType(entity);

   }

   /**
    * Sets the deprecated text
    * @param deprecatedText the deprecated text
    */
   public void setDeprecated( String deprecatedText ){
      this.deprecated = deprecatedText;
   }

   /**
    * Gets the deprecated text
    * @return deprecated the deprecated text
    */
   public String getDeprecated(){
      return this.deprecated;
   }

   /**
    * Gets the transactionConstraint text
    * @return transactionConstraint the transactionConstraint text
    */
   public String getTransactionConstraint(){
      return this.transactionConstraint;
   }

   /**
    * Sets the transactionConstraint text
    * @param transactionConstraintText the transactionConstraint text
    */
   public void setTransactionConstraint( String transactionConstraintText ){
      this.transactionConstraint = transactionConstraintText;
   }

   /**
    * Sets the disturbances text
    * @param disturbances the disturbances text
    */
   public void setDisturbances( String disturbances ){
      this.disturbances = disturbances;
   }

   /**
    * Gets the disturbances text
    * @return disturbances the disturbances text
    */
   public String getDisturbances(){
      return this.disturbances;
   }

   /**
    * Gets the lockBeforeModify boolean.
    * @return true when lockBeforeModify has been set
    */
   public boolean isLockBeforeModify(){
      // Compares with TRUE.equals so that an unset (null) field reads as false without a null
      // check.
      if (TRUE.equals(this.lockBeforeModify)){
         return true;
      } else {
         return false;
      }
   }

   /**
    * Takes no argument. The flag's presence alone marks the action, and there is no way to unset
    * it here.
    */
   public void setLockBeforeModify() {
         lockBeforeModify = TRUE;
      }


   /**
    * Gets the lockBeforeExecute boolean.
    * @return true when lockBeforeExecute has been set
    */
   public boolean isLockBeforeExecute(){
      if (TRUE.equals(this.lockBeforeExecute)) {
         return true;
      } else {
         return false;
      }
   }

   public void setLockBeforeExecute() {
         lockBeforeExecute = TRUE;
      }


   /**
    * Sets the takesEffect text
    * @param effect the takesEffect text
    */
   public void setTakesEffect( String effect ){
      this.takesEffect = effect;
   }

   /**
    * Gets the takesEffect text
    * @return takesEffect the takesEffect text
    */
   public String getTakesEffect(){
      return this.takesEffect;
   }

   /**
    * Sets the sideEffects text
    * @param sideEffects the sideEffects text
    */
   public void setSideEffects( String sideEffects ){
      this.sideEffects = sideEffects;
   }

   /**
    * Gets the sideEffects text
    * @return sideEffects the sideEffects text
    */
   public String getSideEffects(){
      return this.sideEffects;
   }

   /**
    * Sets the dependencies text
    * @param dependencies the dependencies text
    */
   public void setDependencies( String dependencies){
      this.dependencies = dependencies;
   }

   /**
    * Gets the dependencies text
    * @return dependencies the dependencies text
    */
   public String getDependencies(){
      return this.dependencies;
   }

   /**
    * Sets the preCondition text
    * @param conditionText the preCondition text
    */
   public void setPreCondition( String conditionText ){
      this.preCondition = conditionText;
   }

   /**
    * Gets the preCondition text
    * @return preCondition the preCondition text
    */
   public String getPreCondition(){
      return this.preCondition;
   }

   /**
    * Gets the condition text
    * @return condition the condition text
    */
   public String getCondition(){
      return this.condition;
   }

   /**
    * Sets the condition text
    * @param conditionText the condition text
    */
   public void setCondition( String conditionText ){
      this.condition = conditionText;
   }

   /**
    * Gets the specification text
    * @return specification the specification text
    */
   public String getSpecification(){
      return this.specification;
   }

   /**
    * Sets the specification text
    * @param specificationText the specification text
    */
   public void setSpecification( String specificationText ){
      this.specification = specificationText;
   }

   /**
    * Gets the boolean transactionRequired
    * @return isTransactionRequired the boolean transactionRequired
    */
   public boolean isTransactionRequired(){
      return this.transactionRequired;
   }

   /**
    * Sets the boolean transactionRequired to true.
    */
   public void setTransactionRequired() {
         transactionRequired = true;
      }

   /**
    * Gets the obsolete text
    * @return obsolete the obsolete text
    */
   public String getObsolete(){
      return this.obsolete;
   }

   /**
    * Sets the obsolete text
    * @param ot the obsolete text
    */
   public void setObsolete(String ot){
      this.obsolete = ot ;
   }

   /**
    * Gets the visibility text
    * @return visibility the visibility text
    */
   public String getVisibility(){
      return this.visibility;
   }

   /**
    * Sets the visibility text
    * @param vt the visibility text
    */
   public void setVisibility(String vt){
      this.visibility = vt ;
   }

   /**
    * Gets the filter text
    * @return filter the filter text
    */
   public String getFilter(){
      return this.filter;
   }

   /**
    * Sets the filter text
    * @param vt the filter text
    */
   public void setFilter(String vt){
      this.filter = vt ;
   }

   /**
    * Gets the dependenciesScript text
    * @return dependenciesScript the dependenciesScript text
    */
   public String getDependenciesScript(){
      return this.dependenciesScript;
   }

   /**
    * Sets the dependenciesScript text
    * @param vt the dependenciesScript text
    */
   public void setDependenciesScript(String vt){
      this.dependenciesScript = vt ;
   }

   /**
    * Gets the feature text
    * @return feature the feature text
    */
   public String getFeature(){
      return this.feature;
   }

   /**
    * Sets the feature text
    * @param vt the feature text
    */
   public void setFeature(String vt){
      this.feature = vt ;
   }

   /**
    * Gets the value of InterfaceOnly boolean
    * @return isInterfaceOnly
    */
   public boolean isInterfaceOnly(){
      if (TRUE.equals( this.interfaceOnly )){
         return true;
      } else {
         return false;
      }
   }

   /**
    * Marks the action as interface only.
    */
   public void setInterfaceOnly() {
         interfaceOnly = TRUE;
      }


   /**
    * Makes out a String of the extended description containing the value of "description:"
    * and the its value and following by the action's additional information.
    * @return an extended description for an Action.
    */
   public String getExtendedDescription() {
      // The output is the description block followed by the action info. For example, description
      // "X" with nothing else set gives "description: \nX\n\n\n" and then "returnType: void\n".
      StringBuffer desc = new StringBuffer();
      if(getDescription() != null){
         desc.append(new StringBuffer().append(DESCRIPTION).append(NEW_LINE).append(getDescription()).append(NEW_LINE).append(NEW_LINE).toString());
        }
      // This newline is always added, so the text starts with a blank line when there is no
      // description.
      desc.append(NEW_LINE);
      desc.append(appendActionInfo());
      return desc.toString();
    }

   /**
    * Concatenates an action's extended additional information excluding description into StringBuffer.
    * @return actionInfo StringBuffer of an action's information
    */
   private StringBuffer appendActionInfo(){
      // The order of the appends below fixes the order of lines in the extended description. The
      // order is application tag, return type, parameters, exceptions, and then the text and flag
      // properties. Reordering them changes the output that readers of the text see.
      StringBuffer actionInfo = new StringBuffer();

      if(getApplicationTag()!=null){
         actionInfo.append(new StringBuffer().append(APPLICATION_TAG).append(getApplicationTag()).append(NEW_LINE).toString());
      }
      actionInfo.append(appendReturnTypeInfo());

      actionInfo.append(appendParameterInfo());

      actionInfo.append(appendExceptionInfo());

      if(getDeprecated()!=null){
         actionInfo.append(new StringBuffer().append(DEPRECATED).append(getDeprecated()).append(NEW_LINE).toString());
      }
      if(getDisturbances()!=null){
         actionInfo.append(new StringBuffer().append(DISTURBANCES).append(getDisturbances()).append(NEW_LINE).toString());
      }
      // Flag properties add a line only when they are set. An unset flag adds nothing, rather than
      // adding "false".
      if(isLockBeforeModify()){
         actionInfo.append(new StringBuffer().append(LOCKBEFORE_MODIFY).append(TRUE).append(NEW_LINE).toString());
      }
      if(isLockBeforeExecute()){
         actionInfo.append(new StringBuffer().append(LOCKBEFORE_EXECUTE).append(TRUE).append(NEW_LINE).toString());
      }
      if(getTakesEffect()!=null){
         actionInfo.append(new StringBuffer().append(TAKES_EFFECT).append(getTakesEffect()).append(NEW_LINE).toString());
      }
      if(getSideEffects()!=null){
         actionInfo.append(new StringBuffer().append(SIDE_EFFECTS).append(getSideEffects()).append(NEW_LINE).toString());
      }
      if(getDependencies()!=null){
         actionInfo.append(new StringBuffer().append(DEPENDENCIES).append(getDependencies()).append(NEW_LINE).toString());
      }
      if(getPreCondition()!=null){
         actionInfo.append(new StringBuffer().append(PRECONDITION).append(getPreCondition()).append(NEW_LINE).toString());
      }
      if(getCondition()!=null){
         actionInfo.append(new StringBuffer().append(CONDITION).append(getCondition()).append(NEW_LINE).toString());
      }
      if(getSpecification()!=null){
         actionInfo.append(new StringBuffer().append(SPECIFICATION).append(getSpecification()).append(NEW_LINE).toString());
      }
      if(isTransactionRequired()==true){
         actionInfo.append(new StringBuffer().append(TRANSACTION_REQUIRED).append(TRUE).append(NEW_LINE).toString());
      }
      if(getObsolete()!= null){
         actionInfo.append(new StringBuffer().append(OBSOLETE).append(getObsolete()).append(NEW_LINE).toString());
      }
      if(getDependenciesScript()!= null){
         actionInfo.append(new StringBuffer().append(DEPENDENCIES_SCRIPT).append(getDependenciesScript()).append(NEW_LINE).toString());
      }
      if(getTransactionConstraint() != null) {
         actionInfo.append(new StringBuffer().append(TRANSACTION).append(getTransactionConstraint()).append(NEW_LINE).toString());
      }
      if(getVisibility() != null) {
         actionInfo.append(new StringBuffer().append(VISIBILITY).append(getVisibility()).append(NEW_LINE).toString());
      }
      if(getFilter() != null) {
         actionInfo.append(new StringBuffer().append(FILTER).append(getFilter()).append(NEW_LINE).toString());
      }
      if(getFeature() != null) {
         actionInfo.append(new StringBuffer().append(FEATURE).append(getFeature()).append(NEW_LINE).toString());
      }
      if(isInterfaceOnly() != false) {
         actionInfo.append(new StringBuffer().append(INTERFACEONLY).append(isInterfaceOnly()).append(NEW_LINE).toString());
      }
        return actionInfo;
    }

   /**
    * Goes through and Concatenate all exceptions into StringBuffer. This generates list of exceptions with comma in between.
    */
   private StringBuffer appendExceptionInfo() {
      StringBuffer exceptionInfo = new StringBuffer();

      Iterator exceptions = getExceptions();
      StringBuffer atFirst = new StringBuffer();

      while (exceptions.hasNext()) {
         MomException momexcept = (MomException) exceptions.next();
         // Checking hasNext after taking an element is what puts ", " between names but not after
         // the last one. For example, exceptions A, B and C give "A, B, C".
         if (exceptions.hasNext()) {
            atFirst.append(new StringBuffer().append(momexcept.getName())
                  .append(",").append(SPACE).toString());
         } else {
            atFirst.append(momexcept.getName());
         }
      }

      // When there are no exceptions, the whole raisesException line is left out instead of being
      // printed empty.
      if (atFirst.length() != 0) {
         exceptionInfo.append(new StringBuffer().append(RAISES_EXCEPTION)
               .append(atFirst.toString()).append(NEW_LINE).toString());

      }
      return exceptionInfo;
   }

   /**
    * Goes through and Concatenate all parameters into StringBuffer. This generates list of parameters with comma in between.
    */
   private StringBuffer appendParameterInfo(){
      StringBuffer parameterInfo = new StringBuffer();
      StringBuffer pinf = new StringBuffer();
      Iterator parameters = getParameters();
      while (parameters.hasNext()) {
         MomParameter momparameter = (MomParameter) parameters.next();
         // Uses the same join as appendExceptionInfo, but with each parameter's getTypeInfo
         // instead of a name. The output follows the order in which addParameter was called.
         if (parameters.hasNext()) {
            pinf.append(new StringBuffer().append(momparameter.getTypeInfo())
                  .append(",").append(SPACE).toString());
         } else {
            pinf.append(momparameter.getTypeInfo());
         }
      }


      // When there are no parameters, the "parameter: " line is left out.
      if(pinf.length() > 0){
         parameterInfo.append(new StringBuffer().append("parameter: ").append(
                pinf.toString()).append(NEW_LINE).toString());
         }
      return parameterInfo;
   }

   /**
    * Checks the type of return value for an action and appends the return value of an  action to additional information.
    */
   private StringBuffer appendReturnTypeInfo(){
      StringBuffer returnInfo = new StringBuffer();
      // A null return type is printed as "returnType: void". Because it stays null until
      // setResolvedEntity is called, an action whose return type was never resolved also shows up
      // as void.
      if (getReturnType() != null) {
         MomEntity returntype = getReturnType();

         // Only the four kinds tested here produce output. A return type of any other MomEntity
         // kind leaves the buffer empty, so no returnType line appears at all.
         if ( returntype instanceof MomCorbaTypeAttribute ){
            MomCorbaTypeAttribute mcta = (MomCorbaTypeAttribute) returntype;
            returnInfo.append(new StringBuffer().append(RETURN_TYPE)
                  .append(mcta.getXmlType()).append(NEW_LINE).toString());
            // Unit, multiplication factor and resolution each get their own line, and only when
            // they are non-null, so a plain CORBA type produces just the returnType line.
            if (mcta.getUnit() != null) {
               returnInfo.append(new StringBuffer().append(UNIT)
                     .append(mcta.getUnit()).append(NEW_LINE).toString());
            }
            if (mcta.getMultiplicationFactor() != null) {
               returnInfo.append(new StringBuffer().append(MULTIPLICATION_FACTOR)
                     .append(mcta.getMultiplicationFactor()).append(NEW_LINE).toString());

            }
            if (mcta.getResolution() != null) {
               returnInfo.append(new StringBuffer().append(RESOLUTION)
                     .append(mcta.getResolution()).append(NEW_LINE).toString());
            }
       }else if(returntype instanceof MomSequence){
            // The sequence is printed by its element's XML type followed by "[] ", and that
            // trailing space stays in the output. For example, a sequence of a type whose XML type
            // is "string" gives "returnType: string[] " plus a newline.
            MomSequence mst = (MomSequence) returntype;
               returnInfo.append(new StringBuffer()
                     .append(RETURN_TYPE).append(
                           mst.getType().getXmlType()).append("[] ").append(
                           NEW_LINE).toString());
          }else if(returntype instanceof MomEnumRef){
            returnInfo.append(new StringBuffer().append(RETURN_TYPE).append(returntype.getName()).append(NEW_LINE).toString());
          }else if(returntype instanceof MomStruct){
            returnInfo.append(new StringBuffer().append(RETURN_TYPE).append(returntype.getName()).append(NEW_LINE).toString());
          }
       }else{
         // Every action therefore gets exactly one returnType line unless its return type is of a
         // kind not handled above.
         returnInfo.append(new StringBuffer().append(RETURN_TYPE).append(VOID)
               .append(NEW_LINE).toString());
         }
      return returnInfo;
   }
}
