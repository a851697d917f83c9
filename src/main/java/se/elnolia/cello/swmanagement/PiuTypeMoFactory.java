package se.elnolia.cello.swmanagement;

import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoFactorySU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.util.library.Lib;

/**
 * This class is the factory that can be used to create, lookup and
 * delete PiuType MO:s. It is a singleton class
 */
public class PiuTypeMoFactory
  implements MoFactory, PiuTypeMoFactorySU_Access
{
  private static PiuTypeMoFactory instance = null;
  /**
   * Returns the singleton instance of this class
   *
   * @return Singleton instance
   */
  public static synchronized PiuTypeMoFactory instance() {
      // Synchronized so that concurrent first calls cannot create two instances.
      if (instance == null)
        {
          instance = new PiuTypeMoFactory();
        }
    return instance;
  }

    public ManagedObject createMoAtUpgrade(ManagedObject aParent,
                                           AttrList anAttributes,
                                           String anIdentity,
                                           Coordinator aCoordinator)
        throws MoAccessException
    {

        UpgradeTrace.debug(getClass(), 70,  "createMoAtUpgrade(ManagedObject aParent, AttrList anAttributes, String anIdentity, Coordinator aCoordinator)",
                           "aParent: " + aParent +
                           "\n\tanAttributes: " + Lib.toString(anAttributes) +
                           "\n\tanIdentity: " + anIdentity +
                           "\n\taCoordinator: " + Lib.toString(aCoordinator));
        
        return (PiuTypeMoImpl.createAtUpgrade(aParent,
                                              anAttributes,
                                              anIdentity,
                                              aCoordinator));
    }

  public PiuTypeMoSU_Access createMoAtUpgrade2(ManagedObject aParent,
                                               String        anIdentity,
                                               String        aProductNumber,
                                               String        aProductRevision,
                                               String        anUserLabel,

                                               Coordinator   aCoordinator)
      throws MoAccessException
  {
      

      UpgradeTrace.debug(getClass(), 70,  "createMoAtUpgrade2(ManagedObject aParent, String anIdentity, String aProductNumber, String aProductRevision, String anUserLabel, Coordinator aCoordinator)",
                         "aParent: " + aParent +
                         "\n\tanIdentity: " + anIdentity +
                         "\n\taProductNumber: " + aProductNumber +
                         "\n\taProductRevision: " + aProductRevision +
                         "\n\tanUserLabel: " + anUserLabel +
                         "\n\taCoordinator: " + Lib.toString(aCoordinator));


      return (PiuTypeMoImpl.createAtUpgrade(aParent,
                                            anIdentity,
                                            aProductNumber,
                                            aProductRevision,
                                            anUserLabel,
                                            aCoordinator));
  }

  public ManagedObject createMo(ManagedObject parent,
                                AttrList attributes,
                                String identity,
                                ManagedObject source,
                                Coordinator context)
      throws MoAccessException
  {
      

      UpgradeTrace.debug(getClass(), 70,  "createMo( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator context )",
                         "parent: " + parent +
                         "\n\tattributes: " + Lib.toString(attributes) +
                         "\n\tidentity: " + identity +
                         "\n\tsource: " + source +
                         "\n\tcontext: " + Lib.toString(context));


    return (PiuTypeMoImpl.create(parent,
                                 attributes,
                                 identity,
                                 source,
                                 context));
  }
  
  /**
   * A name clash is passed on to the caller. Any other access failure is logged and gives null
   * instead of an exception.
   */
  public ManagedObject recoverMo(MoData moData)
      throws MoNameAlreadyTakenException {
      try
        {
          return new PiuTypeMoImpl(moData);
        } catch(MoNameAlreadyTakenException me)
      {
        throw me;
      } catch(MoAccessException e)
      {
        MessageLog.traceError(getClass(),"Recover failed",e);
      }
      return null;
  }

  public String getMoTypeName()
  {
    // This name is used for factory registration, and the same literal "PiuType" is used for the
    // repository lookups in this class. They must stay in step, or lookups will miss the MOs this
    // factory creates.
    return "PiuType";
  }

  public void registerFactory()
  {
    MoFactoryMgr.instance().register(this, getMoTypeName());
  }

  
  public void deleteAllPiuTypeMo(Coordinator aContext) throws
                                                       MoAccessException {
      
      UpgradeTrace.debug(getClass(), 70,  "deleteAllPiuTypeMo(Coordinator context)",
                         "context: " + Lib.toString(aContext));
      MoIterator moIter = 
          MoRepository.instance().lookupType("PiuType");
      // A null iterator means there is nothing to delete. Each deletion joins aContext, so it
      // commits or rolls back with that transaction.
      while(moIter != null && moIter.hasMoreElements()) {
          moIter.nextMo().delete(aContext);
      }
  }
  


    /**
     * Returns supported versions
     * 
     * @return Supported versions
     */
    public String[] getSupportedVersions() {
        return PiuTypeMoImpl.SUPPORTED_VERSIONS;
    }

    /**
     * This method looks up and return the installed PIU type identified by
     * its product number and product revision.
     * 
     * The lookup first tries to match with the short form of the revision
     * string. If that fails and the full revision string differs from the
     * short form, the full revision string is used. Finally a PIU type with
     * the revision "*" and a matching product number is looked for.
     */
    public PiuTypeAccess lookupPiuType(Coordinator aContext, String aProductNo, String aProductRevision) throws MoAccessException {

        UpgradeTrace.debug(getClass(), 70, "lookupPiuType(Coordinator context, String productNo, String productRevision)", "context: "
                + Lib.toString(aContext) + "\n\tproductNo: " + aProductNo
                + "\n\tproductRevision: " + aProductRevision);

        // This overload only ever finds installed PIU types.
        return lookupPiuType(aContext, true, aProductNo, aProductRevision);
    }

    /**
     * Three passes run in order: short revision, full revision, then revision "*". The first match
     * wins, so an exact revision always takes precedence over the "*" wildcard. Only MOs whose
     * installed flag equals isInstalled are considered.
     */
    public PiuTypeAccess lookupPiuType(Coordinator aContext, boolean isInstalled, String aProductNo, String aProductRevision) throws MoAccessException {

        UpgradeTrace.debug(getClass(), 70, "lookupPiuType(Coordinator context, boolean isInstalled, String productNo, String productRevision)", "context: "
                + Lib.toString(aContext) + "\n\tisInstalled: " + isInstalled + "\n\tproductNo: " + aProductNo + "\n\tproductRevision: "
                + aProductRevision);

        // Get the short form of the revision string, may be the same as the
        // full string
        String shortProdRev = getShortProductRevision(aProductRevision);

        UpgradeTrace.debug(getClass(), 72, "lookupPiuType(Coordinator context, boolean isInstalled, String productNo, String productRevision)",
                "shortProdRev: " + shortProdRev);

        // First check if the short revision string is valid
        if (shortProdRev != null) {

            // Then iterate over the MO:s in search for a match
            MoIterator moIter = MoRepository.instance().lookupType("PiuType");

            PiuTypeMoImpl piuTypeMo = null;

            if (moIter != null) {

                // First loop matches short revision string
                while (moIter.hasMoreElements()) {

                    // Assumes every MO registered under "PiuType" is a PiuTypeMoImpl; any other
                    // class fails the cast.
                    piuTypeMo = (PiuTypeMoImpl) moIter.nextMo();

                    if (piuTypeMo.getIsInstalled(aContext) == isInstalled) {
                        if (piuTypeMo.matchPiuTypeMo(aProductNo, shortProdRev, aContext)) {
                            // MO found
                            return piuTypeMo;
                        }
                    }
                }

                // If long revision is the same as short revision then we
                // would end up doing exactly the same operations as first
                // loop; so try only if needed.
                if (!shortProdRev.equals(aProductRevision)) {
                    // Second loop matches full revision string
                    moIter.reset();
                    // The first pass exhausted the iterator, so reset above is needed for this
                    // pass to see any MO.
                    while (moIter.hasMoreElements()) {
                        piuTypeMo = (PiuTypeMoImpl) moIter.nextMo();
                        if (piuTypeMo.getIsInstalled(aContext) == isInstalled) {
                            if (piuTypeMo.matchPiuTypeMo(aProductNo, aProductRevision, aContext)) {
                                // MO found
                                return piuTypeMo;
                            }
                        }
                    }
                }

                // Third loop matches product number only, with revision "*"
                moIter.reset();
                // Reset again so the wildcard pass scans all MOs, whether or not the second pass
                // ran.
                while (moIter.hasMoreElements()) {
                    piuTypeMo = (PiuTypeMoImpl) moIter.nextMo();
                    if (piuTypeMo.getIsInstalled(aContext) == isInstalled) {
                        if (piuTypeMo.matchPiuTypeMo(aProductNo, "*", aContext)) {
                            // MO found
                            return piuTypeMo;
                        }
                    }
                }
            }
        }
        // Reached when the revision is invalid, the repository has no PiuType iterator, or no pass
        // finds a match.
        return null;
    }

  /**
   * This method looks up and return all PIU type MO:s.
   */
  public PiuTypeMo[] lookupAllPiuType() {
      
    MoIterator moIter =
        MoRepository.instance().lookupType(
                                    "PiuType");

    // The array length is taken from the iterator size, and a null iterator gives an empty array
    // rather than null.
    PiuTypeMo[] piuTypeMos = new PiuTypeMo[moIter != null ? moIter.size() : 0];

    int i = 0;
    
    while(moIter != null && moIter.hasMoreElements()) {
      piuTypeMos[i++] = (PiuTypeMo)moIter.nextMo();
    }
    return piuTypeMos;
  }
  

    /**
     * Create the short product revision string to use as revision comparison
     * with Piu Types.
     */
    private String getShortProductRevision(String aProductRevisionString) throws IllegalAttributeValueException {

        UpgradeTrace.debug(getClass(), 70, "getShortProductRevision(String fullRevision)", "fullRevision: "
                + aProductRevisionString);

        // A null or empty revision gives null, and lookupPiuType then returns null without
        // scanning any MO.
        if ((aProductRevisionString == null) || (aProductRevisionString.equals(""))) {
            UpgradeTrace.warning(getClass(), "getShortProductRevision()", "Illegal product revision, the revision is empty");
            return null;
        }

        // Rejected here so that the '/' test below never reads past the end of the string.
        if (aProductRevisionString.endsWith("/")) {

            UpgradeTrace.warning(getClass(), "getShortProductRevision()", "Illegal product revision, the revision "
                    + "ends with '/', revision: " + aProductRevisionString);
            return null;
        }

        // A revision whose first '/' is followed by a digit is returned whole, so "R1A/2" stays
        // "R1A/2", while "R1A/B" goes on to be shortened to "R1". The endsWith check above keeps
        // charAt in range, because the first '/' can only be the last character when it is the
        // only one.
        if (aProductRevisionString.indexOf("/") != -1 &&
                Character.isDigit(aProductRevisionString.charAt(aProductRevisionString.indexOf("/") + 1))) {
            return aProductRevisionString;
        }

        /*
         * A revision starting with a letter is cut after the digits that
         * follow the letter. Any other revision gives an empty short form.
         */
        int length = aProductRevisionString.length();
        char[] revString = aProductRevisionString.toCharArray();
        int idx = 0;

        // Scans past the leading letter over the digits that follow it. For "R1A", idx stops at 2,
        // giving "R1". For "R12", idx reaches 3, so the short form equals the full string and the
        // second pass is skipped. For "5B", idx stays 0.
        if (Character.isLetter(revString[0])) {
            for (idx = 1; idx < length; idx++) {
                if (!Character.isDigit(revString[idx])) {
                    // we found our second part
                    break;
                }
            }
        }

        return aProductRevisionString.substring(0, idx);
    }

    /**
     * Private so that instances can only be obtained through instance().
     */
    private PiuTypeMoFactory()
  {
  }
}
