package se.elnolia.cello.swmanagement.swmaccess;

import java.util.EventObject;

public class LoadModuleFileStateChangeInformation extends EventObject
{

    /**
     * DN of the LoadModuleFile.
     */
    private String myLdn = null;

    /**
     * New value of FileState.
    */
    private int myFileStateValue = -1;

    /**
     * This class contains LDN of LoadModuleFile that has changed
     * FileState value and also the new value of the FileState.
     * @param source Source Object.
     * @param ldn LDN of LoadModuleFile.
     * @param newValue New value of FileState.
     */
    public LoadModuleFileStateChangeInformation(Object source, String ldn, int newValue)
    {
        super(source);
        this.myLdn = ldn;
        this.myFileStateValue = newValue;
    }

    public String getLdn()
    {
        return myLdn;
    }


    public int getFileStateValue()
    {
        return myFileStateValue;
    }


    public String toString()
    {
        return new StringBuffer(). append(super.toString()).
            append("\n\tmyLdn: ").append(myLdn).
            append("\n\tmyFileStateValue: ").append(myFileStateValue).
            toString();
    }
}
