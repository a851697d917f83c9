/*
 * Shows a Swing window that lists the tools reported by a ToolServices object and starts them
 * against one host. The constructor stores the host name and service and then builds the frame,
 * whose parts are created lazily by getters that each build their component once and cache it in a
 * field. The content pane holds the scroll pane with the tool list, plus a south panel holding a
 * button panel with Start and Close. Tools start on a double-click or the Start button; both call
 * startTool with the host name and this frame, and show a dialog on StartFailureException. The
 * Close button and the window close box both go through userClosing, and displayMessage always
 * shows its dialog on the event dispatch thread.
 */
package se.elnolia.cello.launchpad.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import se.elnolia.cello.launchpad.LaunchpadLog;
import se.elnolia.cello.launchpad.toolservice.StartFailureException;
import se.elnolia.cello.launchpad.toolservice.ToolServices;

public class LaunchPadGui extends JFrame implements ActionListener {

    private static final long serialVersionUID = 1L;
    private JPanel contentPane = null;
    private JScrollPane jToolListScrollPane = null;
    private JList jToolList = null;
    private JPanel jButtonPanel = null;
    private JButton jLaunchToolButton = null;
    private JButton jCancelButton = null;
    private JPanel jSouthPanel = null;
    /**
     * Static, so it is shared by every instance and overwritten by each initialize call.
     */
    private static Image iconImage;
    private ToolServices toolServices;
    private String title;
    private String hostName;
    /**
     * Holds this frame so the anonymous listeners below can pass it to startTool and use it as the
     * dialog parent.
     */
    private final LaunchPadGui launchpad;

    /**
     * This method initializes jFrame
     * 
     * @param hostName
     * 
     * @param toolServices
     */
    public LaunchPadGui(String hostName, ToolServices toolServices) {
        this.hostName = hostName;
        this.toolServices = toolServices;
        launchpad = this;
        // The title must be read before initialize runs, because initialize builds the frame title
        // from it.
        title = toolServices.getTitle();
        initialize();
    }

    public JFrame getMainWindow() {
        return this;
    }

    /**
     * An event whose source is an Exception is treated as an error report, and any other event is
     * ignored. For example, command "Start failed" with exception message "timeout" shows "Start
     * failed\ntimeout".
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() instanceof Exception) {
            displayMessage(event.getActionCommand() + "\n" + ((Exception) event.getSource()).getMessage());

        }
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        try {
            // The look and feel is set before any component is built so that they all use it; on
            // failure only a warning is logged and the default look stays.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception excep) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().warning("Could not load system look and feel");
        }
        se.elnolia.cello.launchpad.LaunchpadLog.logger().finer("Initializing Launchpad gui");
        // The size is set before setLocationRelativeTo(null) so the window is centred using its
        // final 560x200 size.
        this.setSize(560, 200);
        this.setLocationRelativeTo(null);
        JPanel jcontentPane = this.getJContentPane();
        this.setContentPane(jcontentPane);
        this.setTitle(hostName + " - " + title);

        // A null result leaves the platform's default frame icon in place.
        iconImage = getIconImage(toolServices.getIconImage());
        if (iconImage != null) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().fine("Setting application image");
            this.setIconImage(iconImage);
        }

        // The close box then neither hides nor disposes the frame by itself; processWindowEvent
        // hands the decision to userClosing.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // The pane is built only on the first call, and later calls return the cached instance.
        if (contentPane == null) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().finest("Initilizing Contentpane");
            BorderLayout borderLayout = new BorderLayout();
            contentPane = new JPanel();
            contentPane.setName("jContentPane");
            contentPane.setLayout(borderLayout);
            contentPane.add(getJToolListScrollPane(), BorderLayout.CENTER);
            contentPane.add(getJSouthPanel(), BorderLayout.SOUTH);
        }
        return contentPane;
    }

    /**
     * This method initializes jScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJToolListScrollPane() {
        if (jToolListScrollPane == null) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().finest("Initilizing Scrollpane");
            jToolListScrollPane = new JScrollPane();
            ScrollPaneLayout layout = new ScrollPaneLayout();
            jToolListScrollPane.setLayout(layout);
            jToolListScrollPane.setViewportView(getJToolList());
        }
        return jToolListScrollPane;
    }

    /**
     * This method initializes jList
     * 
     * @return javax.swing.JList
     */
    private JList getJToolList() {

        if (jToolList == null) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().finest("Initilizing tool list");
            Collection<String> toolCollection = toolServices.getAvailableTools();
            // The names are copied once, in the collection's iteration order, so the list does not
            // show tools that become available later.
            String[] tools = toolCollection.toArray(new String[0]);
            jToolList = new JList(tools);
            jToolList.setName("list");
            MouseListener mouseListener = new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Only double-clicks count, and a double-click with nothing selected is
                    // ignored; getSelectedValue gives just the first selected entry, so one tool
                    // starts even if several are selected.
                    if (e.getClickCount() == 2 && jToolList.getSelectedValue() != null) {
                        try {
                            se.elnolia.cello.launchpad.LaunchpadLog.logger().info("Starting tool: " + jToolList.getSelectedValue());
                            toolServices.startTool(jToolList.getSelectedValue().toString(), hostName, null, launchpad);
                        } catch (StartFailureException e1) {
                            // A failure is logged and then shown to the user, and the list stays
                            // usable.
                            se.elnolia.cello.launchpad.LaunchpadLog.logger().severe("Could not start " + jToolList.getSelectedValue());
                            displayMessage("Could not start " + jToolList.getSelectedValue() + "\n" + e1.getMessage());
                        }
                    }
                }
            };
            jToolList.addMouseListener(mouseListener);
        }
        return jToolList;
    }

    /**
     * @return javax.swing.JPanel
     */
    private JPanel getJSouthPanel() {
        if (jSouthPanel == null) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().finest("initializing south panel");
            // Placing the button panel NORTH in a BorderLayout keeps it at its preferred height
            // while the list takes the remaining space.
            jSouthPanel = new JPanel(new BorderLayout());
            jSouthPanel.add(getJButtonPanel(), BorderLayout.NORTH);

        }
        return jSouthPanel;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJButtonPanel() {
        if (jButtonPanel == null) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().finest("initializing button panel");
            // The buttons are right-aligned and added in this order, so Start sits to the left of
            // Close.
            FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT);
            jButtonPanel = new JPanel(flowLayout);
            jButtonPanel.add(getJLaunchToolButton());
            jButtonPanel.add(getJCancelButton());
        }
        return jButtonPanel;
    }

    /**
     * Each call returns a new listener; only the Start button uses it.
     */
    private ActionListener getActionListener() {
        return new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                if (jToolList.getSelectedValue() != null) {
                    // Every selected tool is started in list order, and a failure for one shows a
                    // message and then carries on with the rest.
                    Object[] values = jToolList.getSelectedValues();
                    for (int i = 0; i < values.length; i++) {
                        try {
                            toolServices.startTool(values[i].toString(), hostName, null, launchpad);
                        } catch (StartFailureException e1) {
                            se.elnolia.cello.launchpad.LaunchpadLog.logger().severe("Could not start " + values[i]);
                            displayMessage("Could not start " + values[i] + "\n" + e1.getMessage());
                        }
                    }
                }
            }
        };
    }

    /**
     * This method initializes jButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getJLaunchToolButton() {
        if (jLaunchToolButton == null) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().finest("initializing launch button");
            jLaunchToolButton = new JButton();
            jLaunchToolButton.setName("start_button");
            jLaunchToolButton.setText("Start");
            // Alt+S triggers the Start button from the keyboard.
            jLaunchToolButton.setMnemonic(KeyEvent.VK_S);
            jLaunchToolButton.setToolTipText("Start the selected tool");
            jLaunchToolButton.addActionListener(getActionListener());
        }
        return jLaunchToolButton;
    }

    /**
     * This method initializes jCancelButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getJCancelButton() {
        if (jCancelButton == null) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().finest("Initializing cancel button");
            jCancelButton = new JButton();
            jCancelButton.setName("cancel_button");
            // The button is labelled Close and goes through the same userClosing confirmation as
            // the window's close box.
            jCancelButton.setText("Close");
            jCancelButton.setMnemonic(KeyEvent.VK_C);

            jCancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    userClosing();
                }
            });
        }
        return jCancelButton;
    }

    /**
     * First reads the whole file byte by byte into memory and builds the image with
     * Toolkit.createImage. If any step throws, for example when the file is missing, it falls back
     * to looking up the same path as a resource, first through this class's loader and then
     * through the system loader.
     */
    private Image getIconImage(String path) {
        se.elnolia.cello.launchpad.LaunchpadLog.logger().finer("Start fetching application image");
        Image icon = null;
        File imgFile = new File(path);
        if (imgFile != null) {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().finest("Loading image from user cache");
            try {
                FileInputStream stream = new FileInputStream(imgFile);
                BufferedInputStream in = new BufferedInputStream(stream);
                int c;
                ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
                // read returns -1 at the end of the stream, which ends the copy.
                while ((c = in.read()) != -1) {
                    byteArrayOut.write(c);
                }
                icon = Toolkit.getDefaultToolkit().createImage(byteArrayOut.toByteArray());
                return icon;
            } catch (Exception ex) {
                se.elnolia.cello.launchpad.LaunchpadLog.logger().finest(
                        "Could not load image from user cache, load it from jar");
                ClassLoader classLoader = getClass().getClassLoader();
                if (null != Toolkit.getDefaultToolkit().getImage(classLoader.getResource(path))) {
                    icon = Toolkit.getDefaultToolkit().getImage(classLoader.getResource(path));
                } else {
                    if (null != Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(path))) {
                        icon = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(path));
                    } else {
                        se.elnolia.cello.launchpad.LaunchpadLog.logger().fine("Could not load application image.");
                        return null;
                    }
                }
                return icon;
            }
        } else {
            se.elnolia.cello.launchpad.LaunchpadLog.logger().fine("Could not load application image.");
            return null;
        }

    }

    /**
     * The prompt depends on how many tools getStartedTools reports: exactly one gives a two-choice
     * dialog, more than one gives a three-choice dialog listing them, and zero shows nothing and
     * leaves the window open.
     */
    private void userClosing() {
        Collection<String> appNames = toolServices.getStartedTools();
        if (1 == appNames.size()) {
            String qu = "Launchpad will be closed. Do you want to proceed?                             ";
            Object[] opt = { "Close", "Cancel" };
            int answ = JOptionPane.showOptionDialog(this, qu, getTitle() + " - Exit", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, opt, opt[0]);
            // Index 0 is "Close". Choosing Cancel returns 1 and dismissing the dialog returns -1,
            // and both leave the launchpad open.
            if (0 == answ) {
                // The frame is hidden before exit is called, so it disappears even while exit is
                // still running.
                this.setVisible(false);
                toolServices.exit();
            }
        } else if (appNames.size() > 1) {
            StringBuilder appStrings = new StringBuilder();
            // Each started tool name goes on its own line under the question.
            for (String name : appNames) {
                appStrings.append(name);
                appStrings.append("\n");
            }
            String question = "Do you want to close Launchpad,\n or close all following tools towards " + hostName
                    + "?                     \n\n" + appStrings.toString();
            Object[] options = { "Close Launchpad", "Close All", "Cancel" };
            int n = JOptionPane.showOptionDialog(this, question, getTitle() + " - Exit", JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            // Index 0 ("Close Launchpad") calls exit, and index 1 ("Close All") calls
            // exitAllTools. Index 2 ("Cancel") or -1 (dialog dismissed) does nothing.
            if (0 == n) {
                this.setVisible(false);
                toolServices.exit();
            } else if (1 == n) {
                this.setVisible(false);
                toolServices.exitAllTools();
            }
        }

    }

    /**
     * Overridden so we can exit when window is closed
     * 
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // super runs first so registered window listeners still receive the closing event. Because
        // of DO_NOTHING_ON_CLOSE, the frame stays up unless userClosing hides it.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            super.processWindowEvent(e); // handles listeners
            userClosing();
        } else {
            super.processWindowEvent(e);
        }
    }

    private void displayMessage(final String message) {

        // Called off the event dispatch thread, the method queues itself with invokeLater and
        // returns at once, so the caller never waits. On that thread the modal dialog blocks until
        // the user closes it.
        if (!SwingUtilities.isEventDispatchThread()) {
            Runnable runner = new Runnable() {

                public void run() {
                    displayMessage(message);
                }
            };
            SwingUtilities.invokeLater(runner);
            return;
        }

        Object[] options = { "Close" };
        // There is a single "Close" option, so the dialog can only be acknowledged.
        JOptionPane pane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options);
        // The frame is the dialog's parent, so the dialog is centred over the launchpad window.
        JDialog jDialog = pane.createDialog(launchpad, "Message");
        jDialog.pack();
        jDialog.setVisible(true);
    }

}
