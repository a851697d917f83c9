/*
 * Parse-tree node ASTExitCommand extending SimpleNode. jjtAccept calls the NcliCCVisitor overload
 * for ASTExitCommand and returns what it gives back.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTExitCommand extends SimpleNode {
  public ASTExitCommand(int id) {
    super(id);
  }

  public ASTExitCommand(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
