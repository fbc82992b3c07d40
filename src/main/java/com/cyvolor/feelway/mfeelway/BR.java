package com.cyvolor.feelway.mfeelway;

/**
 * Data binding property ids, as ActivityMainBindingImpl and MainActivityVM use them.
 */
public class BR {
    public static final int _all = 0;
    public static final int activeCategory = 1;
    public static final int activeFavorite = 2;
    public static final int activeHome = 3;
    public static final int activeMyPage = 4;
    public static final int activeSearch = 5;
    public static final int vm = 6;
}
