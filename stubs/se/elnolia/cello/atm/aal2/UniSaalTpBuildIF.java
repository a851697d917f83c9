/* Stand-in for the node platform (not the product): marks the UniSaalTp MO class for the ATM transport build. */
package se.elnolia.cello.atm.aal2;

/** Implemented by the UniSaalTp MO class (no member is used through this type). */
public interface UniSaalTpBuildIF
{
}
