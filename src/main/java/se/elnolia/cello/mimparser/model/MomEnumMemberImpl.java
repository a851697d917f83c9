/*
 * Holds one member of an enumeration in the parsed model: its integer value, a domain extension
 * and a set of optional text properties, each filled in through its own setter interface. The
 * value arrives as text and is converted in setValue; when conversion fails, the value stays null
 * and a warning is added to the owning model instead of an exception being thrown.
 * getExtendedDescription reads every property back and joins the ones that are set into labelled
 * lines, in a fixed order. The name, attributes, model and line number are handled by MomBase.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MomEnumMember;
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
import se.elnolia.cello.mimparser.state.VisibilitySettable;

/**
 * EnumMember object of the MomModel.
 */
public class MomEnumMemberImpl extends MomBase implements MomEnumMember, DeprecatedSettable, DisturbancesSettable, TakesEffectSettable, SideEffectsSettable, PreConditionSettable, ObsoleteSettable, VisibilitySettable, FilterSettable, DependenciesSettable, DependenciesScriptSettable, FeatureSettable, SpecificationSettable
{

   /**
    * Null until setValue succeeds, and also null after a failed conversion, so callers such as
    * MomEnumRefImpl.resolveDefault can get null back as a member's value.
    */
   private Integer value;

   /**
    * The only text interfaceOnly is ever given, and the text isInterfaceOnly compares against.
    */
   private static final String TRUE = "true";
   /**
    * Label prefixes used by getExtendedDescription; each one ends in ": " so the property value
    * follows directly on the same line.
    */
   private static final String DISTURBANCES = "disturbances: ";
   private static final String DEPRECATED = "deprecated: ";
   private static final String TAKES_EFFECT = "takesEffect: ";
   private static final String SIDE_EFFECTS = "sideEffects: ";
   private static final String PRECONDITION = "precondition: ";
   private static final String OBSOLETE = "obsolete: ";
   private static final String VISIBILITY = "visibility: ";
   private static final String FILTER = "filter: ";
   private static final String DEPENDENCIES  = "dependencies: ";
   private static final String DEPENDENCIES_SCRIPT  = "dependenciesScript: ";
   private static final String FEATURE  = "feature: ";
   private static final String SPECIFICATION  = "specification: ";
   private static final String INTERFACE_ONLY  = "interfaceOnly: ";
   private static final String VALUE = "value";
   private static final String APPLICATION_TAG = "applicationTag: ";
   /**
    * Ends every line of the extended description, including the last one.
    */
   private static final String NEW_LINE =  "\n";


   private DomainExtension domainExtension;
   /**
    * Null means "not deprecated" to getExtendedDescription, which prints the deprecated line only
    * when this is non-null.
    */
   private String deprecated=null;
   private String disturbances;
   private String takesEffect;
   private String sideEffects;
   private String precondition;
   private String obsolete;
   private String visibility;
   private String filter;
   private String dependencies;
   private String dependenciesScript;
   private String feature;
   private String specification;
   /**
    * Null until setInterfaceOnly is called and TRUE afterwards; no shown method clears it again.
    */
   private String interfaceOnly;

   public MomEnumMemberImpl(String name, Attributes attributes, MimModelImpl modelImpl, int lineNo)
   {
      // Leaves value and every optional property null; they are filled in afterwards through the
      // setters.
      super(name, attributes, modelImpl, lineNo);
   }

   public Integer getValue()
   {
      return value;
   }

   public void setValue(String valueString)
   {
      // Never throws on bad text: a failed parse leaves value null and adds a warning through
      // convertToInteger.
      this.value = convertToInteger(valueString);
   }

   /**
    * Parses with the Integer(String) constructor. For example "3" gives 3. Text such as "abc" or
    * "" makes the parse throw, and null also makes it throw, with NumberFormatException. In those
    * cases the catch adds a message naming this element and the rejected text to the owning
    * model's warning list and returns null. The getModel() result is cast to MimModelImpl, so the
    * model must be that concrete class.
    */
   private Integer convertToInteger(String valueString){
      Integer intValue= null;
      try
      {
         intValue = new Integer(valueString);
      } catch (Exception e)
      {
         String msg= "MomEnumMemberImpl.convertToInteger() " +
         " Can not convert String to Integer for element:" + this.getName() + " String=" + valueString+
         "  Exception="+e.toString();
         ((MimModelImpl) this.getModel()).addToWarningList(msg);
      }
      return intValue;
   }

   public String getDeprecated() {
      return this.deprecated;
   }

   public void setDeprecated(String deprecated) {
      this.deprecated = deprecated;
   }

   public DomainExtension getDomain() {
      return domainExtension;
   }

   /**
    * Takes the concrete DomainExtensionImpl, while getDomain hands it back as the DomainExtension
    * interface.
    */
   public void setDomain(DomainExtensionImpl domainExtension) {
      this.domainExtension  = domainExtension;
   }
   public String getDisturbances()
   {
      return disturbances;
   }
   public void setDisturbances(String disturbances)
   {
      this.disturbances = disturbances;
   }
   public void setTakesEffect(String takesEffect) {
      this.takesEffect = takesEffect;
   }
   public String getTakesEffect() {
      return takesEffect;
   }
   public void setSideEffects(String sideEffects) {
      this.sideEffects = sideEffects;
   }
   public String getSideEffects() {
      return sideEffects;
   }
   public void setPreCondition(String preCondition) {
      this.precondition = preCondition;
   }
   public String getPreCondition() {
      return precondition;
   }
   public void setObsolete(String obsolete) {
      this.obsolete = obsolete;
   }
   public String getObsolete() {
      return obsolete;
   }
   public void setVisibility(String visibility) {
      this.visibility = visibility;
   }
   public String getVisibility() {
      return visibility;
   }

   public void setFilter(String filter) {
      this.filter = filter;
   }
   public String getFilter() {
      return filter;
   }

   public void setDependencies(String dependencies) {
      this.dependencies = dependencies;
   }
   public String getDependencies() {
      return dependencies;
   }

   public void setDependenciesScript(String dependenciesScript) {
      this.dependenciesScript = dependenciesScript;
   }
   public String getDependenciesScript() {
      return dependenciesScript;
   }

   public void setFeature(String feature) {
      this.feature = feature;
   }
   public String getFeature() {
      return feature;
   }

   public void setSpecification(String specification) {
      this.specification = specification;
   }
   public String getSpecification() {
      return specification;
   }
   /**
    * Takes no argument: the only way to mark the member is to set the flag to TRUE, so the
    * element's presence is what counts, not any value in it.
    */
   public void setInterfaceOnly() {
      this.interfaceOnly = MomEnumMemberImpl.TRUE;
   }
   /**
    * True only after setInterfaceOnly has been called; otherwise the field is null and equals
    * returns false.
    */
   public boolean isInterfaceOnly() {
      if (MomEnumMemberImpl.TRUE.equals(this.interfaceOnly)) {
         return true;
      } else {
         return false;
      }
   }
   /**
    * Adds one "label: value\n" line for each property that is set, in the order the checks appear,
    * and returns an empty string when none are set. For example, with deprecated "yes", visibility
    * "hidden" and nothing else set, the result is "deprecated: yes\nvisibility: hidden\n". The
    * value itself and the domain extension are never included. The application tag comes from the
    * inherited getApplicationTag, since this class does not define it.
    */
   public String getExtendedDescription()
   {
      StringBuffer sb = new StringBuffer();

      if (this.getDeprecated() != null)
      {
         sb.append(MomEnumMemberImpl.DEPRECATED  + this.getDeprecated() + MomEnumMemberImpl.NEW_LINE);
      }

      if (this.getDisturbances() != null)
      {
         sb.append(MomEnumMemberImpl.DISTURBANCES  + this.getDisturbances() + MomEnumMemberImpl.NEW_LINE);
      }

      if (this.getTakesEffect() != null)
      {
         sb.append(MomEnumMemberImpl.TAKES_EFFECT  + this.getTakesEffect() + MomEnumMemberImpl.NEW_LINE);
      }

      if (this.getSideEffects() != null)
      {
         sb.append(MomEnumMemberImpl.SIDE_EFFECTS  + this.getSideEffects() + MomEnumMemberImpl.NEW_LINE);
      }
      if (this.getPreCondition() != null)
      {
         sb.append(MomEnumMemberImpl.PRECONDITION  + this.getPreCondition() + MomEnumMemberImpl.NEW_LINE);
      }
      if (this.getObsolete() != null)
      {
         sb.append(MomEnumMemberImpl.OBSOLETE  + this.getObsolete() + MomEnumMemberImpl.NEW_LINE);
      }
      if (this.getVisibility() != null)
      {
         sb.append(MomEnumMemberImpl.VISIBILITY  + this.getVisibility() + MomEnumMemberImpl.NEW_LINE);
      }
      if (this.getFilter() != null)
      {
         sb.append(MomEnumMemberImpl.FILTER  + this.getFilter() + MomEnumMemberImpl.NEW_LINE);
      }
      if (this.getDependencies() != null)
      {
         sb.append(MomEnumMemberImpl.DEPENDENCIES  + this.getDependencies() + MomEnumMemberImpl.NEW_LINE);
      }
      if (this.getDependenciesScript() != null)
      {
         sb.append(MomEnumMemberImpl.DEPENDENCIES_SCRIPT  + this.getDependenciesScript() + MomEnumMemberImpl.NEW_LINE);
      }
      if (this.getFeature() != null)
      {
         sb.append(MomEnumMemberImpl.FEATURE  + this.getFeature() + MomEnumMemberImpl.NEW_LINE);
      }
      if (this.getSpecification() != null)
      {
         sb.append(MomEnumMemberImpl.SPECIFICATION  + this.getSpecification() + MomEnumMemberImpl.NEW_LINE);
      }
      // A boolean flag, so it prints the constant TRUE rather than a stored text.
      if (this.isInterfaceOnly())
      {
         sb.append(MomEnumMemberImpl.INTERFACE_ONLY  + MomEnumMemberImpl.TRUE + MomEnumMemberImpl.NEW_LINE);
      }
      if (this.getApplicationTag()!=null)
      {
         sb.append(MomEnumMemberImpl.APPLICATION_TAG  + this.getApplicationTag() + MomEnumMemberImpl.NEW_LINE);
      }

      return sb.toString();

   }

}
