/*
 * Provides one lazily created shared instance that reads the login id, school org code and org
 * code out of the user-info JSON stored in shared preferences under the "userInfo" key, parsing it
 * with Gson. Each field getter falls back to an empty string when the JSON fails to parse or
 * parses to nothing. setUserInfo only records the passed object in the in-memory loginInfo field.
 */
package cn.melsafen.melmetix.classmanager.config;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import melmetix.login.api.GetUserInfo;

/**
 * Every getter reads the login data back from the "MelmeTixTeacher" preferences on each call, so
 * each result reflects the JSON stored at that moment.
 */
public class UserManager {

    private static UserManager instance = null;

    private GetUserInfo.Data loginInfo;

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public String getLoginId() {
        // Stays empty when parsing throws JsonSyntaxException or yields null. getSchoolCode and
        // getOrgCode follow the same pattern with their own field.
        String tmpLoginId = "";
        String userInfoJson = SPStoreUtil.getString("MelmeTixTeacher", "userInfo");
        try {
            GetUserInfo.Data mLoginInfo = new Gson().fromJson(userInfoJson, GetUserInfo.Data.class);
            // Gson yields null rather than throwing when no JSON text is stored, so this check
            // keeps the empty default in that case.
            if (mLoginInfo != null) {
                tmpLoginId = mLoginInfo.get_loginid();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return tmpLoginId;
    }

    public String getSchoolCode() {
        String tmpSchoolCode = "";
        String userInfoJson = SPStoreUtil.getString("MelmeTixTeacher", "userInfo");
        try {
            GetUserInfo.Data mLoginInfo = new Gson().fromJson(userInfoJson, GetUserInfo.Data.class);
            if (mLoginInfo != null) {
                tmpSchoolCode = mLoginInfo.get_schoolorgcode();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return tmpSchoolCode;
    }

    public String getOrgCode() {
        String tmpOrgCode = "";
        String userInfoJson = SPStoreUtil.getString("MelmeTixTeacher", "userInfo");
        try {
            GetUserInfo.Data mLoginInfo = new Gson().fromJson(userInfoJson, GetUserInfo.Data.class);
            if (mLoginInfo != null) {
                tmpOrgCode = mLoginInfo.get_orgcode();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return tmpOrgCode;
    }


    public GetUserInfo.Data getUserInfo() {
        // This empty object is returned only when parsing throws. A successful parse replaces it,
        // and a null parse result is returned as null.
        GetUserInfo.Data userInfo = new GetUserInfo.Data();
        String userInfoJson = SPStoreUtil.getString("MelmeTixTeacher", "userInfo");
        try {
            userInfo = new Gson().fromJson(userInfoJson, GetUserInfo.Data.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * 保存登录信息
     * @param userInfo 用户的登陆信息
     */
    public void setUserInfo(GetUserInfo.Data userInfo) {
        this.loginInfo = userInfo;
    }
}
