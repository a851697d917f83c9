/*
 * Adds signed-software attributes to the LoadModule access: constant names isSignedSw and
 * signatureFileNameExtension, each paired with a Coordinator-based getter and a ForUpgrade setter.
 * isUpgradeEnabler alone takes no Coordinator and declares no MoAccessException, so callers need
 * neither to ask it.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface LoadModuleMoSU_Access3 {
	public static final String SU_IS_SIGNED_SW = "isSignedSw";
	public static final String SU_SIGNATURE_FILE_NAME_EXTENSION = "signatureFileNameExtension";

	boolean getIsSignedSw(Coordinator coordinator) throws MoAccessException;

	String getSignatureFileNameExtension(Coordinator coordinator) throws MoAccessException;
	
	boolean isUpgradeEnabler();

	void setIsSignedSwForUpgrade(boolean isSignedSw, Coordinator coordinator) throws MoAccessException;

	void setSignatureFileNameExtensionForUpgrade(String signatureFileNameExtension, Coordinator coordinator)
			throws MoAccessException;
}
