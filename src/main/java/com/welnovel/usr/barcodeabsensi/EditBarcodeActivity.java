/*
 * Shows and overwrites the isi value of two fixed barcode records, one for sore and one for pagi.
 * Two live listeners keep the labels in step with the database. Tapping either edit icon stores
 * the target in kondisi and reveals the input row, and the save button writes the typed text into
 * that record's isi. onDestroy removes both listeners, using the same child keys they were added
 * on.
 */
package com.welnovel.usr.barcodeabsensi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class EditBarcodeActivity extends AppCompatActivity {

    ImageView sre, pgi;
    EditText pg;
    Button sm;

    TextView txSore, txPagi;

    LinearLayout ln;

    /**
     * kondisi stays null until one of the two edit icons is tapped; the save button reads it to
     * pick the record to write.
     */
    String kondisi = null;

    FirebaseDatabase mDatabase;
    DatabaseReference mRootRef;
    DatabaseReference mBarcodeRef;
    ValueEventListener mSoreListener, mPagiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_barcode);

        pg = findViewById(R.id.pagi);

        txSore = findViewById(R.id.textSore);
        txPagi = findViewById(R.id.textPagi);

        sre = findViewById(R.id.editSore);
        pgi = findViewById(R.id.editPagi);
        ln = findViewById(R.id.lny);



        sre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kondisi = "sore";
                // Making ln visible reveals the editing row, and a save hides it again.
                ln.setVisibility(View.VISIBLE);

            }
        });

        pgi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kondisi = "pagi";
                ln.setVisibility(View.VISIBLE);

            }
        });



        sm = findViewById(R.id.smp);


        mDatabase = FirebaseDatabase.getInstance();
        mRootRef = mDatabase.getReference();
        mBarcodeRef = mRootRef.child("barcode");

        // addValueEventListener returns the listener, which is kept so onDestroy can remove
        // exactly this one. It fires with the current value and again on every change, including
        // writes made from this screen.
        mSoreListener = mBarcodeRef.child("-L9zDhh_fnrM39EFf716").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Barcode my = dataSnapshot.getValue(Barcode.class);
                txSore.setText("Isi Barcode Sore : "+my.isi);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mPagiListener = mBarcodeRef.child("-L9zDfYVljzxKnGbxi-w").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Barcode my = dataSnapshot.getValue(Barcode.class);
                txPagi.setText("Isi Barcode Pagi : "+my.isi);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only sets an error on the field and writes nothing.
                if (TextUtils.isEmpty(pg.getText().toString())){
                    pg.setError("Tidak boleh kosong");

                }else if (kondisi.equals("pagi")){

                    // Only the isi child is written, so other fields of the barcode record stay as
                    // they are; the pagi listener then refreshes txPagi.
                    mBarcodeRef.child("-L9zDfYVljzxKnGbxi-w").child("isi").setValue(pg.getText().toString());
                    // The toast is shown as soon as setValue is called, without waiting for the
                    // write to finish.
                    Toast.makeText(EditBarcodeActivity.this,"Berhasil", Toast.LENGTH_SHORT).show();
                    ln.setVisibility(View.INVISIBLE);
                }else {

                    // Any kondisi other than "pagi" reaches this branch and writes to the sore
                    // record.
                    mBarcodeRef.child("-L9zDhh_fnrM39EFf716").child("isi").setValue(pg.getText().toString());
                    Toast.makeText(EditBarcodeActivity.this,"Berhasil", Toast.LENGTH_SHORT).show();
                    ln.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A listener must be removed from the same child key it was registered on, or it keeps
        // firing after the activity is gone.
        mBarcodeRef.child("-L9zDhh_fnrM39EFf716").removeEventListener(mSoreListener);
        mBarcodeRef.child("-L9zDfYVljzxKnGbxi-w").removeEventListener(mPagiListener);
    }
}
