package se.elnolia.cello.ncli.server.cs.momfilter;

import se.elnolia.cello.neal.cm.CmException;

/**
 * Used to indicate that an error occurred in the configuration service.
 */
public class MomFilteredException extends CmException {

  private static final long serialVersionUID = -6117625923967891610L;
  private static final char LINE_SEPARATOR = '\n';

  /**
   * Constructs a CS Exception with a message.
   * 
   * @param errorMessage
   *          String The error message
   */
  public MomFilteredException(String errorMessage) {
    super(errorMessage);
  }

  public String getMessage() {
    StringBuffer buff = new StringBuffer();
    buff.append("MomFilteredException:" + LINE_SEPARATOR + super.getMessage());
    return buff.toString();
  }
}
