/*
 * Tree node class; jjtAccept dispatches this node plus caller data to NcliCCVisitor and returns
 * the outcome.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSortBySeverity extends SimpleNode
{
	public ASTSortBySeverity(int id)
	 {
		super(id);
	}

	public ASTSortBySeverity(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
