package com.cyvolor.feelway.mfeelway;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl;

/**
 * The app's data binding mapper: activity_main, recognised by its root tag, binds to
 * ActivityMainBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String ACTIVITY_MAIN_TAG = "layout/activity_main_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            if (ACTIVITY_MAIN_TAG.equals(view.getTag())) {
                return new ActivityMainBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + view.getTag());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return ACTIVITY_MAIN_TAG.equals(tag) ? R.layout.activity_main : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case BR._all: return "_all";
            case BR.activeCategory: return "activeCategory";
            case BR.activeFavorite: return "activeFavorite";
            case BR.activeHome: return "activeHome";
            case BR.activeMyPage: return "activeMyPage";
            case BR.activeSearch: return "activeSearch";
            case BR.vm: return "vm";
            default: return null;
        }
    }
}
