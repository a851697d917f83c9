/*
 * Parse-tree node ASTAttrSearchDefinition. jjtAccept hands this node and the caller's data to the
 * NcliCCVisitor overload for exactly this type.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAttrSearchDefinition extends SimpleNode {
  public ASTAttrSearchDefinition(int id) {
    super(id);
  }

  public ASTAttrSearchDefinition(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
