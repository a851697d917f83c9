package se.elnolia.cello.swmanagement;

import se.elnolia.cello.faultmanagement.AlarmManager;

public class GeneratedAlarmDefinitions {
    /**
     * Adds this package's alarm definitions to the repository; there are none.
     */
    public static void init(AlarmManager.DefinitionRepository repository) {

    }

}
