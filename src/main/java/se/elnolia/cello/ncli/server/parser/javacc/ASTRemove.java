/*
 * Tree node whose jjtAccept passes itself and the caller's data to the visitor, returning that
 * result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTRemove extends SimpleNode
{
	public ASTRemove(int id)
	 {
		super(id);
	}

	public ASTRemove(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
