/*
 * Plain holder for an id, a bus name and an int time, set in the constructor and read through
 * getters.
 */
package com.dratetec;

public class downbus {
    int time;
    String bus_name;
    private  String User_Id;

    public downbus(String id, int time, String bus_name) {
        this.time = time;
        this.bus_name = bus_name;
        this.User_Id = id;
    }

    public int getTime() {
        return time;
    }

    public String getBus_name() {
        return bus_name;
    }
    public String getUser_Id(){
        return User_Id;
    }
}
