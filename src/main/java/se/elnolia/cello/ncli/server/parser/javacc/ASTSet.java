/*
 * Tree node; constructors delegate to SimpleNode, and jjtAccept returns the visitor's visit result
 * for it.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSet extends SimpleNode
{
	public ASTSet(int id)
	 {
		super(id);
	}

	public ASTSet(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
