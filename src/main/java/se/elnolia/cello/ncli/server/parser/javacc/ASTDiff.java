/*
 * Parse-tree node ASTDiff. jjtAccept double-dispatches to the visitor overload taking ASTDiff and
 * returns its value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTDiff extends SimpleNode {
  public ASTDiff(int id) {
    super(id);
  }

  public ASTDiff(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
