/*
 * Syntax tree node; constructors pass the id onward and jjtAccept returns the NcliCCVisitor visit
 * result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTWarning extends SimpleNode
{
	public ASTWarning(int id)
	 {
		super(id);
	}

	public ASTWarning(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
