/*
 * Models one search result: the destination name, its type code, its code and the keywords the
 * user searched with. formatName highlights the keywords in the name, formatType turns the type
 * code into a label, and click opens the country, city or scenic-spot screen. The Context is
 * transient and is injected afterwards, so setContext must run before click.
 */
package com.norrilia.app.xlyz.model.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.norrilia.app.xlyz.gui.home.CityUI;
import com.norrilia.app.xlyz.gui.home.CountryUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchItem {
    public String dest_name; //名称
    private String dest_type; // 类型 1：国家 2：城市 3：景点
    private String dest_code; // code
    public String keywords; //关键词
    private transient Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    //格式化名称
    public CharSequence formatName() {
        if (dest_name == null) return "";
        // A blank keyword would match at every position, so the plain name is returned instead;
        // the trim is used only for this check, and matching uses keywords as given.
        if (keywords == null || keywords.trim().length() == 0) return dest_name;
        SpannableString ss = new SpannableString(dest_name);
        //按关键词原文搜索
        Pattern pat = Pattern.compile(Pattern.quote(keywords));
        Matcher mat = pat.matcher(ss);
        while (mat.find()) {
            //得到匹配的内容所在的开始和结束位置
            int start = mat.start();
            int end = mat.end();
            // With EXCLUSIVE_EXCLUSIVE, text inserted at a span's edges does not take the blue
            // colour.
            ss.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    //格式化类型
    public String formatType() {
        if (dest_type == null) return "";
        switch (dest_type) {
            case "1": // 国家
                return "国家";
            case "2": //城市
                return "城市";
            case "3": // 景点
                return "景点";
            default:
                return "";
        }
    }

    //详情
    public void click() {
        // A null or unknown type does nothing. Country and city screens take an extra empty first
        // string, while the scenic-spot screen takes only the name and code.
        if (dest_type == null) return;
        switch (dest_type) {
            case "1": // 国家
                context.startActivity(CountryUI.Companion.newIntent(context, "", dest_name, dest_code));
                break;
            case "2": // 城市
                context.startActivity(CityUI.Companion.newIntent(context, "", dest_name, dest_code));
                break;
            case "3": // 景点
                context.startActivity(ScenicSpotUI.Companion.newIntent(context, dest_name, dest_code));
                break;
        }
    }
}
