/*
 * Renders one MoAttribute as an indented XML fragment: an MO element carrying the LDN, one
 * attribute element per name, and inside each a dataType element holding the typed value. format
 * replaces the shared buffer, and the helpers then append to it while the indent field tracks
 * nesting depth. Each increment of indent is followed by a matching decrement, so on normal
 * completion the depth returns to where it started. formatValueBuffer picks the element by runtime
 * type and recurses for structs and struct sequences. The header and footer supply a MIBDUMP root
 * element, and no separator is written between objects.
 */
package se.elnolia.cello.ncli.mibmgr;

import java.lang.reflect.Array;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.ncli.server.logging.Log;

public class XmlDumpFormatter implements DumpFormatter {
    
    private static final String NEW_LINE = "\n";
    private static final String ATTR="attribute";
    private static final String DATATYPE="dataType";
    private static final String STRUCTMEMBER="structMember";
    private static final String SEQUENCE="sequence";
    
    
    public String getMoSeparator() {
        return "";
    }
    
    public String getHeader() {
        return "<MIBDUMP>";
    }
    
    public String getFooter() {
        return "</MIBDUMP>";
    }
    
    /**
     * Starts at 1 so the MO element sits one level inside the root. format never resets it and
     * relies on the paired increments to keep that starting depth for the next object.
     */
    private int indent = 1;
    private static final String INDENT = "   ";
    
    /**
     * Replaced at the start of each format call; all the append helpers write into it, so they
     * only produce output for the call in progress.
     */
    private StringBuffer buf;
    
    public String format(MoAttribute mo) {
        
        Log.trace(getClass(), "Format mo " + mo.getLdn());
        Log.trace(getClass(), "Num attrs " + mo.getAttributes().length);
        
        Log.trace(getClass(), "Num values " + ((mo.getValues() != null)?mo.getValues().length:0));
        buf = new StringBuffer();
        // Traced depths: MO at 1, attribute at 2, dataType at 3, the type element at 4 and the
        // value at 5, each level being three spaces.
        appendStartTag("MO","ldn",mo.getLdn());
        indent++;
        formatAttributeBuffer(mo);
        indent--;
        addIndentation();
        // The closing tag is written without a trailing newline, unlike every other tag here.
        buf.append("</MO>");
        return buf.toString();
        
    }
    
    private void formatAttributeBuffer(MoAttribute mo) {
        // Null values mark a failed read; the error text goes directly inside MO, unindented, and
        // no attribute elements are written.
        if (mo.getValues() == null) {
            buf.append("ERROR DURING COLLECTION").append(NEW_LINE);
            
        } else {
            // Names and values are paired by index, so the values array must be at least as long
            // as the names.
            for (int i = 0; i < mo.getAttributes().length; i++) {
                appendStartTag(ATTR,"name",mo.getAttributes()[i]);
                indent++;
                appendStartTag(DATATYPE);
                indent++;
                formatValueBuffer(mo.getValues()[i]);
                indent--;
                appendEndTag(DATATYPE);
                indent--;
                appendEndTag(ATTR);
            }
        }
        
    }
    
    /**
     * A scalar becomes a type element that wraps one value element; for example, Integer 5 gives
     * an integer element holding a value element with 5. Arrays become a sequence element whose
     * type attribute repeats the element name used for each item. Boxed and primitive arrays of
     * the same kind produce the same markup, so int[] and Integer[] look alike in the output.
     */
    private void formatValueBuffer(Object value) {
        if (value instanceof Integer) {
            String sm = "integer";
            appendStartTag(sm);
            indent++;
            appendValue(value.toString());
            indent--;
            appendEndTag(sm);
            
        } else if (value instanceof Long) {
            String sm = "long";
            appendStartTag(sm);
            indent++;
            appendValue(value.toString());
            indent--;
            appendEndTag(sm);
            
        } else if (value instanceof String) {
            String sm = "string";
            appendStartTag(sm);
            indent++;
            appendValue(value.toString());
            indent--;
            appendEndTag(sm);
            
        } else if (value instanceof Float) {
            String sm = "float";
            appendStartTag(sm);
            indent++;
            appendValue(value.toString());
            indent--;
            appendEndTag(sm);
            
        } else if (value instanceof Boolean) {
            String sm = "boolean";
            appendStartTag(sm);
            indent++;
            appendValue(value.toString());
            indent--;
            appendEndTag(sm);
            
        } else if (value instanceof ManagedObject) {
            String sm = "ManagedObject";
            appendStartTag(sm);
            indent++;
            appendValue(value.toString());
            indent--;
            appendEndTag(sm);
            
        } else if (value instanceof Integer[]) {
            String tag = "integer";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatSequenceBuffer((Object[])value,tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof Long[]) {
            String tag = "long";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatSequenceBuffer((Object[])value, tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof Float[]) {
            String tag = "float";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatSequenceBuffer((Object[])value, tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof String[]) {
            String tag = "string";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatSequenceBuffer((Object[])value, tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof Boolean[]) {
            String tag = "boolean";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatSequenceBuffer((Object[])value, tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof ManagedObject[]) {
            String tag = "ManagedObject";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatSequenceBuffer((Object[])value, tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof int[]) {
            String tag = "integer";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatPrimitiveSequenceBuffer(value, tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof long[]) {
            String tag = "long";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatPrimitiveSequenceBuffer(value, tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof float[]) {
            String tag = "float";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatPrimitiveSequenceBuffer(value, tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof boolean[]) {
            String tag = "boolean";
            appendStartTag(SEQUENCE,"type",tag);
            indent++;
            formatPrimitiveSequenceBuffer(value, tag);
            indent--;
            appendEndTag(SEQUENCE);
            
        } else if (value instanceof Struct) {
            appendStartTag("struct");
            indent++;
            formatStructBuffer((Struct)value);
            indent--;
            appendEndTag("struct");
            
        } else if (value instanceof Struct[]) {
            appendStartTag(SEQUENCE,"type","struct");
            indent++;
            Struct[] structSeq = (Struct[]) value;
            for (int i = 0; i < structSeq.length; i++) {
                formatValueBuffer(structSeq[i]);
            }
            indent--;
            appendEndTag(SEQUENCE);
        } else {
            addIndentation();
            buf.append("VALUE TYPE UNKNOWN!!!").append(NEW_LINE);
            Log.trace(getClass(), "Value type unknown");
        }
    }
    
    /**
     * A null item still gets its element, with an empty value, so the positions of items are kept.
     */
    private void formatSequenceBuffer(Object[] seq, String tag) {
        
        for (int i = 0; i < seq.length; i++) {
            appendStartTag(tag);
            indent++;
            if (seq[i] != null) {
                appendValue(seq[i].toString());
            } else {
                appendValue("");
            }
            indent--;
            appendEndTag(tag);
        }
        
        
    }
    
    /**
     * Reflection reads each element boxed, which lets one loop serve all four primitive array
     * types.
     */
    private void formatPrimitiveSequenceBuffer(Object seq, String tag) {
        int len = Array.getLength(seq);
        for (int i = 0; i < len; i++) {
            appendStartTag(tag);
            indent++;
            appendValue(String.valueOf(Array.get(seq, i)));
            indent--;
            appendEndTag(tag);
        }
    }
    
    
    
    /**
     * A member whose value cannot be read gets "ERROR" in its dataType, and the loop goes on to
     * the remaining members. The plain formatter instead stops at the failure.
     */
    private void formatStructBuffer(Struct struct) {
        
        for (int i = 0; i < struct.getNames().length; i++) {
            appendStartTag(STRUCTMEMBER,"name",struct.getNames()[i]);
            indent++;
            appendStartTag(DATATYPE);
            indent++;
            try {
                formatValueBuffer(struct.getValues()[i]);
            } catch (MoAccessException mae){
                addIndentation();
                buf.append("ERROR").append(NEW_LINE);
                Log.trace(getClass(), "Error when getting value for struct");
            }
            indent--;
            appendEndTag(DATATYPE);
            indent--;
            appendEndTag(STRUCTMEMBER);
        }
    }
    
    /**
     * One INDENT per level, so a depth of 3 yields nine spaces.
     */
    private void addIndentation() {
        for (int i = 0; i < indent; i++) {
            buf.append(INDENT);
        }
    }
    
    private void appendStartTag(String tag) {
        addIndentation();
        buf.append("<").append(tag).append(">");
        buf.append(NEW_LINE);
    }
    
    /**
     * Only the attribute value is escaped; the tag and attribute names are written as given.
     */
    private void appendStartTag(String tag, String attr, String value) {
        addIndentation();
        buf.append("<").append(tag).append(" ").append(attr).append("=\"")
        .append(escape(value)).append("\"").append(">");
        buf.append(NEW_LINE);
    }
    
    private void appendEndTag(String tag) {
        addIndentation();
        buf.append("</").append(tag).append(">");
        buf.append(NEW_LINE);
    }
    
    /**
     * The value text is escaped, so "a<b" is written as a&lt;b.
     */
    private void appendValue(String value) {
        addIndentation();
        buf.append("<value>").append(escape(value)).append("</value>");
        buf.append(NEW_LINE);
    }
    
    // escapes XML special characters in text and attribute values
    private static String escape(String value) {
        // A null input is returned as null, which StringBuffer.append then writes as the text
        // null.
        if (value == null) {
            return value;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&apos;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
    
}
