/*
 * Public fields mirror one stored user; deserializing needs the empty constructor.
 */
package com.welnovel.usr.barcodeabsensi;

public class User {
    public String fullName, noPegawai, jabatan, jenisKelamin, kehadiran, kehadiran1, url;

    public User() {
    }
}
