/*
 * Plain holder of six text fields, each with a getter and setter and no other logic; every field
 * is null until set, and values are neither checked nor converted.
 */
package com.velmetia.xjcsearchpng.Bean;

public class ZxingBean {

    private String type;
    private String autoID;
    private String autoName;
    private String userBrand;
    private String userModel;
    private String userID;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getAutoName() {
        return autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public String getUserBrand() {
        return userBrand;
    }

    public void setUserBrand(String userBrand) {
        this.userBrand = userBrand;
    }

    public String getUserModel() {
        return userModel;
    }

    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
