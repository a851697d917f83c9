/*
 * Syntax tree node whose constructors forward the id to SimpleNode and whose jjtAccept returns the
 * NcliCCVisitor result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTRecursiveFlag extends SimpleNode
{
	public ASTRecursiveFlag(int id)
	 {
		super(id);
	}

	public ASTRecursiveFlag(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
