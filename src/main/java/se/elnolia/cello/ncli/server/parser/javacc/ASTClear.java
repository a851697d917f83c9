/*
 * Tree node type ASTClear built on SimpleNode. jjtAccept double-dispatches to the visitor's
 * ASTClear overload with data unchanged.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTClear extends SimpleNode {
  public ASTClear(int id) {
    super(id);
  }

  public ASTClear(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
