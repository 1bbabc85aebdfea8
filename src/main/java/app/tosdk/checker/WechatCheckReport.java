/*
 * Formats the WeChat config check as the bracketed title, SUCCESS or FAIL, and the accumulated
 * detail text.
 */
package app.tosdk.checker;

public class WechatCheckReport extends CheckReport {

	public boolean configSuccess;

	public String detail;

	public WechatCheckReport() {
		title = "WECHAT";
	}

	@Override
	public String getContent() {
		return "【" + title + "】" + "\n" + "config status：" + (configSuccess ? "SUCCESS" : "FAIL") + "\n" + detail;
	}
}
