/*
 * Wraps an existing CmService so that reads are checked against a MimModel before being passed
 * through. Most methods forward straight to the wrapped service. getMoAndAttributes,
 * getMoAttributes and getMoByType validate the request first and throw MomFilteredException before
 * the wrapped service is queried. Every Mo returned by getMo, getRootMo, getMoByType and
 * getMoAndAttributes is wrapped in a MomFilteredMoImpl that shares this instance's node and model.
 * Only getMoAndAttributes passes true as the last argument.
 */
package se.elnolia.cello.ncli.server.cs.momfilter;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.neal.cm.CmNotificationConsumer;
import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.cm.CmSubscription;
import se.elnolia.cello.neal.cm.DnAttributes;
import se.elnolia.cello.neal.cm.DnNameValues;
import se.elnolia.cello.neal.cm.MibChangeInfo;
import se.elnolia.cello.neal.cm.MibInfo;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValueFactory;
import se.elnolia.cello.neal.cm.Transaction;

public class MomFilteredCmServiceImpl implements MomFilteredCmService {

  /**
   * Set once in the constructor and never reassigned; every method reads these three fields
   * without null checks, so all three must be non-null when calls arrive.
   */
  private CmService myCmService = null;
  private MimModel myMimModel = null;
  private MomFilteredNode myNode = null;

  public MomFilteredCmServiceImpl(CmService cmService, MimModel mimModel, MomFilteredNode node) {
    myCmService = cmService;
    myMimModel = mimModel;
    myNode = node;
  }

  public Transaction createNullTransaction() {
    return myCmService.createNullTransaction();
  }

  public Transaction createTransaction() {
    return myCmService.createTransaction();
  }

  public Transaction createTransaction(int timeout) {
    return myCmService.createTransaction(timeout);
  }

  public void detachCsNotificationConsumer(CmNotificationConsumer consumer) {
    myCmService.detachCsNotificationConsumer(consumer);
  }

  public void disableNotification(CmSubscription subscription, Transaction t) {
    myCmService.disableNotification(subscription, t);
  }

  public int getGenerationCount() {
    return myCmService.getGenerationCount();
  }

  public MibChangeInfo[] getMibChanges(int lastGeneration) {
    return myCmService.getMibChanges(lastGeneration);
  }

  public String getMibPrefix(Transaction t) {
    return myCmService.getMibPrefix(t);
  }

  /**
   * The Transaction argument is ignored here and in getMimVersion; both read the wrapped service's
   * MibInfo.
   */
  public String getMibType(Transaction t) {
    // Work on the MibInfo object instead
    return myCmService.getMibInfo().mibType;
  }

  public String getMimVersion(Transaction t) {
    // Work on the MibInfo object instead
    return myCmService.getMibInfo().mimVersion;
  }

  public Mo getMo(String ldn) {
    Mo mo = myCmService.getMo(ldn);
    return new MomFilteredMoImpl(mo, myNode, myMimModel, false);
  }

  public Mo[] getMoAndAttributes(DnAttributes[] attrpar, Transaction t) {
    // Validation runs before the read, so a request with one bad entry among several returns
    // nothing rather than a partial result.
    allowedMOsAndAttributes(attrpar);
    Mo[] mos = myCmService.getMoAndAttributes(attrpar, t);
    for (int i = 0; i < mos.length; i++) {
      // The returned array is modified in place, replacing each element with its filtered wrapper.
      mos[i] = new MomFilteredMoImpl(mos[i], myNode, myMimModel, true);
    }
    return mos;
  }

  public DnNameValues[] getMoAttributes(DnAttributes[] attrpar, Transaction t) {
    allowedMOsAndAttributes(attrpar);
    return myCmService.getMoAttributes(attrpar, t);
  }

  public Mo[] getMoByType(String ldn, Transaction t) {
    // The ldn argument is used directly as a MOM class name, and the check happens before the
    // wrapped service is queried.
    MomClass momclass = myMimModel.getClass(ldn);
    if (momclass == null) {
      throw new MomFilteredException("The Mo Class of the following type is not defined in the MOM: "
          + ldn);
    }
    Mo[] mos = myCmService.getMoByType(ldn, t);
    for (int i = 0; i < mos.length; i++) {
      mos[i] = new MomFilteredMoImpl(mos[i], myNode, myMimModel, false);
    }
    return mos;
  }

  public NameValueFactory getNameValueFactory() {
    return myCmService.getNameValueFactory();
  }

  public Mo getRootMo() {
    Mo mo = myCmService.getRootMo();
    return new MomFilteredMoImpl(mo, myNode, myMimModel, false);
  }

  public boolean isCacheOn() {
    return myCmService.isCacheOn();
  }

  public void setCacheOn(boolean cacheOn) {
    myCmService.setCacheOn(cacheOn);
  }

  public void setMibPrefix(String prefix, Transaction t) {
    myCmService.setMibPrefix(prefix, t);
  }

  public MibInfo getMibInfo() {
    return myCmService.getMibInfo();
  }

  /**
   * Throws a MomFilteredException if any requested MO class or attribute is not defined in the MOM.
   */
  private void allowedMOsAndAttributes(DnAttributes[] attrpar) {
    // An empty array passes with no checks. Otherwise the loop stops at the first failure. For
    // example, with two entries where the second names an attribute missing from its class, the
    // first entry passes and the second throws.
    for (int i = 0; i < attrpar.length; i++) {
      String ldn = attrpar[i].getDn();
      // The MO is fetched from the wrapped service only to learn its type. This costs one extra
      // lookup per entry.
      Mo mo = myCmService.getMo(ldn);
      String classS = mo.getType();
      MomClass momclass = myMimModel.getClass(classS);
      if (momclass == null) {
        throw new MomFilteredException(
            "The Mo Class of the following LDN is not defined in the MOM: " + ldn);
      }
      String[] attrName = attrpar[i].getAttributeNames();
      // The attribute names are checked against the class that was resolved for this entry's DN.
      for (int j = 0; j < attrName.length; j++) {
        String attrS = attrName[j];
        if (momclass.getAttribute(attrS) == null) {
          throw new MomFilteredException("The attribute '" + attrS
              + "' is not defined in the MOM for the following LDN: " + ldn);
        }
      }
    }
  }
}
