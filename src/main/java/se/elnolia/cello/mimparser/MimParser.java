package se.elnolia.cello.mimparser;

import org.xml.sax.XMLReader;

import se.elnolia.cello.mimparser.parser.MomParser;

/**
 * MimParser is an implementation to parse a MIM, i.e. a description of the system. The result will be a hierarchy of model objects
 * describing the MIM, i.e. a MIM model object; <code>MimModel</code>.
 * <p>
 * MimParser has two levels of content that can be parsed, full content level and reduced content level.
 */


public class MimParser {


  /**
   * To get full processing set the contentLevel input parameter to FULL_CONTENT_LEVEL
   */
  public final static int FULL_CONTENT_LEVEL = 1;

  /**
   * For reduced processing set the contentLevel input parameter to REDUCED_CONTENT_LEVEL
   */
  public final static int REDUCED_CONTENT_LEVEL = 2;

  /**
   * Parse a mim using FULL_CONTENT_LEVEL
   * @param url the mim
   */
  public static MimModel parse(String url){
    return parse(url, FULL_CONTENT_LEVEL, null);
  }

  /**
   * Parse a mim using FULL_CONTENT_LEVEL
   * @param url the mim
   * @param xmlReader the XML reader to use
   */
  public static MimModel parse(String url, XMLReader xmlReader){
    return parse(url, FULL_CONTENT_LEVEL, xmlReader);
  }

  /**
   * @param url the mim
   * @param contentLevel parsing level
   */
  public static MimModel parse(String url, int contentLevel){
    return parse(url, contentLevel, null);
  }

  /**
   * Parse a mim 
   *
   * @param url the mim
   * @param contentLevel parsing level
   * @param xmlReader the XML reader to use
   */
  public static MimModel parse(String url, int contentLevel, XMLReader xmlReader){
    MomParser momParser = new MomParser();
    return momParser.parse(url, contentLevel, xmlReader);
  }
}
