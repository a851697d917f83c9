/*
 * Node class ASTChildAddr. Both constructors forward to SimpleNode, and jjtAccept returns what the
 * visitor's ASTChildAddr overload returns.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTChildAddr extends SimpleNode {
  public ASTChildAddr(int id) {
    super(id);
  }

  public ASTChildAddr(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
