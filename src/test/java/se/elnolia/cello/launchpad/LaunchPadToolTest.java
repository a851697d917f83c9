/*
 * Runs a LaunchPadTool against the recording Host below and checks, in a fixed order, the pad's
 * window and tool list, a tool start through the host, a tool that cannot start, and closing every
 * tool before the pad. The host, the pad and the ToolServices made for it in start() are static
 * and shared. Each test therefore works on what the earlier ones left, and the last one hides the
 * window, so no test can follow it.
 */
package se.elnolia.cello.launchpad;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import se.elnolia.cello.launchpad.toolservice.StartFailureException;
import se.elnolia.cello.launchpad.toolservice.ToolServiceFactory;
import se.elnolia.cello.launchpad.toolservice.ToolServices;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.LauncherInterface;

/** The Launchpad run by a host launcher, as the host runs it (needs a display, e.g. Xvfb). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LaunchPadToolTest
{
   /** The host's part: records what the pad asks of it. */
   static class Host implements LauncherInterface
   {
      final List<Launchable> running = new ArrayList<Launchable>();
      /**
       * Each runApplication call that is not refused lands here as {config, host, props, parent};
       * the queue holds 10, and a further add throws.
       */
      final BlockingQueue<Object[]> started = new ArrayBlockingQueue<Object[]>(10);
      final List<Launchable> exited = new ArrayList<Launchable>();

      public synchronized Launchable runApplication(String config, String host, Properties props, Launchable parent)
            throws LauncherException
      {
         // Any config whose name starts with "missing" is refused, which makes the Broken tool
         // (missing.tool) fail.
         if (config.startsWith("missing"))
         {
            throw new LauncherException("no such config " + config, null);
         }
         started.add(new Object[] { config, host, props, parent });
         // No Launchable is returned; the tests only read what was recorded.
         return null;
      }

      public synchronized Collection<Launchable> getRunningApplications()
      {
         // A copy taken under the lock, so a later onExit does not change a list already handed
         // out.
         return new ArrayList<Launchable>(running);
      }

      public synchronized void onExit(Launchable application)
      {
         running.remove(application);
         exited.add(application);
      }
   }

   static Host host = new Host();
   static LaunchPadTool pad = new LaunchPadTool();
   static ToolServices services;

   @BeforeAll
   static void start() throws Exception
   {
      Properties props = new Properties();
      props.setProperty("TOOL_KEYS", "A;B");
      props.setProperty("A_NAME", "Alarm viewer");
      props.setProperty("A_CONFIG", "alarm.tool");
      props.setProperty("B_NAME", "Broken");
      props.setProperty("B_CONFIG", "missing.tool");
      props.setProperty("CUSTOM_APPL_NAME", "Pad");
      props.setProperty("SUPERSEDING_PARAMETER_LIST", "USER");
      props.setProperty("USER", "admin");
      // Listed as running so that the started tools and the exit order checked in the last test
      // include the pad itself.
      host.running.add(pad);
      // run is invoked on the Swing event thread and waited for, so the window exists before any
      // test looks for it; SUPERSEDING_PARAMETER_LIST names USER, which the start test then finds
      // in the properties handed to the host.
      SwingUtilities.invokeAndWait(() -> pad.run("node1", props, host, null));
      services = ToolServiceFactory.createToolServices(host, pad, null);
   }

   static Frame window()
   {
      // The title is the node name, the fixed element manager text and CUSTOM_APPL_NAME; null when
      // no frame has it.
      for (Frame frame : Frame.getFrames())
      {
         if (frame.getTitle().equals("node1 - CPP Element Manager - Pad"))
         {
            return frame;
         }
      }
      return null;
   }

   @Test
   @Order(1)
   void opensWithTitleAndTools()
   {
      assertTrue(window().isVisible());
      assertEquals(List.of("Alarm viewer", "Broken"), services.getAvailableTools().stream().sorted().toList());
   }

   @Test
   @Order(2)
   void startsToolThroughHost() throws Exception
   {
      services.startTool("Alarm viewer", "node1", null, e -> fail(e.getActionCommand()));
      // Waits up to 5 seconds for the host to record the start; a timeout gives null and the next
      // line fails.
      Object[] call = host.started.poll(5, TimeUnit.SECONDS);
      assertEquals("alarm.tool", call[0]);
      assertEquals("node1", call[1]);
      Properties passed = (Properties) call[2];
      assertEquals("admin", passed.getProperty("USER"));
      // Besides the superseding USER, the properties carry the pad's own LOG_NAME.
      assertEquals("se.elnolia.cello.launchpad", passed.getProperty("LOG_NAME"));
      assertSame(pad, call[3]);
   }

   @Test
   @Order(3)
   void reportsToolThatCannotStart() throws Exception
   {
      BlockingQueue<ActionEvent> failures = new ArrayBlockingQueue<ActionEvent>(1);
      // The failure comes back through the listener, not as an exception: the event's command is
      // the message and its source the LauncherException.
      services.startTool("Broken", "node1", null, failures::add);
      ActionEvent failure = failures.poll(5, TimeUnit.SECONDS);
      assertEquals("Could not start Broken.", failure.getActionCommand());
      assertInstanceOf(LauncherException.class, failure.getSource());
      // A tool name the pad does not know is refused at once with StartFailureException, so no
      // listener is needed.
      assertThrows(StartFailureException.class, () -> services.startTool("Nothing", "node1", null, null));
   }

   @Test
   @Order(4)
   void closeAllExitsToolsThenPad() throws Exception
   {
      List<Launchable> toolExits = new ArrayList<Launchable>();
      Launchable tool = new Launchable()
      {
         public void run(String h, Properties p, LauncherInterface l, Launchable parent)
         {
         }

         public boolean reconnect(String h, Properties p)
         {
            return true;
         }

         public void exit()
         {
            toolExits.add(this);
            host.onExit(this);
         }
      };
      // Added straight to the host, so the pad sees a second running application without any
      // runApplication call.
      host.running.add(tool);
      // The pad comes first, listed by its title without the node name, followed by the other
      // running application by its toString.
      assertEquals(List.of("CPP Element Manager - Pad", tool.toString()), new ArrayList<String>(services.getStartedTools()));
      // The tool's exit records itself and removes itself from the host's running list through
      // onExit.
      SwingUtilities.invokeAndWait(() -> services.exitAllTools());
      assertEquals(List.of(tool), toolExits);
      // The order shows that the tools are exited before the pad.
      assertEquals(List.of(tool, pad), host.exited);
      assertFalse(window().isVisible());
   }
}
