/*
 * Parse-tree node ASTChildrenFlag. jjtAccept passes itself and data to the NcliCCVisitor overload
 * declared for this class.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTChildrenFlag extends SimpleNode {
  public ASTChildrenFlag(int id) {
    super(id);
  }

  public ASTChildrenFlag(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
