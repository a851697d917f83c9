package se.elnolia.cello.mimparser.statemachine;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Adapter for the default handler that forwards the SAX events to a state machine.
 */
public class StateHandler extends DefaultHandler {

	private StateMachine stateMachine;
	
	private InputStream dtdStream;

	public StateHandler(StateMachine aStateMachine) {
		stateMachine = aStateMachine;
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler.startDocument()
	 */
	public void startDocument() throws SAXException {
		stateMachine.startDocument();
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler.endDocument()
	 */
	public void endDocument() throws SAXException {
		stateMachine.endDocument();
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler.startElement(String, String, String, Attributes)
	 */
	public void startElement(String namespaceURL, String localName, String rawName, Attributes attrs)
			throws SAXException {
		stateMachine.startElement(rawName, attrs);
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler.endElement(String, String, String)
	 */
	public void endElement(String namespaceURL, String localName, String rawName) throws SAXException {
		stateMachine.endElement(rawName);
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler.characters(char[], int, int)
	 */
	public void characters(char ch[], int start, int length) throws SAXException {
		stateMachine.characters(ch, start, length);
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#warning(SAXParseException)
	 */
	public void warning(SAXParseException exception) throws SAXException {
		stateMachine.warning(exception);
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
	 */
	public void error(SAXParseException exception) throws SAXException {
		stateMachine.error(exception);
	}
	
	/**
	 * The parser will call this method before opening any external entity except the top-level document entity.
	 */
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException{
		if (dtdStream == null) {
			return null;
		}
		InputSource source = new InputSource(dtdStream);
		return source;
	}

	/**
	 * If there is a dtd stream, we can validate the parsed documents
	 * @param dtdStream the stream containing the dtd
	 */
	public void setDtdStream(InputStream dtdStream) {
		this.dtdStream = dtdStream;
	}
}
