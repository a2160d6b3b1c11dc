/*
 * Forum row: the constructor caches two TextViews, and bindToPost copies a post's nama and isi
 * into them.
 */
package com.welnovel.usr.barcodeabsensi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderForum extends RecyclerView.ViewHolder {

    TextView nama, isi;

    public ViewHolderForum(View itemView) {
        super(itemView);
        nama = itemView.findViewById(R.id.nama);
        isi = itemView.findViewById(R.id.isi);
    }

    public void bindToPost(Forum forum, String key) {
        nama.setText(forum.nama);
        isi.setText(forum.isi);
    }
}
