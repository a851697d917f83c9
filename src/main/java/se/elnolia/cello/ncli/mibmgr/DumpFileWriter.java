/*
 * Writes a gzip-compressed, UTF-8 MIB dump file through a producer and consumer pair. Callers
 * enqueue MoAttribute objects with writeMoData. A worker thread started by init dequeues them and
 * formats each one with the chosen DumpFormatter, writing a header, one line per attribute and a
 * footer. An Integer placed on the queue marks the end: the worker then drains any entries left,
 * closes the file and sets fileCompleted. The calls must come in this order: constructor with a
 * format, init, writeMoData, the end marker, then waitForCompletion.
 */
package se.elnolia.cello.ncli.mibmgr;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.support.thread.CelloGZIPOutputStream;
import se.elnolia.cello.support.util.BlockingQueue;

public class DumpFileWriter {

	private static final String UTF8 = "UTF-8";

	/**
	 * Uses a BlockingQueue to achieve synchronication of the readers and writers
	 * blocking is built into the BlockingQueue
	 */
	private BlockingQueue queue;

	private Thread fileWorkerThread;

	/**
	 * Shared between callers and the worker thread; the worker loop ends once it becomes true, and
	 * FileWorker's constructor resets it to false.
	 */
	public boolean stopWorking;

	private DumpFormatter formatter;

	private String fileName;

	/**
	 * Counts successful enqueues, including the end marker, so a value of 1 means no data was
	 * queued.
	 */
	private int enqueueCounter = 0;

	private boolean fileCompleted = false;

	public DumpFileWriter(int format) {
		queue = new BlockingQueue();
		formatter = DumpFormatterFactory.getFormatter(format);
	}

	/**
	 * Leaves queue and formatter null, so an instance built this way is only usable for getPath,
	 * which is how DiskCleaner uses it.
	 */
	protected DumpFileWriter() {
	}

    public boolean isFileCompleted() {
        return fileCompleted;
    }

	public void init() throws IOException {

		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String currentTimestamp = df.format(Calendar.getInstance().getTime());

		String name = "MIBDUMP" + "_" + currentTimestamp;

		// The result is getPath() + MIBDUMP_ + a 14-digit timestamp + .txt.gz, which DiskCleaner's
		// filter recognizes.
		fileName = getPath() + name + ".txt" + ".gz";

		Log.info(this.getClass(), "Starting mib dump file for " + fileName);

		// The file is opened before the worker starts, so an IOException here leaves no thread
		// running and fileWorkerThread null.
		FileWorker worker = new FileWorker(getPrintWriter(fileName));
		fileWorkerThread = new Thread(worker);
		fileWorkerThread.setName(name);
		fileWorkerThread.start();
	}

	protected String getPath() {
		// The directory is concatenated directly with the file name, so it must end with a
		// separator; this also holds for a value set through the mibdump.dir property.
		String path = "/c/configuration/";

		/* check environment regarding simulation */
		if (System.getProperty("SIM") != null) {
			path = "/host/configuration/";
		}
		return System.getProperty(
				"se.elnolia.cello.ncli.mibdump.dir", path);
	}

	public void writeMoData(Object moAttribute) {
		try {
			// Both a false return and a closed queue raise stopWorking, which ends the worker
			// loop.
			if (queue.enqueue(moAttribute) == false) {
				Log.trace(this.getClass(), "Could not enqueue MoAttribute");
				stopWorking = true;
			}else{
				enqueueCounter++;
			}
		} catch (BlockingQueue.ClosedException e) {
			stopWorking = true;
		}
	}

	private PrintWriter getPrintWriter(String fileName) throws IOException {

		CelloGZIPOutputStream out = null;

		out = new CelloGZIPOutputStream(new FileOutputStream(fileName));
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, UTF8));
		return new PrintWriter(bw);
	}

	public void stopWorking() {
		stopWorking = true;
		Log.trace(this.getClass(),
				"Stop working. queue size= " + queue.size()
						+ " total enqueued = " + enqueueCounter);
	}

	public String getFileName() {
		return this.fileName;
	}

	public void waitForCompletion(int wait_msec) throws InterruptedException {
		// Returns when the worker ends or after wait_msec milliseconds, whichever comes first; a
		// value of 0 waits without limit.
		this.fileWorkerThread.join(wait_msec);
	}

	private class FileWorker implements Runnable {
		private PrintWriter writer;

		public FileWorker(PrintWriter out) {
			stopWorking = false;
			writer = out;
		}

		public void run() {

			int totalObjectsRead = 0;
			MoAttribute moAttribute = null;
			try {
				writer.println(formatter.getHeader());
				// The loop normally ends when the Integer end marker is read or the queue is
				// closed.
				while (!stopWorking) {
					try {
						// read mo data from queue and write to file
						// until the stop flag is received

						Object obj = queue.dequeue();
						Log.trace(this.getClass(), "dequing object # "
								+ ++totalObjectsRead);
						if (obj instanceof MoAttribute) {
							moAttribute = (MoAttribute) obj;
							writer.println(formatter.format(moAttribute));
						} else if (obj instanceof Integer) {
							stopWorking = true;
							// read remaining entries from queue before
							// stopping to work
						}
					} catch (BlockingQueue.ClosedException ex) {
						stopWorking = true;
					} catch (Exception mofex) {
						Log.trace(this.getClass(),
								"Exception reading from queue "
										+ mofex.getMessage());
						// stop reading and drain the remaining queue
						break;
					}

				}

				if(!queue.isEmpty()){

					Log.trace(this.getClass(), "Read remaining elements in queue ");
					try {

						// Entries that come after an Integer marker in the drained batch are not
						// written.
						Object[] objects = queue.dequeueAll();
						totalObjectsRead += objects.length;
						Log.trace(this.getClass(), "Remaining elements in queue = " + objects.length);
						for (int i = 0; i < objects.length; i++) {
							if(objects[i] instanceof Integer){
								Log.trace(this.getClass(), "Queue end");
								break;
							}
							// Every drained entry that is not an Integer is cast to MoAttribute;
							// anything else throws, is caught by the outer Throwable handler, and
							// leaves fileCompleted false.
							writer.println(formatter.format((MoAttribute) objects[i]));
						}
					} catch (BlockingQueue.ClosedException ex) {
						// queue can be empty
					}
				}
				// Reached only when no Throwable escaped the writing above.
				fileCompleted = true;

			} catch (Throwable e) {
				Log.info(this.getClass(), "Error writing mib dump");
			} finally {

				// Runs in the finally block, so the footer is written and the file closed even
				// after an error.
				writer.println(formatter.getFooter());
				Log.trace(this.getClass(),
						"Closing file. Total objects read from queue = " + totalObjectsRead);
				writer.flush();
				writer.close();

				// Only the end marker was enqueued, so the file holds just a header and footer and
				// is removed; getFileName then returns an empty string.
				if(enqueueCounter == 1){
					Log.info(this.getClass(), "No file will be generated. Nothing to write in the file.");
					File f = new File(fileName);
					if(f.exists()){
						f.delete();
						fileCompleted = false;
						fileName = "";
					}
				}
			}

		}
	}

}
