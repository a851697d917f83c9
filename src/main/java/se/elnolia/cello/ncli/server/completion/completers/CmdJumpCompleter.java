/*
 * Completes a jump command by logging the input at trace level and then leaving all completion to
 * the inherited CsCmdCompleter logic, which sets the completed string and option list.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class CmdJumpCompleter extends CsCmdCompleter{

    /**************************************************************************
     * Constructor
     **************************************************************************/
    public CmdJumpCompleter(NodeServices aNodeServices){
        //Initiate base class attributes
        super(aNodeServices);
    }    
 
    /**************************************************************************
     * Inherited
     **************************************************************************/
    
    public void completeString(String aStringToComplete){
        Log.trace(CmdJumpCompleter.class,"completeString("+aStringToComplete+")");
        // All parsing and completion state comes from the base class, so this override adds only
        // the trace entry.
        super.completeString(aStringToComplete);
    }

}
