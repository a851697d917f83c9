/*
 * Loader-type codes run 0 to 6 in sequence, then jump to 99 for OTHER; VALUES_ARRAY lists all
 * eight in ascending order, and LoadModule.LOADER_TYPE_DEFAULT of 0 equals OSE_LOADER.
 */
package se.elnolia.cello.swmanagement.mom;

public interface EnumLoadModuleLoaderType{
    public final int OSE_LOADER = 0;
    public final int SPM_LOADER = 1;
    public final int JVM = 2;
    public final int WEB_SERVER = 3;
    public final int SPM_FPGA_LOADER = 4;

    public final int XP_LOADER = 5;
    public final int DEVICE_LOADER = 6;
    public final int OTHER = 99;

    public final int [] VALUES_ARRAY = {OSE_LOADER, SPM_LOADER, JVM, WEB_SERVER, SPM_FPGA_LOADER, XP_LOADER, DEVICE_LOADER, OTHER};
}
