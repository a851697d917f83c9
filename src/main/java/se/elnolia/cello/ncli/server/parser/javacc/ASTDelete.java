/*
 * Parse-tree node ASTDelete. Both constructors forward to SimpleNode, and jjtAccept dispatches to
 * the visitor's ASTDelete overload.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTDelete extends SimpleNode {
  public ASTDelete(int id) {
    super(id);
  }

  public ASTDelete(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
