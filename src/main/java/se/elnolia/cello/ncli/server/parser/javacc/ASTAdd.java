/*
 * Node type ASTAdd in the parse tree. jjtAccept passes this node and data to the visitor's
 * matching overload.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAdd extends SimpleNode {
  public ASTAdd(int id) {
    super(id);
  }

  public ASTAdd(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
