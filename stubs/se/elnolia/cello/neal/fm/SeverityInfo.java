/* Stand-in for the node platform (not the product): the severity given to a specific problem. */
package se.elnolia.cello.neal.fm;

/** The severity to be given to alarms of a specific problem. */
public class SeverityInfo
{
   private final String specificProblem;
   private final int severity;

   public SeverityInfo(String specificProblem, int severity)
   {
      this.specificProblem = specificProblem;
      this.severity = severity;
   }

   public String getSpecificProblem()
   {
      return specificProblem;
   }

   public int getSeverity()
   {
      return severity;
   }

   @Override
   public String toString()
   {
      return specificProblem + ": " + severity;
   }
}
