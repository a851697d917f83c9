package se.elnolia.cello.mimparser.statemachine;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;

/**
 * An abstract class for the Mom states.
 * 
 */
public abstract class State {

    /**
     * The tag string to look for in the element found in the xml-file.
     */
    private String myReturnTag;

    /**
     * State constructor.
     * 
     * @param aReturnTag
     */
    public State(String aReturnTag) {
        myReturnTag = aReturnTag;
    }

    /**
     * Returns the return tag string.
     * 
     * @return String
     */
    public String getReturnTag() {
        return myReturnTag;
    }

    /**
     * Here we're notified of the start of the document so we can do any necessary initialization.
     * 
     * @param machine
     * @see org.xml.sax.ContentHandler.startDocument()
     */
    public abstract void startDocument(StateMachine machine);

    /**
     * Here we're notified of the end of the document so we can do any necessary cleanup.
     * 
     * @param machine
     * @see org.xml.sax.ContentHandler.endDocument()
     */
    public abstract void endDocument(StateMachine machine);

    /**
     * Here we're notified of the start of an tag.
     * 
     * @param machine
     * @param name
     * @param attributes
     * @see org.xml.sax.ContentHandler.startElement(String, String, String, Attributes)
     */
    public abstract void startElement(StateMachine machine, String name, Attributes attributes);

    /**
     * Here we're notified of the end of a tag.
     * 
     * @param machine
     * @param name
     * @see org.xml.sax.ContentHandler.endElement(String, String, String)
     */
    public abstract void endElement(StateMachine machine, String name);

    /**
     * The SAX parser chopped the document into many small little bits when sending us data so now
     * we have to mend them all together again! This method is called automatically when there is
     * data to handle.
     * 
     * @param machine
     * @param chars
     * @param start
     * @param length
     * @see org.xml.sax.ContentHandler.characters(char[], int, int)
     */
    public abstract void characters(StateMachine machine, char[] chars, int start, int length);

    /**
     * Receive notification of a warning, and handle it.
     * 
     * @param machine The machine of the state.
     * @param e The exception that has occured.
     */
    public abstract void warning(StateMachine machine, SAXParseException e);

    /**
     * Receive notification of an error, and handle it.
     * 
     * @param machine The machine of the state.
     * @param e The exception that has occured.
     */
    public abstract void error(StateMachine machine, SAXParseException e);

}
