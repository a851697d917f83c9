/*
 * Tree node that double-dispatches through jjtAccept to the NcliCCVisitor overload for ASTRootMo,
 * returning its value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTRootMo extends SimpleNode
{
	public ASTRootMo(int id)
	 {
		super(id);
	}

	public ASTRootMo(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
