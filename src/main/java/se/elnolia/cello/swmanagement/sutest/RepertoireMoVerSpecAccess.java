/*
 * Declares three void actions and one count query, each run under a transaction Coordinator; two
 * actions take a repertoire name and a PIU type family name, one also takes a special-case tag,
 * and all but the first may throw MoAccessException.
 */
package se.elnolia.cello.swmanagement.sutest;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface RepertoireMoVerSpecAccess
{
	void actionLogPiuTypeLoadListInfos(Coordinator coordinator);
	
	void actionLogLoadModuleRefInfos(String repertoireName, String piutypeFamilyName, Coordinator coordinator) throws MoAccessException;

	void actionLogLoadModuleRefInfosWithTag(String repertoireName, String piutypeFamilyName, String loadModuleSpecialCaseTag, Coordinator coordinator) throws MoAccessException;

	int getNumberOfPiuTypeLoadLists(Coordinator coordinator) throws MoAccessException;

}
