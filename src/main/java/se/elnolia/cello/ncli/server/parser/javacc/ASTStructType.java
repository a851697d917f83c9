/*
 * Tree node; jjtAccept passes this and the caller's data to NcliCCVisitor, returning the value of
 * that visit.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTStructType extends SimpleNode
{
	public ASTStructType(int id)
	 {
		super(id);
	}

	public ASTStructType(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
