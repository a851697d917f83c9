/*
 * Node class ASTCurrentMo. jjtAccept calls the NcliCCVisitor overload declared for ASTCurrentMo
 * and returns whatever it yields.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCurrentMo extends SimpleNode {
  public ASTCurrentMo(int id) {
    super(id);
  }

  public ASTCurrentMo(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
