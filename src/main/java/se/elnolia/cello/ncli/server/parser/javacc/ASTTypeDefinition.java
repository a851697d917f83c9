/*
 * Tree node whose jjtAccept hands itself and data to the ASTTypeDefinition visit overload,
 * returning its value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTTypeDefinition extends SimpleNode
{
	public ASTTypeDefinition(int id)
	 {
		super(id);
	}

	public ASTTypeDefinition(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
