package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.MomAwarenessNotSupportedException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.mom.MomEntityResolver;
import se.elnolia.cello.ncli.server.mom.MomInsensitiveSearch;

/**
 * Completer of the info command
 * 
 *  info [ <class|struct|enum>] 
 *  [ <attr|actionname|memberid>]
 * 
 */
public class CmdInfoCompleter extends CsCmdCompleter {

    protected NodeServices aNodeService = null;
    protected MomInsensitiveSearch searcher = null;
    protected MomEntityResolver entityResolver = null;
    protected String orgToken = null;
    protected String firstToken = null;
    protected String entityType = null;
    protected ArrayList searchResult = new ArrayList(0);	
    
 	protected final static String ALL = "all";
 	protected final static String DOT = ".";
    
    public CmdInfoCompleter( NodeServices aNodeService, MimModel aMomModel) {
        super(aNodeService);    
        this.aNodeService = aNodeService;
        searcher = new MomInsensitiveSearch(aMomModel);        
    }

    /**
     * Completes the info command: info [<class | struct | enum>]. Gets all
     * class, struct and enum names in the mim as a sorted list, or the
     * attributes and actions (or struct members) of the given entity.
     * 
     * Next search in attribute or action and return all that matches the
     * aStringToComplete
     * 
     * @param aStringToComplete
     * @param stc
     * @param aCommand
     */
    public boolean completeFirstToken(String aStringToComplete,  StringTokenizer stc , String aCommand) {
	 boolean retval = false;
	 orgToken = aStringToComplete;
	 String addToken = null;
	   
      Log.trace(CsCmdCompleter.class, ".completeFirstToken() " + "currToken='"+ aStringToComplete + "'" +
    		", aStringToComplete ='" + aCommand+ "'");
      
	   // If there is no class, struct, enum info present we are done.
	  try {
		  entityResolver = new MomEntityResolver(aNodeService);
	  }
	  catch (MomAwarenessNotSupportedException e) {
		  Log.info(CmdInfoCompleter.class, "completeFirstToken(): Mom awareness is not supported\n");
		  return true;
	  };

	  searchResult.clear();
	  // nothing as happened get full list of class, struct and enum
      if(!stc.hasMoreTokens()) {
    	  completionOptionList = getMatchingMomEntityNames("");
    	  completionOptionList.add(0, DOT);
    	  completedString = aCommand;
    	  return true;
      }
  
      /**
       *  Get first token, this is the specified Mim entity type
       *  Is should be 
       *  
       *  1. "." in which case was specify class of the current object we are currently playing with
       *  2. class name is what we really want
       */
      
      firstToken = stc.nextToken();
	  orgToken = firstToken;
	  // Only a first token, not yet followed by a space
	  if (!aCommand.endsWith(" ") && !stc.hasMoreTokens()) {
    	  if(firstToken.equals(DOT)) {
    		  aCommand = aCommand + " ";
    	  }
    	  else if(firstToken.equals(ALL)) {
    		  searchResult = getMatchingMomEntityNames(firstToken);
    	  }
    	  else {
    		  searchResult = getMatchingMomEntityNames(firstToken);
    		  // There is only one item that matches the search criterion return that string
    		  if (searchResult.size() == 1) {
    			  completedString = aStringToComplete +  " " + (String)searchResult.get(0);
    			  if (firstToken.equalsIgnoreCase((String)searchResult.get(0))) {
    				  completedString = completedString.concat(" ");;  
    			  }
				  return true;	
    		  }
    		  else if (searchResult.size() > 1) {
    	    	  completedString = aStringToComplete + " " +
    	    	  CompletionHelper.getCommonStartStr(searchResult, aCommand);
    	    	  completionOptionList = searchResult;
  				  return true;  // next to test
    		  }
    		  else {
			      return false;
    		  }      
		  }
	  }
	  // Ok look if user typed "."
	  else if (firstToken.equals(DOT) ) {
	      entityType = "class";
		  firstToken = searcher.getClass(aNodeService.getWorkingMo().getType()).getName();
	      // If class remaining tokens is do no exist can be a number or an attribute so  
	      // change resolver perspective and 	
		  searchResult = getMatchingActionAndAttributeNames("", firstToken);
		  searchResult.add(0,ALL);
		  }
      else if (entityResolver.isClass(firstToken)) {
		  entityType = "class";
	      // If class remaining tokens is do no exist can be a number or an attribute so  
	      // change resovler perspective
		  if(!stc.hasMoreTokens()) {
			  searchResult = getMatchingActionAndAttributeNames("", firstToken);
			  searchResult.add(0,ALL);
		  	}

	  }
      else if (entityResolver.isStruct(firstToken)) {
		  entityType = "struct";
	      // If class remaining tokens is do no exist can be a number or an attribute so  
	      // change resovler perspective inorder to permit attributes 
		  if(!stc.hasMoreTokens()) {
			  searchResult = getMatchingMemberNames("", firstToken);
			  searchResult.add(0,ALL);
		  }	  
		  }
      else if (entityResolver.isEnum(firstToken)) {
		  entityType = "enum";
	      // If class remaining tokens is do no exist can be a number or an attribute so  
	      // change resovler perspective		  
		  }
      else {
		  // might be a part of the class, struct or enum, exit completeFirstToken anyway
		  completedString = aCommand ;
    	  completionOptionList.clear();
		  return true;
	  }
	  /*
	  * if we come this far its time to pass over to the second level completion
	  * 
	  *  complete level 2 will be invoked as many times as is required...
	  */	
	  if(stc.hasMoreTokens()){
		  retval = completeLastToken(firstToken, stc, aCommand, firstToken);
		  return retval;
	  }
	  else {
		  // check first part of aCommand
		  addToken =  aCommand.substring(0, aCommand.lastIndexOf(orgToken));
	      if(searchResult.size() == 1) {
		      this.completedString = addToken + searchResult.get(0) + " " ;
		      completionOptionList.clear();
		      return true;
	    	  }
	      else if(searchResult.size() > 1) {
	    	  this.completedString = aCommand +
	    	  CompletionHelper.getCommonStartStr(searchResult, aCommand);
	    	  completionOptionList =searchResult;
	      }
	      else if(searchResult.size() < 1) {
	    	  this.completedString = aCommand;
	    	  completionOptionList = searchResult;;
	      }
	      return true;
	  }
    }

	/*--------------------------------------------------------------------------*/
	/*--------------------------------------------------------------------------*/	
    private boolean completeLastToken(String aStringToComplete,  StringTokenizer stc , String aCommand, String aClass) {
		int count = 0;
		String miss = "";
		String addToken = null;
    	Log.trace(CmdInfoCompleter.class, "completeLast() " + "currToken='"+ aStringToComplete + "'" +
      		", aStringToComplete ='" + aCommand+ "'");
    	searchResult.clear();
    	// Step up last token from list
    	while (stc.hasMoreTokens()) {
    		miss = stc.nextToken();
    		count++;
    	}
		// if the user had put up the search with the "all " and on one has been selected...
		if( aCommand.endsWith(" ") && miss.equals(ALL)) {
			completedString = aCommand;
			completionOptionList.clear();
			return true;
		}
    	
		// parse commands, look for information based of the combination Class first token entered
		// i.e. class alarm - > display all alarms
		// i.e. info alarm all - > display info on the alarm, it's attributes and actions
		// i.e. info alarmDi
		// 

    	if(aCommand.endsWith(" ")) {
    	    if(entityType.equals("class")) {
    	    	searchResult = getMatchingActionAndAttributeNames("",aClass);
    	    	if (searchResult.size() < 1) {
    	    		searchResult.add(0,ALL);
    	    		searchResult.add(1," ");
    	    	}
    	    }
    	    else if(entityType.equals("struct")) {
    	    	searchResult = getMatchingMemberNames("",aClass);
    	    	searchResult.add(0,ALL);
    	    	searchResult.add(" ");
    	    }
    	    else if(entityType.equals("enum")) {
    	        this.completedString = aCommand;	
    	    }
    	}
    	else {   // last token not yet followed by a space


    		if(entityType.equals("class")) {
        		searchResult = getMatchingActionAndAttributeNames(miss,aClass);
        		if(count == 1 && (miss.equals("a") || miss.equals("al")) ) { // nasty but works
        	    	searchResult.add(0,ALL);
        		}
    		}
    		else if(entityType.equals("struct")) {
        		searchResult = getMatchingMemberNames(miss,aClass);
    	    	if(count == 1 && (miss.equals("a") || miss.equals("al")) ) { // nasty but works
    	    		searchResult.add(0,ALL);
    	    	}
    		}
    		else if(entityType.equals("emum")) {
    		}
    		
        	// Nothing has been found and "all" is typed in full, add a space
        	if (searchResult.size() < 1){
        		if (miss.equals("all")) {
        			aCommand = aCommand + " ";
        		}
        	}
    	}
       

        addToken =  aCommand.substring(0, aCommand.lastIndexOf(miss));
        
 		if ( searchResult.size() == 1) {
			  addToken = addToken + searchResult.get(0) + " ";
			  this.completedString = addToken;
			  completionOptionList.clear();
			  return true;
		  }
		  else if (searchResult.size() > 1) {
		      this.completedString = aCommand;
		      completionOptionList =searchResult;
		  }
		  else if(searchResult.size() < 1) {
			  // stay in the second level if "all" is typed 
			  this.completedString = aCommand;
			  completionOptionList =searchResult;
		  }
		return true;
    }

    /**
     * Searches for MimClass, MimStruct and MimEnum in that order
     * 
     * @param currToken
     */
    private ArrayList getMatchingMomEntityNames(String currToken) {
 	   
       Log.trace(CmdInfoCompleter.class, "getMatchingMomEntityNames() " + "name='"+ currToken + "'");
 
       ArrayList searchResult = new ArrayList(0); 
       
       if (currToken == null) {
           return searchResult;
       }
       
       Iterator iterator = searcher.findClasses(currToken);
       while (iterator.hasNext()) {
    	   searchResult.add(((MomClass)iterator.next()).getName());
       }

       iterator = searcher.findStructs(currToken);
       while (iterator.hasNext()) {
    	   searchResult.add(((MomStruct)iterator.next()).getName());
       }

       iterator = searcher.findEnums(currToken);
       while (iterator.hasNext()) {
    	   searchResult.add(((MomEnum)iterator.next()).getName());
       }
       
       Collections.sort(searchResult);
       return searchResult;
    }
    
    
    /**
     * Searches the attributes and then the actions of the class
     * 
     * @param currToken
     * @param classname
     */
    private ArrayList getMatchingActionAndAttributeNames(String currToken, String classname) {
 	   
        Log.trace(CmdInfoCompleter.class, "getMatchingActionAndAttributeNames() " + "name='"+ currToken + "'");
 
        ArrayList searchResult = new ArrayList(0); 
        if (classname == null || classname.length() == 0) {
           return searchResult;
        }
       
       MomClass sClass = (MomClass) searcher.getClass(classname);

       // Attributes first
       Iterator iterator = sClass.getAttributes();

       if (iterator != null) {
           while(iterator.hasNext()) {
        	   String name = ((MomEntity)iterator.next()).getName();
     	       
     	       if (currToken.length() == 0 || name.toLowerCase().startsWith(currToken.toLowerCase())) {
        		   searchResult.add(name);
               }
           }   
       }
       // Then Actions
       iterator = sClass.getActions();

       if (iterator != null) {
           while(iterator.hasNext()) {
        	   String name = ((MomEntity)iterator.next()).getName();
     	       
     	       if (currToken.length() == 0 || name.toLowerCase().startsWith(currToken.toLowerCase())) {
        		   searchResult.add(name);
               }
           }   
       }
       return searchResult;
    }
    
	/**
     * Searches the members of the struct
     * 
     * @param currToken
     * @param stuctName
     */
    private ArrayList getMatchingMemberNames(String currToken, String stuctName) {
 	   
        Log.trace(CmdInfoCompleter.class, "getMatchingMemberNames() " + "name='"+ currToken + "'+ stuctName='"+ stuctName + "'");
 
        ArrayList searchResult = new ArrayList(0); 
        if ( stuctName == null || stuctName.length() == 0 ) {
           return searchResult;
        }

       Iterator iterator = searcher.findStructs(stuctName);

       MomStruct struct = null;
       
       if (iterator.hasNext()) {
    	   struct = (MomStruct)iterator.next();
       }
       else 
       {
    	   return new ArrayList(0);
       }
       
       iterator = struct.getMembers();
       if (iterator != null) {
           while(iterator.hasNext()) {
        	   String name = ((MomEntity)iterator.next()).getName();
        	   
        	   if ( currToken.length() == 0  || name.toLowerCase().startsWith(currToken.toLowerCase()) ) {
        		   searchResult.add(name);
               }
           }   
       }
       return searchResult;
    }

   
}
