/*
 * User record that UserManager stores as Gson JSON, so the field names are the JSON keys and
 * renaming one loses that value from already saved data. toString shows only the id, nickname and
 * invitation code, leaving the token out.
 */
package com.zendera.module_base.manager.user;

import com.zendera.module_base.base.IUser;

/**
 * 用户信息
 */
public class UserVo implements IUser {
    public String user_id;
    public String token;
    public String nickname;
    public String headurl;
    public String invitationCode;
    public String appFirstChannel;
    public int newUser;
    public String planId;
    public String planName;

    public String getUserId() {
        return user_id;
    }

    @Override
    public String toString() {
        return "UserVo{user_id='" + user_id + "', nickname='" + nickname + "', invitationCode='" + invitationCode + "'}";
    }
}
