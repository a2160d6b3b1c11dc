/*
 * Edits the signed-in user's own record under users, keyed by the FirebaseAuth uid. A live
 * listener fills six fields from the stored User and refills them on every change. The save button
 * checks the fields from top to bottom; once all are non-empty, it writes each one to its own
 * child and closes the screen. onDestroy removes the listener from the same uid child.
 */
package com.welnovel.usr.barcodeabsensi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class EditProfilActivity extends AppCompatActivity {

    EditText nmEdit, nEdit, jEdit, jenEdit, pagiEdit, soreEdit;
    Button sim;

    //FIREBASE
    FirebaseAuth mAuth;
    FirebaseDatabase mDatabase;
    DatabaseReference mRootRef;

    DatabaseReference mUserRef;
    ValueEventListener mUserListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profil);

        nmEdit = findViewById(R.id.namaEdit);
        nEdit = findViewById(R.id.noEdit);
        jEdit = findViewById(R.id.jabatanEdit);
        jenEdit = findViewById(R.id.jenisEdit);
        pagiEdit = findViewById(R.id.absenPagiEdit);
        soreEdit = findViewById(R.id.absenSoreEdit);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance();
        mRootRef = mDatabase.getReference();

        mUserRef = mRootRef.child("users");

        // A user must be signed in, because getCurrentUser().getUid() selects the record. The
        // listener fires again after each write below, reloading the fields while the screen is
        // open.
        mUserListener = mUserRef.child(mAuth.getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                User my = dataSnapshot.getValue(User.class);
                nmEdit.setText(my.fullName);
                nEdit.setText(my.noPegawai);
                jEdit.setText(my.jabatan);
                jenEdit.setText(my.jenisKelamin);
                pagiEdit.setText(my.kehadiran);
                soreEdit.setText(my.kehadiran1);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        sim = findViewById(R.id.btnSimpanEdit);
        sim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order and stop at the first empty field, so each tap shows
                // only one error. For example, with nama and jabatan both empty, only nmEdit gets
                // the error.
                if (TextUtils.isEmpty(nmEdit.getText().toString())) {
                    nmEdit.setError("Tidak boleh kosong");
                } else if (TextUtils.isEmpty(nEdit.getText().toString())) {
                    nEdit.setError("Tidak boleh kosong");
                } else if (TextUtils.isEmpty(jEdit.getText().toString())) {
                    jEdit.setError("Tidak boleh kosong");
                } else if (TextUtils.isEmpty(jenEdit.getText().toString())) {
                    jenEdit.setError("Tidak boleh kosong");
                } else if (TextUtils.isEmpty(pagiEdit.getText().toString())) {
                    pagiEdit.setError("Tidak boleh kosong");
                } else if (TextUtils.isEmpty(soreEdit.getText().toString())) {
                    soreEdit.setError("Tidak boleh kosong");
                } else {
                    // Six separate setValue calls update single children and leave the record's
                    // other fields, such as url, untouched. The six writes are not one atomic
                    // update.
                    mUserRef.child(mAuth.getCurrentUser().getUid()).child("fullName").setValue(nmEdit.getText().toString());
                    mUserRef.child(mAuth.getCurrentUser().getUid()).child("noPegawai").setValue(nEdit.getText().toString());
                    mUserRef.child(mAuth.getCurrentUser().getUid()).child("jabatan").setValue(jEdit.getText().toString());
                    mUserRef.child(mAuth.getCurrentUser().getUid()).child("jenisKelamin").setValue(jenEdit.getText().toString());
                    // pagiEdit is stored as kehadiran, and soreEdit as kehadiran1.
                    mUserRef.child(mAuth.getCurrentUser().getUid()).child("kehadiran").setValue(pagiEdit.getText().toString());
                    mUserRef.child(mAuth.getCurrentUser().getUid()).child("kehadiran1").setValue(soreEdit.getText().toString());

                    // finish() does not wait for the six writes to complete.
                    finish();
                    Toast.makeText(EditProfilActivity.this, "Edit Berhasil..", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal looks up the uid child again, so the user must still be signed in when the
        // activity is destroyed.
        mUserRef.child(mAuth.getCurrentUser().getUid()).removeEventListener(mUserListener);
    }
}
