/*
 * Node class ASTDiffCommand extending SimpleNode. jjtAccept forwards itself and data to the
 * visitor's ASTDiffCommand overload and returns its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTDiffCommand extends SimpleNode {
  public ASTDiffCommand(int id) {
    super(id);
  }

  public ASTDiffCommand(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
