/*
 * Backs one home screen list entry, built through the constructors and then the chained setters
 * that each return this. Its type code decides what click() does: C and A open a country or city
 * screen with type, name and code, S opens a stories screen with name, destType and code, and M
 * passes moreModel to homeLoadMoreView instead of navigating. Call setContext before click() for
 * C, A and S. Set homeLoadMoreView for M.
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;

import com.norrilia.app.xlyz.gui.home.CityUI;
import com.norrilia.app.xlyz.gui.home.CountryUI;
import com.norrilia.app.xlyz.gui.home.StoriesUI;
import com.norrilia.app.xlyz.model.dn.DnMore;
import com.norrilia.app.xlyz.view.HomeLoadMoreView;

public class HomeModel {
    private Context context;
    private String type, img, name, destType, alias, code;
    private DnMore moreModel;
    public boolean loadMore = false;
    /**
     * getStory() never reads this field; it works out its answer from type.
     */
    private Boolean story;
    private HomeLoadMoreView homeLoadMoreView;

    public HomeModel() {
    }

    public HomeModel(String name) {
        this.name = name;
    }

    public HomeModel(String type, String name) {
        this.name = name;
        this.type = type;
    }

    public HomeModel(String type, String name, String code) {
        this.name = name;
        this.type = type;
        this.code = code;
    }

    /**
     * Chaining example: new HomeModel("C", name).img(url).alias(a) sets four fields in one
     * expression.
     */
    public HomeModel code(String code) {
        this.code = code;
        return this;
    }

    public HomeModel img(String img) {
        this.img = img;
        return this;
    }

    public HomeModel destType(String destType) {
        this.destType = destType;
        return this;
    }

    public HomeModel loadMore(boolean loadMore) {
        this.loadMore = loadMore;
        return this;
    }

    public HomeModel moreModel(DnMore moreModel) {
        this.moreModel = moreModel;
        return this;
    }

    public HomeModel alias(String alias) {
        this.alias = alias;
        return this;
    }

    public HomeModel homeLoadMoreView(HomeLoadMoreView homeLoadMoreView) {
        this.homeLoadMoreView = homeLoadMoreView;
        return this;
    }

    /**
     * Joins name, a fixed literal, a newline and alias; a null alias is appended as the text null
     * by string concatenation.
     */
    public String storyName() {
        return name + "故事\n" + alias;
    }

    /**
     * The literals call equals, so a null type is allowed; any type other than C, A, S or M does
     * nothing.
     */
    public void click() {
        if ("C".equals(type)) {
            context.startActivity(CountryUI.Companion.newIntent(context, type, name, code));
        } else if ("A".equals(type)) {
            context.startActivity(CityUI.Companion.newIntent(context, type, name, code));
        } else if ("S".equals(type)) {
            context.startActivity(StoriesUI.Companion.newIntent(context, name, destType, code));
        } else if ("M".equals(type)) {
            homeLoadMoreView.loadMore(moreModel);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Computed, never null: true exactly when type is S.
     */
    public Boolean getStory() {
        return "S".equals(type);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
