/*
 * Creates the tool handler by parsing the given properties into a ParameterHandler.
 */
package se.elnolia.cello.launchpad.toolservice;

import java.util.Properties;

public class ToolHandlingFactory {
	public static ToolHandling createToolHandler(Properties properties) 
	{
		ParameterHandler paramHandler = new ParameterHandler();
		paramHandler.parse(properties);
		return paramHandler;
	}

}
