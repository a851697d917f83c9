/*
 * Syntax tree node; constructors pass the id, and optionally the NcliCC parser, straight to
 * SimpleNode.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTRollbackFlag extends SimpleNode
{
	public ASTRollbackFlag(int id)
	 {
		super(id);
	}

	public ASTRollbackFlag(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
