/*
 * The data-binding view model for the main screen's bottom menu and window controls. Click
 * handlers pass each action to MainActivity by a menu key. Five boolean flags drive the highlight
 * of each menu item. Touch handlers set a flag while that item is pressed, and the setActive
 * methods let the activity mark one item as current and clear the other four. Every flag change
 * ends in refreshUI, so the bound views re-read all five getters.
 */
package com.cyvolor.feelway.mfeelway.vms;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.Bindable;

import com.cyvolor.feelway.mfeelway.BR;
import com.cyvolor.feelway.mfeelway.activity.MainActivity;

public class MainActivityVM extends ActivityVM {

    private boolean activeCategory = false;
    private boolean activeSearch = false;
    private boolean activeHome = false;
    private boolean activeMyPage = false;
    private boolean activeFavorite = false;

    public MainActivityVM(Activity activity, Bundle extras) {
        super(activity, extras);
    }

    /**
     * getActivity must be a MainActivity, or this cast and the casts below throw
     * ClassCastException.
     */
    public void refresh(View v) {
        ((MainActivity) getActivity()).refreshWebView();
    }

    /**
     * The strings passed to handleMenuClick are the keys MainActivity matches on. Renaming them
     * here breaks the menu.
     */
    public void clickCategory(View v) {
        ((MainActivity) getActivity()).handleMenuClick("category");
    }

    public void clickSearch(View v) {
        ((MainActivity) getActivity()).handleMenuClick("search");
    }

    public void clickHome(View v) {
        ((MainActivity) getActivity()).handleMenuClick("home");
    }

    public void clickMyPage(View v) {
        ((MainActivity) getActivity()).handleMenuClick("mypage");
    }

    public void clickFavorite(View v) {
        ((MainActivity) getActivity()).handleMenuClick("favorite");
    }

    public void closeWindow(View v) {
        ((MainActivity) getActivity()).hideWindowWebView();
    }

    public void closeDepthWindow(View v) {
        ((MainActivity) getActivity()).hideWindowDepthWebView();
    }

    public boolean touchCategory(View v, MotionEvent event) {
        // The flag is true on DOWN and MOVE and false on any other action, such as UP or CANCEL.
        // The item is highlighted only while the finger is on it. Touch handlers change only their
        // own flag.
        activeCategory = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        refreshUI();
        // Returning false leaves the event unconsumed, so the view's click handler still fires
        // after the touch.
        return false;
    }

    public boolean touchSearch(View v, MotionEvent event) {
        activeSearch = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        refreshUI();
        return false;
    }

    public boolean touchHome(View v, MotionEvent event) {
        activeHome = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        refreshUI();
        return false;
    }

    public boolean touchMyPage(View v, MotionEvent event) {
        activeMyPage = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        refreshUI();
        return false;
    }

    public boolean touchFavorite(View v, MotionEvent event) {
        activeFavorite = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        refreshUI();
        return false;
    }

    /**
     * All five properties are notified, because the setActive methods change several flags at
     * once.
     */
    private void refreshUI() {
        notifyPropertyChanged(BR.activeCategory);
        notifyPropertyChanged(BR.activeSearch);
        notifyPropertyChanged(BR.activeHome);
        notifyPropertyChanged(BR.activeMyPage);
        notifyPropertyChanged(BR.activeFavorite);
    }

    @Bindable
    public boolean isActiveCategory() {
        return activeCategory;
    }

    @Bindable
    public boolean isActiveSearch() {
        return activeSearch;
    }

    @Bindable
    public boolean isActiveHome() {
        return activeHome;
    }

    @Bindable
    public boolean isActiveMyPage() {
        return activeMyPage;
    }

    @Bindable
    public boolean isActiveFavorite() {
        return activeFavorite;
    }

    /**
     * Each setActive method sets its own flag and clears the other four, so at most one item is
     * highlighted. Passing false leaves none highlighted.
     */
    public void setActiveCategory(boolean active) {
        this.activeCategory = active;
        this.activeSearch = false;
        this.activeHome = false;
        this.activeMyPage = false;
        this.activeFavorite = false;
        refreshUI();
    }

    public void setActiveSearch(boolean active) {
        this.activeSearch = active;
        this.activeCategory = false;
        this.activeHome = false;
        this.activeMyPage = false;
        this.activeFavorite = false;
        refreshUI();
    }

    public void setActiveHome(boolean active) {
        this.activeHome = active;
        this.activeSearch = false;
        this.activeCategory = false;
        this.activeMyPage = false;
        this.activeFavorite = false;
        refreshUI();
    }

    public void setActiveMyPage(boolean active) {
        this.activeMyPage = active;
        this.activeSearch = false;
        this.activeHome = false;
        this.activeCategory = false;
        this.activeFavorite = false;
        refreshUI();
    }

    public void setActiveFavorite(boolean active) {
        this.activeFavorite = active;
        this.activeSearch = false;
        this.activeHome = false;
        this.activeMyPage = false;
        this.activeCategory = false;
        refreshUI();
    }

    /**
     * Clears all five highlights. An example is when the current page matches no menu item.
     */
    public void inactiveMenu() {
        this.activeSearch = false;
        this.activeHome = false;
        this.activeMyPage = false;
        this.activeCategory = false;
        this.activeFavorite = false;
        refreshUI();
    }
}
