/*
 * Listener handed the Route to download.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.app.xlyz.model.Route

interface RouteClickView {
    fun download(route: Route)
}
