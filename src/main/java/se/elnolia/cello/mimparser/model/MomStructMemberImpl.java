/*
 * Models one struct member built from an XML element's attributes and line number. It holds the
 * member's type entity, a domain extension and a set of optional text properties that are filled
 * in through the Settable interfaces. The value is set either directly or through
 * setResolvedEntity, which ReferenceResolver calls once the referenced entity has been looked up.
 * getExtendedDescription renders the set properties as labelled lines followed by details of the
 * value, and getTypeInfo renders a short "type name" string. Both read the value at call time, so
 * a reference value shows its resolved details only after resolution has run.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DerivedDataTypeRef;
import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MoRef;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStructMember;
import se.elnolia.cello.mimparser.MomStructRef;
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

public class MomStructMemberImpl extends MomBase
        implements MomStructMember, MomEntityResolvable, DeprecatedSettable,
        DisturbancesSettable, TakesEffectSettable, SideEffectsSettable,
        PreConditionSettable, ObsoleteSettable, VisibilitySettable,
        FilterSettable, DependenciesSettable, DependenciesScriptSettable,
        FeatureSettable, SpecificationSettable {
    private static final String SPACE = " ";
    private static final String NEW_LINE = "\n";
    /**
     * The only value interfaceOnly can ever hold besides null; isInterfaceOnly compares against it
     * with equals, so a null field counts as false.
     */
    private static final String TRUE = "true";
    /**
     * Labels put in front of each line of getExtendedDescription; each ends in a colon and a space
     * so the property value follows directly.
     */
    private static final String DATA_TYPE = "dataType: ";
    private static final String APPLICATION_TAG = "applicationTag: ";
    private static final String DESCRIPTION = "description: ";
    private static final String DEPRECATED = "deprecated: ";
    private static final String DISTURBANCES = "disturbances: ";
    private static final String TAKES_EFFECT = "takesEffect: ";
    private static final String SIDE_EFFECTS = "sideEffects: ";
    private static final String PRECONDITION = "preCondition: ";
    private static final String OBSOLETE = "obsolete: ";
    private static final String VISIBILITY = "visibility: ";
    private static final String FILTER = "filter: ";
    private static final String DEPENDENCIES = "dependencies: ";
    private static final String DEPENDENCIES_SCRIPT = "dependenciesScript: ";
    private static final String FEATURE = "feature: ";
    private static final String SPECIFICATION = "specification: ";
    private static final String INTERFACEONLY = "interfaceOnly: ";
    private DomainExtension domainExtension;
    /**
     * Type entity of this member; while it is null, or of a type none of the instanceof branches
     * name, the value part of both descriptions is empty.
     */
    private MomEntity value;
    /**
     * For this field and the text properties below, null means "not given", and
     * getExtendedDescription leaves that line out.
     */
    private String deprecated = null;
    private String disturbances;
    private String takesEffect;
    private String sideEffects;
    private String preCondition;
    private String obsolete;
    private String visibility;
    private String filter;
    private String dependencies;
    private String dependenciesScript;
    private String feature;
    private String specification;
    /**
     * Either null or "true"; no method resets it once setInterfaceOnly has run.
     */
    private String interfaceOnly;

    public MomStructMemberImpl(String name, org.xml.sax.Attributes attrs, MimModelImpl parent,
            int lineNumber) {
        super(name, attrs, parent, lineNumber);
    }

    public void setValue(MomEntity newValue) {
        value = newValue;
    }

    /**
     * Delegates to setValue, so a resolved entity replaces whatever value was set earlier.
     */
    public void setResolvedEntity(MomEntity entity) {
        setValue(entity);
    }

    public MomEntity getValue() {
        return value;
    }


    public String getDeprecated() {
        return deprecated;
    }

    public void setDeprecated(final String depr) {
        deprecated = depr;
    }

    public DomainExtension getDomain() {
        return domainExtension;
    }

    public void setDomain(DomainExtensionImpl namespaceId) {
        this.domainExtension = namespaceId;
    }

    public String getDisturbances() {
        return disturbances;
    }

    public void setDisturbances(final String disturbances) {
        this.disturbances = disturbances;
    }

    public void setTakesEffect(final String takesEffect) {
        this.takesEffect = takesEffect;
    }

    public String getTakesEffect() {
        return this.takesEffect;
    }

    public String getSideEffects() {
        return sideEffects;
    }

    public void setSideEffects(final String sideEffects) {
        this.sideEffects = sideEffects;
    }

    public String getPreCondition() {
        return preCondition;
    }

    public void setPreCondition(final String preCondition) {
        this.preCondition = preCondition;
    }

    public String getObsolete() {
        return obsolete;
    }

    public void setObsolete(final String obsolete) {
        this.obsolete = obsolete;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(final String visibility) {
        this.visibility = visibility;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(final String filter) {
        this.filter = filter;
    }

    public String getDependencies() {
        return dependencies;
    }

    public void setDependencies(final String dependencies) {
        this.dependencies = dependencies;
    }

    public String getDependenciesScript() {
        return dependenciesScript;
    }

    public void setDependenciesScript(final String dependenciesScript) {
        this.dependenciesScript = dependenciesScript;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(final String feature) {
        this.feature = feature;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * True only when setInterfaceOnly has been called; the untouched null field gives false.
     */
    public boolean isInterfaceOnly() {
        if (TRUE.equals(interfaceOnly)) {
            return true;
        }
        return false;
    }

    public void setInterfaceOnly() {
        this.interfaceOnly = TRUE;
    }

    /**
     * Builds a multi-line text. The description block comes first, then one "label: value" line
     * for each non-null property in the fixed order below, then the value's details. For example,
     * description "Foo" and visibility "public" with no value give "description:
     * \nFoo\n\nvisibility: public\n". With nothing set the result is "".
     */
    public String getExtendedDescription() {
        StringBuffer buf = new StringBuffer();

        if (getDescription() != null) {
            // Unlike the other properties, the description label sits on its own line and the
            // block ends with an empty line.
            buf.append(DESCRIPTION + NEW_LINE + getDescription() + NEW_LINE + NEW_LINE);
        }

        if (getApplicationTag() != null) {
            buf.append(APPLICATION_TAG + getApplicationTag() + NEW_LINE);
        }

        if (getDeprecated() != null) {
            buf.append(DEPRECATED + getDeprecated() + NEW_LINE);
        }

        if (getDisturbances() != null) {
            buf.append(DISTURBANCES + getDisturbances() + NEW_LINE);
        }

        if (getTakesEffect() != null) {
            buf.append(TAKES_EFFECT + getTakesEffect() + NEW_LINE);
        }

        if (getSideEffects() != null) {
            buf.append(SIDE_EFFECTS + getSideEffects() + NEW_LINE);
        }

        if (getPreCondition() != null) {
            buf.append(PRECONDITION + getPreCondition() + NEW_LINE);
        }

        if (getObsolete() != null) {
            buf.append(OBSOLETE + getObsolete() + NEW_LINE);
        }

        if (getVisibility() != null) {
            buf.append(VISIBILITY + getVisibility() + NEW_LINE);
        }

        // Dependencies and dependenciesScript are emitted before filter, which differs from the
        // order the fields are declared in.
        if (getDependencies() != null) {
            buf.append(DEPENDENCIES + getDependencies() + NEW_LINE);
        }

        if (getDependenciesScript() != null) {
            buf.append(DEPENDENCIES_SCRIPT + getDependenciesScript() + NEW_LINE);
        }

        if (getFilter() != null) {
            buf.append(FILTER + getFilter() + NEW_LINE);
        }

        if (getFeature() != null) {
            buf.append(FEATURE + getFeature() + NEW_LINE);
        }
        if (getSpecification() != null) {
            buf.append(SPECIFICATION + getSpecification() + NEW_LINE);
        }
        // The flag carries no text of its own, so the literal "true" is printed.
        if (isInterfaceOnly()){
            buf.append(INTERFACEONLY + TRUE + NEW_LINE);
        }
        // The local shadows the field; it is read once through getValue.
        MomEntity value = getValue();

        // The first matching branch wins, so an entity that implements more than one of these
        // interfaces is described by the earliest one. Corba attributes and sequences supply their
        // whole text themselves, without a dataType line.
        if (value instanceof MomCorbaTypeAttribute) {
            final MomCorbaTypeAttribute corbaTypeAttribute = (MomCorbaTypeAttribute) value;
            buf.append(corbaTypeAttribute.getExtendedDescription());
        } else if (value instanceof MomSequence) {
            final MomSequence seq = (MomSequence) value;
            buf.append(seq.getExtendedDescription());
        } else if (value instanceof MomEnumRef) {
            // Enum and struct references get a dataType line with the reference's name, followed
            // by the referenced type's own extended description.
            final MomEnumRef enumRef = (MomEnumRef) value;
            buf.append(DATA_TYPE + enumRef.getName());
            buf.append(NEW_LINE);
            buf.append(enumRef.getExtendedDescription());
        } else if (value instanceof MomClass) {
            final MomClass mc = (MomClass) value;
            buf.append(DATA_TYPE + mc.getName() + NEW_LINE);
        } else if (value instanceof MomStructRef) {
            final MomStructRef structRef = (MomStructRef) value;
            buf.append(DATA_TYPE + structRef.getName());
            buf.append(NEW_LINE);
            buf.append(structRef.getExtendedDescription());
        } else if (value instanceof MoRef) {
            final MoRef ref = (MoRef) value;
            buf.append(DATA_TYPE + ref.getName());
            buf.append(NEW_LINE);
        } else if (value instanceof DerivedDataTypeRef) {
            final DerivedDataTypeRef derivedDataType = (DerivedDataTypeRef) value;
            buf.append(DATA_TYPE + derivedDataType.getName());
            buf.append(NEW_LINE);
        }

        return buf.toString();
    }

    /**
     * Returns "<type> <member name>". For example, a Corba attribute whose XML type is "long" on a
     * member named "x" gives "long x". A null value, or a value of any type not listed here,
     * including MomClass and MomStructRef, gives "".
     */
    public String getTypeInfo() {
        StringBuffer buf = new StringBuffer();

        MomEntity value = getValue();

        if (value instanceof MomCorbaTypeAttribute) {
            final MomCorbaTypeAttribute corbaTypeAttribute = (MomCorbaTypeAttribute) value;
            buf.append(corbaTypeAttribute.getXmlType() + SPACE + getName());
        } else if (value instanceof MomSequence) {
            final MomSequence sequence = (MomSequence) value;
            buf.append(sequence.getTypeInfo() + SPACE + getName());
        } else if (value instanceof MomEnumRef) {
            final MomEnumRef enumRef = (MomEnumRef) value;
            // Uses the name of the enum returned by getEnum rather than the reference's own name.
            buf.append(enumRef.getEnum().getName() + SPACE + getName());
        } else if (value instanceof MoRef) {
            final MoRef ref = (MoRef) value;
            buf.append(ref.getName() + SPACE + getName());
        } else if (value instanceof DerivedDataTypeRef) {
            final DerivedDataTypeRef derivedDataType = (DerivedDataTypeRef) value;
            buf.append(derivedDataType.getName() + SPACE + getName());
        }
        return buf.toString();
    }
}
