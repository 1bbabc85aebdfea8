// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves:
// only the members this project calls. Inflates a layout and hands back the binding that a
// registered mapper, or one of the mappers it depends on, makes for it.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {

    private static final List<DataBinderMapper> MAPPERS = new ArrayList<>();

    /** Adds a module's mapper and, once each, the mappers it depends on. */
    public static synchronized void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper known : MAPPERS) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        MAPPERS.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        synchronized (DataBindingUtil.class) {
            for (DataBinderMapper mapper : MAPPERS) {
                ViewDataBinding binding = mapper.getDataBinder(null, view, layoutId);
                if (binding != null) {
                    return (T) binding;
                }
            }
        }
        throw new IllegalArgumentException("layout " + layoutId + " has no binding");
    }
}
