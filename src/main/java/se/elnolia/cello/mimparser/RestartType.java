package se.elnolia.cello.mimparser;

/**
 * Specifies the restart type
 */

public interface RestartType {
  public static final String noRestart = "noRestart";
  public static final String moRestart = "moRestart";
  public static final String nodeRestart = "nodeRestart";


  /**
   * Gets the restartType, i.e. no restart, MO level or node level
   *
   * @return the restart type
   */ 
  public String getRestartType();
}
