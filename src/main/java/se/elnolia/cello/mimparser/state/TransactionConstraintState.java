/*
 * Collects the text of a transactionConstraint element while it is the current parser state. When
 * that element closes, it hands the text to the owner passed in at construction and pops itself
 * off the state machine. The characters and end-element callbacks share the myData buffer, so one
 * instance serves one element.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.model.MomClassImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class TransactionConstraintState extends MomBaseState {

	TransactionConstraintSettable transactionSettable;

	public static final String TRANSACTION_TAG = "transactionConstraint";

	private StringBuffer myData = new StringBuffer();

	/**
	 * @param transactionSettable
	 */
	public TransactionConstraintState(TransactionConstraintSettable transactionSettable) {
		super(TRANSACTION_TAG);
		this.transactionSettable = transactionSettable;
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.mimparser.statemachine.State#characters
	 */
	public void characters(StateMachine machine, char[] chars, int start, int length) {
		// SAX may split one text node across several characters calls, so each chunk is appended
		// rather than replacing what came before.
		myData.append(chars, start, length);
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.mimparser.statemachine.State#endElement
	 */
	public void endElement(StateMachine machine, String name) {
		String newName = name;
		if (newName.equals(getReturnTag())) {
			
			String tranactionConstaint = new String(myData);
		 
			// The owner is checked against three model classes by concrete type first, and any
			// other owner is reached through the interface setter.
			if(transactionSettable instanceof MomActionImpl){
				((MomActionImpl)transactionSettable).setTransactionConstraint(tranactionConstaint);
			}else if(transactionSettable instanceof MomAttributeImpl){
				((MomAttributeImpl)transactionSettable).setTransactionConstraint(tranactionConstaint);
			}else if(transactionSettable instanceof MomClassImpl){
				((MomClassImpl)transactionSettable).setTransactionConstraint(tranactionConstaint);
			}else{
				transactionSettable.setTransactionConstraint(tranactionConstaint);
			}

			machine.popState();
		}
	}

}
