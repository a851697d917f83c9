/*
 * Parse-tree node ASTAndAttrSearchDefinition. Its constructors defer to SimpleNode, and jjtAccept
 * dispatches to the visitor overload declared for exactly this type.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAndAttrSearchDefinition extends SimpleNode {
  public ASTAndAttrSearchDefinition(int id) {
    super(id);
  }

  public ASTAndAttrSearchDefinition(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
