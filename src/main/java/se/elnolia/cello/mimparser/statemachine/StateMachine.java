package se.elnolia.cello.mimparser.statemachine;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import se.elnolia.cello.mimparser.parser.ParseInfo;
import se.elnolia.cello.mimparser.state.DataTypeManager;

/**
 * A machine that will call a new state according to the tag of the current one.
 * 
 */
public class StateMachine {

    /**
     * This holds infomation about enum data types for attributes, etc
     */
    private DataTypeManager dataTypeManager;

    /**
     * To keep track of the current data type information, add information needed for later states.
     */
    private ParseInfo parseInfo;

    /**
     * The current state is stored here.
     */
    private StateStack myHistory = new StateStack();

	public StateMachine(State aCurrentState, ParseInfo parseInfo) {
        this.parseInfo = parseInfo;

        myHistory.push(aCurrentState);

		dataTypeManager = new DataTypeManager(parseInfo.getMimModel(), this);
	}

	/**
	 * Adds a state to the stack.
	 * 
	 * @param state
	 */
	public void pushState(State state) {
		myHistory.push(state);
	}

	public State popState() {
		return myHistory.pop();
	}

	public State peekState() {
		return myHistory.peek();
	}

	public void startDocument() {
		myHistory.peek().startDocument(this);
	}

	public void endDocument() {
		myHistory.peek().endDocument(this);
	}

	public void startElement(String name, Attributes attributes) {
		myHistory.peek().startElement(this, name, attributes);
	}

	public void endElement(String name) {
		myHistory.peek().endElement(this, name);
	}

	public void characters(char ch[], int start, int length) {
		myHistory.peek().characters(this, ch, start, length);
	}

	public void warning(SAXParseException exception) throws SAXException {
		myHistory.peek().warning(this, exception);
	}

	public void error(SAXParseException exception) throws SAXException {
		myHistory.peek().error(this, exception);
	}

    public ParseInfo getParseInfo() {
        return parseInfo;
    }

	/**
	 * @return the datatype manager
	 */
	public DataTypeManager getDataTypeManager() {
		return dataTypeManager;
	}

}
