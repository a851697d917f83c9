package se.elnolia.cello.ncli.mibmgr;

/** Factory class to create the proper DumpFormatter based on the formatType */
public class DumpFormatterFactory {

    private static DumpFormatter formatter;

    public static DumpFormatter getFormatter(int formatType) {

        if (formatType == 0) {
            formatter = new PlainDumpFormatter();
        } else if (formatType == 1) {
            formatter = new XmlDumpFormatter();
        }

        return formatter;
    }
}
