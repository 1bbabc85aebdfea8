/*
 * Wraps the default EventBus so subscribers can register and unregister repeatedly without errors,
 * and so every posted event is a TaggedValue.
 */
package app.core.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    /**
     * 注册
     * @param app 订阅对象
     */
    public static void register(Object app) {
        EventBus bus = EventBus.getDefault();
        // The check makes repeated calls harmless, since EventBus throws when a subscriber is
        // registered twice.
        if(!bus.isRegistered(app)) {
            bus.register(app);
        }
    }

    /**
     * 取消注册
     */
    public static void unregister(Object app) {
        EventBus bus = EventBus.getDefault();
        if(bus.isRegistered(app)) {
            bus.unregister(app);
        }
    }

    /**
     * 发送消息
     * @param msg 消息内容
     */
    public static void post(TaggedValue msg) {
        EventBus.getDefault().post(msg);
    }

    /**
     * 粘性消息
     */
    public static void postSticky(TaggedValue msg) {
        // EventBus keeps only the latest sticky event per event class, so a new sticky TaggedValue
        // replaces the previous one whatever its tag.
        EventBus.getDefault().postSticky(msg);
    }

}
