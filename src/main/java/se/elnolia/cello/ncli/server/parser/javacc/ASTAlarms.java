/*
 * Parse-tree node ASTAlarms. Both constructors defer to SimpleNode, and jjtAccept returns the
 * result of the visitor overload for ASTAlarms.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAlarms extends SimpleNode {
  public ASTAlarms(int id) {
    super(id);
  }

  public ASTAlarms(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
