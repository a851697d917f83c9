/*
 * Tree node that keeps only SimpleNode state and lets a NcliCCVisitor act on it through jjtAccept,
 * returning its result.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTSimpleParamDefinition extends SimpleNode
{
	public ASTSimpleParamDefinition(int id)
	 {
		super(id);
	}

	public ASTSimpleParamDefinition(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
