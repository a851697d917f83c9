/*
 * Runs a GET request and writes the attributes and children of one or more managed objects to a
 * printout. execute picks exactly one mode in this order: a range of the default group, the whole
 * default group, a search expression, a recursive subtree, or a single MO. Each multi-MO mode
 * sends what is buffered, then for each MO builds its block, sends it and clears the buffer, so
 * output streams one MO at a time. A failure on one MO becomes an error block and the loop goes
 * on. Cancellation is checked after each MO. executeSingleMo builds every MO block from the shared
 * attribute, children, pmFlag, childList and myAttributeSeq state.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;
import java.util.Iterator;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroup;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.Scope;
import se.elnolia.cello.neal.cm.Transaction;

public class GetCommand extends MoSearchableCommand implements GroupExecutor {

	/**
	 * Set by setAttrFlag, and also forced to true by executeSingleMo whenever myAttributeSeq is
	 * non-empty; nothing here resets it, so it stays true for later MOs handled by the same
	 * command.
	 */
	private boolean attribute;

	/**
	 * Together with attribute, selects which of the four output branches executeSingleMo takes.
	 */
	private boolean children;

	/**
	 * Raw list whose entries are copied into a String[] in executeSingleMo, so any non-String
	 * element would raise ArrayStoreException; entries containing "=" are treated as an RDN and
	 * the rest as child type names.
	 */
	private ArrayList childList;

	/**
	 * When non-null, takes precedence over every other mode in execute and is resolved against the
	 * size of the default group.
	 */
	private String range;

	// Flags
	private boolean groupFlag = false;
	private boolean recursiveFlag = false;
	private boolean expressionFlag = false;
	private boolean xmlFlag = false;
	/**
	 * Checked before attribute and children in executeSingleMo, so in this mode no children are
	 * printed.
	 */
	private boolean pmFlag = false;

	public GetCommand(CommandResultListener listener, NodeServices nodeServices) {
		super(listener, nodeServices);
	}

	public boolean isExpressionFlag() {
		return expressionFlag;
	}

	public void setExpressionFlag(boolean expressionFlag) {
		this.expressionFlag = expressionFlag;
	}

	public void setPmFlag(boolean pmFlag){
		this.pmFlag = pmFlag;
	}

	public boolean getPmFlag(){
		return pmFlag;
	}

	public boolean isRecursiveFlag() {
		return recursiveFlag;
	}

	/**
	 * Case-sensitive prefix test: "pmFoo" gives true, "PmFoo" gives false, and a null attribute
	 * gives false.
	 */
	public boolean isPmAttr(NameValue attr){
		if(attr != null){
			String attrName = attr.getName();
			if(attrName.startsWith("pm")){
				return true;	
			}
			return false;
		}else{
			return false;
		}
	}

	public void setRecursiveFlag(boolean recursiveFlag) {
		this.recursiveFlag = recursiveFlag;
	}

	/**
	 * Empty implementation of this method allows subclasses to exclude additional attributes when a getRequest
	 * comes without attributes or children declared 
	 * 
	 * @throws NcliException 
	 */
	protected void printAllOrNoAttributes(Mo parent, boolean appendAttrHdr) throws NcliException{	
	}

	/**
	 * Set flag indicating that only child scheme should be returned.
	 */
	public void setChildFlag(boolean flag) {
		children = flag;
	}

	public void setGroupFlag(boolean groupFlag) {
		this.groupFlag = groupFlag;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setChildList(ArrayList list) {
		this.childList = list;
	}

	public void setAttrFlag(boolean flag) {
		attribute = flag;
	}

	/**
	 * The first matching condition wins, so a set range overrides groupFlag, expressionFlag and
	 * recursiveFlag.
	 */
	public void execute() {
		Log.trace(GetCommand.class, "execute()");
		try {
			
			// A fresh printout per execution, in XML or text form depending on xmlFlag.
			this.printout = PrintoutFactory.createPrintout(xmlFlag, "GET");
			Transaction tx = transactionHandler.getCurrentTransaction();
			if (this.range != null) {
				executeGroupRange(range, tx);
			} else if (this.groupFlag) {
				executeEntireGroup(tx);
			} else if (this.expressionFlag){
				executeSearchCriteriaGet(tx);
			} else if (this.recursiveFlag) {
				executeRecursiveGet(tx);
			} else {
				String ldn = getLdn();
				try {
					executeSingleMo(ldn, tx);
				} catch (Exception e) {
					// The printout is recreated so partial output from the failed MO is thrown
					// away and only an error block for that LDN is sent.
					this.printout = PrintoutFactory.createPrintout(xmlFlag, "GET");
					printout.addMoStart(this.ldn);
					printout.addErrorText(new NcliException(e));
					printout.addMoEnd();
					// The end text is added only in XML mode on this error path, while the success
					// path below always adds it.
					if (xmlFlag) {
						printout.addEndText();
					}
					sendResponse();
					return;
				}
				printout.addEndText();
				sendResponse();
			}
		} catch (Exception e) {
			// Reached when a whole mode fails, for example through the NcliException the multi-MO
			// methods rethrow, or a failing memory check.
			printout.addNotAcceptedString();
			printout.addErrorText(ExceptionHandler.map(e, ""));
			if (xmlFlag) {
				printout.addEndText();
			}
			sendResponse();
		}
	}
	
	private void executeSearchCriteriaGet(Transaction tx)
			throws NcliException {
		Log.trace(GetCommand.class, "executeSearchCriteriaGet()");
		try {
			Mo[] mos = searchMos();
			// With no search result, whatever is buffered is sent and no end text is added.
			if(mos==null){
				sendResponse();
			}else{
				// Flush the header before iterating so each MO's output can be sent and cleared on
				// its own.
				sendResponse();
				super.printout.clearPrintoutBuf();
				for (int i = 0; i < mos.length; i++) {
					// This check sits outside the per-MO try, so anything it throws ends the whole
					// loop through the outer catch instead of producing a per-MO error block.
					nodeServices.getMemoryChecker().memoryIsEnough(1024L);
					try {
						executeSingleMo(mos[i].getLdn(), tx);
					} catch (Exception e) {
						super.printout.clearPrintoutBuf();
						// If mos[i] is null, the getLdn call above fails first and lands here, and
						// the block then falls back to this.ldn.
						printout.addMoStart(mos[i] != null ? mos[i].getLdn() : ldn);
						printout.addErrorText(new NcliException(e));
						printout.addMoEnd();
					}
					printout.addParagraphSeparator();
					// On cancellation the inhibited text is flushed and the method returns without
					// adding end text.
					if (checkForCancellation()) {
						sendResponse();
						return;
					}
					// Sending and then clearing after every MO keeps the buffer limited to one
					// MO's output.
					sendResponse();
					super.printout.clearPrintoutBuf();
				}
				printout.addEndText();
				sendResponse();	
			}
		} catch (Exception e) {
			throw new NcliException(e);
		}
	}

	private void executeRecursiveGet(Transaction tx) throws NcliException {
		try {
			// Called only for its effect; the rest of the method relies on this.ldn.
			this.getLdn();

			sendResponse();
			super.printout.clearPrintoutBuf();
			
			try {
				executeSingleMo(this.ldn, tx);
				sendResponse();
				super.printout.clearPrintoutBuf();
			} catch (Exception e) {
				// On failure the error block stays buffered, with the separator, and goes out with
				// the next send in the loop or at the end.
				super.printout.clearPrintoutBuf();
				printout.addMoStart(this.ldn);
				printout.addErrorText(new NcliException(e));
				printout.addMoEnd();
			}
			printout.addParagraphSeparator();

			Mo mo = this.nodeServices.getCm().getMo(this.ldn);
			// ALL_LEVELS returns the whole subtree below the start MO, which was already printed
			// by itself above.
			Mo[] children = mo.getChildren("", "", Scope.ALL_LEVELS, tx);
			for (int i = 0; i < children.length; i++) {
				nodeServices.getMemoryChecker().memoryIsEnough(1024L);
				try {
					executeSingleMo(children[i].getLdn(), tx);
				} catch (Exception e) {
					super.printout.clearPrintoutBuf();
					printout.addMoStart(children[i].getLdn());
					printout.addErrorText(new NcliException(e));
					printout.addMoEnd();
				}
				printout.addParagraphSeparator();
				if (checkForCancellation()) {
					sendResponse();
					return;
				}
				sendResponse();
				super.printout.clearPrintoutBuf();
			}
			printout.addEndText();
			sendResponse();
		} catch (Exception e) {
			throw new NcliException(e);
		}
	}


	/**
	 * Only appends the inhibited text and notifies cancellation; the caller still has to call
	 * sendResponse to deliver it.
	 */
	public boolean checkForCancellation() {
		if (checkCancellation()) {
			printout.addInhibitedString();
			commandCancelled();
			return true;
		}
		return false;
	}

	public void executeEntireGroup(Transaction tx) throws NcliException {
		try {
			MoGroup group = this.nodeServices.getMoGroupHandler()
					.getDefaultGroup();
			Iterator it = group.getGroupMembers().iterator();
			String ldn = null;
			sendResponse();
			super.printout.clearPrintoutBuf();
			while (it.hasNext()) {
				nodeServices.getMemoryChecker().memoryIsEnough(1024L);
				// A null member is logged and skipped, but the cancellation check and send below
				// still run for that position.
				if ((ldn = (String) it.next()) != null) {
					try {
						executeSingleMo(ldn, tx);
					} catch (Exception e) {
						super.printout.clearPrintoutBuf();
						printout.addMoStart(ldn);
						printout.addErrorText(new NcliException(e));
						printout.addMoEnd();
					}
					printout.addParagraphSeparator();
				} else {
					Log.trace(GetCommand.class, "Encountered null element in group, ignoring.");
				}
				if (checkForCancellation()) {
					sendResponse();
					return;
				}
				sendResponse();
				super.printout.clearPrintoutBuf();
			}
			printout.addEndText();
			sendResponse();
		} catch (Exception e) {
			throw new NcliException(e);
		}
	}

	public void executeGroupRange(String strRange, Transaction tx)
			throws NcliException {
		try {
			MoGroup group = this.nodeServices.getMoGroupHandler()
					.getDefaultGroup();
			int size = group.getSize();
			Log.trace(GetCommand.class, new StringBuffer().append("Size of group is ").append(size).toString());
			// The address resolver turns the range text into group indices using the group size;
			// each index is then mapped to an LDN with getLdnAtIndex.
			int[] indicies = this.nodeServices.getAddressResolver()
					.resolveIndexFromRange(strRange, size);
			Log.trace(GetCommand.class, new StringBuffer().append("Length of indicies is ").append(indicies.length).toString());

			String ldn = null;
			sendResponse();
			super.printout.clearPrintoutBuf();
			for (int i = 0; i < indicies.length; i++) {
				nodeServices.getMemoryChecker().memoryIsEnough(1024L);
				ldn = group.getLdnAtIndex(indicies[i]);
				// An index with no LDN is logged and skipped, like a null member in
				// executeEntireGroup.
				if (ldn != null) {
					try {
						executeSingleMo(ldn, tx);
					} catch (Exception e) {
						super.printout.clearPrintoutBuf();
						printout.addMoStart(ldn);
						printout.addErrorText(new NcliException(e));
						printout.addMoEnd();
					}
					printout.addParagraphSeparator();
				} else {
					Log.trace(GetCommand.class, "Encountered null element in group, ignoring.");
				}
				if (checkForCancellation()) {
					sendResponse();
					return;
				}
				sendResponse();
				super.printout.clearPrintoutBuf();
			}
			printout.addEndText();
			sendResponse();
		} catch (Exception e) {
			throw new NcliException(e);
		}
	}

	public void executeSingleMo(String ldn, Transaction tx) throws NcliException {
		try {
			//If ldn is null or equals using dot notation is used on CLI i.e '.' entered , retrieve current working mo's ldn
			if (ldn == null || ldn.equals(".") || ldn.equals("")) {
				ldn = this.nodeServices.getWorkingMo().getLdn();
			}

			// The MO start is written before the lookup so the catch below can still close the
			// block with addMoEnd before rethrowing.
			printout.addMoStart(ldn);

			String moAddress = ldn;
			Log.trace(GetCommand.class, new StringBuffer().append("executeSingleMo moAddress: ").append(moAddress).toString());
			Mo mo = this.nodeServices.getCm().getMo(moAddress);
			validateMo(mo);
			// An explicit attribute list always switches to attribute mode, so the first branch
			// below is reached only when no attributes were named.
			if (this.myAttributeSeq != null && !this.myAttributeSeq.isEmpty()) {
				attribute = true;
			}
			// The PM branch passes false to printAllOrNoAttributes when it has already written the
			// attributes header itself, and true otherwise.
			if(pmFlag){
				if ((this.myAttributeSeq != null)
						&& (!this.myAttributeSeq.isEmpty())) {
					printout.addAttributesString();
					Iterator it = this.myAttributeSeq.iterator();
					while (it.hasNext()) {
						String attribute = (String) it.next();
						NameValue nv = mo.getAttribute(attribute, tx);
						printout.addAttrResult(nv);
					}
					printAllOrNoAttributes(mo, false);					
				}else{
					printAllOrNoAttributes(mo, true);
				}
			}else if (!this.attribute && !this.children) {
					if ((this.myAttributeSeq != null)
							&& (!this.myAttributeSeq.isEmpty())) {
						printout.addAttributesString();
						Iterator it = this.myAttributeSeq.iterator();
						while (it.hasNext()) {
							NameValue nv = mo.getAttribute((String) it.next(), tx);
							printout.addAttrResult(nv);
						}
					} else {
						// With no flags and no attribute list, the direct children are listed by
						// RDN and the header is added only if there is at least one, then
						// printAllOrNoAttributes runs with the header flag set.
						Mo children[] = mo.getChildren(tx);
						if (children != null && children.length > 0) {
							printout.addChildrenString();
							printout.addResultAsRdn(children);
						}
						printAllOrNoAttributes(mo, true);
					}
			} else if (this.attribute && this.children) {
				// executed with attr and child
				if ((this.childList != null) && (!this.childList.isEmpty())) {
					printout.addChildrenString();
					Mo[] lmo = null;
					String[] chTypes = new String[this.childList.size()];
					this.childList.toArray(chTypes);
					for (int i = 0; i < chTypes.length; i++) // for each chtype
					// specified
					{
						// An entry such as "B=2" under the parent "A=1" is looked up as "A=1,B=2",
						// and a missing MO throws, which ends this MO's block. Other entries are
						// matched as a child type one level down.
						if (chTypes[i].indexOf("=") != -1) {
							lmo = new Mo[1];
							lmo[0] = getCS().getCm().getMo(
									ldn.concat(",").concat(chTypes[i]));
							if (!lmo[0].exists()) {
								throw new NcliException(
										new StringBuffer()
										.append("The MO \"")
										.append(chTypes[i])
										.append("\" does not exist.")
										.toString());
							}
						} else {
							Log.trace(GetCommand.class, new StringBuffer()
							.append("type = ").append(chTypes[i])
							.toString());
							lmo = mo.getChildren(chTypes[i], "", Scope.ONE_LEVEL, tx);
						}
						// Each entry's matches are printed in turn under the single children
						// header written above.
						printout.addResultAsRdn(lmo);

					}
				} else {
					// child all - print all childs
					Mo children[] = mo.getChildren(tx);
					if (children != null && children.length > 0) {
						printout.addChildrenString();
						printout.addResultAsRdn(children);
					}
				}
				// attr specified
				if ((this.myAttributeSeq != null)
						&& (!this.myAttributeSeq.isEmpty())) {
					printout.addAttributesString();
					Iterator spIt = this.myAttributeSeq.iterator();
					while (spIt.hasNext()) {
						NameValue nv = mo.getAttribute((String) spIt.next(), tx);
						printout.addAttrResult(nv);
					}
					if(pmFlag){
						printAllOrNoAttributes(mo, false);
					}
				} else {
					// No attributes named, so printAllOrNoAttributes is asked to add its own
					// header.
					printAllOrNoAttributes(mo, true);
				}

			} else if (this.attribute && !this.children) {
				// executed with attr
				// attr specified
				if ((this.myAttributeSeq != null)
						&& (!this.myAttributeSeq.isEmpty())) {
					printout.addAttributesString();
					Iterator spIt = this.myAttributeSeq.iterator();
					while (spIt.hasNext()) {
						NameValue nv = mo.getAttribute((String) spIt.next(), tx);
						printout.addAttrResult(nv);
					}
					if(pmFlag){
						printAllOrNoAttributes(mo, false);
					}
				} else {
					// no attr specified - print all
					printAllOrNoAttributes(mo, true);
				}

			} else {
				// executed with child
				if (!this.attribute && this.children) {
					if ((this.childList != null)
							&& (!this.childList.isEmpty())) {
						printout.addChildrenString();
						Mo[] lmo = null;
						String[] chTypes = new String[this.childList.size()];
						this.childList.toArray(chTypes);
						for (int i = 0; i < chTypes.length; i++) // for each
						// chtype
						// specified
						{
							// Same RDN-or-type rule as in the combined attribute and child branch
							// above, using the resolved local ldn as the parent.
							if (chTypes[i].indexOf("=") != -1) {
								lmo = new Mo[1];
								lmo[0] = getCS().getCm().getMo(
										ldn.concat(",").concat(chTypes[i]));
								if (!lmo[0].exists()) {
									throw new NcliException(
											new StringBuffer()
											.append("The MO \"")
											.append(chTypes[i])
											.append(
											"\" does not exist.")
											.toString());
								}
							} else {
								Log.trace(GetCommand.class, new StringBuffer()
								.append("type = ").append(chTypes[i])
								.toString());
								lmo = mo.getChildren(chTypes[i], "", Scope.ONE_LEVEL, tx);
							}
							printout.addResultAsRdn(lmo);

						}

					} else {
						// child all- print all
						Mo children[] = mo.getChildren(tx);
						if (children != null && children.length > 0) {
							printout.addChildrenString();
							printout.addResultAsRdn(children);
						}
					}
				}
			}			
			// Closes the MO block on success; the catch closes it too before wrapping the error,
			// and callers then clear the buffer and write their own error block.
			printout.addMoEnd();
		} catch (Exception e) {
			printout.addMoEnd();
			throw new NcliException(e);
		}
	}

	/**
	 * Takes effect at the next execute, where the printout is created, and also decides whether
	 * error paths in execute add end text.
	 */
	public void setXmlFag(boolean flag) {
		xmlFlag = flag;
	}
}
