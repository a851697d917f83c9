package se.elnolia.crbs.omf.mao.pnp.cvhelper;

import se.elnolia.cello.moframework.MoAccessException;

public interface CvHelper {
	/**
	 * Creates a new CV.
	 * @throws MoAccessException
	 */
	void createCv() throws MoAccessException;
}
