/*
 * Turns parameter values into PNP XML with the DOM API. Typed scalars become attr elements, arrays
 * become array elements, Struct values become struct elements and managed objects become moref
 * elements. packParameter is the dispatcher: it routes each value by runtime type and is reached
 * again for struct fields, array entries, moref children and confirm results, so nested values
 * build one element tree. Each String-returning pack method creates a fresh Document, appends the
 * built element as its root and serializes it with transformDocument. packConfirm and packReject
 * build whole pnp reply documents from a PnpRequest and its sub-requests.
 */
package se.elnolia.crbs.omf.mao.pnp.xml;

import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSException;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

import se.elnolia.cello.maofro.framework.IllegalParameterValueException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.NotHandledAttributeTypeException;
import se.elnolia.cello.moframework.SoftwareErrorException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;
import se.elnolia.crbs.omf.mao.commonmo.mo.FroIdFinder;
import se.elnolia.crbs.omf.mao.genericmo.NullManagedObject;
import se.elnolia.crbs.omf.mao.pnp.request.PnpActionRequest;
import se.elnolia.crbs.omf.mao.pnp.request.PnpRequest;
import se.elnolia.crbs.omf.mao.pnp.request.PnpSubRequest;

public class PnpXmlPackImpl implements PnpXmlPack {

    /**
     * Set once in the constructor and used by createDocument for every new Document.
     */
    protected final DocumentBuilder builder;

    //Logging
    private static final AbstractLogger logger = LoggingService.getLogger();
    private static final Class THIS_CLASS = PnpXmlPackImpl.class;

    public PnpXmlPackImpl() {
        logger.traceEnter(THIS_CLASS, "PnpXmlPackImpl()");
        // The temporary lets the final field be assigned exactly once after the try, whichever way
        // the factory call ends; a ParserConfigurationException is only logged here, not thrown to
        // the caller.
        DocumentBuilder builderTmp = null;
        try {
            final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            builderTmp = documentBuilderFactory.newDocumentBuilder();
        } catch (final ParserConfigurationException e) {
            logger.traceError(THIS_CLASS, "Document Builder could not be created: " + e.getMessage());
        }
        builder = builderTmp;
        logger.traceReturn(THIS_CLASS, "PnpXmlPackImpl()");
    }

    /**
     * create empty PNP XML document
     * 
     * @return empty document
     */
    public Document createDocument() {
        // The new document has no root yet, and DOM allows only one document element, so callers
        // append exactly one root element to it.
        return builder.newDocument();
    }

    public final String packArray(final String name, final Object[] value) throws IllegalParameterValueException,
            SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packArray()");
        // The element overloads create nodes through the document they are given, so callers must
        // pass the same document that will hold the result; a node created by one document cannot
        // be appended to another.
        final Document document = createDocument();
        final Element arrayElement = packArray(name, value, document);
        document.appendChild(arrayElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packArray()");
        return result;
    }

    public final Element packArray(final String name, final Object[] value, final Document document)
            throws IllegalParameterValueException {
        final Element arrayElement = document.createElement(XmlConstants.ARRAY);
        if (name != null) {
            arrayElement.setAttribute(XmlConstants.NAME, name);
        }
        // Entries are packed in input order, and an empty array gives an array element with no
        // children.
        final List aList = Arrays.asList(value);
        for (Iterator iterator = aList.iterator(); iterator.hasNext();) {
            final Object next = iterator.next();
            // Null entries are replaced with a NullManagedObject because packArrayEntry passes a
            // null name. A null value would reach handleNullValue, which calls name.endsWith and
            // so cannot take a null name.
            if (next == null) {
                arrayElement.appendChild(packArrayEntry(new NullManagedObject(), document));
            } else {
                arrayElement.appendChild(packArrayEntry(next, document));
            }
        }
        return arrayElement;
    }

    public final String packBoolean(final String name, final boolean value) throws SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packBoolean()");
        final Document document = createDocument();
        // The primitive is boxed so the shared element overload can take it; the value attribute
        // becomes "true" or "false".
        final Element booleanElement = packBoolean(name, (value) ? Boolean.TRUE : Boolean.FALSE, document);
        document.appendChild(booleanElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packBoolean()");
        return result;
    }

    public final Element packBoolean(final String name, final Object value, final Document document) {
        final Element long1 = document.createElement(XmlConstants.ATTR);
        if (name != null) {
            long1.setAttribute(XmlConstants.NAME, name);
        }
        long1.setAttribute(XmlConstants.TYPE, XmlConstants.BOOLEAN);
        // The value is written through toString, so a Boolean and the String that
        // packPrimitiveParameter passes give the same attribute text.
        long1.setAttribute(XmlConstants.VALUE, value.toString());

        return long1;
    }

    public final String packBooleanArray(final String name, final boolean[] attr) throws SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packBooleanArray()");
        final Document document = createDocument();
        final Element booleanElement = packBooleanArray(name, attr, document);
        document.appendChild(booleanElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packBooleanArray()");

        return result;
    }

    public final Element packBooleanArray(final String name, final boolean[] attr, final Document document) {
        final Element intArray = document.createElement(XmlConstants.ARRAY);

        if (name != null) {
            intArray.setAttribute(XmlConstants.NAME, name);
        }

        // Entries carry a type and a value but no name; for example, {true, false} gives an array
        // with two boolean attr children whose values are "true" and "false".
        for (int i = 0; i < attr.length; i++) {
            final Element booleanatt = document.createElement(XmlConstants.ATTR);
            booleanatt.setAttribute(XmlConstants.TYPE, XmlConstants.BOOLEAN);
            booleanatt.setAttribute(XmlConstants.VALUE, Boolean.valueOf(attr[i]).toString());
            intArray.appendChild(booleanatt);
        }
        return intArray;
    }

    public final String packInt(final String name, final int value) throws SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packInt()");
        final Document document = createDocument();
        final Element booleanElement = packInt(name, new Integer(value), document);
        document.appendChild(booleanElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packInt()");
        return result;
    }

    public final Element packInt(final String name, final Object value, final Document document) {
        final Element integer = document.createElement(XmlConstants.ATTR);
        if (name != null) {
            integer.setAttribute(XmlConstants.NAME, name);
        }
        integer.setAttribute(XmlConstants.TYPE, XmlConstants.S32);
        // The value text is whatever toString returns for the given object, and the type tag is
        // always s32.
        integer.setAttribute(XmlConstants.VALUE, value.toString());

        return integer;
    }

    public final String packIntArray(final String name, final int[] attr) throws SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packIntArray()");
        final Document document = createDocument();
        final Element inArrayElement = packIntArray(name, attr, document);
        document.appendChild(inArrayElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packIntArray()");
        return result;
    }

    public final Element packIntArray(final String name, final int[] attr, final Document document) {
        final Element intArray = document.createElement(XmlConstants.ARRAY);

        if (name != null) {
            intArray.setAttribute(XmlConstants.NAME, name);
        }

        // For example, the name "ids" with {3, 7} gives an array named ids that holds two unnamed
        // s32 attr elements with the values 3 and 7.
        for (int i = 0; i < attr.length; i++) {
            final Element integer = document.createElement(XmlConstants.ATTR);
            integer.setAttribute(XmlConstants.TYPE, XmlConstants.S32);
            integer.setAttribute(XmlConstants.VALUE, Integer.toString(attr[i]));
            intArray.appendChild(integer);
        }
        return intArray;
    }

    public final String packLong(final String name, final long value) throws SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packLong()");
        final Document document = createDocument();
        final Element booleanElement = packLong(name, new Long(value), document);
        document.appendChild(booleanElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packLong()");
        return result;
    }

    public final Element packLong(final String name, final Object value, final Document document) {
        final Element long1 = document.createElement(XmlConstants.ATTR);
        if (name != null) {
            long1.setAttribute(XmlConstants.NAME, name);
        }
        // Same shape as packInt, but the type tag is s64.
        long1.setAttribute(XmlConstants.TYPE, XmlConstants.S64);
        long1.setAttribute(XmlConstants.VALUE, value.toString());

        return long1;
    }

    public final String packLongArray(final String name, final long[] attr) throws SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packLongArray()");
        final Document document = createDocument();
        final Element inArrayElement = packLongArray(name, attr, document);
        document.appendChild(inArrayElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packLongArray()");
        return result;
    }

    public final Element packLongArray(final String name, final long[] attr, final Document document) {
        final Element longArray = document.createElement(XmlConstants.ARRAY);
        if (name != null) {
            longArray.setAttribute(XmlConstants.NAME, name);
        }
        // Each long becomes an unnamed s64 attr child in input order; for example, {5L} gives one
        // child with the value "5".
        for (int i = 0; i < attr.length; i++) {
            final Element integer = document.createElement(XmlConstants.ATTR);
            integer.setAttribute(XmlConstants.TYPE, XmlConstants.S64);
            integer.setAttribute(XmlConstants.VALUE, Long.toString(attr[i]));
            longArray.appendChild(integer);
        }
        return longArray;
    }

    public final String packManagedObject(final String name, final ManagedObject value)
            throws IllegalParameterValueException, SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packManagedObject()");
        final Document document = createDocument();
        final Element managedObjectElement = packManagedObject(name, value, document);
        document.appendChild(managedObjectElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packManagedObject()");
        return result;
    }

    public final Element packManagedObject(final String name, final ManagedObject value, final Document document)
            throws IllegalParameterValueException {
        // A moref always holds three named children, ldn, froType and froId. Each is packed
        // through packParameter, so the ldn becomes a string attr and the two numbers become s32
        // attrs.
        final Element moref = document.createElement(XmlConstants.MOREF);
        moref.setAttribute(XmlConstants.NAME, name);

        if (value == null) {
            // A null reference still yields all three children: an empty ldn, with froType and
            // froId both -1.
            moref.appendChild(packParameter(XmlConstants.LDN, XmlConstants.EMPTY_STRING, document));
            moref.appendChild(packParameter(XmlConstants.FROTYPE, new Integer(XmlConstants.DEFAULT_FRO_TYPE), document));
            moref.appendChild(packParameter(XmlConstants.FROID, new Integer(XmlConstants.DEFAULT_FRO_ID), document));

        } else {
            // If the ldn is null, packParameter takes its null path under the name "ldn". That
            // name neither ends in "Ref" nor contains "RefPrio", so an
            // IllegalParameterValueException is thrown.
            moref.appendChild(packParameter(XmlConstants.LDN, value.getLocalDistinguishedName(), document));
            try {
                final Integer froType = new Integer(FroIdFinder.getManagedObjectFroType(value, null));
                moref.appendChild(packParameter(XmlConstants.FROTYPE, froType, document));
                final Integer froId = new Integer(FroIdFinder.getManagedObjectFroId(value, null));
                moref.appendChild(packParameter(XmlConstants.FROID, froId, document));

            } catch (final MoAccessException e) {
                // A MoAccessException from either lookup is logged at debug level and rethrown as
                // an IllegalParameterValueException with the same message. Callers therefore see
                // one exception type for a bad parameter.
                logger.traceDebug(THIS_CLASS, e.getMessage());
                logger.traceDebugStackTrace(THIS_CLASS, e);
                throw new IllegalParameterValueException(e.getMessage());
            }
        }
        return moref;

    }

    public final Element packParameter(final String name, final Object value, final Document document)
            throws IllegalParameterValueException {
        Element result;
        // Null values go to handleNullValue and all other values go to handleNonNullValue.
        if (value == null) {
            result = handleNullValue(name, document);
        } else {
            result = handleNonNullValue(name, value, document);
        }
        return result;
    }

    public final String packStruct(final String name, final Struct value) throws IllegalParameterValueException,
            SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packStruct()");
        final Document document = createDocument();
        final Element structElement = packStruct(name, value, document);
        document.appendChild(structElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packStruct()");
        return result;
    }

    public final Element packStruct(final String name, final Struct value, final Document document)
            throws IllegalParameterValueException {
        final Element struct = document.createElement(XmlConstants.STRUCT);
        if (name != null) {
            struct.setAttribute(XmlConstants.NAME, name);
        }
        // Names and values are paired by index, so getValues must return at least as many entries
        // as getNames. For example, names {a, b} with values {1, "x"} give a struct with an s32
        // attr named a and a string attr named b.
        final String[] names = value.getNames();
        try {
            final Object[] values = value.getValues();
            for (int i = 0; i < names.length; i++) {
                final String aName = names[i];
                final Object aVal = values[i];
                struct.appendChild(packParameter(aName, aVal, document));
            }
        } catch (final NotHandledAttributeTypeException e) {
            final String errMsg = "Error in packStruct()";
            logger.traceError(THIS_CLASS, errMsg, e);
        } catch (final MoNotFoundException e) {
            final String errMsg = "Error in packStruct()";
            logger.traceError(THIS_CLASS, errMsg, e);
        }

        return struct;
    }

    public final Element packString(final String name, final Object value, final Document document) {
        final Element element = document.createElement(XmlConstants.ATTR);
        if (name != null) {
            element.setAttribute(XmlConstants.NAME, name);
        }
        element.setAttribute(XmlConstants.TYPE, XmlConstants.STRING);
        // Type string; the value attribute holds value.toString(), so the empty string gives
        // value="".
        element.setAttribute(XmlConstants.VALUE, value.toString());
        return element;
    }

    public final String transformDocument(final Document document) throws SoftwareErrorException {
        return transformDocument(document, true);
    }

    /**
     * The document is serialized through the DOM Load and Save API. Its own implementation is cast
     * to DOMImplementationLS, and the serializer writes through an LSOutput set to UTF-8 into a
     * StringWriter, whose text is returned.
     */
    public final String transformDocument(final Document document, boolean indent) throws SoftwareErrorException {
        final Writer stringWriter = new StringWriter();
        try {
            DOMImplementationLS domImplementation = (DOMImplementationLS) document.getImplementation();
            LSSerializer lsSerializer = domImplementation.createLSSerializer();
            LSOutput lsOutput = domImplementation.createLSOutput();
            lsOutput.setEncoding("UTF-8");
            lsOutput.setCharacterStream(stringWriter);
            lsSerializer.write(document, lsOutput);
        } catch (final LSException e) {
            final String errMsg = "Error while transforming document: " + e.getMessage();
            logger.traceError(THIS_CLASS, errMsg);
            throw new SoftwareErrorException(e);
        }
        logger.traceReturn(THIS_CLASS, "transformDocument()");

        return stringWriter.toString();

    }

    protected final Element packArrayEntry(final Object next, final Document document)
            throws IllegalParameterValueException {
        // Array entries get no name attribute, so they are told apart only by position.
        return packParameter(null, next, document);
    }

    private Element handleNonNullValue(final String name, final Object value, final Document document)
            throws IllegalParameterValueException {
        Element result;
        // Struct is checked first, then the three primitive array types, then any other array,
        // then ManagedObject. Everything else falls through to packPrimitiveParameter.
        if (value instanceof Struct) {
            result = packStruct(name, (Struct) value, document);
        } else if (value instanceof int[]) {
            result = packIntArray(name, (int[]) value, document);
        } else if (value instanceof long[]) {
            result = packLongArray(name, (long[]) value, document);
        } else if (value instanceof boolean[]) {
            result = packBooleanArray(name, (boolean[]) value, document);
        } else if (value.getClass().isArray()) {
            result = packArray(name, (Object[]) value, document);
        } else if (value instanceof ManagedObject) {
            result = packManagedObject(name, (ManagedObject) value, document);
        } else {
            result = packPrimitiveParameter(name, value, document);
        }
        return result;
    }

    private Element handleNullValue(final String name, final Document document) throws IllegalParameterValueException {
        Element result;
        // A null is accepted only for reference-like names, ending in "Ref" or containing
        // "RefPrio". For example, "parentRef" gives an empty moref with ldn "" and froType and
        // froId of -1, while "count" throws an IllegalParameterValueException that names the
        // parameter.
        if (name.endsWith(XmlConstants.REF) || name.indexOf(XmlConstants.REF_PRIO) != -1) {
            result = packManagedObject(name, null, document);
        } else {
            throw new IllegalParameterValueException("NULL value not permitted in parameter. Parameter = " + name + ".");
        }
        return result;
    }

    protected final Element packPrimitiveParameter(final String name, final Object value, final Document document) {
        Element element;
        if (isValueNullAndNameIndicatesRef(name, value)) {
            element = packString(name, XmlConstants.EMPTY_STRING, document);
        } else if (value instanceof String) {
            element = packString(name, value, document);
        } else if (value instanceof Integer) {
            element = packInt(name, value, document);
        } else if (value instanceof Boolean) {
            element = packBoolean(name, value.toString(), document);
        } else if (value instanceof Long) {
            element = packLong(name, value, document);
        } else if (value instanceof Float) {
            element = packInt(name, value, document);
        } else {
            element = null;
        }
        return element;
    }

    private boolean isValueNullAndNameIndicatesRef(final String name, final Object value) {
        return ((value == null) && name.endsWith(XmlConstants.REF));
    }

    private Element createPnpElement(final PnpRequest pnpRequest, final Document document) {
        // The pnp element is appended to the document here and becomes its document element. It
        // must therefore be created once per document, and callers only add children to it.
        final Element pnpElement = document.createElement(XmlConstants.PNP);
        pnpElement.setAttribute(XmlConstants.VERSION, pnpRequest.getVersion());
        document.appendChild(pnpElement);
        return pnpElement;
    }

    private Element createTypeElement(final PnpSubRequest pnpSubRequest, final Document document) {
        // The element name is the sub-request's request type, so that string must be a legal XML
        // name for createElement to accept it. Action sub-requests also get an actionName
        // attribute.
        final Element typeElement = document.createElement(pnpSubRequest.getRequestType());
        typeElement.setAttribute(XmlConstants.LDN, pnpSubRequest.getLdn());
        if (pnpSubRequest instanceof PnpActionRequest) {
            final PnpActionRequest pnpActionRequest = (PnpActionRequest) pnpSubRequest;
            typeElement.setAttribute(XmlConstants.ACTION_NAME, pnpActionRequest.getActionName());
        }
        return typeElement;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * se.elnolia.crbs.omf.mao.pnp.xml.PnpXmlPack#packConfirm(se.elnolia.crbs
     * .omf.mao.pnp.request.PnpRequest, java.lang.String)
     */
    public String packConfirm(final PnpRequest pnpRequest, final String restultStatus)
            throws IllegalParameterValueException, SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packConfirm");
        final Document document = createDocument();
        final Element pnpElement = createPnpElement(pnpRequest, document);
        PnpSubRequest[] pnpSubRequests = pnpRequest.getSubRequests();
        // Each sub-request gets its own element under pnp, with a result child carrying the same
        // status. For example, a request with a get and an action sub-request yields two children
        // of pnp, and each holds a result whose status is restultStatus.
        for (int i = 0; i < pnpSubRequests.length; i++) {
            final Element typeElement = createTypeElement(pnpSubRequests[i], document);
            pnpElement.appendChild(typeElement);
            final Element resultElement = document.createElement(XmlConstants.RESULT);
            resultElement.setAttribute(XmlConstants.STATUS, restultStatus);
            typeElement.appendChild(resultElement);
            final Object resultObject = pnpSubRequests[i].getExecuteResult();
            // A packed result value is added after the result element only for sub-requests with a
            // non-null execute result. It is named by getExecuteResultName, and its runtime type
            // decides the element form through packParameter.
            if (resultObject != null) {
                final Element resultObjectElement = packParameter(pnpSubRequests[i].getExecuteResultName(), resultObject,
                        document);
                typeElement.appendChild(resultObjectElement);
            }
        }
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packConfirm");
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * se.elnolia.crbs.omf.mao.pnp.xml.PnpXmlPack#packReject(se.elnolia.crbs
     * .omf.mao.pnp.request.PnpRequest, java.lang.String)
     */
    public String packReject(final PnpRequest pnpRequest, final String rejectCause)
            throws IllegalParameterValueException, SoftwareErrorException {
        logger.traceEnter(THIS_CLASS, "packReject");
        final Document document = createDocument();
        final Element pnpElement = createPnpElement(pnpRequest, document);
        // A reject lists no sub-requests: the pnp element holds a single result element whose
        // status is the reject cause.
        final Element resultElement = document.createElement(XmlConstants.RESULT);
        resultElement.setAttribute(XmlConstants.STATUS, rejectCause);
        pnpElement.appendChild(resultElement);
        final String result = transformDocument(document);
        logger.traceGeneral(THIS_CLASS, result);
        logger.traceReturn(THIS_CLASS, "packReject");
        return result;
    }

}
