/*
 * Three preload codes, 0 to 2; LoadModule.PRE_LOAD_DEFAULT of 0 equals NO.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumLoadModulePreLoadType{
    public final int NO = 0;
    public final int MUST = 1;
    public final int WISH = 2;


    public final int [] VALUES_ARRAY = {NO, MUST, WISH};
}
