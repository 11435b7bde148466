/*
 * Plain holder for one navigation entry: icon resource, label, a count and a type code that
 * NavListMenuDlg switches on. A type left at its default of -1 matches no case there.
 */
package com.norrilia.app.xlyz.dlg;

public class NavMenu {
    public int resId;
    public String name;
    public int num = 0;
    public int type = -1;

    public static NavMenu newMenu(int resId, String name, int num, int type) {
        NavMenu menu = new NavMenu();
        menu.resId = resId;
        menu.name = name;
        menu.num = num;
        menu.type = type;
        return menu;
    }

    /**
     * Convenience overload that sets num to 0.
     */
    public static NavMenu newMenu(int resId, String name, int type) {
        return newMenu(resId, name, 0, type);
    }
}
