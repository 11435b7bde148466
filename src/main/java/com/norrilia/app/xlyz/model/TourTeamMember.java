/*
 * Team member row decoded by Gson. info() serializes the member to JSON for the member detail
 * screen, and delete() passes it to tourTeamMemberListener.
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.norrilia.app.xlyz.adapters.TourTeamMemberListener;
import com.norrilia.app.xlyz.gui.tour.TourTeamMemberInfoUI;

public class TourTeamMember {
    public String id;
    public String full_name;
    public String phone;
    public String is_confirmed;
    /**
     * transient keeps context and the listener out of the JSON built in info().
     */
    @Expose(serialize = false, deserialize = false)
    transient Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public transient TourTeamMemberListener tourTeamMemberListener;

    public void info() {
        String json = new Gson().toJson(this);
        context.startActivity(TourTeamMemberInfoUI.Companion.newIntent(context, json));
    }

    /**
     * Always returns true; tourTeamMemberListener must be set before this is called.
     */
    public boolean delete() {
        tourTeamMemberListener.doDelete(this);
        return true;
    }
}
