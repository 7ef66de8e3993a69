/*
 * Plain holder for four text values about a room, each with a getter and setter; the fields are
 * also public, so callers can read and write them directly.
 */
package com.torrevia.dhy.entities;

public class DHYRoomInfo {
    public String roomName ;
    public String doctorName ;
    public String orderName ;
    public String codeName ;

    public String getCodeName() {
        return codeName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so with roomName "A1" and nothing else set this
        // gives DHYRoomInfo{roomName='A1', doctorName='null', orderName='null', codeName='null'}.
        return "DHYRoomInfo{" +
                "roomName='" + roomName + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", orderName='" + orderName + '\'' +
                ", codeName='" + codeName + '\'' +
                '}';
    }
}
