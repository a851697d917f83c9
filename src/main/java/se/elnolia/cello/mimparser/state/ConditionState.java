/*
 * Collects the text of a condition element and hands it to the ConditionSettable that pushed this
 * state when the element closes, then pops.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class ConditionState extends MomBaseState {

    /**
     * Text may come in several characters calls; it is joined here and read at the end tag.
     */
    private StringBuffer myData = new StringBuffer();
    ConditionSettable conditionSettable;
    public final static String CONDITION_TAG = "condition";

    public ConditionState(ConditionSettable conditionSettable) {
        super(CONDITION_TAG);

        this.conditionSettable = conditionSettable;
    }

    @Override
    public void characters(StateMachine stateMachine, char[] ch, int start,
            int length) {
        myData.append(ch, start, length);
    }

    @Override
    public void endElement(StateMachine stateMachine, String tag) {

        if (tag.equals(getReturnTag())) {
            String condition = new String(myData);

            // Both branches pass the same text to setCondition; for actions, the cast routes the
            // call through MomActionImpl's own setCondition declaration.
            if (conditionSettable instanceof MomActionImpl) {
                ((MomActionImpl) conditionSettable).setCondition(condition);
            } else {
                conditionSettable.setCondition(condition);
            }
            stateMachine.popState();
        }
    }

}
