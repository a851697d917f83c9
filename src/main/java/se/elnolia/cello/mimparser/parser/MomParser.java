/*
 * Parses an XML MOM file, read either from disk or from inside a jar by URL, into a MimModelImpl.
 * It does this by feeding SAX events to a StateHandler driven by a StateMachine that starts in
 * InitialState. A full parse then resolves references and relationships on the model, while a
 * reparse rebuilds from the file of an existing MomBase. The XMLReader given to the public parse
 * is kept both on the model and in a static field shared by all parsers, and reparses pick it up
 * from there. Without a reader, a new JAXP SAXParser is used and its parse errors become model
 * warnings.
 */
package se.elnolia.cello.mimparser.parser;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MomBase;
import se.elnolia.cello.mimparser.state.InitialState;
import se.elnolia.cello.mimparser.statemachine.StateHandler;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MomParser {

	private MimModelImpl mimModel = null;

	private static final String JAR_FILE_INDICATOR = "jar:file:";
	private static final String JAR_HTTP_INDICATOR = "jar:http:";
	private static final String JAR_DTD_SUFFIX = "!/mp.dtd";
	
	/**
	 * Shared across all instances. The last reader passed to parse or setXmlReader is the one that
	 * later reparses use.
	 */
	private static XMLReader xmlReader = null;

	/**
	 * Parse the xml-based MOM file specified in the argument: fileName.
	 * 
	 * @param fileName the absolute file path of MOM file. Support both path within jar file and file path.
	 * @param contentLevel
	 * @param arg_xmlReader
	 */
	public MimModel parse (String fileName, int contentLevel, XMLReader arg_xmlReader) {
		// A null reader leaves both the model and the static field unchanged, so a reader set by
		// an earlier call still serves reparses.
		mimModel = new MimModelImpl(fileName, contentLevel);
		if (arg_xmlReader != null){
			mimModel.setXMLReader(arg_xmlReader);
			 MomParser.setXmlReader(arg_xmlReader);
		}
		return parse(fileName, new ParseInfo(contentLevel, mimModel));
	}


	public static void setXmlReader(XMLReader xmlReader) {
		MomParser.xmlReader = xmlReader;
	}	

	/**
	 * Creates a fresh parser whose model is still null, so reparse falls back to the static
	 * reader.
	 */
	public static void reParseMomBase(MomBase momBase) {
		MomParser momParser = new MomParser();	
		Map momBases = new HashMap(0);
		momParser.reparse(momBase, momBases);
	}	

	public static void reParseMomBase(MomBase momBase, Map momBases) {
		MomParser momParser = new MomParser();	
		momParser.reparse(momBase, momBases);
	}

	private void reparse(MomBase momBase, Map momBases) {
		String fileName = momBase.getModel().getMomFile();
		XMLReader xmlReader = null;
		if (this.mimModel != null && this.mimModel.getXMLReader() != null){
			xmlReader = this.mimModel.getXMLReader(); // give priority to MimModel's XMLReader
		}
		if (xmlReader == null){
			xmlReader = MomParser.xmlReader; 
		}		
		// Content level 2 is fixed for reparses, whatever level the original model was parsed
		// with.
		this.mimModel = new MimModelImpl(fileName, 2);
		if (xmlReader != null){
			this.mimModel.setXMLReader(xmlReader);
		}
		// The four-argument ParseInfo passes the MomBase and the map of bases on to the state
		// machine.
		parse(fileName, new ParseInfo(2, mimModel, momBase, momBases));
	}
	
	
	private MimModel parse (String fileName, ParseInfo parseInfo) {
		
		readMomFile (fileName, parseInfo);
		// References are resolved before relationships, and only a parse that is not a reparse
		// does either.
		if (! parseInfo.isReparse()){
			resolveReferences ();
			resolveRelationships ();
		}
		return mimModel;
	}

	private void readMomFile (String fileName, ParseInfo parseInfo) {
		InputStream xmlIs = null;
		StateHandler sh = new StateHandler(
				new StateMachine(new InitialState(mimModel), parseInfo) );
		// The jar stream is opened before the try, so a failure to open it surfaces with its own
		// message instead of being wrapped below.
		boolean jarFile = checkIfJarFile(fileName);
		if(jarFile) {
			xmlIs = createXmlInputStream(fileName);
		}


		try {
			// Use the XMLReader of the model if there is one
			XMLReader xmlReader = mimModel.getXMLReader();
			// A caller-supplied reader gets only the content handler. No error handler is
			// installed on it here, so error reporting depends on how that reader was configured.
			if ( xmlReader != null){
				xmlReader.setContentHandler(sh);
				InputSource inSource = null;
				if(jarFile) {
					inSource = new InputSource(xmlIs);
					// The DTD stream is set on the handler before parsing begins.
					setDtdStream(fileName, sh);
				}else{
					inSource = new InputSource(new FileReader(new File(fileName)));
				}
				xmlReader.parse(inSource);
				return ;				
			}
			
			
			// Otherwise use a SAXParser
			// recreate a SAXParser object
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
	
			// set a new ErrorHandler for XMLReader to capture parsing errors
			org.xml.sax.ErrorHandler eh = new ErrorHandler () {
	
				public void error(SAXParseException arg0) throws SAXException {
					mimModel.addToWarningList("ErrorHandler: " + arg0.toString());
				}
	
				public void fatalError(SAXParseException arg0) throws SAXException {
					mimModel.addToWarningList("ErrorHandler: " + arg0.toString());
				}
	
				public void warning(SAXParseException arg0) throws SAXException {
					mimModel.addToWarningList("ErrorHandler: " + arg0.toString());
				}}; // end of ErrorHandler implementation
	
			saxParser.getXMLReader().setErrorHandler(eh);
	
			// parse the xml file
			if(jarFile) {
				setDtdStream(fileName, sh);
				saxParser.parse(
						xmlIs,
						sh, "");
			}else{
				saxParser.parse( new File(fileName), sh );
			}
	
		}catch (Exception e){
			throw new RuntimeException(e.toString());
		}
	}

 
	private void resolveReferences () {
		mimModel.resolveReferences();
	}

	private void resolveRelationships () {	
		mimModel.resolveRelationships();
	}

	/**
	 * Returns true only when the name is longer than nine characters and starts, ignoring case,
	 * with jar:file: or jar:http:. Both prefixes are nine characters long, so one substring serves
	 * both checks. For example, jar:file:/lib/m.jar!/a.xml counts as a jar name, but /tmp/a.xml
	 * does not.
	 */
	private boolean checkIfJarFile(String fileName) {
		boolean oReturn = false;
		String cutFileName;
		if(fileName.length() > JAR_FILE_INDICATOR.length()) {
			cutFileName = fileName.substring(0, JAR_FILE_INDICATOR.length());
		} else {
			return false;
		}
		if(cutFileName.equalsIgnoreCase(JAR_FILE_INDICATOR) 
				|| 
				cutFileName.equalsIgnoreCase(JAR_HTTP_INDICATOR)) {
			oReturn = true;
		}
		return oReturn;
	}

	private InputStream createXmlInputStream(String fileName) {  
		InputStream oReturn = null; 
		try {
			URL url = new URL(fileName);
			URLConnection urlConn = url.openConnection();
			oReturn = urlConn.getInputStream();
		} catch (Exception e) {
			String str = new StringBuffer()
			.append("MomParser.createXmlInputStream() Can not read jar-xml file. Filename=")
			.append(fileName)
			.append("  exception=")
			.append(e.toString())
			.toString();
			throw new RuntimeException(str);
		}
		return oReturn;
	}

	private InputStream createDtdInputStream(String dtdPath) {  
		InputStream oReturn = null; 
		try {
			URL url = new URL(dtdPath);
			URLConnection urlConn = url.openConnection();
			oReturn = urlConn.getInputStream();
		} catch (Exception e) {
			String str = new StringBuffer()
			.append("MomParser.createDtdInputStream() Can not read dtd file. dtdPath=")
			.append(dtdPath)
			.append("  exception=")
			.append(e.toString())
			.toString();
			throw new RuntimeException(str);
		}
		return oReturn;
	}

	/**
	 * Builds the DTD location from the part of the name before the first !, so
	 * jar:file:/lib/m.jar!/a.xml yields jar:file:/lib/m.jar!/mp.dtd. A name without ! is rejected
	 * with an exception.
	 */
	private void setDtdStream(String fileName, StateHandler sh) {
		String dtdPath = fileName;
		int pos = fileName.indexOf("!");
		if(pos == -1) {
			String str = new StringBuffer()
			.append("MomParser.setDtdStream() The jar-xml fileName=")
			.append(fileName)
			.append(" does not contain a ! character")
			.toString();
			throw new RuntimeException(str);
		}
		dtdPath = fileName.substring(0, pos);
		dtdPath = dtdPath + JAR_DTD_SUFFIX;
		InputStream dtdStream = createDtdInputStream(dtdPath);
		sh.setDtdStream(dtdStream);
	}

} // MomParser
