/*
 * Renders the home screen headlessly. It seeds a user under the uid taken from firebase.uid
 * (pegawai1 if unset) and both barcode nodes, then opens MainActivity. It prints each TextView's
 * text depth-first and saves the whole window as a PNG.
 */
package com.welnovel.usr.barcodeabsensi;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/* The README's start command: signs a user in, writes the admin's records, opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Writing the property back with its default makes the stub FirebaseAuth and the user
        // write below agree on one uid.
        System.setProperty("firebase.uid", System.getProperty("firebase.uid", "pegawai1"));
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        User user = new User();
        user.fullName = "Budi";
        user.kehadiran = "Hadir";
        user.kehadiran1 = "Belum";
        // The other User fields stay null, and null fields are left out of the stored node.
        root.child("users").child(System.getProperty("firebase.uid")).setValue(user);
        root.child("barcode").child("-L9zDfYVljzxKnGbxi-w").setValue(new Barcode("ABSEN-PAGI"));
        root.child("barcode").child("-L9zDhh_fnrM39EFf716").setValue(new Barcode("ABSEN-SORE"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the queued database callbacks, so the labels are filled before printing and
        // drawing.
        shadowOf(getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        cetak(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main.png");
    }

    /**
     * Recurses through ViewGroups in child order. TextView subclasses such as Button and EditText
     * are printed too.
     */
    static void cetak(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cetak(((ViewGroup) view).getChildAt(i));
        }
    }
}
