/*
 * Static factories that build a PrintoutImpl, where the formatter chosen decides between XML and
 * plain-text output.
 */
package se.elnolia.cello.ncli.server.command.result;

/**
 * Factory class creating {@link Printout}
 */
public class PrintoutFactory {

    public static Printout createPrintout(boolean isXml, String commandName) {
        if (isXml) {
            return new PrintoutImpl(new XmlFormatter(), commandName);
        } else {
            // The command name is dropped here; only the XML formatter path receives it.
            return new PrintoutImpl(new PlainTextFormatter());
        }
    }

    public static Printout createPrintout() {
        return new PrintoutImpl(new PlainTextFormatter());
    }

}
