/*
 * Syntax tree node; jjtAccept passes itself and data to NcliCCVisitor and returns the visit
 * result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTStart extends SimpleNode
{
	public ASTStart(int id)
	 {
		super(id);
	}

	public ASTStart(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
