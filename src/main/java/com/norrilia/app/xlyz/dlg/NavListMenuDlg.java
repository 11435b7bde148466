/*
 * Drop-down navigation dialog anchored to the top-right of the screen. update() builds the menu
 * entries from the current login state, and show() re-runs it on each later show so the entries
 * stay current. A tap dispatches on the entry's type code to start an activity or call the
 * subclass's back(), then cancels the dialog.
 */
package com.norrilia.app.xlyz.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrilia.app.xlyz.InternationalUI;
import com.norrilia.app.xlyz.LoginUI;
import com.norrilia.app.xlyz.MainUI;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.adapter.NavMenuAdapter;
import com.wl.android.framework.app.App;
import com.wl.android.framework.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement back(), which runs when the entry with type 6 is tapped.
 */
public abstract class NavListMenuDlg extends Dialog implements AdapterView.OnItemClickListener {

    private ListView mNavs;
    private NavMenuAdapter mAdapter;

    public NavListMenuDlg(Context context) {
        super(context, R.style.Theme_Dialog_GM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_nav_menu);
        mNavs = (ListView) findViewById(R.id.menus);
        mNavs.setOnItemClickListener(this);

        // Runs on the first show, because Dialog calls onCreate from show(). This creates mAdapter
        // before show() attaches it.
        update();
    }

    /**
     * The first entry depends on login state: type 1 (user center) when logged in, type 0 (login)
     * otherwise. Types 4, 5 and 6 follow, and each type matches a case in onItemClick. The first
     * call creates the adapter, and later calls hand it the new list.
     */
    public void update() {
        List<NavMenu> menus = new ArrayList<>();
        Resources res = getContext().getResources();
        if (App.getInstance().getLogin())
            menus.add(NavMenu.newMenu(R.drawable.icon_menu_center, res.getString(R.string.nav_user), 0, 1));
        else
            menus.add(NavMenu.newMenu(R.drawable.icon_menu_login, res.getString(R.string.nav_reg_login), 0, 0));

        menus.add(NavMenu.newMenu(R.drawable.icon_menu_lan, res.getString(R.string.nav_lan), 0, 4));

        menus.add(NavMenu.newMenu(R.drawable.icon_menu_home, res.getString(R.string.nav_home), 0, 5));

        menus.add(NavMenu.newMenu(R.drawable.icon_menu_back, res.getString(R.string.nav_back), 0, 6));

        if (mAdapter == null)
            mAdapter = new NavMenuAdapter(getContext(), menus);
        else
            mAdapter.notifyDataSetChanged(menus);
    }

    @Override
    public void show() {
        super.show();

        // super.show() must run first, because it triggers onCreate, which assigns mNavs. On the
        // first show the adapter is attached and the window is positioned top-right, 42 dp down.
        // Later shows only rebuild the entries.
        if (mNavs.getAdapter() == null) {
            mNavs.setAdapter(mAdapter);
            Window win = getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.y = Utils.dip2px(getContext(), 42);
            win.setAttributes(params);
        } else {
            update();
        }
        mAdapter.notifyDataSetChanged();
    }

    public abstract void back();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch uses the entry's type, not its position, so reordering entries in update()
        // leaves each action unchanged.
        NavMenu navMenu = mAdapter.getItem(position);
        switch (navMenu.type) {
            case 0:
                getContext().startActivity(new Intent(getContext(), LoginUI.class));
                break;

            case 1:
                // This is the MainUI in the gui package, not the MainUI imported at the top, which
                // type 5 opens.
                getContext().startActivity(new Intent(getContext(), com.norrilia.app.xlyz.gui.MainUI.class));
                break;

            case 4:
                getContext().startActivity(new Intent(getContext(), InternationalUI.class));
                break;

            case 5:
                getContext().startActivity(new Intent(getContext(), MainUI.class));
                break;

            case 6:
                back();
                break;

            default:
                break;
        }
        // Every tap closes the dialog, including taps on entries whose type matches no case.
        cancel();
    }

}
