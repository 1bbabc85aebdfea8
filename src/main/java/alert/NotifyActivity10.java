package alert;

import app.notify.UninstallNotifyActivity;

/** The leftover popup under its own task, one of ten the alarm picks from. */
public class NotifyActivity10 extends UninstallNotifyActivity {
}
