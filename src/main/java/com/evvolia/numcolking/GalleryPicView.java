/*
 * A one-shot activity: onCreate opens the system image picker, and onActivityResult re-encodes the
 * picked image as JPEG at quality 90 into the shared file and finishes. The caller reads only the
 * result code and then reads the picture from that file.
 */
package com.evvolia.numcolking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Lets the user pick an image from the gallery and writes it as JPEG to NumberColorActivity.g_strImgName.
// Finishes with RESULT_OK when it is written, RESULT_CANCELED when nothing was picked.
public class GalleryPicView extends Activity {
    private static final int RC_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreation the picker is already open and its result
        // still arrives, so it must not be started a second time.
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RC_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts as cancelled, so a missing URI, a failed decode or any exception leaves it
        // unchanged.
        int result = RESULT_CANCELED;
        if (requestCode == RC_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes both streams in every case; the output file is opened
            // before decoding, so it is created or truncated even when the result stays cancelled.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(NumberColorActivity.g_strImgName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // compress returns false when it could not write, which also leaves the result
                // cancelled.
                if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
                    result = RESULT_OK;
            } catch (Exception e) {}
        }
        setResult(result);
        finish();
    }
}
