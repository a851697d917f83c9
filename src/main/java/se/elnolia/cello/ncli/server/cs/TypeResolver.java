package se.elnolia.cello.ncli.server.cs;

import java.util.ArrayList;
import java.util.Iterator;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MoRef;
import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomParameter;
import se.elnolia.cello.mimparser.MomRelationship;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.mimparser.MomStructMember;
import se.elnolia.cello.mimparser.MomStructRef;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroup;
import se.elnolia.cello.ncli.server.exceptions.ResolveFailureException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.NameValueFactory;
import se.elnolia.cello.neal.cm.Struct;

/**
 * Converts string-typed NameValues, marked with RESOLVE_PREFIX, into values typed by the MIM model
 * of the target class, and finds the MO types of addresses and groups.
 */
public class TypeResolver {

    private NodeServices nodeServices = null;
    /**
     * String values that start with this marker are untyped input still waiting to be converted to
     * their model type.
     */
    public final static String RESOLVE_PREFIX = "-=NCLI=-";

    /**
     * Constructor.
     * 
     * @param nodeServices
     *            the {@link NodeServices} object associated with the current
     *            node.
     */
    public TypeResolver(NodeServices nodeServices) {
        this.nodeServices = nodeServices;
    }

    /**
     * Resolves the {@link NameValue} types of an attribute list. A
     * {@link NameValue} must have the right type and value object matching the
     * MIM of the MO.
     * 
     * Values that need resolving have their string value prefixed with the
     * RESOLVE_PREFIX string.
     * 
     * @param className
     *            the class name of the operation target.
     * @param attributes
     *            the list of {@link NameValue} objects for the creation.
     * @throws ResolveFailureException
     *             if resolve failed.
     */
    public void resolveAttributeType(String className, ArrayList attributes) throws ResolveFailureException {
        MimModel momModel = null;

        try {
            momModel = nodeServices.getMimModel();
        } catch (Exception e1) {
            // Only the message is kept here, while the parameter variant passes on the whole
            // exception.
            throw new ResolveFailureException(e1.getMessage());
        }

        MomClass momClass = findClass(className, momModel);

        MomAttribute momAttribute = null;
        Iterator iterAttributes = null;
        boolean found = false;

        // Iterate through attribute values
        for (int i = 0; i < attributes.size(); i++) {

            // Reset for each value, so a match from an earlier value is not carried over.
            found = false;
            NameValue nameValue = (NameValue) attributes.get(i);

            // only do the resolving if the value is not yet given the correct type
            if (resolveNeeded(nameValue)) {

                // Iterate through class attributes to get MomAttribute entity
                iterAttributes = momClass.getAttributes();
                while (iterAttributes.hasNext()) {
                    momAttribute = (MomAttribute) iterAttributes.next();
                    // Matching ignores case, and the first class attribute that matches wins.
                    if (momAttribute.getName().equalsIgnoreCase(nameValue.getName())) {
                        found = true;
                        break;
                    }
                }

                // An unknown attribute stops the whole resolution. Entries before it have already
                // been replaced in the list.
                if (!found) {
                    throw new ResolveFailureException("The attribute " + nameValue.getName() + " could not be found in the class " + momClass.getName());
                }

                // Add resolved nameValue to list
                attributes.set(i, getResolvedNameValue(momAttribute.getType(), nameValue));
            }

        }
    }

    /**
     * Resolves the {@link NameValue} types of an parameter list. A
     * {@link NameValue} must have the right type and value object matching the
     * MIM of the MO.
     * 
     * Values that need resolving have their string value prefixed with the
     * RESOLVE_PREFIX string.
     * 
     * @param className
     *            the class name of the operation target.
     * @param actionName
     *            the name of the action on the target.
     * @param parameters
     *            the list {@link NameValue} objects of the parameters.
     * @throws ResolveFailureException
     *             if resolve failed.
     */
    public void resolveParameterType(String className, String actionName, ArrayList parameters) throws ResolveFailureException {
        MimModel momModel = null;

        try {
            momModel = nodeServices.getMimModel();
        } catch (Exception e1) {
            throw new ResolveFailureException(e1);
        }

        MomClass momClass = findClass(className, momModel);

        MomAction momAction = null;
        String iterActionName = null;
        Iterator iterActions = momClass.getActions();
        while (iterActions.hasNext()) {
            iterActionName = ((MomEntity) iterActions.next()).getName();

            // The name is matched ignoring case, but the action is fetched with the model's
            // spelling, so getAction receives the exact name it stores.
            if (iterActionName.toLowerCase().equals(actionName.toLowerCase())) {
                momAction = momClass.getAction(iterActionName);
                break;
            }
        }

        if (momAction == null) {
            throw new ResolveFailureException("The action " + actionName + " could not be found in the class " + momClass.getName());
        }

        MomParameter momParameter = null;
        Iterator iterParameters = momAction.getParameters();
        int size = parameters.size();
        for (int i = 0; i < size; i++) {
            // Parameters are matched by position, not by name. The list must hold no more entries
            // than the action declares, since the iterator throws NoSuchElementException once the
            // declared parameters run out.
            momParameter = (MomParameter) iterParameters.next();

            NameValue nameValue = (NameValue) parameters.get(i);

            // only do the resolving if the value is not yet given the correct type
            if (resolveNeeded(nameValue)) {

                // Add resolved nameValue instead
                parameters.set(i, getResolvedNameValue(momParameter.getType(), nameValue));
            }

        }
    }

    /**
     * Resolves the type of a group.
     * 
     * @return String containing the type of the group.
     * @throws ResolveFailureException
     *             If the resolve failed.
     */
    public String resolveGroupMoType() throws ResolveFailureException {
        try {
            // The first non-null LDN decides the type of the whole group. The other members are
            // not checked against it.
            Iterator i = nodeServices.getMoGroupHandler().getDefaultGroup().getGroupMembers().iterator();
            while (i.hasNext()) {
                String ldn = (String) i.next();
                if (ldn != null) {
                    return resolveMoType(ldn, false);
                }
            }
            throw new ResolveFailureException("Could not resolve LDN. The group does not contain any valid MO.");
        } catch (Exception e) {
            // This also catches the ResolveFailureException raised for an empty group and wraps
            // it, so callers always receive a wrapped exception.
            throw new ResolveFailureException(e);
        }
    }

    /**
     * Resolves the type of a group with the group member index range given as
     * parameter.
     * 
     * @param indexRange
     *            Range of group members to be checked for the type
     * @return String containing the type of the group.
     * @throws ResolveFailureException
     *             If the resolve failed.
     */
    public String resolveGroupRangeMoType(String indexRange) throws ResolveFailureException {
        try {
            MoGroup group = nodeServices.getMoGroupHandler().getDefaultGroup();
            int size = group.getSize();
            // The range is turned into group indices. The first index that holds an LDN decides
            // the type.
            int index[] = nodeServices.getAddressResolver().resolveIndexFromRange(indexRange, size);
            for (int i = 0; i < index.length; i++) {
                String ldn = group.getLdnAtIndex(index[i]);
                if (ldn != null) {
                    return resolveMoType(ldn, false);
                }
            }
            throw new ResolveFailureException("Could not resolve LDN. The group member index range does not address any valid MO.");
        } catch (Exception e) {
            // As above, the range failure raised inside the try is wrapped again here.
            throw new ResolveFailureException(e);
        }
    }

    /**
     * Resolves the type of a MO based on its address.
     * 
     * @param address
     *            the address of the MO.
     * @param isGlobal
     *            "true" if the parameter is a global key, "false" if not
     * @return The MO type represented by a string.
     * @throws ResolveFailureException
     *             If the resolve failed.
     */
    public String resolveMoType(String address, boolean isGlobal) throws ResolveFailureException {
        String type = null;
        if (!isGlobal) {
            type = nodeServices.getAddressResolver().resolveAddress(address);
        } else {
            // A global key may map to several addresses. Only the first is used.
            String[] typeList = nodeServices.getAddressResolver().getGlobalAddress(address);
            if (typeList != null && typeList.length > 0) {
                type = typeList[0];
            }
        }

        if (type == null) {
            throw new ResolveFailureException("Could not resolve LDN. Illegal or non-existing MO address");
        }

        // The resolved address is looked up in CM, and the type reported by that MO is returned.
        return nodeServices.getCm().getMo(type).getType();
    }

    /**
     * Returns a {@link NameValue} based on the MimEntity object. The object
     * type will be determined by the mimEntity object type. It also has the
     * RESOLVE_PREFIX removed from the input object if this is present.
     * 
     * @param mimEntity
     *            mim entity type object.
     * @param inputNameValue
     *            the NameValue to be resolved.
     * @return {@link NameValue} containing the same name and value as the input
     *         <code>inputNameValue</code>, but with a type based on the
     *         <code>mimEntity</code>.
     * @throws ResolveFailureException
     *             if resolve failed.
     */
    protected NameValue getResolvedNameValue(MomEntity mimEntity, NameValue inputNameValue) throws ResolveFailureException {
        // A new helper is created for each call, including every recursive struct and sequence
        // level.
        NameValueHelper nameValueHelper = new NameValueHelper(nodeServices);
        // This changes the caller's NameValue in place: string values are overwritten, and a
        // struct receives a new Struct holding the stripped members.
        NameValue nameValue = removePrefix(inputNameValue);
        int nameValueType = getNameValueType(mimEntity);
        NameValue builtNameValue = null;

        // 13 marks a sequence and 11 a struct, the same codes getNameValueType returns.
        if (nameValueType == 13) {

            // If attribute is sequence, create NameValue by castings its value to correct sequence type

            int innerNameValueType = getNameValueType(((MomSequence) mimEntity).getType());
            ArrayList builtValues = null;

            if (innerNameValueType == 11) {
                Struct[] value = nameValue.getStructArrayValue();
                builtValues = new ArrayList(value.length);
                NameValueFactory nvFactory = nodeServices.getCm().getNameValueFactory();
                for (int i = 0; i < value.length; i++) {
                    Struct structValue = value[i];
                    // create NameValue for a struct sequence member:
                    NameValue nvMember = nvFactory.create(nameValue.getName(), structValue);
                    // Each struct element is resolved against the sequence's element type. The
                    // outer removePrefix leaves struct sequences alone, because resolveNeeded only
                    // checks string arrays, so the prefixes inside each struct are stripped here,
                    // one element at a time.
                    Struct resolved = getResolvedNameValue(((MomSequence) mimEntity).getType(), nvMember).getStructValue();
                    builtValues.add(resolved);
                }
            } else {
                // Elements of other sequences stay strings. Parsing them into the element type is
                // left to createArrayNameValue.
                String[] value = nameValue.getStringArrayValue();
                builtValues = new ArrayList(value.length);
                for (int i = 0; i < value.length; i++) {
                    builtValues.add(value[i]);
                }
            }

            // Try to create nameValue with the builtValues
            builtNameValue = nameValueHelper.createArrayNameValue(nameValue.getName(), innerNameValueType, builtValues);

        } else if (nameValueType == 11) {

            // If attribute is struct, create NameValue by casting its struct members to correct struct type

            NameValue[] innerNameValueArray = nameValue.getStructValue().getNameValueArray();
            // The slots start as null. The check after the search depends on that.
            NameValue[] builtNameValueArray = new NameValue[innerNameValueArray.length];

            // Iterate the struct members and create nameValue based on them
            Iterator iterStructAttributes = null;
            MomStructMember momStructMember = null;

            for (int i = 0; i < innerNameValueArray.length; i++) {

                // Iterate through struct attributes to get MomAttribute entity and rerun the algorithm with it to set the type
                iterStructAttributes = ((MomStructRef) mimEntity).getStruct().getMembers();

                while (iterStructAttributes.hasNext()) {
                    momStructMember = (MomStructMember) iterStructAttributes.next();
                    if (momStructMember.getName().equalsIgnoreCase(innerNameValueArray[i].getName())) {
                        builtNameValueArray[i] = getResolvedNameValue(momStructMember, innerNameValueArray[i]);
                        // The resolved member takes the model's spelling of its name, not the
                        // spelling the user typed.
                        builtNameValueArray[i].setName(momStructMember.getName());
                        break;
                    }
                }

                // A slot is still null only if no struct member in the model matched this name.
                // Resolving a matched member either returns a value or throws.
                if (builtNameValueArray[i] == null) {
                    throw new ResolveFailureException("The struct member " + innerNameValueArray[i].getName() + " could not be found in the struct " + nameValue.getName());
                }
            }

            // Wrap the resolved members in a Struct
            Struct nameValueStruct = new Struct(builtNameValueArray);
            builtNameValue = nodeServices.getCm().getNameValueFactory().create(nameValue.getName(), nameValueStruct);

        } else {

            // finally create a simple nameValue with casted type and parsed value

            builtNameValue = nameValueHelper.createSimpleNameValue(nameValue.getName(), nameValueType, nameValue.getStringValue());
        }

        return builtNameValue;
    }

    /**
     * Find the class in the mom.
     * 
     * @param className
     *            the name of the class in the mom.
     * @param momModel
     *            the MIM model.
     * @return the MomClass object.
     * @throws ResolveFailureException
     *             if the class is not found.
     */
    protected MomClass findClass(String className, MimModel momModel) throws ResolveFailureException {
        Iterator iterClasses = momModel.getClasses();
        boolean found = false;
        MomClass momClass = null;
        while (iterClasses.hasNext()) {
            momClass = (MomClass) iterClasses.next();
            if (momClass.getName().equalsIgnoreCase(className)) {
                found = true;
                break;
            }
        }

        if (found == false) {
            // The trace is written before the throw, so a missing class shows in the log even if
            // the caller discards the exception.
            Log.trace(TypeResolver.class, "The class " + className + " could not be found in the MOM");
            throw new ResolveFailureException("The class " + className + " could not be found in the MOM");
        }

        return momClass;
    }

    /**
     * Checks if a resolving operation is needed, based on the content of the parameter.
     * 
     * @param pairs
     *            the list of {@link NameValue} objects for the creation.
     * @return false if all nameValues has a resolvable value content, true otherwise (resolving is required)
     */
    public boolean resolveNeeded(ArrayList pairs) {
        for (int i = 0; i < pairs.size(); i++) {
            if (resolveNeeded((NameValue) pairs.get(i))) {
                // This returns at the first value that needs resolution, so later values are not
                // examined.
                Log.trace(TypeResolver.class, "At least one attribute is not type specified. Resolving required");
                return true;
            }
        }
        Log.trace(TypeResolver.class, "All attributes are type specified. No resolving required");
        return false;
    }

    /**
     * Checks if a resolving operation is needed, based on the content of the parameter.
     * 
     * @param nameValue
     *            the {@link NameValue} to be checked.
     * @return false if the nameValues has a resolvable value content, true otherwise (resolving is required)
     */
    protected boolean resolveNeeded(NameValue nameValue) {
        // 9 = string, 13 = sequence, 11 = struct
        if (nameValue.getType() == 9) {
            if (nameValue.getStringValue().startsWith(RESOLVE_PREFIX)) {
                return true;
            }
        } else if (nameValue.getType() == 13 && nameValue.getArrayType() == 9) {
            String[] array = nameValue.getStringArrayValue();
            // An empty string sequence never needs resolution.
            if (array.length > 0) {
                // A string sequence counts as needing resolution only when its first element
                // carries the prefix. Removal then cuts the prefix length from every element, so
                // either every element carries it or none does.
                return (array[0].startsWith(RESOLVE_PREFIX));
            }
        } else if (nameValue.getType() == 11) {
            NameValue[] arrayNameValue = nameValue.getStructValue().getNameValueArray();
            for (int i = 0; i < arrayNameValue.length; i++) {
                if (resolveNeeded(arrayNameValue[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the RESOLVE_PREFIX from a string-based NameValue objects.
     * 
     * @param nameValue
     *            the {@link NameValue} to be manipulated.
     * @return the manipulated {@link NameValue} object.
     */
    protected NameValue removePrefix(NameValue nameValue) {
        if (resolveNeeded(nameValue)) {
            if (nameValue.getType() == 9) {
                // The prefix is eight characters long, so "-=NCLI=-42" becomes "42".
                nameValue.setStringValue(nameValue.getStringValue().substring(RESOLVE_PREFIX.length()));
            } else if (nameValue.getType() == 13) {
                String[] array = nameValue.getStringArrayValue();

                for (int i = 0; i < array.length; i++) {
                    array[i] = array[i].substring(RESOLVE_PREFIX.length());
                }
                nameValue.setStringArrayValue(array);
            } else if (nameValue.getType() == 11) {
                NameValue[] arrayNameValue = nameValue.getStructValue().getNameValueArray();
                for (int i = 0; i < arrayNameValue.length; i++) {
                    // Members without the prefix come back unchanged, because removePrefix checks
                    // resolveNeeded first.
                    arrayNameValue[i] = removePrefix(arrayNameValue[i]);
                }
                // The stripped members are wrapped in a new Struct and set back on the value.
                nameValue.setStructValue(new Struct(arrayNameValue));
            }
        }
        return nameValue;
    }

    /**
     * Get the {@link NameValue} object type used internally by ncli.
     * 
     * It is based on the {@link MomEntity} object. Even if not often, it is
     * possible to cast type specifica MomEntity objects like MomSequence.
     * 
     * @param mimEntity
     *            the MomEntity input object type.
     * @return the NameValue type.
     * 
     * @throws ResolveFailureException
     *             if no applicable type was found for the input object.
     */
    protected int getNameValueType(MomEntity mimEntity) throws ResolveFailureException {
        int nameValueType = 0;
        // If the attribute is CORBA type string it will return an XML type of
        // string too, but if it is long it will return an basic integer
        // type
        if (mimEntity instanceof MomCorbaTypeAttribute) {
            String xmlType = ((MomCorbaTypeAttribute) mimEntity).getXmlType();
            // String, long, boolean, float and longlong map to 9, 5, 1, 7 and 6. Any other XML
            // type is rejected.
            if (xmlType.equals("string")) {
                nameValueType = 9;
            } else if (xmlType.equals("long")) {
                nameValueType = 5;
            } else if (xmlType.equals("boolean")) {
                nameValueType = 1;
            } else if (xmlType.equals("float")) {
                nameValueType = 7;
            } else if (xmlType.equals("longlong")) {
                nameValueType = 6;
            } else {
                throw new ResolveFailureException("Unsupported MomCorbaTypeAttribute type. XML type is " + mimEntity.getXmlType());
            }
        } else if (mimEntity instanceof MomStruct || mimEntity instanceof MomStructRef) {
            // struct
            nameValueType = 11;
        } else if (mimEntity instanceof MomEnum) {
            // Enums are carried as the same code as long.
            nameValueType = 5;
        } else if (mimEntity instanceof MomEnumRef) {
            nameValueType = 5;
        } else if (mimEntity instanceof MomRelationship) {
            // reference
            nameValueType = 12;
        } else if (mimEntity instanceof MomClass || mimEntity instanceof MoRef) {
            nameValueType = 12;
        } else if (mimEntity instanceof MomSequence) {
            // sequence
            nameValueType = 13;
        } else if (mimEntity instanceof MomStructMember) {
            // A struct member has no code of its own. It takes the code of its value's type.
            nameValueType = getNameValueType(((MomStructMember) mimEntity).getValue());
        } else {
            throw new ResolveFailureException("Unsupported attribute type. XML type is " + mimEntity.getXmlType());
        }
        return nameValueType;
    }
}
