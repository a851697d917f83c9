/*
 * Reads attribute values of managed objects from the repository and passes each result to a
 * DumpFileWriter. A request names either one instance by LDN or a whole class. For a class, a new
 * MoAttribute is built for each instance found, all sharing the requested attribute names. Read
 * failures are only traced, and the object is still handed to the writer, so the dump shows it
 * without values.
 */
package se.elnolia.cello.ncli.mibmgr;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.ncli.server.logging.Log;

public class MoAttributesCollector {
    
    public MoAttributesCollector() {
    }
    
    public static void collectAttributes(MoAttribute mo, DumpFileWriter writer) {
        // format 1: a single instance given by LDN, format 0: all instances of a class
        if (mo.getMoFormat() == 1) {
            Log.trace(MoAttributesCollector.class, "Instance specified: " + mo.getLdn());
            // When the LDN resolves to nothing, no data is written for this request.
            ManagedObject mibMo = MoRepository.instance().lookup((mo.getLdn()));
            
            if (mibMo != null) {
                
                try {
                    Log.trace(MoAttributesCollector.class, "Read attributes from " + mibMo.getLocalDistinguishedName());
                    
                    // The object is attached before values are read, so if reading throws, the
                    // request still carries its object but no new values.
                    mo.setMo(mibMo);
                    mo.setValues(getAttributes(mo.getAttributes(), mibMo));
                    
                } catch (Exception e) {
                    Log.trace(MoAttributesCollector.class, "Error reading attributes from " + 
                            mibMo.getLocalDistinguishedName() + ", " + e.getMessage());
                }
                // Runs after the catch, so a failed read still produces an entry; the formatters
                // print an error marker when values are null.
                writer.writeMoData(mo);
                
            }
        } else if (mo.getMoFormat() == 0) {
            Log.trace(MoAttributesCollector.class, "Class specified: " + mo.getMoClass());
            
            MoIterator mit = MoRepository.instance().lookupType(mo.getMoClass()); 
            // A class with no iterator writes nothing at all.
            if (mit == null) {
                Log.trace(MoAttributesCollector.class, "No instance found");  
            } else {
                
                while (mit.hasMoreElements()) {
                    ManagedObject mibMo = mit.nextMo();
                    Log.trace(MoAttributesCollector.class, "Read attributes from " + mibMo.getLocalDistinguishedName());
                    
                    // The caller's request is left untouched here; each instance gets its own
                    // holder, so the writer receives one entry per object.
                    MoAttribute writerMo = new MoAttribute(mibMo, mo.getAttributes());
                    
                    try {
                        writerMo.setValues(getAttributes(mo.getAttributes(), mibMo));
                        
                    } catch (Exception e){
                        Log.trace(MoAttributesCollector.class, "Error reading attributes from " + 
                                mibMo.getLocalDistinguishedName() + ", " + e.getMessage());
                    }
                    
                    writer.writeMoData(writerMo);
                }
            }
            
        } else {
            Log.trace(MoAttributesCollector.class, "Unknown Mib dump format");
            
        }
    }
    
    /**
     * Reads all named attributes in one call; the formatters pair names[i] with values[i], so the
     * result is used index by index against attrs.
     */
    private static Object[] getAttributes(String[] attrs, ManagedObject mibMo) throws MoAccessException {
        return mibMo.getAttributes(attrs, null);
        
    }
}
