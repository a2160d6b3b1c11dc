/* Stand-in for FirebaseUI's FirebaseRecyclerAdapter (not served), its old constructor, on androidx
   RecyclerView: one row per child of the reference, following it; new children come as inserted items. */
package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private final DatabaseReference ref;
    private final ValueEventListener listener;
    private List<DataSnapshot> snapshots = new ArrayList<>();

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, DatabaseReference ref) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        this.ref = ref;
        listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<DataSnapshot> old = snapshots;
                snapshots = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    snapshots.add(child);
                }
                // Only a pure append, where the earlier keys stay in place, is reported as an
                // insert. Any other change calls notifyDataSetChanged, unlike FirebaseUI, which
                // reports changed, removed and moved children one by one.
                if (snapshots.size() > old.size() && keys(snapshots.subList(0, old.size())).equals(keys(old))) {
                    notifyItemRangeInserted(old.size(), snapshots.size() - old.size());
                } else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void cleanup() {
        ref.removeEventListener(listener);
    }

    private static List<String> keys(List<DataSnapshot> list) {
        List<String> keys = new ArrayList<>();
        for (DataSnapshot s : list) {
            keys.add(s.getRef().getKey());
        }
        return keys;
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    public DatabaseReference getRef(int position) {
        return snapshots.get(position).getRef();
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        populateViewHolder(holder, snapshots.get(position).getValue(modelClass), position);
    }
}
