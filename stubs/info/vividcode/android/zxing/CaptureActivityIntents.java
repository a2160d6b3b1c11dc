/* Stand-in for info.vividcode.android.zxing (not served): sets the prompt that
   zxing-android-embedded's CaptureActivity shows. */
package info.vividcode.android.zxing;

import android.content.Intent;

import com.google.zxing.client.android.Intents;

public class CaptureActivityIntents {

    public static void setPromptMessage(Intent intent, String message) {
        intent.putExtra(Intents.Scan.PROMPT_MESSAGE, message);
    }
}
