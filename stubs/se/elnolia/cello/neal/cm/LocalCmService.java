/*
 * Stand-in for the node platform (not the product): NEAL's configuration management
 * service of the node this JVM runs on. Its MOs are the MOs of the in-memory MO
 * framework (MoRepository), read and changed through the MO classes' own code; its
 * transactions are those of the node's transaction service. An MO created in a
 * transaction is seen only in it until it commits; without a transaction the connection
 * sees what its newest transaction sees while that is open. Values are always read from
 * the MOs (the cache flag is kept but nothing is cached). This node does not tell its
 * MIB type or MIM version (MibInfo fields null), and keeps no MIB change log and no
 * notification subscriptions.
 */
package se.elnolia.cello.neal.cm;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/** The CM service of one node connection. */
public final class LocalCmService implements CmService
{
   /** The timeout of a transaction created without one. */
   private static final int DEFAULT_TIMEOUT_SECONDS = 3600;

   private final Node node;
   private final NameValueFactory nameValueFactory = new NameValueFactoryImpl();
   private String mibPrefix = "";
   private boolean cacheOn;
   private volatile CmTransaction newest;

   public LocalCmService(Node node)
   {
      this.node = node;
   }

   Node node()
   {
      return node;
   }

   /** The root MO: the first MO created that has no parent. */
   @Override
   public Mo getRootMo()
   {
      MoIterator roots = MoRepository.instance().select(null, 1, null);
      if (!roots.hasMoreElements())
      {
         throw new CmException("The node has no root MO");
      }
      return getMo(roots.nextMo().getLocalDistinguishedName());
   }

   /** The MO of this LDN, whether it exists or not (see Mo.exists()). */
   @Override
   public Mo getMo(String ldn)
   {
      return new LocalMo(this, ldn);
   }

   @Override
   public Mo[] getMoByType(String moClass, Transaction transaction)
   {
      List<Mo> found = new ArrayList<Mo>();
      MoIterator mos = MoRepository.instance().lookupType(moClass);
      Coordinator view = view(transaction);
      while (mos != null && mos.hasMoreElements())
      {
         ManagedObject mo = mos.nextMo();
         if (MoRepository.instance().isVisibleIn(mo, view))
         {
            found.add(getMo(mo.getLocalDistinguishedName()));
         }
      }
      return found.toArray(new Mo[0]);
   }

   @Override
   public Mo[] getMoAndAttributes(DnAttributes[] attributes, Transaction transaction)
   {
      Mo[] mos = new Mo[attributes.length];
      for (int i = 0; i < attributes.length; i++)
      {
         mos[i] = getMo(attributes[i].getDn());
         mos[i].getAttributes(attributes[i].getAttributeNames(), transaction);
      }
      return mos;
   }

   @Override
   public DnNameValues[] getMoAttributes(DnAttributes[] attributes, Transaction transaction)
   {
      DnNameValues[] result = new DnNameValues[attributes.length];
      for (int i = 0; i < attributes.length; i++)
      {
         final String dn = attributes[i].getDn();
         final NameValue[] values = getMo(dn).getAttributes(attributes[i].getAttributeNames(), transaction);
         result[i] = new DnNameValues()
         {
            @Override
            public String toString()
            {
               return dn + " " + java.util.Arrays.toString(values);
            }
         };
      }
      return result;
   }

   @Override
   public NameValueFactory getNameValueFactory()
   {
      return nameValueFactory;
   }

   @Override
   public Transaction createTransaction()
   {
      return create(DEFAULT_TIMEOUT_SECONDS);
   }

   /** A transaction rolled back if not ended within timeout milliseconds (0 or less: never). */
   @Override
   public Transaction createTransaction(int timeout)
   {
      return create(timeout <= 0 ? 0 : (int) ((timeout + 999L) / 1000));
   }

   private Transaction create(int timeoutSeconds)
   {
      try
      {
         newest = new CmTransaction(TransactionServiceImpl.instance().getTransactionFactory().create(timeoutSeconds));
         return newest;
      }
      catch (TransactionRolledBackException e)
      {
         throw new CmException("No transaction could be started: " + e.getMessage());
      }
   }

   /** The coordinator whose view of the MOs an operation has: the transaction's, else the newest open one's. */
   Coordinator view(Transaction transaction)
   {
      Coordinator coordinator = CmTransaction.coordinator(transaction);
      CmTransaction open = newest;
      try
      {
         return coordinator != null || open == null ? coordinator : CmTransaction.coordinator(open);
      }
      catch (CmException ended)
      {
         return null;
      }
   }

   @Override
   public Transaction createNullTransaction()
   {
      return new CmTransaction(null);
   }

   @Override
   public MibInfo getMibInfo()
   {
      return new MibInfo();
   }

   @Override
   public synchronized String getMibPrefix(Transaction transaction)
   {
      return mibPrefix;
   }

   synchronized String mibPrefix()
   {
      return mibPrefix;
   }

   @Override
   public synchronized void setMibPrefix(String prefix, Transaction transaction)
   {
      mibPrefix = prefix == null ? "" : prefix;
   }

   @Override
   public synchronized boolean isCacheOn()
   {
      return cacheOn;
   }

   @Override
   public synchronized void setCacheOn(boolean cacheOn)
   {
      this.cacheOn = cacheOn;
   }

   @Override
   public int getGenerationCount()
   {
      throw new CmException("This node keeps no MIB change log");
   }

   @Override
   public MibChangeInfo[] getMibChanges(int lastGeneration)
   {
      throw new CmException("This node keeps no MIB change log");
   }

   @Override
   public void disableNotification(CmSubscription subscription, Transaction transaction)
   {
      throw new CmException("No such subscription: " + subscription);
   }

   @Override
   public void detachCsNotificationConsumer(CmNotificationConsumer consumer)
   {
      // no consumer is ever attached (see Mo.subscribe)
   }
}
