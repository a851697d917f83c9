/*
 * Tree node type ASTEquals. jjtAccept selects the visitor's ASTEquals overload through the static
 * type of this and returns its value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTEquals extends SimpleNode {
  public ASTEquals(int id) {
    super(id);
  }

  public ASTEquals(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
