/*
 * Compares attributes of two or more MOs against the first one given and prints each attribute
 * whose value differs in any of them. Without an explicit attribute list, it compares every
 * attribute the MOM defines for the first MO's class, except the class's own Id attribute. All
 * attributes of all MOs are fetched in one batch with the CM cache switched on. The cache is
 * switched off again even on failure. Errors add a not-accepted line plus the mapped error text,
 * and a response is always sent.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;
import java.util.Iterator;

import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.exceptions.MemoryNotSufficientException;
import se.elnolia.cello.ncli.server.exceptions.MomAwarenessNotSupportedException;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.exceptions.ReadMomErrorException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.DnAttributes;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.Transaction;

public class DiffCommand extends CSCommand {

    /**
     * The first LDN is the reference MO; setListOfLdnsToDiff may replace this list with null,
     * which execute rejects.
     */
    private ArrayList ldnListToDiff = new ArrayList(0);

    private ArrayList attributes = new ArrayList(0);

    /**
     * Used as the value when an MO returns no NameValue for an attribute, so a missing attribute
     * compares equal to one whose toString gives "null".
     */
    private static final String NULL = "null";

    public DiffCommand(CommandResultListener resultListener, NodeServices nodeServices) {
        super(resultListener, nodeServices);
    }

    public void execute() {
        Log.trace(DiffCommand.class, "execute()");
        try {
            printout = PrintoutFactory.createPrintout();
            if (ldnListToDiff == null || ldnListToDiff.size() < 2) {
                throw new RuntimeException("At least two MO arguments required.");
            }
            Mo firstMo = nodeServices.getCm().getMo((String) ldnListToDiff.get(0));
            printout.addNumberedLDNs(ldnListToDiff);
            printout.addResultString();
            // The read goes through the current transaction; this command never commits or rolls
            // it back.
            compare(firstMo, ldnListToDiff, attributes, transactionHandler.getCurrentTransaction());
            printout.addEndText();
        } catch (Exception e) {
            printout.addNotAcceptedString();
            printout.addErrorText(ExceptionHandler.map(e, ""));
        }
        sendResponse();
    }

    public void setListOfLdnsToDiff(ArrayList ldns) {
        this.ldnListToDiff = ldns;
    }

    public void setListOfAttributes(ArrayList attributes) {
        this.attributes = attributes;
    }

    public ArrayList getListOfLdnsToDiff() {
        return ldnListToDiff;
    }

    private void compare(Mo workingMo, ArrayList ldns, ArrayList attributes, Transaction transaction) throws NcliException {

        try {
            // This replaces only the local parameter; the attributes field stays empty for later
            // calls.
            if (attributes.size() == 0) {
                attributes = fetchAttributeNamesFromMom(workingMo);
            }
            // The cache is turned on before the batch fetch and turned off in the finally block,
            // even if fetching or printing throws.
            nodeServices.getCm().setCacheOn(true);

            Mo[] mos = getMoAndAttributes(ldns, attributes, transaction);

            String att;
            Iterator it = attributes.iterator();

            boolean paragraphsAdded = false;

            while (it.hasNext()) {
                att = (String) it.next();

                NameValue thisNameValue = workingMo.getAttribute(att, transaction);
                String attValue = NULL;

                if (thisNameValue != null) {
                    attValue = thisNameValue.toString();
                }

                // The index starts at 1, which skips mos[0] and compares each remaining MO against
                // the reference MO's value.
                for (int i = 1; i < mos.length; i++) {
                    NameValue otherNameValue = mos[i].getAttribute(att, transaction);

                    String otherAttValue = NULL;
                    if (otherNameValue != null) {
                        otherAttValue = otherNameValue.toString();
                    }

                    // Example: values "1", "1", "2" for three MOs: i=1 matches, i=2 differs, so
                    // the attribute is printed once.
                    if (!attValue.equals(otherAttValue)) {
                        // Add paragraph separation between attributes with
                        // different values
                        if (paragraphsAdded) {
                            // A separator goes only between reported attributes, never before the
                            // first one.
                            printout.addParagraphSeparator();
                        }
                        // The whole mos array is printed for this attribute, so every MO's value
                        // appears, not just the one that differs.
                        printout.addDiffResult(mos, att);
                        paragraphsAdded = true;
                        // Stops at the first mismatch, so each attribute is reported at most once.
                        break;
                    }
                }
            }

        } catch (Exception e) {
            throw new NcliException(e);
        } finally {
            nodeServices.getCm().setCacheOn(false);
        }
    }

    private ArrayList fetchAttributeNamesFromMom(Mo mo) throws MomAwarenessNotSupportedException, MemoryNotSufficientException, ReadMomErrorException {
        ArrayList allAttributes = new ArrayList(0);
        String moType = mo.getType();
        MomClass momClass = nodeServices.getMimModel().getClass(moType);
        if (momClass == null) {
            throw new RuntimeException(" MoClass not defined in the MOM: " + mo.getType());
        }

        Iterator it = momClass.getAttributes();
        // For type "Cell" this skips "CellId"; the check ignores case, so "cellid" is skipped too.
        String managedElementId = mo.getType() + "Id";
        while (it.hasNext()) {
            MomAttribute momAttr = (MomAttribute) it.next();
            String elementId = momAttr.getName();

            if (!elementId.equalsIgnoreCase(managedElementId)) {
                allAttributes.add(elementId);
            }
        }
        return allAttributes;
    }

    private Mo[] getMoAndAttributes(ArrayList ldns, ArrayList attributes, Transaction transaction) {

        // The same attribute array is shared by every DnAttributes built below.
        String[] atts = (String[]) attributes.toArray(new String[attributes.size()]);
        DnAttributes[] dnAtts = new DnAttributes[ldns.size()];
        Iterator it = ldns.iterator();
        int index = 0;
        while (it.hasNext()) {
            String ldnToAdd = (String) it.next();
            // One entry per LDN, in list order, all asking for the same attributes.
            dnAtts[index] = new DnAttributes(ldnToAdd, atts);
            index++;
        }
        return nodeServices.getCm().getMoAndAttributes(dnAtts, transaction);
    }
}
