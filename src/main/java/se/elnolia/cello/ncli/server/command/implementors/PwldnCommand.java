package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.Printout;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class PwldnCommand extends CSCommand {
    static Class class$se$ericsson$cello$ncli$server$command$implementors$PwldnCommand;

    public PwldnCommand(CommandResultListener resultListener, NodeServices nodeServices)
    {
        super(resultListener, nodeServices);
    }

    public void execute()
    {
    	Log.trace(class$se$ericsson$cello$ncli$server$command$implementors$PwldnCommand != null ? class$se$ericsson$cello$ncli$server$command$implementors$PwldnCommand : (class$se$ericsson$cello$ncli$server$command$implementors$PwldnCommand = class$("se.elnolia.cello.ncli.server.command.implementors.PwldnCommand")), "PwldnCommand::execute()");
        String ldn = getCS().getWorkingMo().getLdn();
        Printout printout = PrintoutFactory.createPrintout();
        printout.addLDN(ldn);
        printout.addEndText();
        resultListener.sendResponse(printout);
    }

    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException ex)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
