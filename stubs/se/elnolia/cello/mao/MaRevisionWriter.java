/*
 * Stand-in for the node platform (not the product): records the revision of a
 * management application (Mopplet) when it starts. The revision is the implementation
 * version of its package (from the jar manifest), if there is one; it is logged through
 * java.util.logging.
 */
package se.elnolia.cello.mao;

import java.util.logging.Logger;

/** Records the revision of a started management application. */
public final class MaRevisionWriter
{
   private static final Logger LOG = Logger.getLogger(MaRevisionWriter.class.getName());

   private MaRevisionWriter()
   {
   }

   public static void writeRevision(Object application)
   {
      Package where = application.getClass().getPackage();
      String revision = where == null ? null : where.getImplementationVersion();
      LOG.info(application.getClass().getName() + " revision "
            + (revision == null ? "not given (no implementation version)" : revision));
   }
}
