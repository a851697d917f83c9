/*
 * Parse-tree node ASTAttrName built on SimpleNode. jjtAccept calls the matching NcliCCVisitor
 * overload and returns its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAttrName extends SimpleNode {
  public ASTAttrName(int id) {
    super(id);
  }

  public ASTAttrName(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
