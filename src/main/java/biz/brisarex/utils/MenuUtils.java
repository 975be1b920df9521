package biz.brisarex.utils;

import android.view.Menu;
import android.view.MenuItem;

public class MenuUtils {

    /**
     * Change visibility of all items in given menu
     *
     * @param visible Whether items will be visible or hidden
     * @param menu Menu containing items
     * @param ids Identifiers of items to affect
     */
    private static void setMenuItemsVisible(boolean visible, Menu menu, int... ids) {
        // An empty ids list changes nothing.
        for (int id : ids) {
            // Ids missing from the menu are skipped silently.
            MenuItem item = menu.findItem(id);
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    /**
     * Show all items in given menu
     *
     * @param menu Menu containing items
     * @param ids Identifiers of items to affect
     */
    public static void showMenuItems(Menu menu, int... ids) {
        setMenuItemsVisible(true, menu, ids);
    }

    /**
     * Hide all items in given menu
     *
     * @param menu Menu containing items
     * @param ids Identifiers of items to affect
     */
    public static void hideMenuItems(Menu menu, int... ids) {
        setMenuItemsVisible(false, menu, ids);
    }
}
