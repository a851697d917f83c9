/*
 * Node class ASTAttrSearchCriteria. Its constructors defer to SimpleNode, and jjtAccept dispatches
 * to the visitor overload declared for ASTAttrSearchCriteria.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAttrSearchCriteria extends SimpleNode {
  public ASTAttrSearchCriteria(int id) {
    super(id);
  }

  public ASTAttrSearchCriteria(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
