/*
 * Node class ASTArrayParamDefinition. Both constructors forward to SimpleNode, and jjtAccept
 * returns the result of the visitor's overload for this node type.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTArrayParamDefinition extends SimpleNode {
  public ASTArrayParamDefinition(int id) {
    super(id);
  }

  public ASTArrayParamDefinition(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
