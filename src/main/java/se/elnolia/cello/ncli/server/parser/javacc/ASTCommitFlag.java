/*
 * Parse-tree node ASTCommitFlag. Both constructors go to SimpleNode, and jjtAccept calls the
 * visitor overload for this type.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCommitFlag extends SimpleNode {
  public ASTCommitFlag(int id) {
    super(id);
  }

  public ASTCommitFlag(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
