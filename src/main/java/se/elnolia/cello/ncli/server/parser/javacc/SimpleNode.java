package se.elnolia.cello.ncli.server.parser.javacc;

/**
 * Base class of the NcliCC syntax tree nodes.
 *
 * Hand-written: this is JJTree's default SimpleNode plus an image, the text
 * that a node stands for (a token text without quotes, or a value the visitor
 * builds, such as a DN). The parser sets it with setImage(); ExecuteCommandVisitor
 * reads it with getImage(). Because this file exists in src/main/java, the
 * javacc-maven-plugin does not generate its own SimpleNode.
 */
public class SimpleNode implements Node {

    protected Node parent;
    protected Node[] children;
    protected int id;
    protected Object value;
    protected NcliCC parser;

    /** The text of the node, or null if the node has none. */
    protected String image;

    public SimpleNode(int i) {
        id = i;
    }

    public SimpleNode(NcliCC p, int i) {
        this(i);
        parser = p;
    }

    public void jjtOpen() {
    }

    public void jjtClose() {
    }

    public void jjtSetParent(Node n) {
        parent = n;
    }

    public Node jjtGetParent() {
        return parent;
    }

    public void jjtAddChild(Node n, int i) {
        if (children == null) {
            children = new Node[i + 1];
        } else if (i >= children.length) {
            Node c[] = new Node[i + 1];
            System.arraycopy(children, 0, c, 0, children.length);
            children = c;
        }
        children[i] = n;
    }

    public Node jjtGetChild(int i) {
        return children[i];
    }

    public int jjtGetNumChildren() {
        return (children == null) ? 0 : children.length;
    }

    /** The node id (one of the NcliCCTreeConstants). */
    public int getId() {
        return id;
    }

    public void jjtSetValue(Object value) {
        this.value = value;
    }

    public Object jjtGetValue() {
        return value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** Accept the visitor. */
    public Object jjtAccept(NcliCCVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    /** Accept the visitor on all the children. */
    public Object childrenAccept(NcliCCVisitor visitor, Object data) {
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                children[i].jjtAccept(visitor, data);
            }
        }
        return data;
    }

    public String toString() {
        return NcliCCTreeConstants.jjtNodeName[id];
    }

    public String toString(String prefix) {
        return prefix + toString();
    }

    /** Prints the subtree, one node a line, with the image after the node name. */
    public void dump(String prefix) {
        System.out.println(toString(prefix) + (image != null ? " [" + image + "]" : ""));
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                SimpleNode n = (SimpleNode) children[i];
                if (n != null) {
                    n.dump(prefix + " ");
                }
            }
        }
    }
}
