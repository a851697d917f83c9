/*
 * Syntax tree node adding no fields; jjtAccept invokes the ASTStringLiteral visit overload and
 * returns its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTStringLiteral extends SimpleNode
{
	public ASTStringLiteral(int id)
	 {
		super(id);
	}

	public ASTStringLiteral(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
