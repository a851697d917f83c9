/*
 * Parse-tree node of type ASTActionCommand. Both constructors pass their arguments to SimpleNode,
 * and jjtAccept calls the visitor's ASTActionCommand overload.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTActionCommand extends SimpleNode {
  public ASTActionCommand(int id) {
    super(id);
  }

  public ASTActionCommand(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
