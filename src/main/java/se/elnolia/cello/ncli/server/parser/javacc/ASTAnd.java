/*
 * Node class ASTAnd on top of SimpleNode. jjtAccept calls the NcliCCVisitor overload for ASTAnd
 * and returns its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAnd extends SimpleNode {
  public ASTAnd(int id) {
    super(id);
  }

  public ASTAnd(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
