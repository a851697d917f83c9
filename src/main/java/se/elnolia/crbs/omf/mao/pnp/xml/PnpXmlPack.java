package se.elnolia.crbs.omf.mao.pnp.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import se.elnolia.cello.maofro.framework.IllegalParameterValueException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.SoftwareErrorException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.crbs.omf.mao.pnp.request.PnpRequest;

/**
 * This interface is used for constructing an XML container in a DOM format.
 * 
 */
public interface PnpXmlPack {

    /**
     * Create an empty XML Document. Caution! As this will be the root element,
     * the document must have a tag name. This method doesn't provide that tag.
     * 
     * @return An empty XML Document.
     */
    Document createDocument();

    /**
     * Pack an array into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Array to pack.
     * @return Xml DOM of array (as a String object).
     * @throws IllegalParameterValueException
     *             If this operation fails an IllegalParameterValueException is
     *             throw.
     * @throws SoftwareErrorException
     *             If there is a software error SoftwareErrorException is
     *             thrown.
     */
    String packArray(String name, Object[] argument)
            throws IllegalParameterValueException, SoftwareErrorException;

    /**
     * Pack an array into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Array to pack.
     * @param doc
     *            Document to place the array in.
     * @return Element of array (as a DOM Element object).
     * @throws IllegalParameterValueException
     *             If this operation fails an IllegalParameterValueException is
     *             throw.
     */
    Element packArray(String name, Object[] argument, Document doc)
            throws IllegalParameterValueException;

    /**
     * Pack a boolean into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Boolean to pack.
     * @return Xml DOM of boolean (as a String object).
     * @throws SoftwareErrorException
     *             If there is a software error SoftwareErrorException is
     *             thrown.
     */
    String packBoolean(String name, boolean argument)
            throws SoftwareErrorException;

    /**
     * Pack a boolean into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Boolean to pack.
     * @param doc
     *            Document to place the boolean in.
     * @return Element of boolean (as a DOM Element object).
     */
    Element packBoolean(String name, Object argument, Document doc);

    /**
     * Pack an array of boolean into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Array of boolean to pack.
     * @return Xml DOM of array of boolean (as a String object).
     * @throws SoftwareErrorException
     *             If there is a software error SoftwareErrorException is
     *             thrown.
     */
    String packBooleanArray(String name, boolean[] argument)
            throws SoftwareErrorException;

    /**
     * Pack an array of boolean into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Array of boolean to pack.
     * @param doc
     *            Document to place the array of boolean in.
     * @return Element of array of boolean (as a DOM Element object).
     */
    Element packBooleanArray(String name, boolean[] argument, Document doc);

    /**
     * Pack an integer into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Integer to pack.
     * @return Xml DOM of integer (as a String object).
     * @throws SoftwareErrorException
     *             If there is a software error SoftwareErrorException is
     *             thrown.
     */
    String packInt(String name, int argument) throws SoftwareErrorException;

    /**
     * Pack an integer into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Integer to pack.
     * @param doc
     *            Document to place the integer in.
     * @return Element of integer (as a DOM Element object).
     */
    Element packInt(String name, Object argument, Document doc);

    /**
     * Pack an array of int into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Array of int to pack.
     * @return Xml DOM of array of int (as a String object).
     * @throws SoftwareErrorException
     *             If there is a software error SoftwareErrorException is
     *             thrown.
     */
    String packIntArray(String name, int[] argument)
            throws SoftwareErrorException;

    /**
     * Pack an array of int into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Array of int to pack.
     * @param doc
     *            Document to place the array of int in.
     * @return Element of array of int (as a DOM Element object).
     */
    Element packIntArray(String name, int[] argument, Document doc);

    /**
     * Pack a long into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Long to pack.
     * @return Xml DOM of long (as a String object).
     * @throws SoftwareErrorException
     *             If there is a software error SoftwareErrorException is
     *             thrown.
     */
    String packLong(String name, long argument) throws SoftwareErrorException;

    /**
     * Pack a long into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Long to pack.
     * @param doc
     *            Document to place the long in.
     * @return Element of long (as a DOM Element object).
     */
    Element packLong(String name, Object argument, Document doc);

    /**
     * Pack an array of long into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Array of long to pack.
     * @return Xml DOM of array of long (as a String object).
     * @throws SoftwareErrorException
     *             If there is a software error SoftwareErrorException is
     *             thrown.
     */
    String packLongArray(String name, long[] argument)
            throws SoftwareErrorException;

    /**
     * Pack an array of long into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Array of long to pack.
     * @param doc
     *            Document to place the array of long in.
     * @return Element of array of long (as a DOM Element object).
     */
    Element packLongArray(String name, long[] argument, Document doc);

    /**
     * Pack a ManagedObject into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            ManagedObject to pack.
     * @return Xml DOM of ManagedObject (as a String object).
     * @throws IllegalParameterValueException
     *             If this operation fails an IllegalParameterValueException is
     *             throw.
     * @throws SoftwareErrorException
     *             If there is a software error SoftwareErrorException is
     *             thrown.
     */
    String packManagedObject(String name, ManagedObject argument)
            throws IllegalParameterValueException, SoftwareErrorException;

    /**
     * Pack a ManagedObject into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            ManagedObject to pack.
     * @param doc
     *            Document to place the ManagedObject in.
     * @return Element of ManagedObject (as a DOM Element object).
     * @throws IllegalParameterValueException
     *             If this operation fails an IllegalParameterValueException is
     *             throw.
     */
    Element packManagedObject(String name, ManagedObject argument, Document doc)
            throws IllegalParameterValueException;

    /**
     * Pack a PnP parameter into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Parameter to pack.
     * @param doc
     *            Document to place the parameter in.
     * @return Element of parameter (as a DOM Element object).
     * @throws IllegalParameterValueException
     *             If this operation fails an IllegalParameterValueException is
     *             throw.
     */
    Element packParameter(String name, Object argument, Document doc)
            throws IllegalParameterValueException;

    /**
     * Pack a string into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            String to pack as an Object.
     * @param doc
     *            Document to place the String in.
     * @return Element of String (as a DOM Element object).
     */
    Element packString(String name, Object argument, Document doc);

    /**
     * Pack a Struct into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Struct to pack.
     * @return Xml DOM of Struct (as a String object).
     * @throws IllegalParameterValueException
     *             If this operation fails an IllegalParameterValueException is
     *             throw.
     * @throws SoftwareErrorException
     *             If there is a software error SoftwareErrorException is
     *             thrown.
     */
    String packStruct(String name, Struct argument)
            throws IllegalParameterValueException, SoftwareErrorException;

    /**
     * Pack a Struct into an XML DOM.
     * 
     * @param name
     *            Name of the parameter to be packed.
     * @param argument
     *            Struct to pack.
     * @param doc
     *            Document to place the Struct in.
     * @return Element of Struct (as a DOM Element object).
     * @throws IllegalParameterValueException
     *             If this operation fails an IllegalParameterValueException is
     *             throw.
     */
    Element packStruct(String name, Struct argument, Document doc)
            throws IllegalParameterValueException;

    /**
     * Will transform a Document to a String with the documents tags and return
     * it. This method will format the documents tags so that it is easier for a
     * human to read.
     * 
     * @param argument
     *            A DOM Document to transform.
     * @return A String object representing the document.
     * @throws SoftwareErrorException
     *             If this operation fails a SoftwareErrorException is thrown.
     */
    String transformDocument(Document argument) throws SoftwareErrorException;

    /**
     * Will transform a Document to a String with the documents tags and return
     * it. This method will format the documents tags so that it is easier for a
     * human to read.
     * 
     * @param doc
     *            A DOM Document to transform.
     * @param standalone
     *            The output XML mode standalone or not.
     * @return A String object representing the document.
     * @throws SoftwareErrorException
     *             If this operation fails a SoftwareErrorException is thrown.
     */
    String transformDocument(Document doc, boolean standalone)
            throws SoftwareErrorException;

    /**
     * Pack a confirm for the given PnP request.
     * @param request
     * 
     * @return The packed confirm (as a String object).
     */
	String packConfirm(PnpRequest request, String maoVersion) throws IllegalParameterValueException, SoftwareErrorException;
	
	/**
	 * Pack a reject for the given PnP request.
	 * 
	 * @param request
	 * 
	 * @return The packed reject (as a String object).
	 */
	String packReject(PnpRequest request, String maoVersion)
			throws IllegalParameterValueException, SoftwareErrorException;
}
