/*
 * Parse-tree node ASTCleared. jjtAccept calls the NcliCCVisitor overload for ASTCleared and hands
 * its result back to the caller.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCleared extends SimpleNode {
  public ASTCleared(int id) {
    super(id);
  }

  public ASTCleared(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
