/*
 * Tree node class; the static type of this picks the ASTSearchCriteria visit overload when
 * jjtAccept runs.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSearchCriteria extends SimpleNode
{
	public ASTSearchCriteria(int id)
	 {
		super(id);
	}

	public ASTSearchCriteria(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
