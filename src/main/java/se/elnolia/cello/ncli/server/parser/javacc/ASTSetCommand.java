/*
 * Syntax tree node with no fields of its own, visited through jjtAccept, which returns the
 * visitor's result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSetCommand extends SimpleNode
{
	public ASTSetCommand(int id)
	 {
		super(id);
	}

	public ASTSetCommand(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
