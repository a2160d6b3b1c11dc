/*
 * Lists every child of the "users" node, binding each User and its key to a ViewHolderAnggota row.
 * onCreate resolves the reference and prepares a reversed layout manager. onResume builds a fresh
 * FirebaseRecyclerAdapter each time the screen returns, and onPause calls cleanup on it, so the
 * list listens to the database only while the activity is in the foreground.
 */
package com.welnovel.usr.barcodeabsensi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class AnggotaActivity extends AppCompatActivity {

    //FIREBASE
    FirebaseDatabase mDatabase;
    DatabaseReference mRootRef;

    DatabaseReference mUserRef;
    FirebaseRecyclerAdapter<User, ViewHolderAnggota> mAdapter;

    RecyclerView mRecyclerView;
    LinearLayoutManager mManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anggota);

        mDatabase = FirebaseDatabase.getInstance();
        mRootRef = mDatabase.getReference();
        mUserRef = mRootRef.child("users");


        mRecyclerView = findViewById(R.id.anggota_recycleview);
        mManager = new LinearLayoutManager(this);
        // Reverse layout draws position 0 at the bottom, so the last child of users appears at the
        // top, and stack-from-end keeps the content anchored to that end.
        mManager.setReverseLayout(true);
        mManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(mManager);



    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter = new FirebaseRecyclerAdapter<User, ViewHolderAnggota>(User.class,
                R.layout.item_anggota,ViewHolderAnggota.class, mUserRef.getRef()) {
            @Override
            protected void populateViewHolder(final ViewHolderAnggota anggota,
                                              User user, int i) {



                // getRef(i).getKey() is the child key under users, so each row knows which record
                // it shows.
                anggota.bindToPost(user, getRef(i).getKey());





            }
        };
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Each insert scrolls toward getItemCount(), the position just past the last item.
                mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
            }
        });
        mRecyclerView.setAdapter(mAdapter);



    }

    @Override
    protected void onPause() {
        super.onPause();
        // cleanup detaches the adapter from the database; because onResume always creates a new
        // adapter, skipping this would leave the old one listening.
        mAdapter.cleanup();
    }


}
