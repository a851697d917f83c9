/*
 * Tree node type ASTBooleanType. jjtAccept double-dispatches to the visitor's ASTBooleanType
 * overload and returns that value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTBooleanType extends SimpleNode {
  public ASTBooleanType(int id) {
    super(id);
  }

  public ASTBooleanType(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
