package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class CmdManCompleter extends BaseCompleter{    

    //Attributes
    protected NodeServices aNodeService = null;

	/**************************************************************************
	 * Constructor(s)
	 **************************************************************************/
	public CmdManCompleter(NodeServices aNodeServices) {
	    //Initiate base class attributes
	    super(aNodeServices);
		this.aNodeService = aNodeServices;
	}

	/**************************************************************************
	 * Inherited
	 **************************************************************************/
	
	public void completeString(String aStringToComplete)
	{				
	    //Initiate a command completer
	    Completer commandCompleter = CompleterFactory.createCommandCompleter(this.nodeServices);
	    
		//if no command is passed then complete command
		StringTokenizer st = new StringTokenizer(aStringToComplete);
		int nrOfTokens = st.countTokens();
		
		Log.trace(CmdManCompleter.class,".completeString() nrOfTokens='" + nrOfTokens + "', aStringToComplete ='" + aStringToComplete + "'");
		
		if (nrOfTokens == 1)	//Only the command token so complete the command right away
		{
		    //Complete command
		    commandCompleter.completeString("");
		    
		    //Maintain complete string and completion options
		    this.completedString = aStringToComplete.concat(commandCompleter.getCompletedString());
		    this.completionOptionList = commandCompleter.getCompletionOptionList();		
		}
		else if (nrOfTokens == 2){					    
		    //First token is the man command which should be assured
			st.nextToken();
		    
		    //Retrieve the word to complete
		    String wordToComplete = st.nextToken();
		    
		    //Complete the command for the token
		    commandCompleter.completeString(wordToComplete);				        
		    
			//Maintain complete string and completion options	
			this.completedString = aStringToComplete.substring(0,aStringToComplete.lastIndexOf(wordToComplete)).concat(commandCompleter.getCompletedString());
			this.completionOptionList = commandCompleter.getCompletionOptionList();						
		}
		else{
		    //The user probably wants some help with a sub part of the command)
		    //so copy the input string
			this.completedString = aStringToComplete;
			
			//Clear previous completion options
			this.completionOptionList = new ArrayList(0);
		}
	}    	
}
