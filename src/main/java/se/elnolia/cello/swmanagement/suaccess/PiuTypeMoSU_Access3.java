package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface PiuTypeMoSU_Access3 {

	static final public int SU_GP = 5;

	static final public String SU_DOM_KEY = "SU_DOM_KEY";

	static final public int SU_RESTARTS_WITH_COLD = 2;

	static final public int SU_RESTARTS_WITH_COLD_TEST = 1;

	static final public int SU_RESTARTS_WITH_FAULT_MARKED = 0;

	static final public int SU_RESTARTS_WITH_NO_LIMITS = -1;

	static final public int SU_RESTARTS_WITH_WARM = 3;

	/**
	 * Actives this PiuType MO and its other associatd managed objects
	 * 
	 * @param aProductNumber
	 * @param aProductRevNumber
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	void activatePiuTypeMo(String aProductNumber, String aProductRevNumber, Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Indicates if a SU_DOM object bound to this object instance is required.
	 * 
	 * @param aCoordinator
	 * @return true if SU_DOM is required, false otherwise.
	 * @throws MoAccessException
	 */
	boolean getSU_DOM_Required(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * If required, an SU_DOM instance will copy data from this MO type, if the SU_DOM is bound to the transaction participating in aCoordinator.
	 * 
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	void saveDataFromSU_DOM(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets the product number of the PIU type.
	 * 
	 * @param aCoordinator
	 *            participating in the transaction.
	 * @return Product Number, or null if unable
	 * @throws MoAccessException
	 */
	String getProductNumberOpt(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * Gets the product revision of the PIU type.
	 * 
	 * @param aCoordinator
	 *            participating in the transaction.
	 * @return Product Revision, or null if unable
	 * @throws MoAccessException
	 */
	String getProductRevisionOpt(Coordinator aCoordinator) throws MoAccessException;

}
