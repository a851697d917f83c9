/*
 * Parse-tree node ASTCauseFilter extending SimpleNode. jjtAccept picks the NcliCCVisitor overload
 * for ASTCauseFilter and returns its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTCauseFilter extends SimpleNode {
  public ASTCauseFilter(int id) {
    super(id);
  }

  public ASTCauseFilter(NcliCC p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(NcliCCVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
