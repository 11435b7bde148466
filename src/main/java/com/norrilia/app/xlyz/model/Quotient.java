/*
 * Plain record of five string fields; it is Serializable, so instances can be put into Intent
 * extras or Bundles.
 */
package com.norrilia.app.xlyz.model;

import java.io.Serializable;

public class Quotient implements Serializable {
    public String quotient_code;//故事Code
    public String quotient_name;//故事名称
    public String introduce;//故事介绍简介
    public String head_img;//故事人头像
    public String quotient_type;//故事人类型
}
