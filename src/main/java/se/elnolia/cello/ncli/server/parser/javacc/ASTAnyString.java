/*
 * Parse-tree node ASTAnyString extending SimpleNode. jjtAccept selects the NcliCCVisitor overload
 * for ASTAnyString through the static type of this.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAnyString extends SimpleNode {
  public ASTAnyString(int id) {
    super(id);
  }

  public ASTAnyString(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
