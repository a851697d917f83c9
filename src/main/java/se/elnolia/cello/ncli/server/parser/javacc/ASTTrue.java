/*
 * Syntax tree node whose jjtAccept calls the visitor's ASTTrue overload and returns its value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTTrue extends SimpleNode
{
	public ASTTrue(int id)
	 {
		super(id);
	}

	public ASTTrue(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
