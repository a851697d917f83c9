/*
 * Appends three empty fields to each load module entry in a Repertoire's 'loadModuleRefs' sequence
 * when the values are still in the old layout. The single shared INSTANCE remembers whether a
 * conversion is needed, and that answer comes from the first non-empty sequence it checks.
 * convertLoadModuleRefs reads that cached answer, or works it out from the sequence's first
 * string. It then rewrites every string inside a transaction, with write access on the MO data,
 * and commits. On any failure it rolls back and throws RepertoireMoDataConversionHandlerException.
 */
package se.elnolia.cello.swmanagement.handler;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.util.library.Lib;

/**
 * Converts old values for attribute 'loadModuleRefs' of old RPM Data
 * to new values for attribute 'loadModuleRefs' for Repertoire MO.
 * <p>
 * The difference between old and new values is that
 * each load module entry gets three more empty fields,
 * appended as "&&&".
 */
public class RepertoireMoDataConversionHandler {
    
    /**
     * Singleton, so the two check flags below are shared by every caller and every Repertoire.
     */
    public static final RepertoireMoDataConversionHandler INSTANCE = 
                              new RepertoireMoDataConversionHandler();
    
    private static final char LM_INFO_DELIM_CHAR = "&".charAt(0);
    private static final char LOAD_LIST_DELIM_CHAR = "#".charAt(0);
    /**
     * An old-layout entry holds at most this many '&' separators; more means the entry already has
     * the new fields.
     */
    private static final int OLD_NUMBER_OF_LM_INFO_DELIM_CHARS = 4;
    /**
     * Passed as the transaction timeout in seconds.
     */
    private static final int ONE_HOUR = 3600; // 3600 sec
    private static final String NEW_ATTRIBUTES_WITH_NO_VALUES_STRING = "&&&";
    
    /**
     * Set once the first string of a non-empty sequence has been checked; it is never reset
     * afterwards.
     */
    private boolean myIsAnyLoadModuleRefChecked = false;
    /**
     * Meaningful only after myIsAnyLoadModuleRefChecked is true.
     */
    private boolean myIsConversionOfLoadModuleRefsNeeded = false;
    
    private RepertoireMoDataConversionHandler() {
    }
    
    public SequenceAttribute convertLoadModuleRefs(
                        SequenceAttribute aLoadModuleRefs, MoData anMO_Data)
                     throws RepertoireMoDataConversionHandlerException {
        SequenceAttribute result = aLoadModuleRefs;
        
        UpgradeTrace.debug(getClass(), 70,
           "convertLoadModuleRefs(SequenceAttribute aLoadModuleRefs, MoData anMO_Data)",
           "aLoadModuleRefs:\n\t" + Lib.toString(aLoadModuleRefs) +
           "\n\tmyIsAnyLoadModuleRefChecked: " + myIsAnyLoadModuleRefChecked +
           "\n\tmyIsConversionOfLoadModuleRefsNeeded: " + myIsConversionOfLoadModuleRefsNeeded);
        
        try {
            // Fast path: once the cached check has said no conversion is needed, later sequences
            // are returned untouched without reading them.
            if (myIsAnyLoadModuleRefChecked && (myIsConversionOfLoadModuleRefsNeeded == false)) {
                UpgradeTrace.debug(getClass(), 72,
                   "convertLoadModuleRefs(SequenceAttribute aLoadModuleRefs, MoData anMO_Data)",
                   "Conversion is NOT needed, returning received data.");
                return result;
            }
            
            // Also runs when the cached answer was yes; it then returns that cached true for any
            // non-empty sequence, and false for an empty one.
            if (isConversionOfLoadModuleRefsNeededForThisRepertoire(aLoadModuleRefs) == false) {
                UpgradeTrace.debug(getClass(), 72,
                   "convertLoadModuleRefs(SequenceAttribute aLoadModuleRefs, MoData anMO_Data)",
                   "Conversion is NOT needed, returning received data.");
                return result;
            }
            
            result = convertLoadModuleRefsForOneRepertoire(aLoadModuleRefs, anMO_Data);
            
            UpgradeTrace.debug(getClass(), 72,
               "convertLoadModuleRefs(SequenceAttribute aLoadModuleRefs, MoData anMO_Data)",
               "Conversion is done, returning converted data:\n\t" + 
               Lib.toString(result));
            
        } catch (RepertoireMoDataConversionHandlerException rmdche) {
            // Rethrown as is, so that the catch below does not wrap it a second time.
            throw rmdche;
        } catch (Throwable t) {
            UpgradeTrace.error(getClass(),
                "convertLoadModuleRefs(SequenceAttribute aLoadModuleRefs, MoData anMO_Data)",
                "Throwable caught when trying to check if value of attribute 'loadModuleRefs' " +
                "for a Repertoire needs to be converted," +
                "\n\taLoadModuleRefs: " + Lib.toString(aLoadModuleRefs), t);
            
            // Any other throwable is logged and wrapped, and only its toString text is kept in the
            // message.
            throw new RepertoireMoDataConversionHandlerException(
                "Throwable caught when trying to check if value of attribute 'loadModuleRefs' " +
                "for a Repertoire needs to be converted," +
                "\n\tThrowable data: " + t);
        }
        
        return result;
    }
    
    private SequenceAttribute convertLoadModuleRefsForOneRepertoire(
                             SequenceAttribute aLoadModuleRefs, MoData anMO_Data)
                 throws RepertoireMoDataConversionHandlerException {
        
        Control transactionControl = null;
        
        try {
            transactionControl = TransactionServiceImpl.
                                      instance().
                                          getTransactionFactory().
                                              create(ONE_HOUR);
            
            // Enlists the MO data in the new transaction with write access before any value is
            // changed, so the commit or rollback covers the writes below.
            anMO_Data.handleTransaction(
                          transactionControl.getCoordinator(), 
                                             MoData.WRITE_ACCESS);
            
            Attribute[] oldValuesAsOneArray = aLoadModuleRefs.getValue(null);
            StringAttribute loadModuleRefAttr = null;
            String oldLoadModuleRefString = null;
            
            for(int i = 0; i < oldValuesAsOneArray.length; i++) {
                loadModuleRefAttr = (StringAttribute) oldValuesAsOneArray[i];
                oldLoadModuleRefString = loadModuleRefAttr.getValue(null);
                // Each StringAttribute element is changed in place in the array that getValue
                // returned.
                loadModuleRefAttr.setValue(
                           convertLoadModuleRefsForOnePiuTypeLoadList(oldLoadModuleRefString));
            }
            
            // Write the converted values back to the sequence attribute
            aLoadModuleRefs.setValue(oldValuesAsOneArray);
            
            transactionControl.getTerminator().commit();
            
        } catch (Throwable t) {
            UpgradeTrace.error(getClass(),
                "convertLoadModuleRefsForOneRepertoire(SequenceAttribute aLoadModuleRefs, MoData anMO_Data)",
                "Throwable caught when trying to convert value of attribute 'loadModuleRefs' for a Repertoire," +
                "\n\taLoadModuleRefs: " + Lib.toString(aLoadModuleRefs), t);
            
            // Stays null when the transaction could not be created, so there is nothing to roll
            // back.
            if (transactionControl != null) {
                try {
                    // A rollback failure is swallowed so that it cannot hide the throwable that
                    // caused it.
                    transactionControl.getTerminator().rollback();
                } catch (Throwable rollbackThrowable) {
                    // The original throwable is reported below
                }
            }
            
            throw new RepertoireMoDataConversionHandlerException(
                "Throwable caught when trying to convert value of attribute 'loadModuleRefs' for a Repertoire," +
                "\n\tThrowable data: " + t);
        }
        
        return aLoadModuleRefs;
    }
    
    private String convertLoadModuleRefsForOnePiuTypeLoadList(
                             String aLM_DataDelimitedString) {
        
        // The part up to the first LoadList delimiter is left as it is;
        // every following entry gets the new empty fields appended.
        int theLM_LoadListDelimIndex = aLM_DataDelimitedString.indexOf(LOAD_LIST_DELIM_CHAR);
        // The initial capacity fits one appended "&&&"; the StringBuffer grows when more are
        // added.
        StringBuffer theUpdatedLM_Data = new StringBuffer(aLM_DataDelimitedString.length() + 3);
        char nextCharacter = 0;
        
        for (int i = 0; i < aLM_DataDelimitedString.length(); i++) {
            nextCharacter = aLM_DataDelimitedString.charAt(i);
            // Appends "&&&" before every '#' after the first one, closing the entry that ends
            // there, and the final append closes the last entry. For example,
            // "A#a&b&c&d&e#f&g&h&i&j" becomes "A#a&b&c&d&e&&&#f&g&h&i&j&&&". With no '#' the index
            // is -1 and only the trailing "&&&" is added.
            if ((nextCharacter == LOAD_LIST_DELIM_CHAR) &&
                (i > theLM_LoadListDelimIndex)) {
                theUpdatedLM_Data.append(NEW_ATTRIBUTES_WITH_NO_VALUES_STRING);
            }
            theUpdatedLM_Data.append(nextCharacter);
        }
        
        theUpdatedLM_Data.append(NEW_ATTRIBUTES_WITH_NO_VALUES_STRING);
        
        return theUpdatedLM_Data.toString();
    }
    
    private boolean isConversionOfLoadModuleRefsNeededForThisRepertoire(
                        SequenceAttribute aLoadModuleRefs) {
        Attribute[] oldValuesAsOneArray = aLoadModuleRefs.getValue(null);
        StringAttribute loadModuleRefAttr = null;
        String oldLoadModuleRefsString = null;
        for(int i = 0; i < oldValuesAsOneArray.length; i++) {
            loadModuleRefAttr = (StringAttribute) oldValuesAsOneArray[i];
            oldLoadModuleRefsString = loadModuleRefAttr.getValue(null);
            // Only the first string of the first non-empty sequence decides the cached answer for
            // all later calls.
            if (myIsAnyLoadModuleRefChecked == false) {
                // Only the first value is checked, the result is kept for later calls
                myIsConversionOfLoadModuleRefsNeeded =
                                  isConversionOfLoadModuleRefsNeeded(oldLoadModuleRefsString);
                myIsAnyLoadModuleRefChecked = true;
            }
            // Returns on the first iteration, so only element 0 is ever looked at.
            return myIsConversionOfLoadModuleRefsNeeded;
        }
        // Empty sequence: answers false and leaves the flags unset, so a later non-empty sequence
        // is still checked.
        return false;
    }
    
    private boolean isConversionOfLoadModuleRefsNeeded(String aLoadModuleRefsString) {
        // Checks the entry after the first '#'. With no '#', indexOf gives -1, so the check starts
        // at 0.
        int startCharactersToCheckIndex = aLoadModuleRefsString.indexOf(LOAD_LIST_DELIM_CHAR) + 1;
        // If no second '#' follows, indexOf gives -1 and this becomes -2, which the test below
        // catches. Adjacent "##" gives start-1, which it also catches.
        int stopCharactersToCheckIndex = aLoadModuleRefsString.indexOf(LOAD_LIST_DELIM_CHAR, startCharactersToCheckIndex) - 1;
        
        if (stopCharactersToCheckIndex < startCharactersToCheckIndex) {
            // No further LoadList delimiter, check up to the end of the string.
            stopCharactersToCheckIndex = aLoadModuleRefsString.length() - 1;
        }
        
        int lmDataDelimCharCount = 0;
        char nextCharacter = 0;
        
        for (int i = startCharactersToCheckIndex; i <= stopCharactersToCheckIndex; i++) {
            nextCharacter = aLoadModuleRefsString.charAt(i);
            if (nextCharacter == LM_INFO_DELIM_CHAR) {
                lmDataDelimCharCount++;
            }
            
            // A fifth '&' means the new layout. For example, "a&b&c&d&e" has 4 '&' and needs
            // conversion, while "a&b&c&d&e&&&" reaches 5 and returns false.
            if (lmDataDelimCharCount > OLD_NUMBER_OF_LM_INFO_DELIM_CHARS) {
                return false;
            }
        }
            
        return true;
    }
}
