/*
 * Tree node class whose jjtAccept passes this and data to NcliCCVisitor, returning that call's
 * value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSetFlag extends SimpleNode
{
	public ASTSetFlag(int id)
	 {
		super(id);
	}

	public ASTSetFlag(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
