/*
 * Parse-tree node ASTExclCommand on SimpleNode. jjtAccept passes itself and data to the
 * NcliCCVisitor overload declared for ASTExclCommand.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTExclCommand extends SimpleNode {
  public ASTExclCommand(int id) {
    super(id);
  }

  public ASTExclCommand(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
