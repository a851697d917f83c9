/*
 * Syntax tree node with constructors forwarding to SimpleNode and jjtAccept returning the
 * visitor's result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTTxCommand extends SimpleNode
{
	public ASTTxCommand(int id)
	 {
		super(id);
	}

	public ASTTxCommand(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
