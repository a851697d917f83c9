package se.elnolia.cello.mimparser.state;

public interface PreConditionSettable {
	/**
	 * Sets preCondition
	 * <p>
	 * 
	 * @param preCondition
	 *            Information about preCondition
	 */
	public void setPreCondition(String preCondition);
}
