/*
 * Tree node type ASTAlarmsCommand. jjtAccept hands itself and the caller's data to the
 * NcliCCVisitor overload declared for this class.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAlarmsCommand extends SimpleNode {
  public ASTAlarmsCommand(int id) {
    super(id);
  }

  public ASTAlarmsCommand(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
