/*
 * Completes a search command line by keeping the first whitespace-separated token as typed and
 * passing the rest to a SearchExpressionCompleter, whose completed text and option list become
 * this completer's results. The overridden hooks skip the address step, record the MO type token
 * and complete attribute names for that type. completeMoType stores moType before handing off to
 * completeAttrName, which builds its attribute completer from that value. Every hook writes the
 * completedString and completionOptionList fields inherited from CsCmdCompleter.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.completion.SearchExpressionCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class CmdSearchCompleter extends CsCmdCompleter{

    /**
     * MO type token last stored by completeMoType and given to the attribute name completer; it is
     * null until a type has been seen.
     */
    private String moType = null;
    /**
     * Built once in the constructor and reused for every call to completeString.
     */
    private SearchExpressionCompleter scCompleter = null;
    
    
    /**************************************************************************
     * Constructor
     **************************************************************************/
    public CmdSearchCompleter(NodeServices aNodeServices){
        //Initiate base class attributes
        super(aNodeServices);
        this.scCompleter = new SearchExpressionCompleter(aNodeServices);
    }    
 
    /**************************************************************************
     * Inherited
     **************************************************************************/
    
    public void completeString(String aStringToComplete){
        Log.trace(CmdSearchCompleter.class,"completeString("+aStringToComplete+")");

        StringTokenizer tokenizer = new StringTokenizer(aStringToComplete);
        
        // Empty or all-whitespace input has nothing to complete, so it is returned unchanged with
        // no options.
        if(tokenizer.countTokens()<=0){
            this.completedString = aStringToComplete;
            this.completionOptionList.clear();
            return;
        }
        
        //peek to find out number of spaces if exists
        int firstTokenPos = aStringToComplete.indexOf("s");
        // Each character before the first 's' becomes one space in front of the first token. For "
        // search Ma", indexOf gives 2, so firstToken is "  search" and its length matches the
        // typed prefix.
        StringBuffer tokenString = new StringBuffer();
        for (int i=0; i<firstTokenPos; i++) {
            tokenString.append(" ");
        }        
        String firstToken = tokenString.toString()+tokenizer.nextToken();
        // The remainder keeps its leading separator, which is " Ma" in the example above.
        String remainingExpression = aStringToComplete.substring(firstToken.length());
        
        //Complete the search expression following the command
        this.scCompleter.completeString(remainingExpression);   
        
        // The first token is put back in front of the sub-completer's result, so the returned line
        // has the same prefix as the input.
        this.completedString = new StringBuffer().append(firstToken).append(this.scCompleter.getCompletedString()).toString();
        this.completionOptionList = this.scCompleter.getCompletionOptionList();
    }   
    
    /**************************************************************************
     * overloaded super methods
     **************************************************************************/    
    
    /**
     * Address is not applicable in search command
     */
    protected boolean completeMoAddress(final String aCurrToken, final StringTokenizer aTokenizer,final String aStringToComplete){       
        // Returns true without touching completedString or the option list.
        return true;
    }
    
    /**
     * With more tokens, or a trailing space after a non-empty token, the type is taken as finished
     * and completion moves on to attribute names. Otherwise the type itself is completed.
     */
    protected boolean completeMoType(final String aCurrToken, final StringTokenizer aTokenizer,final String aStringToComplete)
    {
        Log.trace(CmdSearchCompleter.class,"completeMoType() currToken='" + aCurrToken + "', aStringToComplete ='" + aStringToComplete + "'");
        
        //Store the name
        this.moType = aCurrToken; 
        
        //Complete what ever is the case.
        if(aTokenizer.hasMoreTokens()){
            //Jump ahead a step
            return this.completeAttrName(aTokenizer.nextToken(), aTokenizer,aStringToComplete);        
        }
        else if(aStringToComplete.endsWith(" ") && aCurrToken.length() != 0){
            //Jump ahead but reuse the empty string currToken as it actually is an empty token.
            return completeAttrName("", aTokenizer,aStringToComplete);        
        }     
        
        //Complete the type name
        //Initiate a sub completer
        Completer subCompleter = CompleterFactory.createMoTypeCompleter(this.nodeServices);
        
        //Complete type name
        subCompleter.completeString(aCurrToken);        
        
        //Maintain complete string and completion options
        super.completedString = aStringToComplete.substring(0,aStringToComplete.lastIndexOf(aCurrToken)).concat(subCompleter.getCompletedString());
        // The type completer's options replace this completer's options directly.
        super.completionOptionList = subCompleter.getCompletionOptionList();        
        
        return true;        
    }
    
    /**
     * The recursion uses up tokens until the last one, so only the final attribute name on the
     * line is completed.
     */
    protected boolean completeAttrName(final String aCurrToken, final StringTokenizer aTokenizer,final String aStringToComplete)
    {
        Log.trace(CmdSearchCompleter.class,"completeAttrName() currToken='" + aCurrToken + "', aStringToComplete ='" + aStringToComplete + "'");
        String currToken = aCurrToken;
                
        //Complete what ever is the case.
        if(aTokenizer.hasMoreTokens()){
            //Jump ahead a step
            return this.completeAttrName(aTokenizer.nextToken(), aTokenizer,aStringToComplete);        
        }
        else if(aStringToComplete.endsWith(" ")){
           // A trailing space means a new, empty attribute name has been started, so all
           // attributes for moType are offered.
           currToken = "";                     
        }        
        
        //Initiate a sub completer
        Completer subCompleter = CompleterFactory.createAttrNameCompleter(this.nodeServices, this.moType, true,true);  
                
        //Complete attribute name
        String wordBase = aStringToComplete.substring(0,aStringToComplete.lastIndexOf(currToken));
        // With an empty currToken, lastIndexOf("") returns the string length, so wordBase is the
        // whole input.
        String completedWord;

        subCompleter.completeString(currToken);               
        completedWord = subCompleter.getCompletedString(); 
        // Any trailing space from the sub-completer is removed so that the option count alone
        // decides whether a space is added.
        if(completedWord.endsWith(" ")){
            completedWord = completedWord.substring(0,completedWord.length()-1);
        }
        
        // With no match, the text is returned as completed and the option list is left as it is.
        if (subCompleter.getCompletionOptionList().size()==0) {
            this.completedString = wordBase.concat(completedWord);
        } else if (subCompleter.getCompletionOptionList().size()==1) {
        	// A single match is unique, so a separator space is appended and no options are shown.
        	this.completedString = wordBase.concat(completedWord).concat(" ");
            this.completionOptionList.clear();             
        } else if (subCompleter.getCompletionOptionList().size()>1) {
            this.completedString = wordBase.concat(completedWord);
            // With several matches, the text stays at the shared completion and the candidates are
            // offered.
            this.completionOptionList = subCompleter.getCompletionOptionList(); 
        }

        return true;        
    }           
    
}
