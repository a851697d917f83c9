package se.elnolia.cello.ncli.server.session;

import java.io.FileNotFoundException;

import se.elnolia.cello.ncli.server.exceptions.NcliException;

/**
 * This interface should be implemented by classes wishing to execute a command file
 * 
 * 
 */
public interface CommandFileExecutor {

	/**
	 * Starts commands execution from command file.
	 * 
	 * @param commandFileName the name of the command file to be executed.
	 * @throws NcliException when a general execution error occurs.
	 * @throws FileNotFoundException if command file could not be found.
	 */

    public void executeCommandFile(String commandFileName) throws NcliException, FileNotFoundException;;

    public void executeCommandFileAsAction(String commandFileName) throws NcliException, FileNotFoundException;;

}
