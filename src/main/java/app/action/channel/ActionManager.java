/*
 * Process-wide holder of the one active reporting channel. configure turns an ActionConfig into a
 * BaseChannel subclass and initializes it with the permission check on. The other public methods
 * forward app events to that channel. They do nothing while no channel was chosen, so calling them
 * before configure, or after a config that matched no channel, is silent.
 */
package app.action.channel;

import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import app.core.ActivityStack;
import com.to.tosdk.ChannelHelper;

/**
 * 归因管理类，用于管理归因SDK
 */
public final class ActionManager {
    public static final String TAG = "TO_ACTION";
    private BaseChannel channel;

    /**
     * Lazy holder: the JVM's class-initialization rules create INSTANCE once, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final ActionManager INSTANCE = new ActionManager();
    }

    public static ActionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void onPurchase() {
        if(this.channel != null) {
            this.channel.onPurchase();
        }
    }

    /**
     * Re-runs init without the permission gate, for example once READ_PHONE_STATE has been
     * granted; channels that are already initialized return early.
     */
    public void init() {
        if(this.channel != null) {
            this.channel.init(false);
        }
    }

    public void onStartApp() {
        if(this.channel != null) {
            this.channel.onResume();
        }
    }

    /**
     * 初始化归因SDK
     * @param config 配置类
     */
    public void configure(ActionConfig config) {
        Logger.logDebug("ToSdk", TAG, "curProcessName = " + MachineUtils.getProcessName(ActivityStack.getApplication()));
        if(config == null) {
            Logger.logDebug("ToSdk", TAG, "config为空!");
            return;
        }
        Logger.logDebug("ToSdk", TAG, "归因config = " + config.toString());
        String channel = config.channel;
        // Type 1 ignores the channel string. Type 2 tests the channel with ChannelHelper in a
        // fixed order, so the first matching test wins. Any other type, or an unmatched channel,
        // leaves the previous channel, if any, in place and initializes it again.
        if(config.actionType == 1) {
            this.channel = new ApiChannel(config);
        } else if (config.actionType == 2) {
            if(ChannelHelper.isJrtt(channel)) {
                this.channel = new JrttChannel(config);
            } else if(ChannelHelper.isGdt(channel)) {
                this.channel = new GdtChannel(config);
            } else if(ChannelHelper.isKshou(channel)) {
                this.channel = new KuaishouChannel(config);
            } else if(ChannelHelper.isPdd(channel)) {
                this.channel = new PddActionSdk(config);
            } else {
                Logger.logDebug("ToSdk", TAG, "channel不合法");
            }
        }
        if (this.channel != null) {
            this.channel.init(true);
        }
    }

    public void onRegister() {
        if(this.channel != null) {
            this.channel.onRegister();
        }
    }

    private ActionManager() {

    }

    /**
     * The activate event is delivered through the channel's onClose method.
     */
    public void onActivate() {
        if(this.channel != null) {
            this.channel.onClose();
        }
    }
}
