/*
 * Syntax tree node handed to the ASTSpecificProblem visit overload by jjtAccept, which returns
 * that overload's value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSpecificProblem extends SimpleNode
{
	public ASTSpecificProblem(int id)
	 {
		super(id);
	}

	public ASTSpecificProblem(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
