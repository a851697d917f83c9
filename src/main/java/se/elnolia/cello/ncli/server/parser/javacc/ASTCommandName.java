/*
 * Tree node type ASTCommandName. jjtAccept double-dispatches to the visitor's ASTCommandName
 * overload and returns that value unchanged.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCommandName extends SimpleNode {
  public ASTCommandName(int id) {
    super(id);
  }

  public ASTCommandName(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
