package com.github.calroto.glide.library.extensions.model;

/** The menus the corner wheel can show. */
public class MenuItems {
    public enum MenuItem {
        /**
         * MENU_FUNCTION is not in LauncherManager's list of wheel menus.
         */
        MENU_TOOLS, MENU_FAVORITE, MENU_RECENT, MENU_FUNCTION
    }
}
