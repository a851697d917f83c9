/*
 * Stand-in for the AElfred SAX driver, a third-party XML library that the node platform
 * ships (not the product). The NCLI names it when it loads the MOM
 * (ParserFactory.makeParser("com.microstar.xml.SAXDriver") wrapped in a ParserAdapter).
 * This SAX1 parser hands every call on to the JDK's own SAX parser.
 */
package com.microstar.xml;

import java.io.IOException;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/** A SAX1 parser that delegates to the SAX1 view of the JDK's SAX parser. */
public class SAXDriver implements Parser {

    private final Parser parser;

    public SAXDriver() {
        try {
            // All parsing is done by the JDK's parser, so errors follow the JDK, not AElfred's own
            // parser.
            parser = SAXParserFactory.newInstance().newSAXParser().getParser();
        } catch (Exception e) {
            throw new IllegalStateException("No SAX parser in the JDK: " + e);
        }
    }

    public void setLocale(Locale locale) throws SAXException {
        parser.setLocale(locale);
    }

    public void setEntityResolver(EntityResolver resolver) {
        parser.setEntityResolver(resolver);
    }

    public void setDTDHandler(DTDHandler handler) {
        parser.setDTDHandler(handler);
    }

    public void setDocumentHandler(DocumentHandler handler) {
        parser.setDocumentHandler(handler);
    }

    public void setErrorHandler(ErrorHandler handler) {
        parser.setErrorHandler(handler);
    }

    public void parse(InputSource source) throws SAXException, IOException {
        parser.parse(source);
    }

    public void parse(String systemId) throws SAXException, IOException {
        parser.parse(systemId);
    }
}
