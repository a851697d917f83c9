/*
 * Node class ASTAlarmSevCommand extending SimpleNode. jjtAccept forwards to the visitor's
 * ASTAlarmSevCommand overload and returns whatever that overload gives back.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAlarmSevCommand extends SimpleNode {
  public ASTAlarmSevCommand(int id) {
    super(id);
  }

  public ASTAlarmSevCommand(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
