package se.elnolia.cello.ncli.server.completion.completers;

import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class CmdSetCompleter extends CsCmdCompleter{

    /**************************************************************************
     * Constructor
     **************************************************************************/
    public CmdSetCompleter(NodeServices aNodeServices){
        //Initiate base class attributes
        super(aNodeServices);
    }    
 
    /**************************************************************************
     * Inherited
     **************************************************************************/
    
    public void completeString(String aStringToComplete){
        Log.trace(CmdSetCompleter.class,"completeString("+aStringToComplete+")");
        super.completeString(aStringToComplete);
    }
    
    /**************************************************************************
     * overloaded super methods
     **************************************************************************/    
    protected boolean completeMoAddress(final String aCurrToken, final StringTokenizer aTokenizer,final String aStringToComplete){
        Log.trace(CmdSetCompleter.class,"completeMoAddress() currToken='" + aCurrToken + "', aStringToComplete ='" + aStringToComplete + "'");
        //Base class do most of the work
        if(super.completeMoAddress(aCurrToken, aTokenizer, aStringToComplete)){
            return true;
        }    
        
        //See if we should complete the parameter name
        String currToken;
        if(aTokenizer.hasMoreTokens()){
            currToken = aTokenizer.nextToken();
        }
        else if(aStringToComplete.endsWith(" ")){
            currToken = "";
        }
        else{
            return false;
        }
        return this.completeAttributeDefinition(currToken, aTokenizer,aStringToComplete);
    }    
    
    protected boolean completeAttributeDefinition(final String aCurrToken, final StringTokenizer aTokenizer,final String aStringToComplete){
        Log.trace(CmdSetCompleter.class,"completeAttributeDefinition() currToken='" + aCurrToken + "', aStringToComplete ='" + aStringToComplete + "'");
        Log.trace(CmdSetCompleter.class,"completeAttributeDefinition() moAddress='" + this.moAddress + "', globalAddr='" + this.globalAddr+ "'");
        
        //The aCurrToken may not be the currently completed but may be a previous one if completion is not made last
        //Find the actual last token
        String currToken = aCurrToken;
        do{
            if(aTokenizer.hasMoreTokens()){
                currToken = aTokenizer.nextToken();
            }
            else{
                break;
            }
        }while(true);        
        
        //If the input string ends with a white space then it is the aCurrToken that is empty which shall be used as completion string
        if(aStringToComplete.endsWith(" ")){                 
            currToken = "";
        }
        
        if(aTokenizer.hasMoreTokens() || (aStringToComplete.endsWith(" ") && currToken.length()!=0)){
            //Current token parameter is not completed and it is not an white space followed by a definition
            return false;
        }        
        
        //Complete parameter name                
        //The part of the input string preceding the token to complete
        String wordBase = aStringToComplete.substring(0,aStringToComplete.lastIndexOf(currToken));

        String resolvedMoAddress = null;

        if(globalAddr==false){
            resolvedMoAddress = this.nodeServices.getAddressResolver().resolveAddress(this.moAddress);
        }else{
            String[] addrArr = this.nodeServices.getAddressResolver().getGlobalAddress(this.moAddress);
            if(addrArr !=null && addrArr.length > 0){
                resolvedMoAddress= addrArr[0];
            }
        }
        
        //Initiate a attribute definition completer
        Completer subCompleter = CompleterFactory.createAttrDefinitionCompleter(this.nodeServices, resolvedMoAddress);
        
        //Initiate a completer for the attribute
        subCompleter.completeString(currToken);
        
        //The actual completed updated word
        this.completedString = wordBase.concat(subCompleter.getCompletedString());
        
        //The completion options
        this.completionOptionList = subCompleter.getCompletionOptionList();
        
        return true;
    }

}
