/*
 * Home screen: after inflating activity_main, it wires four buttons through buka so that a click
 * on each one starts its own activity.
 */
package com.welnovel.usr.barcodeabsensi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        buka(R.id.btnAnggota, AnggotaActivity.class);
        buka(R.id.btnForum, ForumActivity.class);
        buka(R.id.btnEditProfil, EditProfilActivity.class);
        buka(R.id.btnEditBarcode, EditBarcodeActivity.class);
    }

    /**
     * The same helper serves all four buttons. The id must exist in the current layout, because
     * findViewById otherwise returns null and setOnClickListener throws. tujuan is final so the
     * anonymous listener can capture it.
     */
    private void buka(int id, final Class<?> tujuan) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, tujuan));
            }
        });
    }
}
