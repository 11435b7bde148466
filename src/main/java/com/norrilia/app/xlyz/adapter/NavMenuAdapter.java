/*
 * Shows each NavMenu as a text row with its icon on the left and a count badge that appears only
 * for a positive count. Recycled row views are reused, and their two TextViews are looked up again
 * on each bind.
 */
package com.norrilia.app.xlyz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.dlg.NavMenu;
import com.wl.android.framework.adapter.FastBaseAdapter;

import java.util.List;

public class NavMenuAdapter extends FastBaseAdapter<NavMenu> {
    public NavMenuAdapter(Context mContext, List<NavMenu> list) {
        super(mContext, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_nav_menu, parent);
        }
        TextView mNav = (TextView) convertView.findViewById(R.id.nav_name);
        TextView mNum = (TextView) convertView.findViewById(R.id.nav_num);
        NavMenu navMenu = getItem(position);
        mNav.setText(navMenu.name);
        mNav.setCompoundDrawablesWithIntrinsicBounds(navMenu.resId, 0, 0, 0);
        // Visibility is set in both branches because a recycled row may have hidden the badge
        // before. GONE also takes away the space the badge uses.
        if (navMenu.num > 0) {
            mNum.setVisibility(View.VISIBLE);
            mNum.setText("" + navMenu.num);
        } else {
            mNum.setVisibility(View.GONE);
        }
        return convertView;
    }
}
