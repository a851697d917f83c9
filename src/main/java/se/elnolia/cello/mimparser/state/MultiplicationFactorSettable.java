package se.elnolia.cello.mimparser.state;

/**
 * Setter for a multiplication factor.
 */
public interface MultiplicationFactorSettable {

	public void setMultiplicationFactor(String multFactor) ;

}
