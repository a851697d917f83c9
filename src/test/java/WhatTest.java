/*
 * Runs What.main with standard output captured in a buffer and restored afterwards, then checks
 * that the printed identification starts with "@(#)" and carries a "git-rev:" entry.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class WhatTest
{
   @Test
   void printsBuildIdentification()
   {
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed));
      try
      {
         What.main(new String[0]);
      }
      finally
      {
         System.setOut(out);
      }
      assertTrue(printed.toString().startsWith("@(#)"), printed.toString());
      assertTrue(printed.toString().contains("git-rev:"));
   }
}
