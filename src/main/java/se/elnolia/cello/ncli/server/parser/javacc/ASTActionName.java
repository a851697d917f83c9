/*
 * Tree node class ASTActionName, built on SimpleNode. jjtAccept double-dispatches to the visitor's
 * ASTActionName overload and returns its value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTActionName extends SimpleNode {
  public ASTActionName(int id) {
    super(id);
  }

  public ASTActionName(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
