/*
 * Node class ASTComma. Its constructors defer to SimpleNode, and jjtAccept dispatches to the
 * visitor overload taking ASTComma.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTComma extends SimpleNode {
  public ASTComma(int id) {
    super(id);
  }

  public ASTComma(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
