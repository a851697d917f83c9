/*
 * Parse-tree node ASTDistinguishedName. Its constructors defer to SimpleNode, and jjtAccept
 * returns the result of the NcliCCVisitor overload for this exact type.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTDistinguishedName extends SimpleNode {
  public ASTDistinguishedName(int id) {
    super(id);
  }

  public ASTDistinguishedName(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
