/*
 * Tree node whose jjtAccept routes it to NcliCCVisitor's matching visit method, returning that
 * value directly.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTStartFlag extends SimpleNode
{
	public ASTStartFlag(int id)
	 {
		super(id);
	}

	public ASTStartFlag(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
