package se.elnolia.crbs.omf.mao.pnp.request;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;
import se.elnolia.crbs.omf.mao.commonmo.ProcessingFailureException;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;
import se.elnolia.crbs.omf.mao.pnp.xml.PnpXmlHandler;

// This is the top level class in a Pnp tree structure hierarchy
// This class has a senderPid and is at the top level of the
// tree. The children of the class are PnpSubRequestS  
public class PnpRequest {

	private static final AbstractLogger logger= LoggingService.getLogger();
	private static final Class THIS_CLASS=PnpRequest.class;
	
	// PID
	private final int senderPid;

	// Data (XML-content)
	private final String data;

	// Transaction Id from the transaction built on the sender, PnP or GUI or something else.
	private final int txId;
	
	// The CLI session id
	private final int sessionId;
	
	// The creation CV at the level of the requesting party (ie PnP or GUI)
	private final int createCv;

	// Child nodes in tree structure
	protected final List subRequestsList = new ArrayList();
	
	// The version of the request
	private String version;

	private final PnpContext pnpContext;

	public PnpRequest(final int inputSenderPid, final int inputTxId, final int inputSessionId, final int inputCreateCv, final String inputData, final PnpContext inputPnpContext) throws ProcessingFailureException {
		senderPid = inputSenderPid;
		data = inputData;
		pnpContext = inputPnpContext;
		txId = inputTxId;
		sessionId = inputSessionId;
		createCv = inputCreateCv;
		extractRequest(inputData);
	}
	
	public String getVersion() {
		return version;
	}

	public void setVersion(final String inputVersion) {
		version = inputVersion;
	}

	public int getSenderPid() {
		return senderPid;
	}

	public PnpSubRequest[] getSubRequests() {
		final PnpSubRequest[] subRequests = new PnpSubRequest[subRequestsList.size()];
		subRequestsList.toArray(subRequests);
		return subRequests;
	}
	
	public void addSubRequest(final PnpSubRequest subRequest) {
		subRequestsList.add(subRequest);
	}
	
// 	Extracts the whole request content, populating the children through the XML handler
	private void extractRequest(final String requestData) throws ProcessingFailureException {
		logger.traceEnter(THIS_CLASS,"extractRequest");
		final Reader reader = new CharArrayReader(requestData.toCharArray());
		final InputSource input = new InputSource(reader);
		final SAXParserFactory saxParserFactory  = SAXParserFactory.newInstance();

		
		try {
			final SAXParser saxParser = saxParserFactory.newSAXParser();
			final XMLReader parser= saxParser.getXMLReader(); 
			// External entities are resolved to empty content, never fetched
			parser.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(final String publicId, final String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			final PnpXmlHandler  handler = new PnpXmlHandler (this);
			parser.setContentHandler(handler);
			parser.setErrorHandler(handler);
			parser.parse(input);
		} catch (ParserConfigurationException e) {
			logger.traceAbnormal(THIS_CLASS, "extractRequest ParserConfigurationException:" + e.getMessage());
			throw new ProcessingFailureException("extractRequest ParserConfigurationException: Original Exception message: " + e.getMessage());	
		} catch (SAXException e) {
			logger.traceAbnormal(THIS_CLASS, "extractRequest SAXException:" + e.getMessage());
			throw new ProcessingFailureException("extractRequest SAXException. Original Exception message: " + e.getMessage());	
		} catch (IOException e) {
			logger.traceAbnormal(THIS_CLASS, "extractRequest IOException:" + e.getMessage());
			throw new ProcessingFailureException("extractRequest IOException. Original Exception message: " + e.getMessage());	
		} catch (Exception e) {
			logger.traceAbnormal(THIS_CLASS, "extractRequest Exception:" + e.getMessage());
			throw new ProcessingFailureException("Could not extract attribute for MO. Original Exception message: " + e.getMessage());
		}
		logger.traceReturn(THIS_CLASS, "extractRequest ");
	}
	
	public String toString() {
		String result	=	"";
		result			+=	"senderPid:\n"+senderPid+"\n";
		result			+=	"data:\n"+this.data+"\n";
		result			+=	"txId:\n"+this.txId+"\n";
		result			+=	"sessionId:\n"+this.sessionId+"\n";
		result			+=	"createCv:\n"+this.createCv+"\n";
		for (final Iterator iter = subRequestsList.iterator(); iter.hasNext();) {
			final PnpSubRequest pnpSubRequest= (PnpSubRequest)iter.next();
			result			+=	"action: "+pnpSubRequest.toString();
		}
		return result;
	}

	public PnpContext getPnpContext() {
		return pnpContext;
	}

	/**
	 * @return the txId
	 */
	public int getTxId() {
		return txId;
	}

	/**
	 * @return the sessionId
	 */
	public int getSessionId() {
		return sessionId;
	}

	/**
	 * @return the createCv
	 */
	public int getCreateCv() {
		return createCv;
	}
}
