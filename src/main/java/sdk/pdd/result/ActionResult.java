/*
 * Check report for the action channel: whether setup succeeded, an error message, and the channel
 * config, rendered as a text block.
 */
package sdk.pdd.result;

import app.action.channel.ActionConfig;
import app.tosdk.checker.CheckReport;

public class ActionResult extends CheckReport {

    public boolean success;
    public String errorMsg;
    public ActionConfig extra;

    public ActionResult(ActionConfig extra) {
        // title is inherited from CheckReport and fixed here for every action report.
        this.title = "ACTION";
        this.extra = extra;
    }

    @Override
    public String getContent() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("【").append(title).append("】").append("\n")
                .append("Status：").append(success ? "SUCCESS" : "FAIL").append("\n");
        // The error line appears only on failure. A null errorMsg prints as "null", and the config
        // is appended through its own toString.
        if (!success) {
            buffer.append("errorMsg：").append(errorMsg).append("\n");
        }
        if (extra != null) {
            buffer.append(extra.toString());
        }
        return buffer.toString();
    }
}
