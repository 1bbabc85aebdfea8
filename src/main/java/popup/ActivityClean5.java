package popup;

import app.boost.CleanPopupActivity;

/** The out-of-app popup under its own task, one of twenty it is shown as. */
public class ActivityClean5 extends CleanPopupActivity {
}
