/*
 * Shows all children of "forums" in a list and lets the signed-in user add a post. The adapter is
 * created in onStart and cleaned up in onStop, so the list listens only while the screen is
 * visible. sendForum checks the text, builds a Forum with the current uid and pushes it under a
 * new generated key; the adapter's listener then adds it to the list.
 */
package com.welnovel.usr.barcodeabsensi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ForumActivity extends AppCompatActivity {


    EditText editForum;
    ImageView imgButton;


    //FIREBASE
    FirebaseAuth mAuth;
    FirebaseDatabase mDatabase;
    DatabaseReference mRootRef;
    DatabaseReference mForumRef;

    FirebaseRecyclerAdapter<Forum, ViewHolderForum> mAdapter;

    RecyclerView mRecyclerView;
    LinearLayoutManager mManager;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance();
        mRootRef = mDatabase.getReference();
        mForumRef = mRootRef.child("forums");

        editForum = findViewById(R.id.editText_main_forum);

        imgButton = findViewById(R.id.button_main_forum);



        mRecyclerView = findViewById(R.id.forum_recycleview);
        mManager = new LinearLayoutManager(this);
        // The default layout manager lists children in key order from top to bottom, and push keys
        // sort by creation time, so older posts come first.
        mRecyclerView.setLayoutManager(mManager);

        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendForum();
            }
        });



    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built on every onStart because the cleanup in onStop detaches the
        // previous one.
        mAdapter = new FirebaseRecyclerAdapter<Forum, ViewHolderForum>(Forum.class,
                R.layout.item_forum,ViewHolderForum.class, mForumRef.getRef()) {
            @Override
            protected void populateViewHolder(final ViewHolderForum forum, Forum model, final int i) {

                // The post's push key is passed to the row along with the model.
                forum.bindToPost(model, getRef(i).getKey());


            }

        };

        mRecyclerView.setAdapter(mAdapter);





    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdapter.cleanup();
    }

    private void sendForum() {
        String caption = editForum.getText().toString();

        // An empty caption only shows an error, and nothing is sent.
        if (TextUtils.isEmpty(caption)) {
            editForum.setError("Harus di isi");
        } else {
            Forum forum = new Forum(caption, mAuth.getCurrentUser().getUid());  /// create pojo
            // push() makes a fresh, time-ordered key, so separate posts do not overwrite each
            // other. The input is cleared only when the write succeeds, so a failed post keeps its
            // text for another try.
            mForumRef.push().setValue(forum).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        editForum.setText("");
                    } else {
                        Toast.makeText(ForumActivity.this, "Gagal !", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }
}
