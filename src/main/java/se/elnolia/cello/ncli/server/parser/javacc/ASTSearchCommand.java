/*
 * Tree node holding only SimpleNode state, with jjtAccept routing itself and data through
 * NcliCCVisitor for processing.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSearchCommand extends SimpleNode
{
	public ASTSearchCommand(int id)
	 {
		super(id);
	}

	public ASTSearchCommand(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
