/*
 * Holds the element names, attribute names, type tags and default numbers shared by the PNP XML
 * packing code, so that the building and reading sides use one spelling of each.
 */
package se.elnolia.crbs.omf.mao.pnp.xml;

public final class XmlConstants {

    public static final String PNP = "pnp";

    public static final String ERROR = "error";

    public static final String REASON = "reason";

    public static final String OK = "OK";

    public static final String STATUS = "status";

    public static final String RESULT = "result";

    public static final String DATA = "data";

    public static final String UTF_8 = "UTF-8";

    public static final String XML = "XML";

    public static final String MOREF = "moref";

    public static final String ARRAY = "array";

    public static final String STRUCT = "struct";

    public static final String ATTR = "attr";

    public static final String VALUE = "value";

    public static final String TYPE = "type";

    public static final String NAME = "name";

    public static final String VERSION = "version";

    public static final String LDN = "ldn";

    public static final String ACTION_NAME = "actionName";

    public static final String DELETE = "delete";

    public static final String SET = "set";

    public static final String GET = "get";

    public static final String ACTION = "action";

    public static final String CREATE = "create";

    public static final String FROTYPE = "froType";

    public static final String FROID = "froId";

    public static final String EMPTY_STRING = "";

    public static final String S32 = "s32";

    public static final String S64 = "s64";

    public static final String STRING = "string";

    public static final String BOOLEAN = "boolean";

    /**
     * Same text as FROTYPE, so either constant yields the froType name.
     */
    public static final String FRO_TYPE = "froType";

    public static final String FRO_ID = "froId";

    /**
     * A parameter name ending with this suffix may carry null; the null is then packed as an empty
     * moref instead of being rejected.
     */
    public static final String REF = "Ref";

    /**
     * A name containing this text anywhere also accepts null, even though it does not end with
     * REF.
     */
    public static final String REF_PRIO = "RefPrio";

    /**
     * Written as froId, and DEFAULT_FRO_TYPE as froType, into the moref for a null managed object.
     */
    public static final int DEFAULT_FRO_ID = -1;

    public static final int DEFAULT_FRO_TYPE = -1;

    private XmlConstants() {

    }

}
