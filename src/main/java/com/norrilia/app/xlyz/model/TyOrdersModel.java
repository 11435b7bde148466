/*
 * Gives Responses a fixed TyOrder type argument as a named class.
 */
package com.norrilia.app.xlyz.model;

public class TyOrdersModel extends Responses<TyOrder> {
}
