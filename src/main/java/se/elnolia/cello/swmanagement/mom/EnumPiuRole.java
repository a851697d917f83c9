/*
 * Role codes start at 1, not 0, and run 1 to 5; VALUES_ARRAY lists them in declaration order.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumPiuRole{
    public final int MP = 1;
    public final int BP = 2;
    public final int OTHERS = 3;
    public final int CMXB = 4;
    public final int GP = 5;
    public final int [] VALUES_ARRAY = {MP, BP, OTHERS, CMXB, GP};
}
