/*
 * Parse-tree node ASTCritical extending SimpleNode. jjtAccept double-dispatches to the visitor's
 * ASTCritical overload, passing data through unchanged.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCritical extends SimpleNode {
  public ASTCritical(int id) {
    super(id);
  }

  public ASTCritical(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
