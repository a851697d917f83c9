package se.elnolia.cello.launchpad.toolservice;

/**
 * Thrown by ToolServices startTool() when it cannot start the tool
 *
 */
public class StartFailureException extends Exception {

   /**
    * Exceptions are Serializable, so this fixed UID keeps copies serialized before a change to
    * this class readable. Without it, the JVM derives a UID from the class shape, and any edit
    * would make deserializing older copies throw InvalidClassException. Change the value only when
    * the serialized form changes incompatibly.
    */
   private static final long serialVersionUID = 1L;

   /**
    * Constructs a new exception with null as its detail message. The cause is not initialized, and may subsequently be initialized by a call to initCause.
    */
   public StartFailureException() {
   }

   /**
    * Constructs a new exception with the specified detail message and cause. Note that the detail message associated with cause is not automatically incorporated into this exception's detail
    * message.
    *
    * @param message
    * the detail message (which is saved for later retrieval by the getMessage() method).
    * @param cause
    * the cause (which is saved for later retrieval by the getCause() method). (A null value is permitted, and indicates that the cause is nonexistent or unknown.)
    */
   public StartFailureException(String message, Throwable cause) {
      super(message, cause);
   }

   /**
    * Constructs a new exception with the specified detail message. The cause is not initialized, and may subsequently be initialized by a call to initCause.
    *
    * @param message
    * the detail message (which is saved for later retrieval by the getMessage() method).
    */
   public StartFailureException(String message) {
      super(message);
   }

   /**
    * Constructs a new exception with the specified cause and a detail message of (cause==null ? null : cause.toString()) (which typically contains the class and detail message of cause). This
    * constructor is useful for exceptions that are little more than wrappers for other throwables (for example, PrivilegedActionException).
    *
    * @param cause
    * the cause (which is saved for later retrieval by the getCause() method). (A null value is permitted, and indicates that the cause is nonexistent or unknown.)
    */
   public StartFailureException(Throwable cause) {
      super(cause);
   }

}
