/*
 * Manages one database table, otherloadername_01, whose rows hold a numeric id, an other loader
 * name and a destination file path. Each public method opens its own transaction from
 * TransactionServiceImpl with a timeout of 3600, runs one SQL statement through a DatabaseHandler
 * using that transaction's coordinator, and commits. On any failure the method rolls the
 * transaction back, logs through UpgradeTrace and throws DB_Exception with the cause in its
 * message. Rows are only ever inserted, so createTable must run before updateRow, and deleteTable
 * drops the table only when it exists.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.DatabaseHandler;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * This class creates and handles the OtherLoaderName table in the DB.
 */

public class OtherLoaderNameDB_Handler
{

    //=============
    // Constants
    //=============

    /**
     * The OTHER_LOADER_NAME_TABLE name is otherloadername_01.
     */
    private static final String OTHER_LOADER_NAME_TABLE = "otherloadername_01";

    /**
     * TRANSACTION_TIMEOUT_VALUE is 3600
     */
    private static final int TRANSACTION_TIMEOUT_VALUE = 3600;

    /**
     * Only writes a debug trace; the handler keeps no state, so every method stands on its own.
     */
    public OtherLoaderNameDB_Handler() {
        
        UpgradeTrace.debug(getClass(), 70,  "OtherLoaderNameDB_Handler ( )");  
    }

    /**
     * Create an otherloadername DB table.
     */
    public void createTable() throws DB_Exception {

        UpgradeTrace.debug(getClass(), 70,  "CreateTable ()");

        String sqlString;

        // Declared outside the try so each catch block can reach it for the rollback.
        Control control = null;

        try  {
            // Opens a fresh transaction for this statement alone; if create throws, control stays
            // null and the catch blocks skip the rollback.
            control = TransactionServiceImpl.instance().
                getTransactionFactory().create(TRANSACTION_TIMEOUT_VALUE);
         

            Coordinator coordinator = (Coordinator)control.getCoordinator();

            // The statement depends on what getOs returns: with 1 the text columns are varchar,
            // otherwise the statement begins with a persistent clause and the text columns are
            // char. In both forms id is a non-null primary key.
            if (se.elnolia.cello.support.control.Control.getOs() == 1) {
                sqlString =
                    "create table " +
                    OTHER_LOADER_NAME_TABLE +
                    "(" +
                    "id integer not null primary key," +
                    "OTHERLOADERNAME varchar," +
                    "DESTFILEPATHNAME varchar" +
                    ");";
            } else {
                sqlString =
                    "create table " +
                    OTHER_LOADER_NAME_TABLE +
                    "(" +
                    "persistent," +
                    "id integer not null primary key," +
                    "OTHERLOADERNAME char," +
                    "DESTFILEPATHNAME char" +
                    ");";
            }


            // Looks the handler up in the service repository; a failed lookup or cast falls into
            // the Throwable catch below.
            DatabaseHandler databaseHandler =
                (DatabaseHandler)ServiceLocatorFacade.getRepository().
                getService(DatabaseHandler.class);
            TransactionServiceImpl.instance().getDatabaseHandler();
            // Runs the create statement under this transaction's coordinator, so it belongs to the
            // transaction committed next.
            databaseHandler.updateDatabase(coordinator, sqlString);

            // Commit is the last step; if it throws, the catch blocks still try a rollback and
            // report the failure.
            control.getTerminator().commit();

        }  catch  ( InactiveTransactionException ite )  {

            // The two transaction exceptions are caught first; the final Throwable catch takes
            // every other failure, including errors from the statement itself.
            UpgradeTrace.error(getClass(),
                               "CreateTable ()",
                               "InactiveTransactionException caught.",
                               ite);

            // Rollback errors are swallowed so that the DB_Exception thrown next, carrying the
            // original cause, is what the caller sees.
            try {
                if (control != null) {
                    control.getTerminator().rollback();
                }
            }  catch  (Throwable t) {
                ; // Do nothing
            }

            // The cause enters the message only as its toString text, after the class and method
            // names.
            throw (new DB_Exception
                ("Class name: " + getClass().getName() +
                 "\n\tMethod: CreateTable ()" +
                 "\n\tInactiveTransactionException caught when trying to " +
                 "delete the " + OTHER_LOADER_NAME_TABLE +
                 " DB table" +
                 "\n\tInactiveTransactionException data: " +
                 ite));

        }  catch  ( TransactionRolledBackException trb )  {

            UpgradeTrace.error(getClass(),
                               "CreateTable ()",
                               "TransactionRolledBackException caught.",
                               trb);

            try {
                if (control != null) {
                    control.getTerminator().rollback();
                }
            }  catch  (Throwable t) {
                ; // Do nothing
            }

            throw (new DB_Exception
                ("Class name: " + getClass().getName() +
                 "\n\tMethod: CreateTable ()" +
                 "\n\tTransactionRolledBackException caught when trying to " +
                 "delete the " + OTHER_LOADER_NAME_TABLE +
                 " DB table" +
                 "\n\tTransactionRolledBackException data: " +
                 trb));

        }  catch  (Throwable t )  {

            // Reached for any failure not caught above, such as a failed service lookup, a failed
            // cast or an SQL error.
            UpgradeTrace.error(getClass(),
                               "CreateTable ()",
                               "Throwable caught when trying to create " +
                               "the " + OTHER_LOADER_NAME_TABLE +
                               " DB table",
                               t);

            try {
                if (control != null) {
                    control.getTerminator().rollback();
                }
            }  catch  (Throwable t1) {
                ; // Do nothing
            }

            throw (new DB_Exception
                ("Class name: " + getClass().getName() +
                 "\n\tMethod: CreateTable ()" +
                 "\n\tThrowable caught when trying to create the " +
                 OTHER_LOADER_NAME_TABLE +
                 " DB table" +
                 "\n\tThrowable data: " +
                 t));
        }
    }

    /**
     * Delete the otherloadername DB table (if it exists).
     */
    public void deleteTable() throws DB_Exception {

        UpgradeTrace.debug(getClass(), 70,  "deleteTable ()");

        String sqlString;
        Control control =  null;

        try  {
            control = TransactionServiceImpl.instance().
                getTransactionFactory().create(TRANSACTION_TIMEOUT_VALUE);

            Coordinator coordinator = (Coordinator)control.getCoordinator();

            // Checks for the table first so a missing table is not an error; the transaction is
            // committed either way, even when nothing was dropped.
            if (DbStringWrapper.tableExists(OTHER_LOADER_NAME_TABLE)) {
                sqlString =
                    "drop table " +
                    OTHER_LOADER_NAME_TABLE;
                
                // Gets the handler from TransactionServiceImpl, not from the service repository
                // used in createTable.
                TransactionServiceImpl.instance().getDatabaseHandler().updateDatabase(coordinator, sqlString);
            }

            control.getTerminator().commit();
        }  catch  ( InactiveTransactionException ite )  {

            UpgradeTrace.error(getClass(),
                               "deleteTable ()",
                               "InactiveTransactionException caught.",
                               ite);

            try {
                if (control != null) {
                    control.getTerminator().rollback();   
                }
            }  catch  (Throwable t) {
                ; // Do nothing
            }

            throw (new DB_Exception
                ("Class name: " + getClass().getName() +
                 "\n\tMethod: deleteTable ()" +
                 "\n\tInactiveTransactionException caught when trying to " +
                 "delete the " + OTHER_LOADER_NAME_TABLE +
                 " DB table" +
                 "\n\tInactiveTransactionException data: " +
                 ite));

        }  catch  ( TransactionRolledBackException trb )  {


            UpgradeTrace.error(getClass(),
                               "deleteTable ()",
                               "TransactionRolledBackException caught.",
                               trb);

            try {
                if (control != null) {
                    control.getTerminator().rollback();   
                }
            }  catch  (Throwable t) {
                ; // Do nothing
            }

            throw (new DB_Exception
                ("Class name: " + getClass().getName() +
                 "\n\tMethod: deleteTable ()" +
                 "\n\tTransactionRolledBackException caught when trying to " +
                 "delete the " + OTHER_LOADER_NAME_TABLE +
                 " DB table" +
                 "\n\tTransactionRolledBackException data: " +
                 trb));

        }  catch  (Throwable t )  {

            // Any other failure, including one from tableExists or from the drop, ends up here.
            UpgradeTrace.error(getClass(),
                               "deleteTable ()",
                               "Throwable caught when trying to delete " +
                               "the " + OTHER_LOADER_NAME_TABLE +
                               " DB table.",
                               t);

            try {
                if (control != null) {
                    control.getTerminator().rollback();   
                }
            }  catch  (Throwable t1) {
                ; // Do nothing
            }

            throw (new DB_Exception
                ("Class name: " + getClass().getName() +
                 "\n\tMethod: deleteTable ()" +
                 "\n\tThrowable caught when trying to delete the " +
                 OTHER_LOADER_NAME_TABLE +
                 " DB table" +
                 "\n\tThrowable data: " +
                 t));
        }
    }

    /**
     * Update the other loader name table.
     *
     * @param aRow An integer with the row number.
     *
     * @param anOtherLoaderName A String with the alternative other loader name.
     *
     * @param aLoadModuleFilePath A String which is the translated destination
     * file path and name.
     */
    public void updateRow(int     aRow,
                          String anOtherLoaderName,
                          String aLoadModuleFilePath)

        throws DB_Exception {

        // Traces all three arguments before any database work starts.
        UpgradeTrace.debug(getClass(), 70,  "updateRow (int i, String anOtherLoaderName, String aLoadModuleFilePath )",
                           "\n\taRow: " + aRow +
                           "\n\tanOtherLoaderName: " + anOtherLoaderName +
                           "\n\taLoadModuleFilePath: " + aLoadModuleFilePath);

        String sqlString;
        Control control = null;
        try  {
            control = TransactionServiceImpl.instance().
                getTransactionFactory().create(TRANSACTION_TIMEOUT_VALUE);

            Coordinator coordinator = (Coordinator)control.getCoordinator();

            // Builds an insert, not an update: the id column is the primary key, so each aRow
            // value can be stored only once. Both strings are quoted after escaping; for example
            // aRow 3, name a'b and path /x give values (3,'a''b','/x'). A null argument is joined
            // in as the text null inside quotes.
            sqlString =
                "insert into " +
                OTHER_LOADER_NAME_TABLE +
                "(" +
                "id," +
                "OTHERLOADERNAME," +
                "DESTFILEPATHNAME" +
                ")" +
                "values (" +
                aRow +
                "," +
                "'" + escapeSqlString(anOtherLoaderName) + "'" +
                "," +
                "'" + escapeSqlString(aLoadModuleFilePath) + "'" +
                ");";


            // Executes the insert under this call's transaction, through the handler held by
            // TransactionServiceImpl.
            TransactionServiceImpl.instance().getDatabaseHandler().updateDatabase(coordinator, sqlString);

            control.getTerminator().commit();


        }  catch  ( InactiveTransactionException ite )  {

            UpgradeTrace.error(getClass(),
                               "updateRow (int aRow, String anOtherLoaderName, String aLoadModuleFilePath )",
                               "InactiveTransactionException caught.",
                               ite);

            // As in the other methods, rollback failures are ignored so the DB_Exception below is
            // the only error the caller gets.
            try {
                if (control != null) {
                    control.getTerminator().rollback();   
                }
            }  catch  (Throwable t) {
                ; // Do nothing
            }

            throw (new DB_Exception
                ("Class name: " + getClass().getName() +
                 "\n\tMethod: updateRow (int aRow, String anOtherLoaderName, String aLoadModuleFilePath )" +
                 "\n\tInactiveTransactionException caught when trying to " +
                 "delete the " + OTHER_LOADER_NAME_TABLE +
                 " DB table" +
                 "\n\tInactiveTransactionException data: " +
                 ite));

        }  catch  ( TransactionRolledBackException trb )  {


            UpgradeTrace.error(getClass(),
                               "updateRow (int aRow, String anOtherLoaderName, String aLoadModuleFilePath )",
                               "TransactionRolledBackException caught.",
                               trb);

            try {
                if (control != null) {
                    control.getTerminator().rollback();   
                }
            }  catch  (Throwable t) {
                ; // Do nothing
            }

            throw (new DB_Exception
                ("Class name: " + getClass().getName() +
                 "\n\tMethod: updateRow (int aRow, String anOtherLoaderName, String aLoadModuleFilePath )" +
                 "\n\tTransactionRolledBackException caught when trying to " +
                 "delete the " + OTHER_LOADER_NAME_TABLE +
                 " DB table" +
                 "\n\tTransactionRolledBackException data: " +
                 trb));

        }  catch  (Throwable t )  {

            // Any failure of the insert that is not one of the two transaction exceptions lands
            // here, and the message names the table being written.
            UpgradeTrace.error(getClass(),
                               "updateRow (int aRow, String anOtherLoaderName, String aLoadModuleFilePath )",
                               "Throwable caught when trying to update row in " +
                               "the DB table " + OTHER_LOADER_NAME_TABLE,
                               t);

            try {
                if (control != null) {
                    control.getTerminator().rollback();   
                }
            }  catch  (Throwable t1) {
                ; // Do nothing
            }

            throw (new DB_Exception
                ("Class name: " + getClass().getName() +
                 "\n\tMethod: updateRow (int aRow, String anOtherLoaderName, String aLoadModuleFilePath )" +
                 "\n\tThrowable caught when trying to update row in the " +
                 "DB table " +
                 OTHER_LOADER_NAME_TABLE +
                 "\n\tThrowable data: " +
                 t));
        }
    }

    /**
     * Doubles single quotes so the value can be placed inside an SQL string
     * literal. A null value is returned unchanged.
     */
    private static String escapeSqlString(String aValue) {
        // String.replace changes every single quote, so a'b becomes a''b and two quotes in a row
        // become four; null returns before replace is called.
        return aValue == null ? null : aValue.replace("'", "''");
    }
}
