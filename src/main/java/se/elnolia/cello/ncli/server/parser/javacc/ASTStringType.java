/*
 * Tree node class whose constructors delegate to SimpleNode, while jjtAccept hands it to
 * NcliCCVisitor and returns the result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTStringType extends SimpleNode
{
	public ASTStringType(int id)
	 {
		super(id);
	}

	public ASTStringType(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
