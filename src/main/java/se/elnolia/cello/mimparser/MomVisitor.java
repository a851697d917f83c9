package se.elnolia.cello.mimparser;

/**
 * Visitor pattern utilisation in the mim model
 */
public interface MomVisitor {
  /**
   * Accept a mom class
   * @param momClass the class accepted
   */
  public void visitClass(MomClass momClass);

  /**
   * Accept a mom enum
   * @param momEnum the enum accepted
   */
  public void visitEnum(MomEnum momEnum);

  /**
   * Accept a mom struct
   * @param momStruct the struct accepted
   */
  public void visitStruct(MomStruct momStruct);
}
