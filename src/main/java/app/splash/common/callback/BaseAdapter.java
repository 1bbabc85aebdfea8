package app.splash.common.callback;

import com.anythink.core.common.class_.class__2;

/**
 * The base of the custom network adapters the mediation loads.
 */
public abstract class BaseAdapter extends class__2 {
}
