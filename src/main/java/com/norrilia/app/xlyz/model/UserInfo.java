package com.norrilia.app.xlyz.model;

import java.io.Serializable;

/**
 * All fields are strings, so codes such as audit_status and type compare as text, e.g. "1".
 */
public class UserInfo implements Serializable {
    public String id;
    public String full_name;//真实姓名
    public String audit_status;//   认证状态 1通过 2未通过 3审核中 4未认证
    public String guide_card_number;//导游证
    public String document_photo;//证件照
    public String nickname;//昵称
    public String user_phone;//联系电话
    public String head_img;//头像
    public String type;//用户类型   0 ：普通用户1：导游
    public String reason;//审核失败原因
}
