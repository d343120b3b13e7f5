/*
 * Tests the picture path from end to end: the game's gallery call, the permission dialog and
 * request, GalleryPicView's round trip through the picker, and what the game receives. pick plays
 * both sides of the two activity results by hand, because Robolectric starts no real activities.
 * It builds GalleryPicView from the intent the game started, answers its picker, then passes
 * GalleryPicView's result code back to the game.
 */
package com.evvolia.numcolking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class GalleryTest extends GameTest {
    // GalleryPicView started for RC_GALLERY, answered by the gallery with picked (or nothing); its result
    static IntentForResult pick(NumberColorActivity activity, Uri picked) {
        // Taking the next started activity also checks that GalleryPicView, started for
        // RC_GALLERY, was the last thing the game launched.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryPicView.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(NumberColorActivity.RC_GALLERY, started.requestCode);
        // setup runs onCreate, which starts the picker intent that the next line reads back.
        GalleryPicView view = Robolectric.buildActivity(GalleryPicView.class, started.intent).setup().get();
        Intent gallery = shadowOf(view).getNextStartedActivityForResult().intent;
        // A null picked answers RESULT_CANCELED; the data intent is still passed, but it carries
        // no URI.
        shadowOf(view).receiveResult(gallery, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().setData(picked));
        assertTrue(view.isFinishing());
        // The game receives only the result code; the picture reaches it through the shared file,
        // not through an intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(view).getResultCode(), null);
        return started;
    }

    @Test
    public void pickedPictureGoesToTheGame() throws Exception {
        // Granting the media permission first skips the explanation dialog, so the gallery call
        // goes straight to GalleryPicView.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        NumberColorActivity activity = start();
        File png = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40x30 PNG, which GalleryPicView re-encodes as JPEG before the game reads it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NumberColorActivity.doGalleryCall(7);
        idle();
        pick(activity, Uri.fromFile(png));
        // The last game call must be picPngData for index 7, and the backreference \1 makes its
        // byte count and its third argument the same number.
        assertTrue(myGame().toString(), myGame().get(myGame().size() - 1).matches("picPngData\\(7, (\\d+) bytes, \\1\\)"));
        // The test expects mIdx back at -1 once the picture has been delivered.
        assertEquals(-1, activity.mIdx);
    }

    @Test
    public void nothingPickedCancels() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        NumberColorActivity activity = start();
        NumberColorActivity.doGalleryCall(7);
        idle();
        pick(activity, null);
        // A pick with nothing chosen reaches the game as galleryCancel.
        assertEquals("galleryCancel()", myGame().get(myGame().size() - 1));
    }

    @Test
    public void permissionIsAskedThenGrantedOrRefused() {
        NumberColorActivity activity = start();
        // Korean makes the explanation dialog's positive button read 확인.
        activity.mStrLang = "ko";     // the Korean dialog first
        NumberColorActivity.doGalleryCall(7);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("확인", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // Confirming the dialog requests READ_MEDIA_IMAGES.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked);
        // Robolectric records the permission request as an activity started for REQUEST_GALLERY.
        assertEquals(NumberColorActivity.REQUEST_GALLERY, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // A refusal cancels the gallery for the game, shows one toast and starts no activity.
        activity.onRequestPermissionsResult(NumberColorActivity.REQUEST_GALLERY, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("galleryCancel()", myGame().get(myGame().size() - 1));
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A grant starts GalleryPicView for RC_GALLERY.
        activity.onRequestPermissionsResult(NumberColorActivity.REQUEST_GALLERY, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(NumberColorActivity.RC_GALLERY, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
