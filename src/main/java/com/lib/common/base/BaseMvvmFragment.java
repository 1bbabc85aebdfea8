/*
 * Fragment base that finds its ViewModel class from the generic type arguments of the concrete
 * subclass and obtains a fragment-scoped instance once the view is ready.
 */
package com.lib.common.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
public abstract class BaseMvvmFragment<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseDataBindingFragment<DB> {

    protected VM viewModel;

    // The ViewModel class is the second type argument of the concrete subclass.
    private Class<VM> getViewModelClass() {
        Class<?> cls = getClass();
        // Climbs from the runtime class toward BaseMvvmFragment. For HomeFragment extends
        // BaseMvvmFragment<HomeBinding, HomeViewModel>, the first step yields HomeViewModel. If a
        // subclass passes a type variable instead, args[1] is not a Class and the search moves one
        // level up.
        while (cls != null && cls != BaseMvvmFragment.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > 1 && args[1] instanceof Class
                        && BaseViewModel.class.isAssignableFrom((Class<?>) args[1])) {
                    return (Class<VM>) args[1];
                }
            }
            cls = cls.getSuperclass();
        }
        // Null when no superclass in the chain has a concrete ViewModel type argument.
        return null;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Scoped to this fragment, so the same instance comes back across configuration changes;
        // viewModel stays null until onViewReady runs.
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
    }
}
