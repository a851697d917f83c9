/* Stand-in for the node platform (not the product): the number of active alarms per severity. */
package se.elnolia.cello.neal.fm;

/** The number of active alarms of each severity. */
public interface AlarmCounter
{
   int getCriticalCount();

   int getMajorCount();

   int getMinorCount();

   int getWarningCount();

   int getIndeterminateCount();

   int getClearedCount();
}
