/*
 * Member row: the constructor caches the name and jabatan views of the inflated item. bindToPost
 * fills them from a User and makes a tap open DetailAnggotaActivity, passing the row's database
 * key as the value extra.
 */
package com.welnovel.usr.barcodeabsensi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderAnggota extends RecyclerView.ViewHolder {

    TextView nama, jabatan;

    public ViewHolderAnggota(View itemView) {
        super(itemView);
        nama = itemView.findViewById(R.id.nama);
        jabatan = itemView.findViewById(R.id.jabatan);
    }

    public void bindToPost(User user, final String key) {
        nama.setText(user.fullName);
        jabatan.setText(user.jabatan);
        // Each bind replaces the previous listener, so a recycled row opens its current key.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), DetailAnggotaActivity.class);
                intent.putExtra("value", key);
                view.getContext().startActivity(intent);
            }
        });
    }
}
