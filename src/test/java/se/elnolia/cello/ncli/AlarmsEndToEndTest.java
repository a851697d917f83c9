/*
 * Drives one NCLI session against the node started once in startHost: two alarms are raised by
 * separate routes, every alarms and alarmsev option is checked against them, then the alarms are
 * ceased and their MOs deleted. Severity counts are compared with the counts read before the first
 * alarm, so alarms already on the node do not matter. FRO indications reach the alarm list
 * asynchronously, which is why await polls a command until its reply passes.
 */
package se.elnolia.cello.ncli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.faultmanagement.AlarmReporter;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.ncli.TestNode.Client;
import se.elnolia.cello.peers.ActUsaalCepMgmtFroFactory;
import se.elnolia.cello.usaal.fropxy.ActUsaalCepProxy;

/**
 * NCLI's alarms and alarmsev over the node's fault management: alarms raised on the node (a
 * Slot's alarm through the alarm reporter, as the platform's Slot raises its auto-configuration
 * alarm; a FRO fault indication of the USAAL CEP FRO, through the product's ActUsaalCepProxy, on
 * the MO subscribed to the FRO) are listed, sorted, filtered and counted, take the severity
 * alarmsev sets for their specific problem, and leave the list when they cease.
 */
class AlarmsEndToEndTest
{
   /**
    * The Subrack created by the test; Slot=1 and Slot=2 under it each carry one alarm.
    */
   private static final String SUBRACK = "ManagedElement=1,Equipment=1,Subrack=17";

   @BeforeAll
   static void startHost() throws Exception
   {
      TestNode.start();
   }

   @Test
   void alarmsRaisedOnTheNodeAreListedSortedFilteredCountedAndCleared() throws Exception
   {
      try (Client c = new Client("fm", false))
      {
         c.command("create Equipment=1 Subrack=17");
         c.command("create Equipment=1,Subrack=17 Slot=1");
         c.command("create Equipment=1,Subrack=17 Slot=2");
         ManagedObject slot1 = MoRepository.instance().lookup(SUBRACK + ",Slot=1");
         ManagedObject slot2 = MoRepository.instance().lookup(SUBRACK + ",Slot=2");
         // Baseline of the severity counts, read before any alarm of this test exists.
         String before = c.command("alarms -count").text();

         AlarmReporter reporter = AlarmManager.getReporter();
         // Slot=1 gets a Major alarm with specific problem "Auto configuration failure", probable
         // cause code 7 and one additional info entry.
         reporter.raiseAlarm(slot1, "Auto configuration failure", 7, "Configuration error", AlarmManager.MAJOR,
               "PiuType missing", new AdditionalInfo[] {
                     new AdditionalInfo("Alarm Cause", "Matching PiuType missing in configuration.") });
         ActUsaalCepMgmtFroFactory fro = ActUsaalCepMgmtFroFactory.start();
         ActUsaalCepProxy proxy = ActUsaalCepProxy.instance();
         // The subscription and the FRO are created first, since the MO can only be registered
         // against the FRO id the create returns.
         proxy.sendNotifSubscribeReq();
         int froId = proxy.sendCreateFroReq(1, 9917, 1, 100, 4, 25, 67, 30, 500, 4000, 2000, 1000, 90, 30, 128)
               .getFroId();
         // Slot=2 is bound to the FRO, so the FRO's faults are reported on it.
         proxy.registerForNotifications(null, slot2, froId);
         Thread.sleep(20); // a later event time
         // Fault 12 appears as specific problem "Slot fault 12" with probable cause code 12 and
         // severity Indeterminate (code 1).
         assertTrue(fro.sendAlarm(froId, 12));

         String list = await(c, "alarms", t -> t.contains("Slot fault 12"));
         String froAlarm = "      Probable Cause          = FRO fault 12\n      Probable Cause Code     = 12\n";
         assertTrue(list.contains(froAlarm));
         assertTrue(list.contains("      Perceived Severity      = Indeterminate\n      Perceived Severity Code = 1\n"
               + "      Specific Problem        = Slot fault 12\n      Managed Object Class    = Slot\n"
               + "      Managed Object Instance = " + SUBRACK + ",Slot=2\n"));
         assertTrue(list.contains("      Specific Problem        = Auto configuration failure\n"
               + "      Managed Object Class    = Slot\n      Managed Object Instance = " + SUBRACK + ",Slot=1\n"
               + "      Additional Text         = PiuType missing\n"));
         assertTrue(list.contains("   ADDITIONAL DATA\n      Alarm Cause=(String)\"Matching PiuType missing in configuration.\"\n"));
         // Plain listing puts Slot=1 first, and so does sorting by cause; sorting by severity puts
         // Slot=2 first.
         assertOrder(list, "Slot=1", "Slot=2");
         assertOrder(c.command("alarms -sort sev").text(), "Slot=2", "Slot=1");
         assertOrder(c.command("alarms -sort cause").text(), "Slot=1", "Slot=2");
         String major = c.command("alarms -sev major").text();
         assertTrue(major.contains("Slot=1\n") && !major.contains("Slot=2\n"));
         String cause = c.command("alarms -cause 12").text();
         assertTrue(cause.contains("Slot=2\n") && !cause.contains("Slot=1\n"));
         String counted = c.command("alarms -count").text();
         // Each severity counts one more than the baseline: Major for Slot=1, Indeterminate for
         // Slot=2.
         assertEquals(count(before, "Major") + 1, count(counted, "Major"));
         assertEquals(count(before, "Indeterminate") + 1, count(counted, "Indeterminate"));
         String xml = c.command("alarms -count -xml").text();
         // The XML counts are parsed as ISO-8859-1, and their MajorCount must equal the plain
         // Major count.
         assertEquals(count(counted, "Major") + "", DocumentBuilderFactory.newInstance().newDocumentBuilder()
               .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.ISO_8859_1)))
               .getElementsByTagName("MajorCount").item(0).getTextContent());

         // A severity set for a specific problem applies to alarms already raised: alarmsev lists
         // the problem padded to 40 characters with code 2, and the FRO alarm now shows as
         // critical.
         assertEquals("EXECUTED\n", c.command("alarmsev -set \"Slot fault 12\" critical").text());
         assertTrue(c.command("alarmsev").text().contains("\n   " + String.format("%-40s", "Slot fault 12") + " 2\n"));
         assertTrue(c.command("alarms -sev critical").text().contains(froAlarm + "      Event Time"));
         assertEquals(count(before, "Critical") + 1, count(c.command("alarms -count").text(), "Critical"));
         // Removal matches the problem whatever its case ("slot fault 12"); afterwards the alarm
         // falls back to Indeterminate, and a second removal is refused.
         assertEquals("EXECUTED\n", c.command("alarmsev -rm \"slot fault 12\"").text());
         assertFalse(c.command("alarmsev").text().contains("Slot fault 12"));
         assertTrue(c.command("alarms -sev indeterminate").text().contains(froAlarm));
         assertEquals("NOT ACCEPTED\nProblem does not exist and can not be removed\n",
               c.command("alarmsev -rm \"Slot fault 12\"").text());
         // Column 13 is where "huge" begins in "alarms -sev huge".
         assertEquals("NOT ACCEPTED\nParse Error. Encountered \"huge\" at line 1, column 13.\n",
               c.command("alarms -sev huge").text());

         // The cease also arrives asynchronously, so the list is polled until the alarm is gone.
         assertTrue(fro.sendAlarmCeased(froId, 12));
         await(c, "alarms", t -> !t.contains("Slot fault 12"));
         assertTrue(reporter.ceaseAlarm(slot1, "Auto configuration failure"));
         assertEquals(before, c.command("alarms -count").text());
         // A fresh alarm on Slot=1 that is never ceased, to show that deleting the MO takes its
         // alarms with it.
         reporter.raiseAlarm(slot1, "Auto configuration failure", 7, "Configuration error", AlarmManager.MAJOR, "",
               null);
         // rm asks for confirmation, answered with "y".
         assertEquals("EXECUTED\n", c.command("rm Equipment=1,Subrack=17,Slot=1", "y").text());
         assertEquals(before, c.command("alarms -count").text(), "the alarms of a deleted MO leave with it");
         c.command("rm Equipment=1,Subrack=17,Slot=2", "y");
         c.command("rm Equipment=1,Subrack=17", "y");
         c.disconnect();
      }
   }

   /** The reply to the command once it passes the test (FRO indications arrive on their own thread). */
   private static String await(Client c, String command, Predicate<String> test) throws Exception
   {
      // Polls every 50 ms for at most 5 seconds; on timeout the last reply becomes the assertion's
      // message.
      long deadline = System.currentTimeMillis() + 5000;
      String text = c.command(command).text();
      while (!test.test(text) && System.currentTimeMillis() < deadline)
      {
         Thread.sleep(50);
         text = c.command(command).text();
      }
      assertTrue(test.test(text), text);
      return text;
   }

   private static void assertOrder(String alarms, String first, String second)
   {
      // Each MO is matched as a whole "= LDN" value ending its line, so Slot=1 cannot match inside
      // a longer LDN such as Slot=10.
      int one = alarms.indexOf("= " + SUBRACK + "," + first + "\n");
      int two = alarms.indexOf("= " + SUBRACK + "," + second + "\n");
      assertTrue(one >= 0 && two > one, alarms);
   }

   private static int count(String counts, String severity)
   {
      // For "Major Count=3" and severity Major this returns 3; fails when the severity has no
      // count line.
      Matcher m = Pattern.compile(severity + " Count=(\\d+)").matcher(counts);
      assertTrue(m.find(), counts);
      return Integer.parseInt(m.group(1));
   }
}
