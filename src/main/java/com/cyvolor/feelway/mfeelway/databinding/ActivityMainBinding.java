/*
 * Typed access to the views of the activity_main layout and to the view model bound to it. Every
 * inflate and bind overload ends in a variant that takes a binding component, and the overloads
 * without one pass DataBindingUtil.getDefaultComponent(). setVm is abstract, so a subclass decides
 * how the model is stored and the layout refreshed, while getVm only reads mVm.
 */
package com.cyvolor.feelway.mfeelway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.afollestad.materialdialogs.internal.MDButton;
import com.cyvolor.feelway.mfeelway.R;
import com.cyvolor.feelway.mfeelway.vms.MainActivityVM;
import com.cyvolor.feelway.mfeelway.webview.FeelwayWebView;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ImageView loadingImg;
    @NonNull
    public final LinearLayout mainBottomMenu;
    @NonNull
    public final RelativeLayout networkException;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final MDButton urlChange;
    @NonNull
    public final FeelwayWebView webView;
    @NonNull
    public final RelativeLayout windowRoot;
    @Bindable
    protected MainActivityVM mVm;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView loadingImg, LinearLayout mainBottomMenu, RelativeLayout networkException,
        RelativeLayout root, MDButton urlChange, FeelwayWebView webView,
        RelativeLayout windowRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingImg = loadingImg;
        this.mainBottomMenu = mainBottomMenu;
        this.networkException = networkException;
        this.root = root;
        this.urlChange = urlChange;
        this.webView = webView;
        this.windowRoot = windowRoot;
    }

    public abstract void setVm(@Nullable MainActivityVM vm);

    @Nullable
    public MainActivityVM getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Usual LayoutInflater meaning: when attachToRoot is true and root is non-null, the new
        // hierarchy is added to root; otherwise root only supplies layout parameters.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the inflated views have no parent and no
        // parent-derived layout params. The caller must attach getRoot() itself.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds views that already exist instead of inflating them, so view must come from the
        // activity_main layout for the cast to hold.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
