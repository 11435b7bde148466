/*
 * Runs a search screen that keeps up to 20 recent keywords in Hawk under "ui_goods_search", newest
 * first, and shows them as tappable chips in a flow layout. A keyword can be submitted from the
 * keyboard action, the btn_msearch button or a chip. Each path calls add to record it, then reload
 * to rebuild the chips, then opens SearchUI with the keyword in the "keyword" extra. The button
 * and the chips both use this activity as their click listener and end up in click.
 */
package com.norrilia.app.xlyz;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.android.framework.utils.Utils;
import com.wl.android.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchUI extends BaseUI implements TextView.OnEditorActionListener {
    XCFlowLayout mFlowLayout;
    EditText mKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_goods_search);
        setTitle(R.string.title_search);
        initMenuDlg();

        mKeyword = (EditText) findViewById(R.id.et_content);
        mKeyword.setOnEditorActionListener(this);
        ((ImageView) findViewById(R.id.btn_right)).setImageResource(R.drawable.icon_more);

        findViewById(R.id.btn_search).setVisibility(View.GONE);
        ((ImageButton) findViewById(R.id.btn_left)).setImageResource(R.drawable.icon_back2);
        findViewById(R.id.btn_msearch).setOnClickListener(this);

        mFlowLayout = (XCFlowLayout) findViewById(R.id.histories);

        reload();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String key = v.getText().toString();
            // Blank input is rejected after trimming, but the untrimmed text is what gets stored
            // and sent on.
            if (key.trim().length() < 1) {
                App.showToast(R.string.msg_input_empty);
            } else {
                add(key);
                reload();
                startActivity(new Intent(this, SearchUI.class).putExtra("keyword", key));
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default action handling
        // still runs.
        return false;
    }

    void add(String key) {
        if (key == null || key.trim().length() < 1) {
            return;
        }
        // Null on first use, before anything has been stored under this key.
        List<String> keywords = (List) Hawk.get("ui_goods_search");
        if (keywords == null) {
            keywords = new ArrayList(20);
        }
        // An existing copy is removed so the keyword moves to the front instead of appearing
        // twice: [a, b, c] plus b gives [b, a, c].
        for (int i = 0; i < keywords.size(); i++) {
            if (key.equals(keywords.get(i))) {
                keywords.remove(i);
                break;
            }
        }
        keywords.add(0, key);
        // Only one item is added per call, so dropping index 20 is enough to keep the cap. A full
        // list of 20 grows to 21 and loses its oldest keyword.
        if (keywords.size() > 20) {
            keywords.remove(20);
        }
        Hawk.put("ui_goods_search", keywords);
    }

    void reload() {
        List<String> keywords = (List) Hawk.get("ui_goods_search");

        // All chips are cleared first so repeated reloads don't stack duplicates.
        mFlowLayout.removeAllViews();

        // One margin params object is shared by every chip, giving 3dp margins and 6dp padding.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int dpm = Utils.dip2px(this, 3);
        int dpm2 = Utils.dip2px(this, 6);
        lp.leftMargin = dpm;
        lp.rightMargin = dpm;
        lp.topMargin = dpm;
        lp.bottomMargin = dpm;

        if (keywords != null) {
            for (String s : keywords) {
                TextView mText = new TextView(this);
                mText.setTextColor(0xFF58595B);
                mText.setPadding(dpm2, dpm2, dpm2, dpm2);
                mText.setText(s);
                mText.setTextSize(15);
                mText.setBackgroundResource(R.drawable.btn_search_history);
                mText.setOnClickListener(this);
                mText.setClickable(true);
                // The tag holds the keyword that click reads back for history chips.
                mText.setTag(s);

                mFlowLayout.addView(mText, lp);
            }
        }
    }

    @Override
    protected void click(View v) {
        String key;
        if (v.getId() == R.id.btn_msearch) {
            key = mKeyword.getText().toString();
            // Only an empty string is stopped here. A blank string passes, is not stored by add,
            // yet still opens SearchUI.
            if (key.length() < 1) {
                App.showToastShort(R.string.tip_keyword_empty);
                return;
            }
        } else {
            key = (String) v.getTag();
        }
        add(key);
        reload();
        startActivity(new Intent(this, SearchUI.class).putExtra("keyword", key));
    }
}
