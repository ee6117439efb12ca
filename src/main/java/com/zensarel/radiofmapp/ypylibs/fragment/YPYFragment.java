/*
 * Base fragment that builds its view from the binding returned by createBinding and forwards
 * onViewCreated to a parameterless hook. Subclasses set a dataLoaded flag after loading. The flag
 * is cleared whenever the view is destroyed, so a view created again from the back stack loads its
 * data anew.
 */
package com.zensarel.radiofmapp.ypylibs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class YPYFragment<B extends ViewDataBinding> extends Fragment {
    protected B binding;
    private boolean dataLoaded;

    protected abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void onViewCreated();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set here, before the hook below runs, so subclasses can use it there.
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
    }

    /**
     * Does nothing by default; subclasses that load data override it.
     */
    public void startLoadData() {
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }
}
