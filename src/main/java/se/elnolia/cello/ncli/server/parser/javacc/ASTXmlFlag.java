/*
 * Tree node class whose jjtAccept forwards itself and data to NcliCCVisitor, returning that call's
 * value.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTXmlFlag extends SimpleNode
{
	public ASTXmlFlag(int id)
	 {
		super(id);
	}

	public ASTXmlFlag(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
