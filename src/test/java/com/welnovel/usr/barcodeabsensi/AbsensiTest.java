/*
 * Robolectric tests that drive the app's screens against the in-memory database stub, with u1 as
 * the signed-in user. masuk reseeds u1 and both barcode nodes before each test. Every helper that
 * opens, reads or clicks drains the main looper afterwards, because the stub posts each listener
 * callback there. Without that idle, views and reads would still hold old data. Each test checks
 * both what a screen shows and what it wrote back to the tree.
 */
package com.welnovel.usr.barcodeabsensi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbsensiTest {

    /**
     * These references point into the process-wide database. pagiRef and soreRef are the two
     * barcode nodes that the scan and edit tests compare against.
     */
    DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    DatabaseReference u1 = root.child("users").child("u1");
    DatabaseReference pagiRef = root.child("barcode").child("-L9zDfYVljzxKnGbxi-w");
    DatabaseReference soreRef = root.child("barcode").child("-L9zDhh_fnrM39EFf716");

    /**
     * Fills every field but url. noPegawai is derived from the name, so user("Sari", "Hadir",
     * "Izin") gives P-Sari.
     */
    static User user(String fullName, String kehadiran, String kehadiran1) {
        User user = new User();
        user.fullName = fullName;
        user.noPegawai = "P-" + fullName;
        user.jabatan = "Staf";
        user.jenisKelamin = "Pria";
        user.kehadiran = kehadiran;
        user.kehadiran1 = kehadiran1;
        return user;
    }

    /**
     * The property is what the stub FirebaseAuth reports as the current uid. setValue replaces the
     * whole u1 and barcode nodes, undoing earlier edits there. Other nodes, such as u2 or forums,
     * are not reset.
     */
    @Before
    public void masuk() {
        System.setProperty("firebase.uid", "u1");
        u1.setValue(user("Budi", "Hadir", "Belum"));
        pagiRef.setValue(new Barcode("PAGI-1"));
        soreRef.setValue(new Barcode("SORE-1"));
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The idle that follows
     * runs the database callbacks registered meanwhile, so the views already hold loaded data.
     */
    static <T extends Activity> T buka(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The callback is only queued, so idle() must run before hasil is filled. If no callback
     * arrived, get(0) throws IndexOutOfBoundsException rather than returning null.
     */
    static DataSnapshot baca(DatabaseReference ref) {
        final List<DataSnapshot> hasil = new ArrayList<>();
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                hasil.add(dataSnapshot);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        shadowOf(getMainLooper()).idle();
        return hasil.get(0);
    }

    static TextView teks(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void klik(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Collects the names from rows currently laid out as children, in screen order; rows not laid
     * out are not counted.
     */
    static List<String> baris(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nama)).getText().toString());
        }
        return names;
    }

    /**
     * masuk stored Hadir and Belum, so both labels must show them. getNextStartedActivity removes
     * the intent it returns, so each click is matched with its own started activity.
     */
    @Test
    public void halamanUtamaMenampilkanAbsenDanMembukaMenu() {
        MainActivity main = buka(MainActivity.class, null);
        assertEquals("Absen Pagi : Hadir", teks(main, R.id.masuk).getText().toString());
        assertEquals("Absen Sore : Belum", teks(main, R.id.pulang).getText().toString());
        int[] tombol = {R.id.btnAnggota, R.id.btnForum, R.id.btnEditProfil, R.id.btnEditBarcode};
        Class<?>[] tujuan = {AnggotaActivity.class, ForumActivity.class, EditProfilActivity.class, EditBarcodeActivity.class};
        for (int i = 0; i < tombol.length; i++) {
            klik(main, tombol[i]);
            assertEquals(tujuan[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scanMenyimpanAbsenPagiAtauSore() {
        u1.setValue(user("Budi", "-", "-"));
        MainActivity main = buka(MainActivity.class, null);
        // Trace: attendance starts as "- -". SALAH matches no barcode, so nothing is saved and the
        // failure toast shows. PAGI-1 matches the pagi node and sets kehadiran. SORE-2 matches
        // only after the sore node is changed below, and then it sets kehadiran1.
        String[] kode = {"SALAH", "PAGI-1", "SORE-2"};
        String[] hadir = {"- -", "Hadir -", "Hadir Hadir"};
        for (int i = 0; i < kode.length; i++) {
            // The screen is expected to compare against the value stored at scan time, not one
            // read when it opened.
            if (i == 2) {
                soreRef.child("isi").setValue("SORE-2");
            }
            klik(main, R.id.ivQRcode);
            Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
            assertEquals("Barcode scanning...", scan.getStringExtra("PROMPT_MESSAGE"));
            // Delivers the scanner's reply, which carries the code under SCAN_RESULT.
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", kode[i]));
            User user = baca(u1).getValue(User.class);
            assertEquals(hadir[i], user.kehadiran + " " + user.kehadiran1);
            if (i == 0) {
                assertEquals("Maaf Absen tidak berhasil di simpan !!!", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void daftarAnggotaMembukaDetail() {
        root.child("users").child("u2").setValue(user("Sari", "Hadir", "Izin"));
        ActivityController<AnggotaActivity> layar = Robolectric.buildActivity(AnggotaActivity.class).setup();
        RecyclerView list = layar.get().findViewById(R.id.anggota_recycleview);
        // There are two rows: u1 from masuk and u2 added above.
        assertEquals(2, list.getChildCount());
        // indexOf finds Sari's row whatever the display order; the click must pass her key, u2.
        list.getChildAt(baris(list).indexOf("Sari")).performClick();
        Intent intent = shadowOf(layar.get()).getNextStartedActivity();
        assertEquals("u2", intent.getStringExtra("value"));
        // After pause and resume, u3 must appear while the earlier adapter still counts 2. So the
        // screen is expected to install a new adapter and stop the old one listening.
        RecyclerView.Adapter<?> lama = list.getAdapter();
        layar.pause().resume();
        root.child("users").child("u3").setValue(user("Tono", "-", "-"));
        shadowOf(getMainLooper()).idle();
        assertTrue(baris(list).contains("Tono"));
        assertEquals(2, lama.getItemCount());

        // The captured intent carries value=u2, and the six views must show Sari's fields in the
        // order listed.
        DetailAnggotaActivity detail = buka(DetailAnggotaActivity.class, intent);
        int[] id = {R.id.nama, R.id.pegawai, R.id.jabatan, R.id.jenis, R.id.pagi, R.id.sore};
        String[] isi = {"Sari", "P-Sari", "Staf", "Pria", "Hadir", "Izin"};
        for (int i = 0; i < id.length; i++) {
            assertEquals(isi[i], teks(detail, id[i]).getText().toString());
        }
    }

    @Test
    public void editProfilMenyimpanDanMenolakKosong() {
        EditProfilActivity edit = buka(EditProfilActivity.class, null);
        assertEquals("Budi", teks(edit, R.id.namaEdit).getText().toString());
        // An empty gender field must get the error and leave Pria stored. Then Wanita is saved
        // while fullName and kehadiran keep their stored values, and the screen finishes with a
        // toast.
        teks(edit, R.id.jenisEdit).setText("");
        klik(edit, R.id.btnSimpanEdit);
        assertEquals("Tidak boleh kosong", teks(edit, R.id.jenisEdit).getError());
        assertEquals("Pria", baca(u1).getValue(User.class).jenisKelamin);

        teks(edit, R.id.jenisEdit).setText("Wanita");
        klik(edit, R.id.btnSimpanEdit);
        User user = baca(u1).getValue(User.class);
        assertEquals("Budi Wanita Hadir", user.fullName + " " + user.jenisKelamin + " " + user.kehadiran);
        assertTrue(edit.isFinishing());
        assertEquals("Edit Berhasil..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forumMengirimPesan() {
        // Clearing forums makes the list start empty. An empty send must set the error and store
        // nothing.
        root.child("forums").setValue(null);
        ActivityController<ForumActivity> layar = Robolectric.buildActivity(ForumActivity.class).setup();
        ForumActivity forum = layar.get();
        klik(forum, R.id.button_main_forum);
        assertEquals("Harus di isi", teks(forum, R.id.editText_main_forum).getError());
        assertNull(baca(root.child("forums")).getValue(Object.class));

        for (String pesan : new String[] {"Halo", "Apa kabar"}) {
            teks(forum, R.id.editText_main_forum).setText(pesan);
            klik(forum, R.id.button_main_forum);
        }
        // Each post is stored with nama User, its text, the sender uid u1 and a timestamp. The
        // stub turns ServerValue.TIMESTAMP into a Long.
        assertEquals("", teks(forum, R.id.editText_main_forum).getText().toString());
        List<String> posts = new ArrayList<>();
        for (DataSnapshot post : baca(root.child("forums")).getChildren()) {
            Forum f = post.getValue(Forum.class);
            posts.add(f.nama + " " + f.isi + " " + f.userId + " " + (f.timestamp instanceof Long));
        }
        // Posts come back in push-key order. The stub's keys grow by one per push, so Halo comes
        // first.
        assertEquals("[User Halo u1 true, User Apa kabar u1 true]", posts.toString());
        RecyclerView list = forum.findViewById(R.id.forum_recycleview);
        assertEquals(2, list.getChildCount());
        RecyclerView.Adapter<?> lama = list.getAdapter();
        // After restart, clearing forums must empty the current adapter while the earlier one
        // still counts 2. So the screen is expected to replace its adapter and detach the old one.
        layar.pause().stop().restart();
        root.child("forums").setValue(null);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, lama.getItemCount());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void editBarcodeMengubahPagiDanSore() {
        EditBarcodeActivity edit = buka(EditBarcodeActivity.class, null);
        // The edit row lny starts hidden and opens on the pagi button. Saving it empty sets the
        // error on the pagi field.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.lny).getVisibility());
        klik(edit, R.id.editPagi);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lny).getVisibility());
        klik(edit, R.id.smp);
        assertEquals("Tidak boleh kosong", teks(edit, R.id.pagi).getError());

        teks(edit, R.id.pagi).setText("PAGI-2");
        klik(edit, R.id.smp);
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.lny).getVisibility());
        assertEquals("Berhasil", ShadowToast.getTextOfLatestToast());
        // The sore button reuses the same pagi EditText, so the button pressed last decides which
        // node smp writes. Each save must update both the stored isi and its label.
        klik(edit, R.id.editSore);
        teks(edit, R.id.pagi).setText("SORE-2");
        klik(edit, R.id.smp);
        assertEquals("PAGI-2 SORE-2", baca(pagiRef).getValue(Barcode.class).isi + " " + baca(soreRef).getValue(Barcode.class).isi);
        assertEquals("Isi Barcode Pagi : PAGI-2", teks(edit, R.id.textPagi).getText().toString());
        assertEquals("Isi Barcode Sore : SORE-2", teks(edit, R.id.textSore).getText().toString());
    }
}
