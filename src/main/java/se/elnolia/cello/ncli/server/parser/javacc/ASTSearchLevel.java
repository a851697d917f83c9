/*
 * Syntax tree node whose jjtAccept hands itself to NcliCCVisitor and returns whatever that visit
 * method gives.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSearchLevel extends SimpleNode
{
	public ASTSearchLevel(int id)
	 {
		super(id);
	}

	public ASTSearchLevel(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
