/*
 * Event carrying an activity's Class, set in the constructor and replaceable through the setter;
 * it inherits from BaseEvent and so from BaseModel.
 */
package cn.lanvobex.shell.framework.model.event;

public class ActivityRemovedEvent extends BaseEvent {

    private Class actName;

    public ActivityRemovedEvent(Class actName) {
        this.actName = actName;
    }

    public Class getActName() {
        return actName;
    }

    public void setActName(Class actName) {
        this.actName = actName;
    }
}
