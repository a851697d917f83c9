/* Stand-in for the node platform (not the product): NEAL's configuration management service. */
package se.elnolia.cello.neal.cm;

/** Access to the node's MIB in the configuration service. Failures are thrown as CmException. */
public interface CmService
{
   Mo getRootMo();

   /** The MO with this LDN. */
   Mo getMo(String ldn);

   Mo[] getMoByType(String moClass, Transaction transaction);

   /** The MOs of these DNs, with the named attributes read. */
   Mo[] getMoAndAttributes(DnAttributes[] attributes, Transaction transaction);

   DnNameValues[] getMoAttributes(DnAttributes[] attributes, Transaction transaction);

   NameValueFactory getNameValueFactory();

   Transaction createTransaction();

   Transaction createTransaction(int timeout);

   /** A transaction for reading outside any transaction. */
   Transaction createNullTransaction();

   MibInfo getMibInfo();

   String getMibPrefix(Transaction transaction);

   void setMibPrefix(String prefix, Transaction transaction);

   boolean isCacheOn();

   void setCacheOn(boolean cacheOn);

   int getGenerationCount();

   MibChangeInfo[] getMibChanges(int lastGeneration);

   void disableNotification(CmSubscription subscription, Transaction transaction);

   void detachCsNotificationConsumer(CmNotificationConsumer consumer);
}
