package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;
import java.util.Iterator;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroup;
import se.elnolia.cello.ncli.server.command.result.Printout;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.MoAddressResolver;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.cs.transaction.TransactionHandling;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;

/**
 * CSCommand is superclass for commands that need to access functionality of the CS. It holds functionality
 * that shall be common for all commands that are accessing the CS.
 * <p>
 * CS needs transaction handling and MOAddress handling, which is provided by common
 * functionality in this class.
 *
 */

public abstract class CSCommand extends Command {

    protected static final String WORKING_MO_NO_LONGER_EXIST = "Working MO no longer exist. Changing to root MO";
    // MO address given by user
    protected String myMoAddress;

    // One or more attributes given by user as input
    protected ArrayList myAttributeSeq;

    // Flag for global/local moaddresses
    protected boolean myGlobalFlag;
    // If confirmation shall be used for this command
    protected boolean noConfirmationFlag = false;

    protected NodeServices nodeServices;
    protected MoAddressResolver myAddressResolver;
    protected String ldn;

    // Transaction handler
    protected TransactionHandling transactionHandler;

    /**
     * This constructor creates a new CoreSystemCommand which is a super class where methods that is
     * common for all CoreSystemCommands is defined.
     */
    public CSCommand(CommandResultListener resultListener, NodeServices services) {

        super(resultListener);
        nodeServices = services;

        // The resolver and the transaction handler are read from nodeServices once, here. The
        // command keeps those references for its whole life.
        this.setAddressResolver (nodeServices.getAddressResolver ());

        transactionHandler = nodeServices.getTransactionHandler();

    }

    /**
     * Method for getting the moAddress
     *
     * @return myMoAddress
     */
    protected String getMoAddress() {

        return myMoAddress;
    }

    /**
     * Method for setting the moAddress
     *
     * @param address
     *            The moaddress string..
     */
    public void setMoAddress(final String address) {
        this.myMoAddress = address;
    }

    /**
     * Get the attribute sequence with name/value pairs.
     *
     * @return ArrayList with name value pairs.
     */
    protected ArrayList getAttributeSeq() {

        return this.myAttributeSeq;
    }

    /**
     * This method sets the attribute name "value" sequence
     *
     * @param aSeq
     *            The attribute sequence in ArrayList format.
     */
    public void setAttributeSeq(final ArrayList aSeq) {
        myAttributeSeq = aSeq;
    }

    /**
     * Get value of global flag.
     *
     * @return the value of the global flag.
     */
    protected boolean getGlobalFlag() {

        return this.myGlobalFlag;
    }

    /**
     * Set the global flag in command class.
     * @param aBoolean
     *            The boolean value that specifies if global flag is set or not.
     */
    public void setGlobalFlag(boolean aBoolean) {
        this.myGlobalFlag = aBoolean;
    }

    public void setNoConfirmationFlag(boolean aBoolean) {
	this.noConfirmationFlag = aBoolean;
    }

    // EXTENDED GROUP COMMANDS
    /**
     * @return CS.
     */
    protected NodeServices getCS() {
        return nodeServices;
    }

    /**
     * Get instance to the addressResolver.
     * @return  addressResolver.
     */
    protected MoAddressResolver getAddressResolver() {
        return myAddressResolver;
    }

    /**
     * Set addressResolver for this class.
     * @param resolver  The resolver that shall be set.
     */
    protected void setAddressResolver (MoAddressResolver resolver) {
        myAddressResolver = resolver;
    }

    /**
     * This method takes the moAddress string and resolves it to the corresponding LDN that CS
     * uses.
     *
     * @return the name Logical Distinguished Name String.
     * @throws NcliException
     */
    protected String getLdn() throws NcliException {

        // A global address may match several MOs, and exactly one match is required. A null or
        // empty result fails with "Could not resolve". Two or more matches fail with every
        // candidate listed, one per line, each indented three spaces.
        if (this.myGlobalFlag) {
	    final String currentNodeAddress = null;
            String[] allMatchingLdns = myAddressResolver.getGlobalAddress(myMoAddress);

            if (allMatchingLdns != null && allMatchingLdns.length > 0) {

                if (allMatchingLdns.length == 1) {

                    ldn = allMatchingLdns[0];
                } else {

                    // Loop though all and give out error printout.
                    StringBuffer strBuf = new StringBuffer();

                    for (int i = 0; i < allMatchingLdns.length; i++) {

                        strBuf.append("   ");
                        strBuf.append(allMatchingLdns[i]);
                        strBuf.append("\n");
                    }

                    throw new NcliException(
                                            "Could not find a unique MO. The following LDNs matched the addresss:\n"
                                            + strBuf.toString());

                }
            } else {

                throw new NcliException("Could not resolve LDN from address: "
                                        + myMoAddress);
            }

        } else {

            // For a local address the resolver signals "no match" by returning null.
            ldn = myAddressResolver.resolveAddress(myMoAddress);

            if (ldn == null) {

                throw new NcliException("Could not resolve LDN from address: "
                                        + myMoAddress);
            }

        }

        // The resolved LDN is also kept in the ldn field, so later steps of the command can read
        // it without resolving again.
        return ldn;

    }

    /**
     * To aid in converting the user input list to an array with strings.
     *
     * @return the attributes as a String array.
     */
    protected String[] getAttributeArray() {

        // The attribute sequence must be non-null here, and every element must be a String, or the
        // cast fails. Which element type the list holds depends on what the caller stored.
        Object[] tmpArray = this.getAttributeSeq().toArray();
        String[] returnArray = new String[this.getAttributeSeq().size()];

        // CAST to string
        for (int i = 0; i < this.getAttributeSeq().size(); i++) {

            returnArray[i] = (String) tmpArray[i];
        }

        return returnArray;
    }

    /**
     * Builds and returns a name and value array. The values are the ones that
     * have been read from the input.
     *
     * @return NameValue[]
     */
    protected NameValue[] getNameValueArray() {

        // A missing sequence gives null, not an empty array. Every element must be a NameValue, or
        // the cast fails.
        if (this.getAttributeSeq() == null) {

            return null;
        }

        // Take the attributeList array and convert it to an array with NameValue
        // structs.
        NameValue[] result = new NameValue[this.getAttributeSeq().size ()];

        for (int i = 0; i < this.getAttributeSeq ().size (); i++) {

            result[i] = (NameValue) this.getAttributeSeq ().get (i);
        }

        return result;
    }

    /**
     * This method verifies a command with user, and takes an LDN string as
     * parameter. This one is used when only one LDN is affected by the command.
     * For confirming commands where multiple ldns are involved the
     * confirmCommand in Command super class shall be used instead.
     *
     * @param ldnString
     *            LDN of affected MO.
     * @return true if command can be executed, else false.
     */
    protected boolean confirmCommand(String ldnString) {

        // Single-LDN confirmation shows the LDN followed by the confirmation text, then defers to
        // Command for the user's answer.
        Printout printout = PrintoutFactory.createPrintout();
        printout.addLDN(ldnString);
        printout.addConfirmationText();
        return super.confirmCommand(printout);
    }

    /**
     * Display members, in LDN format, of a MoGroup and ask for confirmation on
     * command execution.
     *
     * @param moGroup
     *            MoGroup to confirm
     * @return True: Confirm done. False: No execute command.
     * @throws NcliException
     *             If MoGroupException is thrown.
     */
    protected boolean confirmGroup(MoGroup moGroup) throws NcliException {

        try {
            // With confirmation turned off, the member listing, memory checks and cancellation
            // checks are all skipped.
            if (noConfirmationFlag) {
                return true;
            }

            StringBuffer strBuf = new StringBuffer();
            boolean isFirst = true;

            // Memory is checked once per member because the listing buffer grows with the size of
            // the group.
            for (Iterator it = moGroup.getGroupMembers().iterator(); it.hasNext();) {

                // Check memory, due to risk of OOM in mo group exceeding
                // memorylimit
                nodeServices.getMemoryChecker().memoryIsEnough(1024);

                String curLdn = (String) it.next();
                if (curLdn != null) {
                    // The first LDN is written without indent and each later one gets three
                    // leading spaces. Every LDN ends with a newline, so three members print as
                    // "A\n   B\n   C\n". Null members are left out.
                    if (!isFirst) {
                        strBuf.append("   ");
                    } else {
                        isFirst = false;
                    }
                    strBuf.append(curLdn);
                    strBuf.append("\n");
                }
                // Check for cancellation
                if (resultListener.checkCancellation()) {
                    Log.trace(DeleteCommand.class, "Command cancelled");

                    return (false);
                }
            }

            if (!confirmCommand(strBuf.toString())) {
                return (false);
            }
        } catch (Exception e) {
            throw new NcliException(e);
        }
        return (true);
    }

    /**
     * Display members, in LDN format, of a MoGroup resolved from an MO index
     * range string and ask for confirmation on command execution.
     *
     * @param classMoGroup
     *            MoGroup to confirm
     * @param range
     *            MO index range string to resolve in the group
     * @return True: Confirm done. False: No execute command.
     * @throws NcliException
     *             If MoGroupException is thrown.
     */
    protected boolean confirmGroupRange(MoGroup classMoGroup, String range) throws NcliException {

        try {
            if (noConfirmationFlag) {
                return true;
            }

            StringBuffer strBuf = new StringBuffer();
            boolean isFirst = true;

            // Get selected group member indexes
            int size = classMoGroup.getSize();
            // The range string is resolved against the current group size into member indexes.
            // Members are listed in the order of the resolved indexes.
            int[] selected = nodeServices.getAddressResolver().resolveIndexFromRange(
                    range, size);
            int ldnPos = -1;

            for (int i = 0; i < selected.length; i++) {
                // Check memory, due to risk of OOM in mo group exceeding
                // memorylimit
                nodeServices.getMemoryChecker().memoryIsEnough(1024);

                // Index of the selected group member
                ldnPos = selected[i];

                // Get corresponding LDN
                String curLdn = classMoGroup.getLdnAtIndex(ldnPos);
                // Indexes whose LDN is null are skipped, and the output uses the same indent
                // layout as confirmGroup.
                if (curLdn != null) {
                    if (!isFirst) {
                        strBuf.append("   ");
                    } else {
                        isFirst = false;
                    }
                    strBuf.append(curLdn);
                    strBuf.append("\n");
                }

                // Check for cancellation
                if (resultListener.checkCancellation()) {
                    Log.trace(DeleteCommand.class, "Command cancelled");

                    return (false);
                }
            }

            if (!confirmCommand(strBuf.toString())) {
                return false;
            }
        } catch (Exception e) {
            throw new NcliException(e);
        }
        return (true);
    }

    /**
     * Check whether the mo still exists. If it is the current working mo and it no
     * longer exists, the root mo is set as the working mo.
     * @param workingMo the mo to check.
     * @throws NcliException If the mo does not exist.
     */
    protected void validateMo(Mo workingMo) throws NcliException {
        // Existence is checked first. A missing MO whose LDN equals the working MO's LDN moves the
        // session to the root MO before the error is thrown, so the session never stays on a
        // removed MO.
        if (!workingMo.exists()) {
            if (workingMo.getLdn ().equals (nodeServices.getWorkingMo().getLdn ())) {
                nodeServices.setWorkingMo(nodeServices.getRootMo());
                throw new NcliException(WORKING_MO_NO_LONGER_EXIST);
            }
            throw new NcliException(workingMo.getLdn() + " does not exist");
        }
    }

}
