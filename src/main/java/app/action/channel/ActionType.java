/*
 * String event names that ApiChannel passes to SdkApi.callbackEvent.
 */
package app.action.channel;

public class ActionType {
    public static final String REGISTER = "register";
    public static final String START_APP = "startApp";
    public static final String ACTIVATE = "activate";
    public static final String PURCHASE = "purchase";
}
