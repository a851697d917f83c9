/*
 * Parse-tree node ASTCommand extending SimpleNode. jjtAccept forwards this node and data to the
 * matching NcliCCVisitor overload and returns its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCommand extends SimpleNode {
  public ASTCommand(int id) {
    super(id);
  }

  public ASTCommand(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
