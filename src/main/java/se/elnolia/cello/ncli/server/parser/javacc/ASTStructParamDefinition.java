/*
 * Syntax tree node keeping only SimpleNode state, visited through jjtAccept, which returns
 * whatever the NcliCCVisitor overload produces.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ASTStructParamDefinition extends SimpleNode
{
	public ASTStructParamDefinition(int id)
	 {
		super(id);
	}

	public ASTStructParamDefinition(NcliCC p, int id)
	 {
		super(p, id);
	}

	public Object jjtAccept(NcliCCVisitor visitor, Object data)
	 {
		return visitor.visit(this, data);
	}
}
