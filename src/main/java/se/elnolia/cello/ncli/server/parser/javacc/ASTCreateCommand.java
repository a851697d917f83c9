/*
 * Tree node type ASTCreateCommand. Its constructors defer to SimpleNode, and jjtAccept returns the
 * result of the NcliCCVisitor overload for this class.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCreateCommand extends SimpleNode {
  public ASTCreateCommand(int id) {
    super(id);
  }

  public ASTCreateCommand(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
