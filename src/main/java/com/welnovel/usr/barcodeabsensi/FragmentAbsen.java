/*
 * Attendance screen: scans a barcode and, when its text equals the current isi of the pagi or sore
 * barcode record, sets the signed-in user's kehadiran or kehadiran1 to "Hadir". onCreateView shows
 * the user's two attendance values once and attaches live listeners that keep isiPagi and isiSore
 * up to date. scan opens the capture activity, and onActivityResult compares the scanned text.
 * onDestroyView removes the listeners.
 */
package com.welnovel.usr.barcodeabsensi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.journeyapps.barcodescanner.CaptureActivity;

import info.vividcode.android.zxing.CaptureActivityIntents;

public class FragmentAbsen extends Fragment {


    /**
     * isiSore and isiPagi hold the latest barcode contents from the live listeners and stay null
     * until the first callback arrives.
     */
    String isiSore, isiPagi;
    TextView pagi, sore;

    //FIREBASE
    FirebaseAuth mAuth;
    FirebaseDatabase mDatabase;
    DatabaseReference mRootRef;

    DatabaseReference mUserRef;
    DatabaseReference mBarcodeRef;
    ValueEventListener mSoreListener, mPagiListener;



    String TAG = "MainActivity";
    ImageView ftScan;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_fragment_absen, container, false);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance();
        mRootRef = mDatabase.getReference();

        mUserRef = mRootRef.child("users");
        mBarcodeRef = mRootRef.child("barcode");

        ftScan = view.findViewById(R.id.ivQRcode);
        pagi = view.findViewById(R.id.masuk);
        sore = view.findViewById(R.id.pulang);


        ftScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scan();
            }
        });

        // This value is read only once, so the pagi and sore labels do not change after a
        // successful scan until the view is created again.
        mUserRef.child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);

                pagi.setText("Absen Pagi : "+user.kehadiran);
                sore.setText("Absen Sore : "+user.kehadiran1);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // The returned listener is kept so onDestroyView can remove it from the same child key.
        mSoreListener = mBarcodeRef.child("-L9zDhh_fnrM39EFf716").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Barcode b = dataSnapshot.getValue(Barcode.class);

                // The value is only cached here; the comparison happens in onActivityResult.
                isiSore = b.isi;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mPagiListener = mBarcodeRef.child("-L9zDfYVljzxKnGbxi-w").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Barcode b = dataSnapshot.getValue(Barcode.class);

                isiPagi = b.isi;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBarcodeRef.child("-L9zDhh_fnrM39EFf716").removeEventListener(mSoreListener);
        mBarcodeRef.child("-L9zDfYVljzxKnGbxi-w").removeEventListener(mPagiListener);
    }



    private void scan() {
        // Request code 0 is the one that onActivityResult checks for.
        Intent intent = new Intent(getContext(), CaptureActivity.class);

        // You can set additional option to Intent
        CaptureActivityIntents.setPromptMessage(intent, "Barcode scanning...");

        // onActivityResult() is invoked when the barcode scanned
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold: request 0, a result that was not cancelled, and data
        // present. Otherwise only the super call runs.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            // SCAN_RESULT is the extra that carries the decoded text.
            String result = data.getStringExtra("SCAN_RESULT");

            Toast.makeText(getContext(),"Isi Barcode : "+result,Toast.LENGTH_LONG).show();

            // Pagi is checked first, so if both records hold the same isi, a scan marks only
            // kehadiran. For example, with isiPagi and isiSore both "abc", scanning "abc" sets
            // kehadiran to "Hadir" and leaves kehadiran1 unchanged.
            if (result.equals(isiPagi)){
                mAuth = FirebaseAuth.getInstance();
                mDatabase = FirebaseDatabase.getInstance();
                mRootRef = mDatabase.getReference();

                mUserRef = mRootRef.child("users");
                String userId = mAuth.getCurrentUser().getUid();
                // Only the kehadiran child is written, always with "Hadir", so a repeated scan
                // writes the same value again.
                mUserRef.child(userId).child("kehadiran").setValue("Hadir");
                Toast.makeText(getContext(),"Absen Pagi Berhasil di simpan !!!",Toast.LENGTH_LONG).show();
            }else if (result.equals(isiSore)){

                mAuth = FirebaseAuth.getInstance();
                mDatabase = FirebaseDatabase.getInstance();
                mRootRef = mDatabase.getReference();

                mUserRef = mRootRef.child("users");
                String userId = mAuth.getCurrentUser().getUid();
                // A sore match writes "Hadir" to kehadiran1 instead.
                mUserRef.child(userId).child("kehadiran1").setValue("Hadir");
                Toast.makeText(getContext(),"Absen Sore Berhasil di simpan !!!",Toast.LENGTH_LONG).show();

            }else {
                // Any other text ends here, including a scan made before the listeners have
                // delivered their values.
                Toast.makeText(getContext(),"Maaf Absen tidak berhasil di simpan !!!",Toast.LENGTH_LONG).show();

            }
        }
        // super runs for every request code, including ones this method does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
