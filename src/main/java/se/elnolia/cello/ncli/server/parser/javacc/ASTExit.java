/*
 * Node class ASTExit. Both constructors forward to SimpleNode, and jjtAccept double-dispatches to
 * the visitor's ASTExit overload.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTExit extends SimpleNode {
  public ASTExit(int id) {
    super(id);
  }

  public ASTExit(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
