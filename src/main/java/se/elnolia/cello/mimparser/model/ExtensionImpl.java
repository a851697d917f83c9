package se.elnolia.cello.mimparser.model;

import se.elnolia.cello.mimparser.Extension;

public class ExtensionImpl implements Extension {
	
	private String name;
	private String value;
	
	/**
	 * Documentation copied from inherited interface
	 */
	public String getExtensionName(){
		return name;
	}
	
	/**
	 * Set the name of the extension
	 * @param name the extension name
	 */
	public void setExtensionName(String name){
		this.name = name;
	}
	
	/**
	 * Documentation copied from inherited interface
	 */
	public String getExtensionValue(){
		return value;
	}
	
	/**
	 * Set the value of the extension
	 * @param value the extension value
	 */
	public void setExtensionValue(String value){
		this.value = value;
	}
	
	

}
