/*
 * Keeps a bottom navigation bar of five tabs (category, search, home, my page, favorite) and a
 * refresh text in step with a MainActivityVM. Each tab's icon and label color follow the vm's
 * matching active flag, and each tab container forwards clicks and touches to the vm. Changes
 * reach the views in two stages: setVm and onChangeVm only record which inputs changed as bits in
 * mDirtyFlags and ask for a rebind, and executeBindings later consumes those bits and updates just
 * the views that depend on them. The constructor hands the id-bearing views to the parent binding,
 * keeps the rest in private fields, and ends with invalidateAll so the first pass binds
 * everything.
 */
package com.cyvolor.feelway.mfeelway.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.cyvolor.feelway.mfeelway.BR;
import com.cyvolor.feelway.mfeelway.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; slots 0 to 16 hold views located without
     * an id, and slots 17 to 23 hold the seven id-bearing views listed below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root, 17);
        sViewsWithIds.put(R.id.webView, 18);
        sViewsWithIds.put(R.id.urlChange, 19);
        sViewsWithIds.put(R.id.loadingImg, 20);
        sViewsWithIds.put(R.id.mainBottomMenu, 21);
        sViewsWithIds.put(R.id.windowRoot, 22);
        sViewsWithIds.put(R.id.networkException, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views 1 to 15 form five groups of three: a LinearLayout container that takes the listeners,
     * an ImageView icon and a TextView label, in the order category (1 to 3), search (4 to 6),
     * home (7 to 9), my page (10 to 12) and favorite (13 to 15); view 16 takes only the refresh
     * click.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private OnClickListenerImpl mVmClickHomeAndroidViewViewOnClickListener;
    /**
     * Each listener field holds one instance that is reused across passes; executeBindings creates
     * it the first time it is needed and afterwards only points it at the current vm through
     * setValue.
     */
    private OnClickListenerImpl1 mVmClickFavoriteAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmClickMyPageAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmClickSearchAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mVmClickCategoryAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mVmRefreshAndroidViewViewOnClickListener;
    private OnTouchListenerImpl mVmTouchCategoryAndroidViewViewOnTouchListener;
    private OnTouchListenerImpl1 mVmTouchSearchAndroidViewViewOnTouchListener;
    private OnTouchListenerImpl2 mVmTouchFavoriteAndroidViewViewOnTouchListener;
    private OnTouchListenerImpl3 mVmTouchHomeAndroidViewViewOnTouchListener;
    private OnTouchListenerImpl4 mVmTouchMyPageAndroidViewViewOnTouchListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Passes 24 as the number of binding slots, one for each view index from 0 to 23, so
     * mapBindings fills an array in which indices 17 to 23 come from sViewsWithIds and the rest
     * from the layout's tagged views.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields; only the vm is observed, registered as local
        // field 0 in setVm. The id-bearing views are handed to the parent in its own field order,
        // which differs from index order: bindings[20] (loadingImg) comes first and bindings[17]
        // (root) fourth.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.afollestad.materialdialogs.internal.MDButton) bindings[19]
            , (com.cyvolor.feelway.mfeelway.webview.FeelwayWebView) bindings[18]
            , (android.widget.RelativeLayout) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so code that reads view tags
        // later sees null instead.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a full first pass even before any vm is set; with a null vm that pass shows every
        // tab as inactive and attaches no listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x40 is part of every mask tested in
                // executeBindings (0x41, 0x43, 0x45, 0x49, 0x51, 0x61), so on its own it forces a
                // full rebind and narrower pending bits add nothing.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it now, so several changes made in a row
        // are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit means the views lag behind the vm; the bit set by invalidateAll in
            // the constructor keeps this true until the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is accepted; any other id returns false and changes nothing, so a caller can
        // offer a variable to a binding that does not declare it.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.cyvolor.feelway.mfeelway.vms.MainActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.cyvolor.feelway.mfeelway.vms.MainActivityVM Vm) {
        // Registers an observer on the new vm as local field 0 and drops the one on the previous
        // vm, so the vm's property changes reach onFieldChange with id 0; passing null only
        // removes the old observer.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 means the vm was replaced and lies in every mask, so a new vm rebinds all
            // icons, label colors and listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding object that its vm property changed; this is separate
        // from the dirty bits that drive the view updates.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, which matches the count of 1 given to the
        // parent constructor; returning true marks the binding for a rebind, and false ignores the
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.cyvolor.feelway.mfeelway.vms.MainActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each vm property id to its own dirty bit: activeCategory 0x2, activeSearch 0x4,
     * activeHome 0x8, activeMyPage 0x10, activeFavorite 0x20. Any other property id returns false,
     * so changing it triggers no rebind.
     */
    private boolean onChangeVm(com.cyvolor.feelway.mfeelway.vms.MainActivityVM Vm, int fieldId) {
        // BR._all means every property may have changed, so it is treated like a new vm.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.activeCategory) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.activeSearch) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.activeHome) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.activeMyPage) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.activeFavorite) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so a change that arrives while this
        // pass runs sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mVm once so the whole pass works from a single vm even if setVm runs on another
        // thread meanwhile.
        com.cyvolor.feelway.mfeelway.vms.MainActivityVM vm = mVm;
        // When vm is null these defaults are what gets bound: false flags select the inactive icon
        // and color, and null listeners remove any listeners set earlier.
        boolean vmActiveHome = false;
        boolean vmActiveCategory = false;
        boolean vmActiveFavorite = false;
        boolean vmActiveMyPage = false;
        boolean vmActiveSearch = false;
        int vmActiveHomeTextColor = 0;
        int vmActiveCategoryTextColor = 0;
        int vmActiveFavoriteTextColor = 0;
        int vmActiveMyPageTextColor = 0;
        int vmActiveSearchTextColor = 0;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl vmClickHomeAndroidViewViewOnClickListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl4 vmTouchMyPageAndroidViewViewOnTouchListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl3 vmTouchHomeAndroidViewViewOnTouchListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl2 vmTouchFavoriteAndroidViewViewOnTouchListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl5 vmRefreshAndroidViewViewOnClickListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl1 vmClickFavoriteAndroidViewViewOnClickListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl2 vmClickMyPageAndroidViewViewOnClickListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl3 vmClickSearchAndroidViewViewOnClickListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl4 vmClickCategoryAndroidViewViewOnClickListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl1 vmTouchSearchAndroidViewViewOnTouchListener = null;
        com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl vmTouchCategoryAndroidViewViewOnTouchListener = null;

        // 0x7f covers all seven bits. Each mask below is one property bit plus 0x1 and 0x40;
        // category, for example, uses 0x43 = 0x40 | 0x2 | 0x1, so a change to activeHome alone
        // (0x8) skips the category section because 0x8 & 0x43 is 0.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Category section: reads the flag and resolves the label color through mboundView3's
            // resources.
            if ((dirtyFlags & 0x43L) != 0) {
                    vmActiveCategory = false;
                if (vm != null) {
                    // read vm.isActiveCategory()
                    vmActiveCategory = vm.isActiveCategory();
                }
                if ((dirtyFlags & 0x43L) != 0) {
                    if(vmActiveCategory) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800000L;
                    }
                }

                    // read vm.isActiveCategory() ? @color/activeColor : @color/inactiveColor
                    vmActiveCategoryTextColor = getColorFromResource(mboundView3, vmActiveCategory ? R.color.activeColor : R.color.inactiveColor);
            }
            // My page section: 0x51 = 0x40 | 0x10 | 0x1, and the label color is resolved through
            // mboundView12.
            if ((dirtyFlags & 0x51L) != 0) {
                    vmActiveMyPage = false;
                if (vm != null) {
                    // read vm.isActiveMyPage()
                    vmActiveMyPage = vm.isActiveMyPage();
                }
                if ((dirtyFlags & 0x51L) != 0) {
                    if(vmActiveMyPage) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }

                    // read vm.isActiveMyPage() ? @color/activeColor : @color/inactiveColor
                    vmActiveMyPageTextColor = ((vmActiveMyPage) ? (getColorFromResource(mboundView12, R.color.activeColor)) : (getColorFromResource(mboundView12, R.color.inactiveColor)));
            }
            // Listeners depend only on which vm is set, not on its flags, so they are rebuilt only
            // for bit 0x1 or 0x40; with a null vm all eleven listener locals stay null.
            if ((dirtyFlags & 0x41L) != 0) {
                // Each cached listener is created on first use and then pointed at the current vm,
                // so the views keep the same listener objects across vm changes.
                if(vm != null) {
                    // read (vm::clickHome)::value
                    vmClickHomeAndroidViewViewOnClickListener = (((mVmClickHomeAndroidViewViewOnClickListener == null) ? (mVmClickHomeAndroidViewViewOnClickListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl()) : mVmClickHomeAndroidViewViewOnClickListener).setValue(vm));
                    // read (vm::clickFavorite)::value
                    vmClickFavoriteAndroidViewViewOnClickListener = (((mVmClickFavoriteAndroidViewViewOnClickListener == null) ? (mVmClickFavoriteAndroidViewViewOnClickListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl1()) : mVmClickFavoriteAndroidViewViewOnClickListener).setValue(vm));
                    // read (vm::clickMyPage)::value
                    vmClickMyPageAndroidViewViewOnClickListener = (((mVmClickMyPageAndroidViewViewOnClickListener == null) ? (mVmClickMyPageAndroidViewViewOnClickListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl2()) : mVmClickMyPageAndroidViewViewOnClickListener).setValue(vm));
                    // read (vm::touchCategory)::value
                    vmTouchCategoryAndroidViewViewOnTouchListener = (((mVmTouchCategoryAndroidViewViewOnTouchListener == null) ? (mVmTouchCategoryAndroidViewViewOnTouchListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl()) : mVmTouchCategoryAndroidViewViewOnTouchListener).setValue(vm));
                    // read (vm::clickSearch)::value
                    vmClickSearchAndroidViewViewOnClickListener = (((mVmClickSearchAndroidViewViewOnClickListener == null) ? (mVmClickSearchAndroidViewViewOnClickListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl3()) : mVmClickSearchAndroidViewViewOnClickListener).setValue(vm));
                    // read (vm::clickCategory)::value
                    vmClickCategoryAndroidViewViewOnClickListener = (((mVmClickCategoryAndroidViewViewOnClickListener == null) ? (mVmClickCategoryAndroidViewViewOnClickListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl4()) : mVmClickCategoryAndroidViewViewOnClickListener).setValue(vm));
                    // read (vm::touchSearch)::value
                    vmTouchSearchAndroidViewViewOnTouchListener = (((mVmTouchSearchAndroidViewViewOnTouchListener == null) ? (mVmTouchSearchAndroidViewViewOnTouchListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl1()) : mVmTouchSearchAndroidViewViewOnTouchListener).setValue(vm));
                    // read (vm::touchFavorite)::value
                    vmTouchFavoriteAndroidViewViewOnTouchListener = (((mVmTouchFavoriteAndroidViewViewOnTouchListener == null) ? (mVmTouchFavoriteAndroidViewViewOnTouchListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl2()) : mVmTouchFavoriteAndroidViewViewOnTouchListener).setValue(vm));
                    // read (vm::touchHome)::value
                    vmTouchHomeAndroidViewViewOnTouchListener = (((mVmTouchHomeAndroidViewViewOnTouchListener == null) ? (mVmTouchHomeAndroidViewViewOnTouchListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl3()) : mVmTouchHomeAndroidViewViewOnTouchListener).setValue(vm));
                    // read (vm::refresh)::value
                    vmRefreshAndroidViewViewOnClickListener = (((mVmRefreshAndroidViewViewOnClickListener == null) ? (mVmRefreshAndroidViewViewOnClickListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnClickListenerImpl5()) : mVmRefreshAndroidViewViewOnClickListener).setValue(vm));
                    // read (vm::touchMyPage)::value
                    vmTouchMyPageAndroidViewViewOnTouchListener = (((mVmTouchMyPageAndroidViewViewOnTouchListener == null) ? (mVmTouchMyPageAndroidViewViewOnTouchListener = new com.cyvolor.feelway.mfeelway.databinding.ActivityMainBindingImpl.OnTouchListenerImpl4()) : mVmTouchMyPageAndroidViewViewOnTouchListener).setValue(vm));
                }
            }
            // Search section: 0x45 = 0x40 | 0x4 | 0x1, and the label color is resolved through
            // mboundView6.
            if ((dirtyFlags & 0x45L) != 0) {
                    vmActiveSearch = false;
                if (vm != null) {
                    // read vm.isActiveSearch()
                    vmActiveSearch = vm.isActiveSearch();
                }
                if ((dirtyFlags & 0x45L) != 0) {
                    if(vmActiveSearch) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // read vm.isActiveSearch() ? @color/activeColor : @color/inactiveColor
                    vmActiveSearchTextColor = ((vmActiveSearch) ? (getColorFromResource(mboundView6, R.color.activeColor)) : (getColorFromResource(mboundView6, R.color.inactiveColor)));
            }
            // Favorite section: 0x61 = 0x40 | 0x20 | 0x1, and the label color is resolved through
            // mboundView15.
            if ((dirtyFlags & 0x61L) != 0) {
                    vmActiveFavorite = false;
                if (vm != null) {
                    // read vm.isActiveFavorite()
                    vmActiveFavorite = vm.isActiveFavorite();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if(vmActiveFavorite) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read vm.isActiveFavorite() ? @color/activeColor : @color/inactiveColor
                    vmActiveFavoriteTextColor = ((vmActiveFavorite) ? (getColorFromResource(mboundView15, R.color.activeColor)) : (getColorFromResource(mboundView15, R.color.inactiveColor)));
            }
            // Home section: 0x49 = 0x40 | 0x8 | 0x1, and the label color is resolved through
            // mboundView9.
            if ((dirtyFlags & 0x49L) != 0) {
                    vmActiveHome = false;
                if (vm != null) {
                    // read vm.isActiveHome()
                    vmActiveHome = vm.isActiveHome();
                }
                if ((dirtyFlags & 0x49L) != 0) {
                    if(vmActiveHome) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read vm.isActiveHome() ? @color/activeColor : @color/inactiveColor
                    vmActiveHomeTextColor = ((vmActiveHome) ? (getColorFromResource(mboundView9, R.color.activeColor)) : (getColorFromResource(mboundView9, R.color.inactiveColor)));
            }
        }
        // View writes use the same masks as the reads above, so a view is written only when its
        // value was just computed; dirty bits of 0x8 alone update the home icon and label and
        // leave the other four tabs untouched.
        if ((dirtyFlags & 0x49L) != 0) {

            if(vmActiveHome) {
                    // AppCompatResources loads the drawable through the view's own context, so it
                    // resolves with that view's theme.
                    ImageViewBindingAdapter.setImageDrawable(mboundView8, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.icon_nav_home_gold));
            }
            else {
                    ImageViewBindingAdapter.setImageDrawable(mboundView8, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.icon_nav_home));
            }
        }
        // Search icon switches between its gold and plain drawables on the search flag.
        if ((dirtyFlags & 0x45L) != 0) {

            if(vmActiveSearch) {
                    ImageViewBindingAdapter.setImageDrawable(mboundView5, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.icon_nav_search_gold));
            }
            else {
                    ImageViewBindingAdapter.setImageDrawable(mboundView5, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.icon_nav_search));
            }
        }
        // Favorite icon switches between its gold and plain drawables on the favorite flag.
        if ((dirtyFlags & 0x61L) != 0) {

            if(vmActiveFavorite) {
                    ImageViewBindingAdapter.setImageDrawable(mboundView14, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView14.getContext(), R.drawable.icon_nav_favourite_gold));
            }
            else {
                    ImageViewBindingAdapter.setImageDrawable(mboundView14, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView14.getContext(), R.drawable.icon_nav_favourite));
            }
        }
        // My page icon switches between its gold and plain drawables on the my page flag.
        if ((dirtyFlags & 0x51L) != 0) {

            if(vmActiveMyPage) {
                    ImageViewBindingAdapter.setImageDrawable(mboundView11, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.icon_nav_mypage_gold));
            }
            else {
                    ImageViewBindingAdapter.setImageDrawable(mboundView11, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView11.getContext(), R.drawable.icon_nav_mypage));
            }
        }
        // Category icon switches between its gold and plain drawables on the category flag.
        if ((dirtyFlags & 0x43L) != 0) {

            if(vmActiveCategory) {
                    ImageViewBindingAdapter.setImageDrawable(mboundView2, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.icon_nav_category_gold));
            }
            else {
                    ImageViewBindingAdapter.setImageDrawable(mboundView2, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.icon_nav_category));
            }
        }
        // Label colors are applied after all icons, each under the same mask that computed its
        // color.
        if ((dirtyFlags & 0x45L) != 0) {

            mboundView6.setTextColor(vmActiveSearchTextColor);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            mboundView9.setTextColor(vmActiveHomeTextColor);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            mboundView15.setTextColor(vmActiveFavoriteTextColor);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            mboundView3.setTextColor(vmActiveCategoryTextColor);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            mboundView12.setTextColor(vmActiveMyPageTextColor);
        }
        // Each tab container gets both a click listener and a touch listener, while mboundView16
        // gets only the refresh click; with a null vm every one of them receives null, which
        // removes the earlier listeners.
        if ((dirtyFlags & 0x41L) != 0) {

            this.mboundView10.setOnClickListener(vmClickMyPageAndroidViewViewOnClickListener);
            this.mboundView10.setOnTouchListener(vmTouchMyPageAndroidViewViewOnTouchListener);
            this.mboundView13.setOnClickListener(vmClickFavoriteAndroidViewViewOnClickListener);
            this.mboundView13.setOnTouchListener(vmTouchFavoriteAndroidViewViewOnTouchListener);
            this.mboundView16.setOnClickListener(vmRefreshAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(vmClickCategoryAndroidViewViewOnClickListener);
            this.mboundView1.setOnTouchListener(vmTouchCategoryAndroidViewViewOnTouchListener);
            this.mboundView4.setOnClickListener(vmClickSearchAndroidViewViewOnClickListener);
            this.mboundView4.setOnTouchListener(vmTouchSearchAndroidViewViewOnTouchListener);
            this.mboundView7.setOnClickListener(vmClickHomeAndroidViewViewOnClickListener);
            this.mboundView7.setOnTouchListener(vmTouchHomeAndroidViewViewOnTouchListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The vm this listener forwards to; each binding pass can replace it through setValue.
         */
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        /**
         * Returns null for a null vm so that no listener is bound then; executeBindings calls it
         * only with a non-null vm.
         */
        public OnClickListenerImpl setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Dereferences value without a check; it is attached to the home container only after
            // setValue got a non-null vm.
            this.value.clickHome(view);
        }
    }
    /**
     * Forwards clicks on the favorite container (mboundView13) to the vm's clickFavorite.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnClickListenerImpl1 setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.clickFavorite(view);
        }
    }
    /**
     * Forwards clicks on the my page container (mboundView10) to the vm's clickMyPage.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnClickListenerImpl2 setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.clickMyPage(view);
        }
    }
    /**
     * Forwards clicks on the search container (mboundView4) to the vm's clickSearch.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnClickListenerImpl3 setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.clickSearch(view);
        }
    }
    /**
     * Forwards clicks on the category container (mboundView1) to the vm's clickCategory.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnClickListenerImpl4 setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.clickCategory(view);
        }
    }
    /**
     * Forwards clicks on mboundView16 to the vm's refresh; this view has no touch listener.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnClickListenerImpl5 setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.refresh(view);
        }
    }
    /**
     * Forwards touches on the category container (mboundView1) to the vm's touchCategory.
     */
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnTouchListenerImpl setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
            // The vm's return value decides whether the touch is consumed; when it is true, the
            // view skips its own touch handling, and that handling is what fires the click
            // listener.
            return this.value.touchCategory(view, event);
        }
    }
    /**
     * Forwards touches on the search container (mboundView4) to the vm's touchSearch, returning
     * its consumed flag.
     */
    public static class OnTouchListenerImpl1 implements android.view.View.OnTouchListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnTouchListenerImpl1 setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
            return this.value.touchSearch(view, event);
        }
    }
    /**
     * Forwards touches on the favorite container (mboundView13) to the vm's touchFavorite,
     * returning its consumed flag.
     */
    public static class OnTouchListenerImpl2 implements android.view.View.OnTouchListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnTouchListenerImpl2 setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
            return this.value.touchFavorite(view, event);
        }
    }
    /**
     * Forwards touches on the home container (mboundView7) to the vm's touchHome, returning its
     * consumed flag.
     */
    public static class OnTouchListenerImpl3 implements android.view.View.OnTouchListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnTouchListenerImpl3 setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
            return this.value.touchHome(view, event);
        }
    }
    /**
     * Forwards touches on the my page container (mboundView10) to the vm's touchMyPage, returning
     * its consumed flag.
     */
    public static class OnTouchListenerImpl4 implements android.view.View.OnTouchListener{
        private com.cyvolor.feelway.mfeelway.vms.MainActivityVM value;
        public OnTouchListenerImpl4 setValue(com.cyvolor.feelway.mfeelway.vms.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
            return this.value.touchMyPage(view, event);
        }
    }
}
