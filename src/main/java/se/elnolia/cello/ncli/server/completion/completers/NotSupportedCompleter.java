package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;

import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class NotSupportedCompleter extends BaseCompleter {
	
	public NotSupportedCompleter(final NodeServices nodeServices) {
		super(nodeServices);
	}
	
	public void completeString(String completedString){
		Log.trace(NotSupportedCompleter.class,"completeString(" + completedString + ")");
		
		this.completedString = "";
		completionOptionList = new ArrayList<String>(0);
		
		//always set as is since there is no available "syntax" help for the not supported commands.
		this.completedString = completedString;
	}	
}
