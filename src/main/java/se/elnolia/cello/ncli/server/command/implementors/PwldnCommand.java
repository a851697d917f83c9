/*
 * Prints the LDN of the session's current working Managed Object and hands the printout straight
 * to the result listener.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.Printout;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class PwldnCommand extends CSCommand {

    public PwldnCommand(CommandResultListener resultListener, NodeServices nodeServices)
    {
        super(resultListener, nodeServices);
    }

    public void execute()
    {
    	Log.trace(PwldnCommand.class, "PwldnCommand::execute()");
        String ldn = getCS().getWorkingMo().getLdn();
        // A local printout is used and passed to resultListener directly, so the inherited
        // printout field is left untouched.
        Printout printout = PrintoutFactory.createPrintout();
        printout.addLDN(ldn);
        printout.addEndText();
        resultListener.sendResponse(printout);
    }
}
