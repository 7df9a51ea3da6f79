/*
 * Covers sharing from the three screens: each share must write the picture into Pictures/Firework
 * GIF on external storage and send it with ACTION_SEND through the app's FileProvider, addressed
 * to a named app's package or to none. assertSent waits for the send intent and reads the file
 * back through its content URI, comparing bytes with the resource, so a pass proves both the copy
 * and the provider's path mapping. The last tests cover an existing copy, an app that is not
 * installed and a folder that cannot be made.
 */
package com.landeza.internet.application.development.FireworkGIF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_GIFActivity;
import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_GIFPagerActivity;
import com.landeza.internet.application.development.FireworkGIF.FireHB_activity.FireHB_ImageActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageResources;
import unnamed.SelectedPosition;

public class ShareTest extends HostTest {

    @Test
    public void gifGridSharesTheCellsGif() throws Exception {
        FireHB_GIFActivity grid = Robolectric.buildActivity(FireHB_GIFActivity.class).setup().get();
        // Copies are named by resource id plus an extension: .gif for GIFs, .png for images.
        int gif = ImageResources.getGifResIds()[1];
        tapShare(grid.recyclerView, 1);
        assertSent(grid, saved(gif + ".gif"), resource(gif), null);
        // A dialog is shown while sharing; it must be dismissed by the time the intent is sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imageGridSharesTheCellsImage() throws Exception {
        FireHB_ImageActivity grid = Robolectric.buildActivity(FireHB_ImageActivity.class).setup().get();
        int image = ImageResources.getImageResIds()[4];
        tapShare(grid.recyclerView, 4);
        // The copy must equal the drawable's stored bytes, so the image is copied as it is, not
        // re-encoded.
        assertSent(grid, saved(image + ".png"), resource(image), null);
    }

    @Test
    public void pagerSendsTheCurrentGifToEachInstalledAppOrToAny() throws Exception {
        // Set before the pager is built, because it reads the position when it starts.
        SelectedPosition.position = 3;
        FireHB_GIFPagerActivity pager = Robolectric.buildActivity(FireHB_GIFPagerActivity.class).setup().get();
        int gif = ImageResources.getGifResIds()[3];
        int[] buttons = {R.id.lyWhatsapp, R.id.lyInsta, R.id.lyFb, R.id.lyTwitter, R.id.lyMore};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.twitter.android", null};
        for (int i = 0; i < buttons.length; i++) {
            // Each named app is installed just before its button is pressed; lyMore has no package
            // and sends to any app.
            if (packages[i] != null) {
                PackageInfo app = new PackageInfo();
                app.packageName = packages[i];
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            }
            // Deleting the copy first makes each button write the file again instead of reusing
            // the last one.
            saved(gif + ".gif").delete();
            pager.findViewById(buttons[i]).performClick();
            assertSent(pager, saved(gif + ".gif"), resource(gif), packages[i]);
        }
    }

    @Test
    public void anExistingCopyIsSentAsItIs() throws Exception {
        FireHB_GIFActivity grid = Robolectric.buildActivity(FireHB_GIFActivity.class).setup().get();
        File copy = saved(ImageResources.getGifResIds()[0] + ".gif");
        copy.getParentFile().mkdir();
        // Three bytes that match no resource, so a match proves the existing file was sent without
        // being rewritten.
        Files.write(copy.toPath(), new byte[]{1, 2, 3});
        tapShare(grid.recyclerView, 0);
        assertSent(grid, copy, new byte[]{1, 2, 3}, null);
    }

    @Test
    public void aNamedAppThatIsNotInstalledGetsAToastAndNothingIsWritten() {
        FireHB_GIFPagerActivity pager = Robolectric.buildActivity(FireHB_GIFPagerActivity.class).setup().get();
        pager.findViewById(R.id.lyWhatsapp).performClick();
        idle();
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        // saved("") is the app's folder itself, which must not be created when the target app is
        // missing.
        assertFalse(saved("").exists());
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void aCopyThatCannotBeWrittenIsNotSent() throws Exception {
        Files.write(saved("").toPath(), new byte[0]); // a file where the app's folder goes
        FireHB_GIFActivity gifs = Robolectric.buildActivity(FireHB_GIFActivity.class).setup().get();
        tapShare(gifs.recyclerView, 1);
        assertNothingSent(gifs);
        FireHB_ImageActivity images = Robolectric.buildActivity(FireHB_ImageActivity.class).setup().get();
        tapShare(images.recyclerView, 4);
        assertNothingSent(images);
        FireHB_GIFPagerActivity pager = Robolectric.buildActivity(FireHB_GIFPagerActivity.class).setup().get();
        pager.findViewById(R.id.lyMore).performClick();
        assertNothingSent(pager);
    }

    private static void assertNothingSent(Activity activity) throws InterruptedException {
        // Waits for the dialog to close, which ends the share attempt, and only then checks that
        // no intent was started.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void tapShare(RecyclerView grid, int position) {
        idle();
        grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.layoutShare).performClick();
    }

    /** Waits for the share, then reads the sent file back through the app's FileProvider. */
    private static void assertSent(Activity activity, File file, byte[] content, String targetPackage) throws Exception {
        // peek leaves the intent recorded for getNextStartedActivity to take; idleUntil loops
        // because the send can come from work that another thread hands back.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(targetPackage, sent.getPackage());
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Created by :- Firework GIF\n"));
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority must match the FileProvider the app declares, or the resolver below finds
        // no provider.
        assertEquals(activity.getPackageName() + ".my.package.name.provider", uri.getAuthority());
        assertTrue(file.exists());
        // Reading through the ContentResolver goes through the FileProvider that HostTest's runner
        // installs.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }

    private static File saved(String name) {
        // Pictures is the public folder that HostTest points at external storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Firework GIF/" + name);
    }

    private static byte[] resource(int id) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }
}
