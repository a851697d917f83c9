/*
 * Writes a new CV named selfconfig_autocreated1, 2 or 3 and marks it startable, using the first
 * ConfigurationVersion MO found through the PnpContext's repository. Before a name is chosen, each
 * of the three names is cleaned: a stored CV with that name is taken off the rollback list and
 * deleted if it isn't loaded, executing or startable. The first name left with no stored CV is
 * used; if none is free, creation fails with ActionNotAllowedException. Every MO call gets a null
 * Coordinator, and each helper looks the MO up again.
 */
package se.elnolia.crbs.omf.mao.pnp.cvhelper;

import se.elnolia.cello.configurationversion.main.exception.ActionNotAllowedException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.mom.ConfigurationVersion;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;

public class CvHelperImpl implements CvHelper {

    private static final Class THIS_CLASS = CvHelperImpl.class;

    private static final AbstractLogger logger =
            LoggingService.getLogger(THIS_CLASS.getName());

    /**
     * getNextAvailableCVName suffixes this with 1 to 3, giving the only names this class creates,
     * deletes or removes from the rollback list.
     */
    private static final String CV_NAME_PREFIX = "selfconfig_autocreated";

    private final PnpContext pnpContext;

    public CvHelperImpl(final PnpContext inputPnpContext) {
        logger.traceEnter(THIS_CLASS, "CvHelperImpl()");
        pnpContext = inputPnpContext;
        logger.traceReturn(THIS_CLASS, "CvHelperImpl()");
    }

    public void createCv() throws MoAccessException {
        logger.traceEnter(THIS_CLASS, "createCv()");
        // Stays null and is passed unchanged to every MO query and action below.
        Coordinator coordinator = null;
        final String cvName = getNextAvailableCVName(coordinator);
        final ConfigurationVersion cvMo = getCvMo();

        // The create must succeed before setStartable, which refers to the new CV by the same
        // name.
        cvMo.actionCreate(cvName, cvName, 0, "Selfconfig",
                "Autocreated by System", coordinator);
        cvMo.actionSetStartable(cvName, coordinator);

        logger.traceReturn(THIS_CLASS, "createCv(Created CV [" + cvName + "])");
    }

    private String getNextAvailableCVName(final Coordinator coordinator)
            throws MoAccessException {
        logger.traceEnter(THIS_CLASS, "getNextAvailableCVName()");
        String availableCv = "";
        // All three names are cleaned even after one is picked. For example, if _1 is startable
        // and _2 is stored but unused: at i=1, _1 is kept and is not available; at i=2, _2 is
        // deleted, is then available and is chosen; at i=3 the name is only cleaned.
        for (int i = 1; i <= 3; i++) {
            final String cvName = CV_NAME_PREFIX + i;
            deleteUnusedCv(cvName, coordinator);
            // Cleaning runs before the availability check, so a name freed by a deletion in the
            // same pass counts as available.
            if ("".equals(availableCv) && isCvNameAvailable(cvName, coordinator)) {
                availableCv = cvName;
            }
        }

        // Reached only when every name still holds an in-use CV, for example when the three names
        // are the loaded, executing and startable CVs respectively.
        if ("".equals(availableCv)) {
            throw new ActionNotAllowedException("No available CV names found.");
        }

        logger.traceReturn(THIS_CLASS, "getNextAvailableCVName(Available CV [" + availableCv
                + "])");

        return availableCv;
    }

    /**
     * Deletes the CV if it exists and is not loaded, executing or startable.
     * 
     * @param cvName
     * @throws MoAccessException
     */
    private void deleteUnusedCv(final String cvName, final Coordinator coordinator)
            throws MoAccessException {
        logger.traceEnter(THIS_CLASS, "deleteUnusedCv(cvName [" + cvName + "])");

        final ConfigurationVersion cvMo = getCvMo();

        final Struct[] storedConfigurationVersions =
                cvMo.getStoredConfigurationVersions(coordinator);

        final String loadedCv = cvMo.getCurrentLoadedConfigurationVersion(coordinator);

        final String executingCv = cvMo.getExecutingCv(coordinator);

        final String startableCv = cvMo.getStartableConfigurationVersion(coordinator);

        // A CV matching any of the three roles is kept even though it exists.
        final boolean isCvInUse =
                cvName.equals(loadedCv) || cvName.equals(executingCv)
                        || cvName.equals(startableCv);

        boolean cvExist = false;
        // A null stored list counts as no stored CVs, so nothing is removed or deleted.
        if (storedConfigurationVersions != null) {
            for (int i = 0; i < storedConfigurationVersions.length; i++) {
                final String storedCvName =
                        (String) storedConfigurationVersions[i].getValue("name");
                if (cvName.equals(storedCvName)) {
                    cvExist = true;
                    break;
                }
            }
        }
        if (cvExist) {
            // Runs for any stored CV with this name, in use or not, so an in-use autocreated CV is
            // kept but no longer listed for rollback.
            removeCvFromRollbackList(cvMo, cvName, coordinator);
            if (!isCvInUse) {
                logger.traceDebug(THIS_CLASS, "CV exist and is unused, delete CV ["
                        + cvName + "]");
                cvMo.actionDelete(cvName, coordinator);
            }
        }

        logger.traceReturn(THIS_CLASS, "deleteUnusedCv()");
    }

    /**
     * Removes the CV from the rollback list if it is in it.
     * 
     * @param cvMo
     * @param cvName
     * @param coordinator
     * @throws MoAccessException
     */
    private void removeCvFromRollbackList(final ConfigurationVersion cvMo,
            final String cvName, final Coordinator coordinator) throws MoAccessException {
        final String[] rollBackListCvs = cvMo.getRollbackList(coordinator);
        // A separate remove action is issued for each matching entry in the list.
        for (int i = 0; i < rollBackListCvs.length; i++) {
            if (cvName.equals(rollBackListCvs[i])) {
                cvMo.actionRemoveFromRollbackList(cvName, coordinator);
            }
        }
    }

    /**
     * Checks whether no stored CV has the given name.
     * 
     * @param cvName
     * @param coordinator
     * @return true if the name is not used by a stored CV
     * @throws MoAccessException
     */
    private boolean isCvNameAvailable(final String cvName, final Coordinator coordinator)
            throws MoAccessException {
        logger.traceEnter(THIS_CLASS, "isCvNameAvailable(cvName [" + cvName + "])");
        boolean returnValue = true;

        final ConfigurationVersion cvMo = getCvMo();

        final Struct[] storedConfigurationVersions =
                cvMo.getStoredConfigurationVersions(coordinator);

        // A null list leaves the name available.
        if (storedConfigurationVersions != null) {
            for (int i = 0; i < storedConfigurationVersions.length; i++) {
                final String storedCvName =
                        (String) storedConfigurationVersions[i].getValue("name");
                // A stored CV whose name matches exactly makes the name unavailable.
                if (storedCvName.equals(cvName)) {
                    returnValue = false;
                    break;
                }
            }
        }

        logger.traceReturn(THIS_CLASS, "isCvNameAvailable(CV [" + cvName
                + "] is available [" + returnValue + "])");

        return returnValue;

    }

    /**
     * Takes the first ConfigurationVersion object found in the MO repository.
     * 
     * @return the CV MO, or null if none is found
     */
    private ConfigurationVersion getCvMo() {
        ConfigurationVersion cvMo = null;
        final MoIterator cvMoIterator =
                pnpContext.getMoRepositoryWrapper().lookupType("ConfigurationVersion");

        // Only the first MO of this type is used, so every CV query and action goes to that one
        // instance.
        if (cvMoIterator.hasMoreElements()) {
            cvMo = (ConfigurationVersion) cvMoIterator.nextMo();
        }
        return cvMo;
    }

}
