/*
 * Declares the callbacks that carry out each CLI command once a line has been parsed. An
 * implementation is handed to CommandParserImpl.executeParsableString, which passes it, along with
 * the node services, to an ExecuteCommandVisitor that walks the parse tree. Every method returns
 * void, so an implementation reports its result through its own side effects. Because no method
 * declares a checked exception, a failure can only leave as an unchecked exception or Error. The
 * caller turns that into an NcliException.
 */
package se.elnolia.cello.ncli.server.parser;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.ncli.server.cs.SearchCriteria;

/**
 * Interface specifying the required methods by a specific CLI server to
 * execute commands.
 */
public interface CommandExecutor
{
    /**
     * Takes fifteen positional parameters, several of them adjacent booleans, so a call that swaps
     * two of them still compiles. The raw ArrayList parameters are not element-checked by the
     * compiler, so implementations must cast their elements themselves.
     */
    public void executeCommandGet(String upath, ArrayList attrNames, boolean printUpath, boolean recursiveDepth, boolean verbose, ArrayList upaths, String fileName, boolean isCSV, boolean isBriefCSVOutput, SearchCriteria searchObj, boolean isAutoSearch, boolean isPartialUpath, boolean forceList, boolean consoleList, String outputFmt);
    public void executeCommandInfo(String upath, boolean consoleInfo, ArrayList helpUpaths);
    public void executeCommandGroup(boolean clear, ArrayList attrNames, boolean recursive, boolean consoleGroup, String fileName, boolean isAttribute, boolean isCSV, SearchCriteria searchObject);
    public void executeCommandSet(String upath, ArrayList attrValue, boolean addMode, String fileName, boolean isFromFile, boolean isToFile);
    public void executeCommandPwldn();
    public void executeCommandJump(String upath, boolean isTransientJump);
    public void executeCommandCreate(String parent, String rdn, ArrayList attrValue, boolean isTransient);
    public void executeCommandDelete(String parent, boolean rdnOfParent, boolean recursive, String rdn, boolean isTransient);
    public void executeCommandMan();
    public void executeCommandHistory();
    public void executeCommandAction(String actionupath, String name, ArrayList parameters, boolean isTransient, String alias, boolean isCmdRun, boolean isCmdInfo, boolean isPrompt, String fileName);
    /**
     * Receives a plain int, so there is no null case, but the value may be zero or negative unless
     * the caller limits it.
     */
    public void executeCommandExclamation(int value);
    public void executeCommandSearch(SearchCriteria searchObject, boolean consoleSearch, String fileName);
    public void executeCommandExit(boolean forceExit);
    public void executeCommandAlarms(boolean amoFunctionAlarm, String upathToGet, String selectByKey, boolean allAlarms, boolean asCsv, boolean listNumber, boolean asHtml, String fileName);
    public void executeCommandDiff(ArrayList left, ArrayList right);
    /**
     * lockTime is a boxed Integer, unlike the primitive flags, so it can be null and must be
     * checked before unboxing.
     */
    public void executeCommandTx(boolean isBegin, Integer lockTime, boolean force, boolean cellServerTransaction);
    /**
     * A raw List is used here, whereas the other methods take ArrayList, so any List
     * implementation may arrive.
     */
    public void executeCommandAlarmSev(boolean isCritical, boolean isCleared, List filename);
}
