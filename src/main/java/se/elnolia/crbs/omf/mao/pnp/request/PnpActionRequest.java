/*
 * Runs a PnP action request by calling, through reflection, a method named by actionName on the
 * managed object found at the request's LDN. Each declared XML attribute type (string, s32, s64,
 * boolean, struct, moref or array) is mapped to a Java class, and Coordinator is appended as the
 * last parameter type. A matching argument array is built whose last element is the coordinator
 * given to execute. Boxed Boolean, Integer and Long arrays are unwrapped to primitive arrays on
 * both the type side and the value side, so the method lookup and the call agree. The action name
 * and the attribute types must be set before execute, with the types in the same order as the
 * attribute values, because both are read by position.
 */
package se.elnolia.crbs.omf.mao.pnp.request;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.elnolia.cello.configirpimpl.NoSuchActionException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;

public class PnpActionRequest extends AbstractPnpSubRequest {

    /**
     * With this empty default, checkActionName rejects the request until setActionName supplies a
     * name beginning with "action".
     */
    private String actionName = "";
    /**
     * Holds one XML type name per attribute value, in the same position as that value.
     */
    private final List attributeTypesList = new ArrayList();
    /**
     * Keys are lowercased with the default locale, the same way the lookup in convertToJavaClasses
     * lowercases them. "array" has no entry because its class comes from the value itself.
     */
    private final Map classesMap = new HashMap();

    public PnpActionRequest(final PnpContext inputPnpContext) {
        super(PnpActionRequest.class, inputPnpContext);

        classesMap.put("string".toLowerCase(Locale.getDefault()), String.class);
        // s32, s64 and boolean map to primitive types, so they match action methods declared with
        // int, long or boolean parameters, and Method.invoke unboxes the wrapper values.
        classesMap.put("s32".toLowerCase(Locale.getDefault()), Integer.TYPE);
        classesMap.put("s64".toLowerCase(Locale.getDefault()), Long.TYPE);
        classesMap.put("boolean".toLowerCase(Locale.getDefault()), Boolean.TYPE);
        classesMap.put("struct".toLowerCase(Locale.getDefault()), Struct.class);
        classesMap.put("moref".toLowerCase(Locale.getDefault()), ManagedObject.class);
    }

    @Override
    public String getRequestType() {
        return "action";
    }

    /**
     * Clearing first makes each call replace the types rather than append to them, and the
     * elements are copied into this request's own list.
     */
    public void setAttributeTypes(final List inputAttributeTypesList) {
        attributeTypesList.clear();
        attributeTypesList.addAll(inputAttributeTypesList);
    }

    @Override
    public void execute(final Coordinator coordinator) throws MoAccessException {
        logger.traceEnter(loggingClass, new StringBuffer().append("execute ").append(getRequestType()).append(" - ").append(getLdn()).toString());
        replaceMoRefAttributes();
        final ManagedObject actionMo = getMo(getLdn());

        /*
         * actionMo is never null here, as getMo throws rather than returning
         * null if the managed object is not found.
         */

        this.checkActionName(actionMo.getType());

        // For example, the types ["string", "S32"] give {String.class, int.class,
        // Coordinator.class}.
        final Class[] javaClasses = convertToJavaClasses(actionMo.getType(), attributeList.getAttrValues(), attributeTypesList);
        // Arguments follow the same order as javaClasses, so the coordinator is also the last
        // argument.
        final Object[] parametersArray = getParametersArray(attributeList.getAttrValues(), javaClasses, coordinator);

        executeResultName = "ChangeThis";

        try {
            // getMethod finds only public methods, and only where every parameter type matches
            // exactly. A missing name or signature throws NoSuchMethodException, which ends up in
            // the generic catch below.
            final Method method = actionMo.getClass().getMethod(actionName, javaClasses);
            executeResult = method.invoke(actionMo, parametersArray);
        } catch (final InvocationTargetException e) {
            final Throwable cause = e.getCause();
            if (cause instanceof MoAccessException) {
                throw (MoAccessException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (final Exception e) {
            this.handleException(actionName, actionMo, javaClasses, parametersArray);
        }

        logger.traceReturn(loggingClass, "execute");
    }

    /**
     * @return the actionName
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * @param inputActionName
     */
    public void setActionName(final String inputActionName) {
        actionName = inputActionName;
    }

    private void checkActionName(final String moType) throws NoSuchActionException {
        if (!actionName.startsWith("action")) {
            // The check is case-sensitive. For example, "actionRestart" passes, while
            // "ActionRestart" or "restart" is rejected.
            throw new NoSuchActionException("Specified action must always start with \"action\"", moType);
        }
    }

    /**
     * Handling exceptions like the type of the parameters is wrong or number of
     * parameters is wrong.
     * 
     * @param localActionName
     * @param actionMo
     * @param javaClasses
     * @param parametersArray
     * @throws NoSuchActionException
     */
    private void handleException(final String localActionName, final ManagedObject actionMo, final Class[] javaClasses, final Object[] parametersArray)
            throws NoSuchActionException {
        // This method always ends by throwing. The message lists every argument, including the
        // trailing coordinator, and then every parameter type.
        final StringBuffer errorMsg = new StringBuffer(500);
        errorMsg.append("No action with name \"").append(localActionName).append("\" available with parameters:\n");

        for (int i = 0; i < parametersArray.length; i++) {
            errorMsg.append('\t').append(parametersArray[i].toString()).append('\n');
        }

        errorMsg.append("and parameter types:\n");

        for (int i = 0; i < javaClasses.length; i++) {
            errorMsg.append('\t').append(javaClasses[i].getName());

            // Each type except the last is followed by a newline, so the message has no trailing
            // line break.
            if (i < javaClasses.length - 1) {
                errorMsg.append('\n');
            }
        }

        throw new NoSuchActionException(errorMsg.toString(), actionMo.getType());
    }

    /**
     * Converts the list of string representations of XML attribute types to
     * Java. Raises an exception if there is something different from
     * string, s32, s64, boolean, struct, moref or array
     * 
     * @param localAttributeValuesList
     * @param localAttributeTypesList
     * @return
     */
    private Class[] convertToJavaClasses(final String moType, final List localAttributeValuesList, final List localAttributeTypesList)
            throws NoSuchAttributeException {
        logger.traceEnter(loggingClass, "convertToJavaClasses()");
        // Make room for the Coordinator class, which is
        // not included in the attribute list.
        final Class[] javaClasses = new Class[localAttributeTypesList.size() + 1];

        for (int i = 0; i < localAttributeTypesList.size(); i++) {
            final String xmlType = (String) (String) localAttributeTypesList.get(i);

            // "array" is tested before the supported-type check, ignoring case, because it is not
            // one of the six supported names. Its class is taken from the value at the same index,
            // so the values list must have at least as many entries as the types list.
            if ("array".equalsIgnoreCase(xmlType)) {
                javaClasses[i] = getArrayClass(localAttributeValuesList.get(i));
            } else {
                if (!isSupportedXmlType(xmlType)) {
                    throw new NoSuchAttributeException(new StringBuffer().append("Unrecognized XML attribute type, \"").append(xmlType).append("\"")
                            .toString(), moType);
                }

                // Lowercasing matches the map keys, so "S32" and "s32" both give int.class.
                javaClasses[i] = (Class) classesMap.get(xmlType.toLowerCase(Locale.getDefault()));
            }
        }

        // Add Coordinator class at the end.
        javaClasses[javaClasses.length - 1] = Coordinator.class;
        logger.traceReturn(loggingClass, "convertToJavaClasses()");

        return javaClasses;
    }

    /**
     * Accepts the same six names that key classesMap, ignoring case.
     */
    private boolean isSupportedXmlType(final String xmlType) {

        final boolean stringType = "string".equalsIgnoreCase(xmlType);
        final boolean integerType = "s32".equalsIgnoreCase(xmlType);
        final boolean longType = "s64".equalsIgnoreCase(xmlType);
        final boolean booleanType = "boolean".equalsIgnoreCase(xmlType);
        final boolean structType = "struct".equalsIgnoreCase(xmlType);
        final boolean moRefType = "moref".equalsIgnoreCase(xmlType);

        return stringType || integerType || longType || booleanType || structType || moRefType;
    }

    /**
     * The value must not be null, since getClass is called on it. Boolean[], Integer[] and Long[]
     * are reported as boolean[], int[] and long[], which is the same unwrapping
     * convertToPrimitivesArray applies to the value. Any other array, such as String[], keeps its
     * own runtime class.
     */
    private Class getArrayClass(final Object object) {
        Class result = object.getClass();

        if (object instanceof Boolean[]) {
            result = boolean[].class;
        } else if (object instanceof Integer[]) {
            result = int[].class;
        } else if (object instanceof Long[]) {
            result = long[].class;
        }

        return result;
    }

    private Object[] getParametersArray(final List localAttributeValuesList, final Class[] javaClasses, final Coordinator coordinator) {
        logger.traceEnter(loggingClass, "getParametersArray()");
        // Make room for the Coordinator argument, which
        // is not included in the attribute list.
        final Object[] parametersArray = new Object[localAttributeValuesList.size() + 1];

        // The target array is one slot longer than the list, so toArray fills it in place and sets
        // the slot after the last value to null. The next step overwrites that slot with the
        // coordinator.
        localAttributeValuesList.toArray(parametersArray);

        // Add the Coordinator at the end
        parametersArray[parametersArray.length - 1] = coordinator;

        logger.traceReturn(loggingClass, "getParametersArray()");

        // The unwrapping here must match getArrayClass, or invoke would get an Integer[] where
        // int[] was declared.
        return convertToPrimitivesArray(parametersArray);
    }

    /**
     * Converts Boolean[], Integer[] and Long[] parameters into the matching
     * primitive arrays; all other parameters are kept as they are.
     * 
     * @param parametersArray
     * @return
     */
    private Object[] convertToPrimitivesArray(final Object[] parametersArray) {
        // Convert the wrapper arrays into primitive arrays
        final Object[] result = new Object[parametersArray.length];

        // The coordinator and all non-array values fall through to the else branch unchanged.
        for (int i = 0; i < parametersArray.length; i++) {
            if (parametersArray[i] instanceof Boolean[]) {
                result[i] = this.getPrimitiveBooleanArray(parametersArray[i]);
            } else if (parametersArray[i] instanceof Integer[]) {
                result[i] = this.getPrimitiveIntegerArray(parametersArray[i]);
            } else if (parametersArray[i] instanceof Long[]) {
                result[i] = this.getPrimitiveLongArray(parametersArray[i]);
            } else {
                result[i] = parametersArray[i];
            }
        }

        return result;
    }

    private Object getPrimitiveLongArray(final Object parametersArray) {
        final Long[] objectArray = (Long[]) (Long[]) parametersArray;
        final long[] primitiveArray = new long[objectArray.length];

        for (int j = 0; j < primitiveArray.length; j++) {
            // Each element must be non-null, because longValue on a null element throws
            // NullPointerException; the same holds for the Boolean and Integer helpers.
            primitiveArray[j] = objectArray[j].longValue();
        }

        return primitiveArray;
    }

    private Object getPrimitiveBooleanArray(final Object parametersArray) {
        final Boolean[] objectArray = (Boolean[]) (Boolean[]) parametersArray;
        final boolean[] primitiveArray = new boolean[objectArray.length];

        for (int j = 0; j < primitiveArray.length; j++) {
            primitiveArray[j] = objectArray[j].booleanValue();
        }

        return primitiveArray;
    }

    private int[] getPrimitiveIntegerArray(final Object parametersArray) {
        final Integer[] objectArray = (Integer[]) (Integer[]) parametersArray;
        final int[] primitiveArray = new int[objectArray.length];

        for (int j = 0; j < primitiveArray.length; j++) {
            primitiveArray[j] = objectArray[j].intValue();
        }

        return primitiveArray;
    }
}
