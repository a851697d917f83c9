/*
 * Finds, deletes and schedules deletion of gzip MIB dump files in the directory given by
 * DumpFileWriter.getPath, recognizing them by the MIBDUMP_ prefix and .gz suffix. A single shared
 * instance holds one Timer: startScheduleClean creates it to delete a file once the file's age
 * reaches the configured delay, and removeAllDumpFiles deletes every other dump and cancels that
 * timer. getLatestFile picks the newest dump by modification time. getOldFile returns the dump
 * file recorded in the MIB manager MO, but only while that file still exists on disk.
 */
package se.elnolia.cello.ncli.mibmgr;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.ncli.mao.MibManagerMoImpl;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 *         The DiskCleaner class is used to schedule a delay before delete the
 *         dump file from the disk. The delay delete previous dumps when a new
 *         dump is created.
 * 
 */
public class DiskCleaner {
	/**
	 * Set by startScheduleClean and cancelled by removeAllDumpFiles; null until a schedule has
	 * been started.
	 */
	private Timer timer = null;
	private static DiskCleaner instance = null;
	/**
	 * 24 hours in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private static final long HOURS_24 = 24 * 60 * 60 * 1000;
	/**
	 * Read once, when the instance is constructed, so later changes to the system property have no
	 * effect on the existing instance.
	 */
	private final long DELAY = getDelay();

	private DiskCleaner() {

	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static DiskCleaner getInstance() {
		if (instance == null) {
			instance = new DiskCleaner();
		}
		return instance;
	}

	private long getDelay() {
		long delay = HOURS_24;

		try {
			String delay_string = new Long(delay).toString();

			// The value is in milliseconds because it is added to a file timestamp; when the
			// property is unset, the default string parses back to 86,400,000.
			delay = Long.parseLong(System.getProperty(
					"se.elnolia.cello.oms.mibdump.delay",
					delay_string));
		} catch (NumberFormatException e) {
			// A non-numeric property value leaves delay at the 24-hour default.
			Log.info(this.getClass(),
					"non-numeric character can't be parsed to long", e);
		}

		return delay;
	}

	/*
	 * remove all MIB dump file but not the one indicated in the exclude argument
	 */
	public void removeAllDumpFiles(String exclude) {
		String path = new DumpFileWriter().getPath();
		GenericExtFilter filter = new GenericExtFilter(".gz");

		File dir = new File(path);
		File[] mibgzfiles = dir.listFiles(filter);
		if (mibgzfiles != null && mibgzfiles.length > 0) {
			for (int i = 0; i < mibgzfiles.length; i++) {
				// The comparison ignores case, so exclude must be the absolute path of the file to
				// keep; a null exclude matches nothing, and every dump is deleted.
				if (!mibgzfiles[i].getAbsolutePath().equalsIgnoreCase(exclude)) {
					Log.trace(this.getClass(),
							mibgzfiles[i].getAbsolutePath() + " deleted");
					mibgzfiles[i].delete();
				}
			}
		} else {
			Log.trace(this.getClass(), "No MibDump generated file found");
		}
		// Also drops any deletion still pending from startScheduleClean.
		if (timer != null) {
			timer.cancel();
		}
	}

	/* get the latest MIB dump file generated */
	public String getLatestFile() {

		String path = new DumpFileWriter().getPath();
		GenericExtFilter filter = new GenericExtFilter(".gz");
		File dir = new File(path);
		File[] mibfiles = dir.listFiles(filter);
		List fileList = Arrays.asList(mibfiles);

		if (fileList.isEmpty()) {
			Log.trace(this.getClass(), "No MibDump files is in the directory");
			return null;
		}

		else if (fileList.size() == 1) {

			return ((File) fileList.get(0)).getAbsolutePath();
		}

		// FileComparator sorts oldest first, so the last element is the newest file.
		Collections.sort(fileList, new FileComparator());
		return ((File) fileList.get(fileList.size() - 1)).getAbsolutePath();

	}

	/* Get the name of the MIB dump file specified in the mib manager mo */
	public String getOldFile() {
		String path = "";

		try {
			// A null, empty or nonexistent path, or an MO access failure, all yield an empty
			// string rather than null.
			path = MibManagerMoImpl.instance().getDumpFile(null);
			if (path == null) {
				return "";
			}

			if (path.equalsIgnoreCase("")) {
				return "";
			}

			File file = new File(path);

			if (file.exists() == false) {
				return "";
			}
		} catch (MoAccessException e) {
			return "";
		}

		return path;
	}

	/*
	 * Start the timer to delete the file delay. The delay is calculated from
	 * last modified date.
	 */
	public void startScheduleClean(final String path) {
		File current = new File(path);

		if (current.exists()) {

			Date mounted = new Date(current.lastModified());

			Date destroy = new Date(mounted.getTime() + DELAY);

			Date now = new Date();

			// Example: with the default delay and a file last modified 20 hours ago, delay is 24h
			// - 20h = 4 hours, or 14,400,000 ms.
			long delay = destroy.getTime() - now.getTime();

			// Each call replaces the field with a new Timer, so only the latest one can be
			// cancelled by removeAllDumpFiles.
			timer = new Timer();

			Log.info(
					this.getClass(),
					"Delete schedule started with delay : "
							+ delay);

			// A file already older than DELAY gives a negative delay, which Timer.schedule
			// rejects, so such a file is scheduled to be deleted at once instead.
			if (delay > 0) {
				timer.schedule(new RemoveFile(current), delay);
			} else {
				timer.schedule(new RemoveFile(current), 0);
				Log.trace(this.getClass(), "Delay is in minus. File Deleted");
			}

		}

	}

	private class GenericExtFilter implements FilenameFilter {

		private String ext;

		public GenericExtFilter(String ext) {
			this.ext = ext;
		}

		public boolean accept(File dir, String name) {

			// Requires both the MIBDUMP_ prefix written by DumpFileWriter.init and the given
			// extension.
			return (name.startsWith("MIBDUMP_") && name.endsWith(ext));
		}
	}

	private class RemoveFile extends TimerTask {

		File file;

		public RemoveFile(File file) {
			this.file = file;
		}

		public void run() {
			file.delete();
		}

	}

	/**
	 * Orders files by ascending lastModified time; equal times compare as 0.
	 */
	private class FileComparator implements Comparator {

		public int compare(Object o1, Object o2) {
			File file1 = (File) o1;
			File file2 = (File) o2;
			long dat1 = file1.lastModified();
			long dat2 = file2.lastModified();
			if (dat1 > dat2) {
				return 1;
			} else if (dat2 > dat1) {
				return -1;
			} else {
				return 0;
			}
		}

	}

}
