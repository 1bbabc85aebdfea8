// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves:
// only the members this project calls. A generated binding holds the root view of its layout
// and, once given an owner, observes LiveData only while that owner is alive.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {

    private final View root;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(DataBindingComponent component, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Stops observing: the binding lets go of its owner. */
    public void unbind() {
        lifecycleOwner = null;
    }
}
