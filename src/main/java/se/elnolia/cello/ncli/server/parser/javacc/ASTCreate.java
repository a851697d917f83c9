/*
 * Parse-tree node ASTCreate. jjtAccept passes itself and the caller's data to the visitor's
 * ASTCreate overload and returns its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCreate extends SimpleNode {
  public ASTCreate(int id) {
    super(id);
  }

  public ASTCreate(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
