/*
 * Changes the session's working MO to an MO given by LDN. The LDN is resolved, the MO is fetched
 * from the CM service, and it is validated before it becomes the working MO. Any exception along
 * the way is mapped to error text and leaves the working MO unchanged. A response is sent in every
 * case.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;

public class JumpCommand extends CSCommand {

    public JumpCommand(CommandResultListener resultListener,
            NodeServices nodeServices) {
        super(resultListener, nodeServices);

    }

    public void execute(){
    	 Log.trace(JumpCommand.class, "JumpCommand::execute()");
    	 Mo moToJumpTo = null;
    	 printout = PrintoutFactory.createPrintout();

    	 try{
    		 // The return value is not used; the following lines read the inherited ldn field.
    		 getLdn();
    		 Log.trace(JumpCommand.class, "Resolved LDN = "+ldn);

    		 moToJumpTo = nodeServices.getCm().getMo(ldn);
             // Validation runs before setWorkingMo, so an exception here stops the jump before the
             // working MO changes.
             validateMo(moToJumpTo);
    		 Log.trace(JumpCommand.class, "Changing MO");
    		 nodeServices.setWorkingMo(moToJumpTo);
    		 printout.addExecutedString();

    	 }catch (Exception e) {
    		 printout.addErrorText(ExceptionHandler.map(e, ""));
    	 }
    	 sendResponse();

    }


}
