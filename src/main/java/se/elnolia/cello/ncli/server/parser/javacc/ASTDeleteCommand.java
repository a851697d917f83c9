/*
 * Tree node type ASTDeleteCommand built on SimpleNode. jjtAccept hands this node and data to the
 * matching NcliCCVisitor overload and returns its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTDeleteCommand extends SimpleNode {
  public ASTDeleteCommand(int id) {
    super(id);
  }

  public ASTDeleteCommand(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
