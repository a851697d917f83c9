package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.Extension;

public class DomainExtensionImpl extends MomBase implements DomainExtension {

	private String domain;
	
	private ArrayList myExtensions = new ArrayList();
	
	/** The extension */
	private Extension extension;
	
	
	/**
	 * Default constructor. Reads the domain from the "domain" attribute.
	 * @param name  A String containing the name of the domain extension.
	 * @param attr  An org.xml.sax.Attributes object specifying the
	 *              attributes of the domain extension.
	 * @param model A MimModel object to which the domain extension belongs.
	 * @param contentLevel The content level used in parsing.
	 */
    public DomainExtensionImpl(String name, Attributes attr, MimModelImpl model, int contentLevel) {
		
    	super(name, attr, model, contentLevel);
		
    	domain = attr.getValue("domain");
		
		
	}
	/**
	 * Documentation copied from inherited interface
	 */
	public String  getDomainName() { return domain; }
	
	/**
	 * Documentation copied from inherited interface
	 */
	public void  setDomainName(String domain) { this.domain = domain; }
	
	/**
	 * Documentation copied from inherited interface
	 */
	public Extension  getExtension() { return extension;	}
	
	/**
	 * Documentation copied from inherited interface
	 */
	public void  setExtension(ExtensionImpl extension) { this.extension = extension; }
	/**
	 * Documentation copied from inherited interface
	 */
	public Iterator  getDomainExtensions() { return myExtensions.iterator(); }
	
	/**
	 * Add Extension to DomainExtension
	 * @param extension		ExtensionImpl	The extension specific for this ONE domain extension
	 */
	public void addExtensions(ExtensionImpl extension){
		myExtensions.add(extension);
	}
	

	
	
}
