/*
 * Tree node class with constructors forwarding to SimpleNode and jjtAccept returning the visitor's
 * result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTStar extends SimpleNode
{
	public ASTStar(int id)
	 {
		super(id);
	}

	public ASTStar(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
