/*
 * Drives one MIB dump: reads entries from the input file, hands each entry to
 * MoAttributesCollector along with a DumpFileWriter, then signals the writer to finish and reports
 * the resulting file name and completion flag to the listener.
 */
package se.elnolia.cello.ncli.mibmgr;

import java.io.IOException;

import se.elnolia.cello.ncli.server.logging.Log;

/**
 *         Class used to coordinate the different components used in the MIB
 *         dump generation.
 * 
 */
public class MibDumpHandler {

    private boolean lastDumpSuccessful = false;
    private final Integer STOP_FLAG = new Integer(1);

    public void generateDump(String inputFile, int format, MibDumpListener listener) {

        InputFileReader reader = new InputFileReader(inputFile);
        DumpFileWriter writer = new DumpFileWriter(format);
        MoAttribute moAttribute = null;
        
    	try {
    		
    	    writer.init();
    	    // Runs after init, so the new file's name is known and excluded; every older dump is
    	    // deleted and any scheduled deletion is cancelled.
    	    DiskCleaner.getInstance().removeAllDumpFiles(writer.getFileName());

    		/*iterate through the input file*/
    		while((moAttribute = reader.getNextEntry()) != null){
    			MoAttributesCollector.collectAttributes(moAttribute, writer);
    		}
    		
    		//Stop the writer by sending the stop flag
    		Log.trace(getClass(), "Stop dump file writer");
    		// An Integer on the queue is the writer's end marker.
    		writer.writeMoData(STOP_FLAG);
    		
    		// Waits at most 1,800,000 ms, which is 30 minutes; if the worker is still running
    		// after that, the listener sees fileCompleted as false.
    		writer.waitForCompletion(1800000);
    	} catch (IOException e) {
    		Log.trace(getClass(),
    				"IOException while generating mib dump file: " + e.toString());
    	} catch (InterruptedException e) {
    		Log.trace(getClass(), "Exception handling " + (moAttribute!=null?moAttribute.getLdn():"null"));
    	} 

    	// Called on every path, including after caught exceptions, so the listener also learns of
    	// failed dumps.
    	listener.dumpStatus(writer.getFileName(), writer.isFileCompleted());
    }

    public boolean isLastDumpSuccessful() {
        return lastDumpSuccessful;
    }
        
}
