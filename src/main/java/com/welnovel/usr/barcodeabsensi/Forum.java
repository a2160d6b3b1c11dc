/*
 * Forum post record; the posting constructor fixes nama to "User" and uses ServerValue.TIMESTAMP,
 * so the server fills in its own write time.
 */
package com.welnovel.usr.barcodeabsensi;

import com.google.firebase.database.ServerValue;

public class Forum {

    public String nama, isi, userId;
    public Object timestamp;

    public Forum(){

    }

    public Forum(String caption, String idUser) {
        this.nama = "User";
        this.userId = idUser;
        this.isi = caption;
        this.timestamp = ServerValue.TIMESTAMP;
    }
}
