/*
 * Parse-tree node ASTAlarmSev. Because it passes itself as this, Java selects the NcliCCVisitor
 * overload declared for ASTAlarmSev.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTAlarmSev extends SimpleNode {
  public ASTAlarmSev(int id) {
    super(id);
  }

  public ASTAlarmSev(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
