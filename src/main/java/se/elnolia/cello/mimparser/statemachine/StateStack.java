package se.elnolia.cello.mimparser.statemachine;

import java.util.ArrayList;
import java.util.List;

class StateStack {

	/**
	 * The list where the states are stored.
	 */
	private List myList;

	/**
	 * Stack constructor.
	 */
	StateStack() {
		myList = new ArrayList(0);
	}

	/**
	 * Adds a state to the stack.
	 * 
	 * @param state
	 */
	void push(State state) {
		myList.add(0, state);
	}

	/**
	 * Returns the first state on stack and removes it from the stack.
	 * 
	 * @return State
	 */
	State pop() {
		return (State) myList.remove(0);
	}

	/**
	 * Returns the first state on stack, but does not remove it from the stack.
	 * 
	 * @return State
	 */
	State peek() {
		State ret = null;

		if (myList.size() != 0) {
			ret = (State) myList.get(0);
		}
		return ret;
	}
}
