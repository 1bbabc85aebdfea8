package com.lanlevio.cleaner;

import com.lib.common.base.BaseApplication;

/** The app's Application: BaseApplication sets the instance that getInstance() returns. */
public class CleanerApp extends BaseApplication {
}
