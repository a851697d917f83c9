/*
 * Entry point started by a launcher: run builds a tool handler from the given properties, combines
 * it with the launcher into tool services, and opens the launchpad window on them. exit hides that
 * window and reports back to the launcher, so run must have been called first, since exit uses the
 * window and launcher that run stores.
 */
package se.elnolia.cello.launchpad;

import java.util.Properties;

import se.elnolia.cello.launchpad.toolservice.ToolHandling;
import se.elnolia.cello.launchpad.toolservice.ToolHandlingFactory;
import se.elnolia.cello.launchpad.toolservice.ToolServiceFactory;
import se.elnolia.cello.launchpad.toolservice.ToolServices;
import se.elnolia.cello.launchpad.view.LaunchPadGui;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

public class LaunchPadTool implements Launchable {
	private LauncherInterface launcher;
	private LaunchPadGui gui;
	private ToolHandling toolHandling;

	@Override
	public void exit() {
		gui.setVisible(false);
		launcher.onExit(this);
	}

	@Override
	public boolean reconnect(String hostName, Properties arg1) {
		return true;
	}

	@Override
	public void run(String hostName, Properties arguments, LauncherInterface launcher, Launchable parent) {
		LaunchpadLog.logger().finer("Entering run");
		this.launcher = launcher;
		toolHandling = ToolHandlingFactory.createToolHandler(arguments);
		ToolServices toolServices = ToolServiceFactory.createToolServices(launcher, this, toolHandling);

		gui = new LaunchPadGui(hostName, toolServices);
		LaunchpadLog.logger().finer("Show Launcpad gui");

		gui.setVisible(true);
	}

	/**
	 * Gives the configured window title once run has parsed the properties, and a fixed name
	 * before that.
	 */
	public String toString() {
		if (toolHandling != null) {
			return toolHandling.getTitle();
		} else {
			return "Launchpad";
		}

	}

}
