/*
 * Syntax tree node whose constructors take an id and optional parser, with jjtAccept returning the
 * visitor result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSortByCause extends SimpleNode
{
	public ASTSortByCause(int id)
	 {
		super(id);
	}

	public ASTSortByCause(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
