/*
 * Loads one record from users, chosen by the "value" extra of the launching intent. It copies the
 * record's fields into the text fields and its url into the profile image through Picasso. The
 * read happens once, so later database changes do not update the screen.
 */
package com.welnovel.usr.barcodeabsensi;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class DetailAnggotaActivity extends AppCompatActivity {
    public String userId;
    EditText nama, pegawai, jabatan, jenis, pagi, sore;


    //FIREBASE
    FirebaseAuth mAuth;
    FirebaseDatabase mDatabase;
    DatabaseReference mRootRef;

    DatabaseReference mUserRef;

    //PICASSO
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_anggota);

        // The "value" extra must hold the key of a child under users, and it is read before any
        // lookup.
        userId = getIntent().getExtras().getString("value");
        nama = findViewById(R.id.nama);
        pegawai = findViewById(R.id.pegawai);
        jabatan = findViewById(R.id.jabatan);
        jenis = findViewById(R.id.jenis);
        pagi = findViewById(R.id.pagi);
        sore = findViewById(R.id.sore);
        img = findViewById(R.id.profilePicture);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance();
        mRootRef = mDatabase.getReference();
        mUserRef = mRootRef.child("users");

        // A single-value listener fires once with the current data and then detaches itself, so
        // nothing has to be removed when the activity ends.
        mUserRef.child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                User my = dataSnapshot.getValue(User.class);
                nama.setText(my.fullName);
                pegawai.setText(my.noPegawai);
                jabatan.setText(my.jabatan);
                jenis.setText(my.jenisKelamin);
                // kehadiran fills the pagi field and kehadiran1 fills the sore field.
                pagi.setText(my.kehadiran);
                sore.setText(my.kehadiran1);
                // Picasso fetches the image from my.url in the background and puts it into img
                // when it arrives.
                Picasso.with(DetailAnggotaActivity.this).load(my.url).into(img);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
