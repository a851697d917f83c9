/*
 * Parse-tree node ASTAttrDefinition. jjtAccept double-dispatches to the NcliCCVisitor overload
 * taking ASTAttrDefinition and passes data through unchanged.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAttrDefinition extends SimpleNode {
  public ASTAttrDefinition(int id) {
    super(id);
  }

  public ASTAttrDefinition(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
