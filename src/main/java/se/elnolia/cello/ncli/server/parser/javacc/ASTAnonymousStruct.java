/*
 * Tree node type ASTAnonymousStruct. jjtAccept passes this node with the caller's data to the
 * visitor's matching overload and returns that value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAnonymousStruct extends SimpleNode {
  public ASTAnonymousStruct(int id) {
    super(id);
  }

  public ASTAnonymousStruct(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
