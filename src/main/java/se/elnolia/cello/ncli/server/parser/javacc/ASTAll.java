/*
 * Parse-tree node ASTAll. jjtAccept double-dispatches to the visitor's ASTAll overload, passing
 * data through unchanged.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAll extends SimpleNode {
  public ASTAll(int id) {
    super(id);
  }

  public ASTAll(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
