/*
 * Completes the first word of a command line against a fixed table of command names, and hands the
 * rest of the line to the completer registered for that command. completeString clears
 * completedString and completionOptionList, then branches on the count of space-separated tokens.
 * With nothing typed it lists every command, and one unfinished word is prefix-matched here. A
 * finished word, or more than one token, is delegated. After delegation both results are taken
 * from the sub completer, so callers read the outcome from this object's two inherited fields once
 * completeString returns.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class CommandCompleter extends BaseCompleter
{

    //list of supported commands
    protected static final String EXCLMARK = "!";
    /**
     * These constants are both the hashtable keys and the names offered as options, so a new
     * command needs a constant here and a put in the constructor; input is lower-cased before
     * matching, so keys must be lower case.
     */
    protected static final String ACTION = "action";
    protected static final String ALARMS = "alarms";
    protected static final String ALARMSEV = "alarmsev";
    protected static final String CREATE = "create";
    protected static final String EXIT = "exit";
    protected static final String HISTORY = "history";
    protected static final String SEARCH = "search";
    protected static final String SET = "set";
    protected static final String INFO = "info";
    protected static final String GROUP = "group";
    protected static final String MAN = "man";
    protected static final String HELP = "help";
    protected static final String DELETE = "delete";
    protected static final String RM = "rm";
    protected static final String GET = "get";
    protected static final String LS = "ls";
    protected static final String JUMP = "jump";
    protected static final String CD = "cd";
    protected static final String PWLDN = "pwldn";
    protected static final String PWD = "pwd";
    protected static final String DIFF = "diff";    
    protected static final String TX = "tx";
    
    //Sub components
    protected Hashtable cmdHashtable = new Hashtable();  // key=concreteCommandStr, value=Completer; 

    /**************************************************************************
     * Constructor
     **************************************************************************/
    public CommandCompleter(NodeServices aNodeServices)
    {
        //Initiate base class attributes
        super(aNodeServices);

        //Initiate sub completers 
        //Fill the command cmdHashtable with completers
        //Commands that are not supported will be given a not-supported completer
        //The key is the command string
        cmdHashtable.put(this.EXCLMARK, CompleterFactory.createNotSupportedCompleter(this.nodeServices));

        // Each key maps to its own completer instance; aliases such as help and man, rm and
        // delete, ls and get, and cd and jump each get a separately created completer of the same
        // kind.
        cmdHashtable.put(this.ACTION, CompleterFactory.createCmdActionCompleter(this.nodeServices));

        cmdHashtable.put(this.ALARMS, CompleterFactory.createNotSupportedCompleter(this.nodeServices));

        cmdHashtable.put(this.CREATE, CompleterFactory.createCmdCreateCompleter(this.nodeServices));

        cmdHashtable.put(this.EXIT, CompleterFactory.createNotSupportedCompleter(this.nodeServices));

        cmdHashtable.put(this.INFO, CompleterFactory.createCmdInfoCompleter(this.nodeServices));

        cmdHashtable.put(this.HISTORY, CompleterFactory.createNotSupportedCompleter(this.nodeServices));

        cmdHashtable.put(this.SEARCH, CompleterFactory.createCmdSearchCompleter(this.nodeServices));

        cmdHashtable.put(this.SET, CompleterFactory.createCmdSetCompleter(this.nodeServices));

        cmdHashtable.put(this.GROUP, CompleterFactory.createCmdGroupCompleter(this.nodeServices));

        cmdHashtable.put(this.DIFF, CompleterFactory.createCmdDiffCompleter(this.nodeServices));

        cmdHashtable.put(this.TX, CompleterFactory.createTxCompleter(this.nodeServices));	
        
        // This second put for exit replaces the not-supported completer stored a few lines above,
        // so exit is delegated to the exit completer.
        cmdHashtable.put(this.EXIT, CompleterFactory.createExitCompleter(this.nodeServices));

        cmdHashtable.put(this.MAN, CompleterFactory.createCmdManCompleter(this.nodeServices));

        //add the man cmdHashtable for the help command
        cmdHashtable.put(this.HELP, CompleterFactory.createCmdManCompleter(this.nodeServices));
        
        cmdHashtable.put(this.DELETE, CompleterFactory.createCmdDeleteCompleter(this.nodeServices));  
        cmdHashtable.put(this.RM, CompleterFactory.createCmdDeleteCompleter(this.nodeServices));
        cmdHashtable.put(this.GET, CompleterFactory.createCmdGetCompleter(this.nodeServices));
        cmdHashtable.put(this.LS, CompleterFactory.createCmdGetCompleter(this.nodeServices));
        cmdHashtable.put(this.JUMP, CompleterFactory.createCmdJumpCompleter(this.nodeServices));
        cmdHashtable.put(this.CD, CompleterFactory.createCmdJumpCompleter(this.nodeServices));

        // pwldn and pwd, like !, alarms and history, are still offered as command names but
        // delegate to a not-supported completer.
        cmdHashtable.put(this.PWLDN, CompleterFactory.createNotSupportedCompleter(this.nodeServices));
        cmdHashtable.put(this.PWD, CompleterFactory.createNotSupportedCompleter(this.nodeServices));

        cmdHashtable.put(this.ALARMSEV, CompleterFactory.createCmdAlarmSevCompleter(this.nodeServices));
    }

    /**************************************************************************
     * Inherited
     **************************************************************************/

    public void completeString(String aStringToComplete)
    {
        Log.trace(CommandCompleter.class,"completeString(" + aStringToComplete + ")");

        //Clear old stuff
        this.completedString = "";
        // Reset so that no result from an earlier call carries into this one; the early returns
        // below rely on these defaults.
        this.completionOptionList = new ArrayList();
        if (aStringToComplete == null || aStringToComplete.length() == 0)
        {
            // Null or empty input offers every command; Hashtable enumeration order is
            // unspecified, so the options come out in no particular order, and completedString
            // stays empty.
            Enumeration keyEnum = this.cmdHashtable.keys();   
            String keyStr;

            while(keyEnum.hasMoreElements()){
                keyStr = (String)keyEnum.nextElement();	            
                this.completionOptionList.add(keyStr);
            }
            return;
        }

        // Only the space character separates tokens, so a tab stays inside a token.
        StringTokenizer st = new StringTokenizer(aStringToComplete," ");		
        int nrOfTokens = st.countTokens();    
        // Zero tokens means the input is made only of spaces, e.g. "   ", since the empty case has
        // already returned above.
        if(nrOfTokens == 0){
            //Only separators - keep the input as it is
            this.completedString = aStringToComplete;
            return;
        }
        String firstToken = st.nextToken();

        Log.trace(CommandCompleter.class,"nrOfTokens=" + nrOfTokens);		
        Log.trace(CommandCompleter.class,"firstToken=" + firstToken);

        // Here the count is exactly one; a single word such as "se" or "set " goes to the
        // first-token path, which decides whether the word is still being typed.
        if(nrOfTokens <= 1){		
            completeFirstAndOnlyToken(firstToken,aStringToComplete);
        }
        else{
            // Two or more tokens, e.g. "set Foo=1", mean the command word is finished, so the
            // whole line goes to that command's completer.
            delegateCompletion(firstToken,aStringToComplete);
        }
    }

    /**************************************************************************
     * Command protected methods
     **************************************************************************/

    /**
     * aStringToComplete should be completed as starting word of the only command to complete.
     */
    protected void completeFirstAndOnlyToken(String aFirstToken,String aStringToComplete){
        // A trailing space, as in "get ", means the command word is finished, so completion moves
        // on to its arguments instead of matching command names.
        Log.trace(CommandCompleter.class,"completeFirstAndOnlyToken(). First token ='" + aFirstToken + "'");		

        //Arguments seems to be OK - complete the command
        if(aStringToComplete.endsWith(" ")){
            //All tokens completed - use the sub completer
            delegateCompletion(aFirstToken,aStringToComplete);
            return;
        }

        //Complete the command  (only lower-case)		
        String firstToken = aFirstToken.toLowerCase();		

        //Find all commands that match
        Enumeration keyEnum = this.cmdHashtable.keys(); 
        String keyStr;

        // Prefix match over every key, case-insensitive only on the input side: "AL" becomes "al"
        // and matches both alarms and alarmsev.
        while(keyEnum.hasMoreElements()){
            keyStr = (String)keyEnum.nextElement();
            // An exact name that is also a prefix of another name still yields two options:
            // "alarms" matches alarms and alarmsev, so it is not completed on its own.
            if(keyStr.startsWith(firstToken)){
                this.completionOptionList.add(keyStr);
            }
        }

        //If no command matches then keep the input as it is
        if(this.completionOptionList.size()==0){
            // No match, e.g. "xyz", leaves the input unchanged with an empty option list.
            this.completedString = aStringToComplete;
        }
        else if(this.completionOptionList.size()==1){
            // A single match, e.g. "ac" giving "action ", is returned with a trailing space so
            // that the next completion delegates. The typed text, including any leading spaces, is
            // replaced by the bare command name.
            this.completedString = ((String)this.completionOptionList.get(0)).concat(" ");
            // Options are cleared because nothing remains to choose between.
            this.completionOptionList.clear();    
        }	
        else if(this.completionOptionList.size()>1){      
            // Several matches keep the options for display and let the helper build
            // completedString from them and the input.
            this.completedString = CompletionHelper.getCommonStartStr(this.completionOptionList, aStringToComplete);
        }	
    }

    /**
     * Looks up the completer by the lower-cased command word and passes it the full, unmodified
     * line, so each sub completer parses the command word itself and returns the whole completed
     * line.
     */
    protected void delegateCompletion(String aFirstToken,String aStringToComplete){
        Log.trace(CommandCompleter.class,"delegateCompletion(). First token ='" + aFirstToken + "'");
        
        //Find the sub completer
        String firstToken = aFirstToken.toLowerCase();
        Completer subCompleter = (Completer)this.cmdHashtable.get(firstToken);

        //If the token is not found in the command list then keep the input as it is
        if(subCompleter==null){
            // An unknown command, e.g. "foo bar", keeps the input and leaves the empty option list
            // set by completeString.
            this.completedString = aStringToComplete;
        }
        else{                        
            //Complete the sub-subString using the previous found completer
            subCompleter.completeString(aStringToComplete);
            
            //The actual completed updated word
            this.completedString = subCompleter.getCompletedString();
            
            //The completion options
            this.completionOptionList = subCompleter.getCompletionOptionList();
        }	
    }    
    
}
