/*
 * Tree node class; jjtAccept double-dispatches to NcliCCVisitor and returns that visit's result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTTx extends SimpleNode
{
	public ASTTx(int id)
	 {
		super(id);
	}

	public ASTTx(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
