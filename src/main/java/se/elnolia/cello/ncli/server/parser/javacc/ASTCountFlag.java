/*
 * Node class ASTCountFlag on SimpleNode. jjtAccept selects the NcliCCVisitor overload for
 * ASTCountFlag through the static type of this.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCountFlag extends SimpleNode {
  public ASTCountFlag(int id) {
    super(id);
  }

  public ASTCountFlag(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
