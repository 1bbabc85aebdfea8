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
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type ty = ((ParameterizedType) type).getActualTypeArguments()[1];
            if (ty instanceof Class) {
                return (Class<VM>) ty;
            }
        }
        // Null when the direct superclass has no concrete type arguments, for example in a
        // subclass of a concrete subclass.
        return null;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Scoped to this fragment. viewModel stays null until onViewReady has run.
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
    }
}
