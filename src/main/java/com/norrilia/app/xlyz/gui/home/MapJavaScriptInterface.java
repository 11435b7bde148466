/*
 * Turns JSON messages posted from a web page into app navigation. Page script calls callback with
 * a JSON string; callback rate-limits it, parses it and passes it to deal, where the numeric
 * "type" field picks a screen to start or an event to post on the RxBus. The title, url and code
 * setters hold values the caller supplies before the page runs: title goes to the story, route and
 * map screens, and url and code go to the map screen. Bad JSON and missing keys throw inside deal
 * and are logged by callback, so they never reach the page.
 */
package com.norrilia.app.xlyz.gui.home;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.norrilia.app.xlyz.Ty2Application;
import com.norrilia.app.xlyz.util.RxBus;
import com.wl.android.framework.log.Logger;

import org.json.JSONObject;

public class MapJavaScriptInterface {

    public void setTitle(String title) {
        this.title = title;
    }

    private String title = "";

    public void setUrl(String url) {
        this.url = url;
    }

    private String url = null;

    public void setCode(String code) {
        this.code = code;
    }

    private String code = "";

    private final Context context;

    /**
     * Time of the last accepted message. Because it starts at construction time, a message that
     * arrives within 600 ms of creating the bridge is also dropped.
     */
    private long l = System.currentTimeMillis();

    public MapJavaScriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void callback(String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        // A message under 600 ms after the last accepted one is dropped without moving l. For
        // example, a message accepted at 1000 blocks one at 1400, and one at 1700 is accepted
        // because 700 is not under 600.
        if (currentTimeMillis - l < 600)
            return;
        l = currentTimeMillis;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            deal(jsonObject);
        } catch (Exception e) {
            Logger.e("", e);
        }
    }

    private void deal(JSONObject jsonObject) throws Exception {
        if (jsonObject == null)
            return;

        // A message without a type is ignored; getInt throws if the type is not a number, and
        // callback logs that.
        if (!jsonObject.has("type"))
            return;
        int type = jsonObject.getInt("type");
        switch (type) {
            case 1: {
                String code = jsonObject.getString("city_code");
                String name = jsonObject.getString("city_name");
                context.startActivity(CityUI.Companion.newIntent(context, "", name, code));
            }
            break;
            case 2: {
                String ssdest_name = jsonObject.getString("ssdest_name");
                String ssdest_code = jsonObject.getString("ssdest_code");
                context.startActivity(ScenicSpotUI.Companion.newIntent(context, ssdest_name, ssdest_code));
            }
            break;
            // Type 3 is accepted but does nothing.
            case 3:
                break;
            case 4: {
                String ssdest_code = jsonObject.getString("ssdest_code");
                context.startActivity(StoriesUI.Companion.newIntent(context, title, "4", ssdest_code));
            }
            break;
            case 5: {
                String ssdest_code = jsonObject.getString("ssdest_code");
                context.startActivity(ScenicSpotInfoUI.Companion.newIntent(context, ssdest_code));
            }
            break;
            case 6: {
                String tourroute_code = jsonObject.getString("tourroute_code");
                TourRouteDescUI.Companion.navToTourrouteDescUI(context, title, tourroute_code);
            }
            break;
            case 7:
                // If no url was set through setUrl, type 7 is ignored.
                if (url != null)
                    context.startActivity(MapUI.Companion.newIntent(context, title, url, code));
                break;
            case 9:
                // Type 9 reads the "code" key, not ssdest_code, and posts it on the RxBus under
                // the "Doc.Jump" tag.
                String scspdest_code = jsonObject.getString("code");
                RxBus.get().post("Doc.Jump", scspdest_code);
                break;
            // Any other type, such as 8 or 0, shows a toast with the raw JSON instead of throwing.
            default:
                Ty2Application.showToast("暫未實現，"+jsonObject.toString());
                break;
        }
    }
}
