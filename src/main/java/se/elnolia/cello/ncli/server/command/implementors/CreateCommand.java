/*
 * Creates a child MO under the MO named by the command's LDN and commits it only if the command
 * was not cancelled by then. Any exception rolls the transaction back and adds the mapped error
 * text to the printout, and sendResponse runs in every case.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;

public class CreateCommand extends CSCommand {

    private String type;
    private String name;

    public CreateCommand(CommandResultListener resultListener, NodeServices nodeServices) {
        super(resultListener, nodeServices);
    }

    public void execute() {
        Log.trace(CreateCommand.class, "CreateCommand::execute()");
        printout = PrintoutFactory.createPrintout();

        try {
            getLdn();

            Mo workingMo = nodeServices.getCm().getMo(ldn);

            validateMo(workingMo);

            // Type and name come from setNameAndType; if it was never called, both are null here.
            workingMo.createChild(name, type, getNameValueArray(), nodeServices.getTransactionHandler().getTransaction(3600000));

            // Cancellation is checked only after createChild has returned, so a cancel rolls back
            // a child already created in the transaction.
            if (checkCancellation() == true) {
                printout.addInhibitedString();
                commandCancelled();
                transactionHandler.softRollbackTransaction();
                return;
            }
            transactionHandler.softCommitTransaction();
            printout.addExecutedString();
        } catch (Exception e) {
            transactionHandler.softRollbackTransaction();
            printout.addErrorText(ExceptionHandler.map(e, ""));
        }
        sendResponse();
    }

    public void setNameAndType(String nameAndType) {
        // Splits at the first '=': "Cell=1" gives type "Cell" and name "1", and "A=b=c" gives name
        // "b=c". Input without '=' makes indexOf return -1, so substring throws.
        type = nameAndType.substring(0, nameAndType.indexOf('='));
        name = nameAndType.substring(nameAndType.indexOf('=') + 1);
    }

}
