/*
 * Parse-tree node of type ASTAction. Its jjtAccept dispatches to the NcliCCVisitor overload taking
 * ASTAction and returns that result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAction extends SimpleNode {
  public ASTAction(int id) {
    super(id);
  }

  public ASTAction(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
