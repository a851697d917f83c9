/*
 * Syntax tree node adding no state; jjtAccept forwards data to the visitor and returns its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSearch extends SimpleNode
{
	public ASTSearch(int id)
	 {
		super(id);
	}

	public ASTSearch(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
