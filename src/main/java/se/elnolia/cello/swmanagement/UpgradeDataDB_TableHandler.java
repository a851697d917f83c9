package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.persistence.DbAccessException;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.persistence.DbWrapper;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class UpgradeDataDB_TableHandler extends DbWrapper{
	/** name of the database table  */
	private static final String TABLE_NAME = "upgradedata";

	/** The transaction timeout value to use for data base access
	 * performed in a transaction. Units are seconds. */
	private static final int TRANSACTION_TIMEOUT_VALUE = 3600; // 1 hour;

	/** Constructor. */
	public UpgradeDataDB_TableHandler() throws DbAccessException {
		super(TABLE_NAME);
		UpgradeTrace.debug(this.getClass(), 70, "UpgradeDataDB_TableHandler()");
	}

	/** This method deletes the database table, if it exists. */
	public void deleteTable(){
		
		UpgradeTrace.debug(this.getClass(), 70, "deleteTable ()");
		Control control = null;
		try {
			if(DbStringWrapper.tableExists(TABLE_NAME)){
				control = TransactionServiceImpl.instance().getTransactionFactory().create(TRANSACTION_TIMEOUT_VALUE);
				Coordinator coord = control.getCoordinator();
				TransactionServiceImpl.instance().getDatabaseHandler().updateDatabase(coord, "drop table " + TABLE_NAME);
				control.getTerminator().commit();
			}
		}
		catch (Throwable t) {
			UpgradeTrace.error(this.getClass(), "deleteTable ()",
			"Throwable caught when trying to delete Data Base table '" + TABLE_NAME + "'.", t);
		} 
	}
}
