/*
 * Answers the man/help request with a fixed two-column table of command names and one-line
 * descriptions. The constructor fills cmdDescList once, getCommandDescriptions renders it in
 * insertion order, and execute puts a header row and that text into a new printout and sends it.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.logging.Log;

public final class ManCommand extends Command {
	public static final String PAGE_NOT_FOUND = "Manual page not found";
	/**
	 * Default gap between a name and its description; names longer than seven characters get
	 * LONG_CMD_TAB_SEPARATOR instead, which is one tab shorter.
	 */
	public static final String TAB_SEPARATOR = "\t\t\t";
	public static final String LONG_CMD_TAB_SEPARATOR = "\t\t";
	/**
	 * Header row; "Command" has seven characters, so it takes the same three-tab gap as the short
	 * names printed below it.
	 */
	public static final String CMD_DESC_HEADER = "Command" + TAB_SEPARATOR
	+ "Description" + '\n';
	private static final String MAN_EXT = ".txt";
	private static final String MAN_PACKAGE = "/se/elnolia/cello/ncli/server/man/";
	/**
	 * Holds CommandDescription objects in the order they are added; the raw list needs a cast on
	 * every read.
	 */
	private ArrayList cmdDescList = new ArrayList(0);

	public ManCommand(CommandResultListener resultListener) {
		super(resultListener);
		addCommandDescriptions();
	}

	/**
	 * Entries are added alphabetically, and this order is the printed order. A command appears in
	 * the table only once it is added here, and aliases get rows of their own.
	 */
	private void addCommandDescriptions() {
		cmdDescList.add(new CommandDescription("!",
				"Execute command from history"));
		cmdDescList.add(new CommandDescription("action",
				"Execute an action on a Managed Object"));
		cmdDescList.add(new CommandDescription("alarms",
				"Print active alarm list"));
		cmdDescList.add(new CommandDescription("alarmsev",
				"Change alarm severity configuration"));
		cmdDescList.add(new CommandDescription("cd", "alias for jump"));
		cmdDescList.add(new CommandDescription("create",
				"Create Managed Object"));
		cmdDescList
				.add(new CommandDescription("delete", "Delete Managed Object"));
		cmdDescList
				.add(new CommandDescription("diff", "Compare Managed Objects"));
		cmdDescList.add(new CommandDescription("exit",
				"Terminates an NCLI session"));
		cmdDescList
				.add(new CommandDescription(
						"get",
						"Get attributes and children of a particular Managed Object"));
		cmdDescList.add(new CommandDescription("group",
				"Manage group of Managed Objects"));
		cmdDescList.add(new CommandDescription("help", "alias for man"));
		cmdDescList.add(new CommandDescription("history",
				"Display command history"));
		cmdDescList
				.add(new CommandDescription("info",
						"Print information from the Managed Object Model (MOM)"));
		cmdDescList
				.add(new CommandDescription("jump", "Change working Managed Object"));
		cmdDescList.add(new CommandDescription("ls", "alias for get"));
		cmdDescList.add(new CommandDescription("man", "Display manual pages"));
		cmdDescList.add(new CommandDescription("pwd", "alias for pwldn"));
		cmdDescList.add(new CommandDescription("pwldn",
				"Print working Managed Object"));
		cmdDescList.add(new CommandDescription("rm", "alias for delete"));
		cmdDescList
				.add(new CommandDescription("search", "Search for Managed Objects"));
		cmdDescList.add(new CommandDescription("set",
				"Set Managed Object attribute values"));
		cmdDescList.add(new CommandDescription("tx", "Transaction management"));
	}

	/**
	 * Builds one line per entry: name, gap, description, newline. For example, "alarmsev" has
	 * eight characters and gets two tabs, while "alarms" has six and gets three. An empty list
	 * gives an empty string.
	 */
	public String getCommandDescriptions() {
		StringBuffer buffer = new StringBuffer();
		int length = cmdDescList.size();
		for (int x = 0; x < length; x++) {
			buffer.append(((CommandDescription) cmdDescList.get(x)).cmd);
			if (((CommandDescription) cmdDescList.get(x)).cmd.length() > 7)
				buffer.append(LONG_CMD_TAB_SEPARATOR);
			else
				buffer.append(TAB_SEPARATOR);
			buffer.append(((CommandDescription) cmdDescList.get(x)).description);
			buffer.append('\n');
		}
		return buffer.toString();
	}

	/**
	 * A fresh printout is made on every call. The header goes in before the table, and the end
	 * text is appended last, just before sending.
	 */
	public void execute() {
    	Log.trace(ManCommand.class, "execute()");
		printout = PrintoutFactory.createPrintout();
		printout.addResult(CMD_DESC_HEADER);
		printout.addResult(getCommandDescriptions());
		printout.addEndText();
		sendResponse();
	}

	/**
	 * Inner holder pairing a command name with its description; getCommandDescriptions reads the
	 * public fields directly.
	 */
	private class CommandDescription {
		public String cmd;

		public String description;

		public CommandDescription(String cmd, String description) {
			this.cmd = cmd;
			this.description = description;
		}
	}
}
