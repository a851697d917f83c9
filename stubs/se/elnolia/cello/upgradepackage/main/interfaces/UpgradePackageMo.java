/* Stand-in for the node platform (not the product): the UpgradePackage MO. */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** An UpgradePackage MO. */
public interface UpgradePackageMo extends ManagedObject
{
   /** The state of the upgrade package (2 and 3: its upgrade is executing). */
   int getState(Coordinator coordinator) throws MoAccessException;
}
