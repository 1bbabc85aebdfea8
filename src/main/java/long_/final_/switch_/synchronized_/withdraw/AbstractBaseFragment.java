/*
 * Abstract subclass of BaseSplashActivity that declares no members of its own.
 */
package long_.final_.switch_.synchronized_.withdraw;

import core.sdk.ad.splash.BaseSplashActivity;

public abstract class AbstractBaseFragment extends BaseSplashActivity {
}
