/*
 * Database record with a single isi string; the empty constructor is needed by
 * getValue(Barcode.class).
 */
package com.welnovel.usr.barcodeabsensi;

public class Barcode {
    public String isi;

    public Barcode() {
    }

    public Barcode(String isi) {
        this.isi = isi;
    }
}
