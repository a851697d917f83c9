/*
 * Holds an LDN for a PIU type reference and turns a PiuTypeMoSU_Access into a tab-indented log
 * line showing its product number and revision.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;

public class PiuTypeRefInfo extends BaseRefInfo {

	public PiuTypeRefInfo(String anLDN) {
		super(anLDN);
	}

	public String toLogString(PiuTypeMoSU_Access aPiuTypeMo) throws MoAccessException {
		// productNumber="xxxxx" revision="Yyz"
		String theReturnString = "null";

		// A null MO yields the literal text "null"; any MoAccessException from the getters reaches
		// the caller.
		if (null != aPiuTypeMo)
			theReturnString =
					"\t\tPiuTypeRef" +
							" productNumber=" + aPiuTypeMo.getProductNumber(null) + " " +
							"revision=" + aPiuTypeMo.getProductRevision(null) + "\n";

		return theReturnString;
	}

}
