/*
 * Tree node type ASTAttrFlag. jjtAccept forwards itself and the data argument to the visitor's
 * ASTAttrFlag overload.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAttrFlag extends SimpleNode {
  public ASTAttrFlag(int id) {
    super(id);
  }

  public ASTAttrFlag(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
