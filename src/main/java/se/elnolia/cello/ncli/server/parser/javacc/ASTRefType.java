/*
 * Tree node class; jjtAccept calls the visit overload taking ASTRefType and returns its result
 * unchanged.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTRefType extends SimpleNode
{
	public ASTRefType(int id)
	 {
		super(id);
	}

	public ASTRefType(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
