/*
 * Carries a city and a classID on top of the fields BaseRequest holds, as two unchecked string
 * properties that stay null until set.
 */
package com.zalrenex.ecenter.http.entity;

public class BusinessAreaRequest extends BaseRequest {
    private String city;
    private String classID;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }
}
