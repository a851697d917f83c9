/*
 * Renders one MoAttribute as plain text: a separator line, the LDN, a second separator, then one
 * line per attribute with the name padded to a fixed column before the value. getValueAsString
 * dispatches on the runtime type of each value and recurses into struct members. An unrecognised
 * type, including null, is printed as a marker. No header or footer text is produced.
 */
package se.elnolia.cello.ncli.mibmgr;

import java.lang.reflect.Array;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.ncli.server.logging.Log;

public class PlainDumpFormatter implements DumpFormatter {
    
    private static final String EQUALS = "=";
    private static final String NEW_LINE = "\n";
    private static final int SPACE = 40;
    
    public String format(MoAttribute mo) {
        Log.trace(getClass(), "Format mo " + mo.getLdn());
        Log.trace(getClass(), "Num attrs " + mo.getAttributes().length);
        
        Log.trace(getClass(), "Num values " + ((mo.getValues() != null)?mo.getValues().length:0));
        StringBuffer buf = new StringBuffer();
        
        buf.append(getMoSeparator()).append(NEW_LINE);
        
        append(buf, "MO", SPACE );
        buf.append(mo.getLdn()).append(NEW_LINE);
        buf.append(getMoSeparator()).append(NEW_LINE);
        
        // Declared outside the loop so that the catch can name the attribute that failed.
        int i = 0;
        // Null values mean the collector could not read the object, so only the heading block and
        // an error line are written.
        if (mo.getValues() == null) {
            buf.append("ERROR DURING COLLECTION").append(NEW_LINE);
            
        } else {
            // A read failure on one value ends the loop, so the attributes after it are left out
            // while the lines already built are returned.
            try {
                for (i = 0; i < mo.getAttributes().length; i++) {
                    Log.trace(getClass(), "attr=" + mo.getAttributes()[i]);
                    append(buf, mo.getAttributes()[i], SPACE );
                    buf.append(getValueAsString(mo.getValues()[i])).append(NEW_LINE);
                    
                }
            } catch (MoAccessException mae) {
                Log.trace(getClass(), "Error formatting attribute " + mo.getAttributes()[i]);
            }
        }
        return buf.toString();
        
    }
    
    private String getValueAsString(Object value) throws MoAccessException {
        String str = "";
        // A null value matches none of these tests and ends in the unknown-type branch.
        if (value instanceof Integer || value instanceof Long || 
                value instanceof String || value instanceof Float || 
                value instanceof Boolean || value instanceof ManagedObject) {
            str = value.toString();
            
        } else if (value instanceof Integer[] || value instanceof Long[] || 
                value instanceof String[] || value instanceof Float[] || 
                value instanceof Boolean[] || value instanceof ManagedObject[]) {
            str = getSequenceValueAsString((Object[])value);
            
        } else if (value instanceof int[] || value instanceof long[] || 
                value instanceof float[] || value instanceof boolean[]) {
            str = getPrimitiveSequenceValue(value);
            
        } else if (value instanceof Struct) {
            str = getStructAsString((Struct)value);
            
        } else if (value instanceof Struct[]) {
            str = getStructSeqAsString((Struct[])value);
            
        } else {
            StringBuffer buf = new StringBuffer();
            buf.append("VALUE TYPE UNKNOWN!!!").append(NEW_LINE);
            Log.trace(getClass(), "Value type unknown");
            str = buf.toString();
            
        }
        
        return str;
    }
    
    /**
     * Starts with a newline so the numbered members sit below the attribute line; for example,
     * names {a, b} give ">>> 1.a=..." and ">>> 2.b=...". Member values go back through
     * getValueAsString, so nested structs and sequences are handled the same way.
     */
    private String getStructAsString(Struct struct) throws MoAccessException {
        int k = 0;
        StringBuffer buf = new StringBuffer(NEW_LINE);
        for (int i = 0; i < struct.getNames().length; i++) {
            k++;
            buf.append("   >>> " + k + ".").append(struct.getNames()[i])
            .append(EQUALS).append(getValueAsString(struct.getValues()[i]))
            .append(NEW_LINE);
        }
        
        return buf.toString();
    }
    
    private String getStructSeqAsString(Struct[] structs) throws MoAccessException {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < structs.length; i++) {
            buf.append(getStructAsString(structs[i])).append(NEW_LINE);
        }
        
        return buf.toString();
    }
    
    /**
     * Each element is followed by one space, and a null element leaves only the space, so {1,
     * null, 3} gives "1  3 ".
     */
    private String getSequenceValueAsString(Object[] seq) {
        StringBuffer buf = new StringBuffer("");
        for (int i = 0; i < seq.length; i++) {
            if (seq[i] != null) {
                buf.append(seq[i].toString());
            }
            buf.append(" ");
        }
        return buf.toString();
        
    }
    
    /**
     * Reflection reads each element boxed, so one loop covers all four primitive array types.
     * Unlike the object sequence it ends with a newline, so the caller's own newline leaves an
     * empty line after it.
     */
    private String getPrimitiveSequenceValue(Object seq) {
        int len = Array.getLength(seq);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < len; i++) {
            buf.append(String.valueOf(Array.get(seq, i))).append(" ");
        }
        buf.append(NEW_LINE);
        return buf.toString();
    }
    
    // pads the value with spaces to a column width of len
    private void append(StringBuffer buf, String value, int len) {
        // spaceBuf already holds one space, so the value gets len - length + 1 spaces: "MO" with
        // 40 gets 39 spaces, and a name of 40 or more characters gets a single space.
        StringBuffer spaceBuf = new StringBuffer(" ");
        int numSpaces = (len - value.length());
        for (int i = 0; i < numSpaces; i++) {
            spaceBuf.append(" ");
        }
        buf.append(value).append(spaceBuf);
    }
    
    public String getMoSeparator() {
        return "===============================================================================================================";
    }
    
    public String getHeader() {
        return "";
    }
    
    public String getFooter() {
        return "";
    }
}
