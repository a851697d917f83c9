/*
 * Syntax tree node; jjtAccept selects the ASTSeverityFilter visit overload and passes its return
 * value back to callers.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSeverityFilter extends SimpleNode
{
	public ASTSeverityFilter(int id)
	 {
		super(id);
	}

	public ASTSeverityFilter(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
