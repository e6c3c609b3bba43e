package com.gartatix.rosasdeamor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;
import com.karumi.dexter.DexterActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import app.image.WallpaperLoadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's set-as, save and share buttons, on a catalogue of bucket names and of URLs served
 * from 127.0.0.1: position 0 red_1.png, 1 pink_3.gif, 2 and 3 the same as http URLs, 4 and 5 http
 * URLs with a query (even positions are PNGs, odd ones the GIF).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActionsTest {
    /**
     * This folder holds red_1.png and pink_3.gif. The server reads it, and so do the helpers that
     * compute expected output.
     */
    private static final File BUCKET = new File("stubs/storage/sample-bucket/com.gartatix.rosasdeamor");
    /**
     * The server is created in setUp and stopped in tearDown, so each test gets its own port.
     */
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        TestSupport.reset();
        // Port 0 lets the system pick a free port; the chosen port is read back from getAddress
        // when the URLs are built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path maps straight to a file under BUCKET. getPath leaves out the query,
            // so "/red_1.png?as=.gif" serves red_1.png itself.
            byte[] body = Files.readAllBytes(new File(BUCKET, exchange.getRequestURI().getPath()).toPath());
            // Sending the exact body length gives a fixed-length response, so the client knows
            // where the image ends.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // This fragment closes one image entry and opens the next with the server's base URL, so
        // putting it before a file name appends one more http entry.
        String http = "\"},{\"image_name\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/";
        File catalogue = File.createTempFile("wallpapers", ".json");
        catalogue.deleteOnExit();
        // This yields a single category, "Mixed", with six images: two bare names, then four http
        // URLs in the order given in the class comment.
        Files.writeString(catalogue.toPath(), "{\"categories\":[{\"name\":\"Mixed\",\"images\":[{\"image_name\":\"red_1.png"
                + "\"},{\"image_name\":\"pink_3.gif" + http + "red_1.png" + http + "pink_3.gif"
                + http + "red_1.png?as=.gif" + http + "pink_3.gif?x=1\"}]}]}");
        // onSuccess is called directly to load this catalogue into the shared data; the splash
        // activity is only built, not created, so it runs no start-up of its own.
        new WallpaperLoadListener(catalogue, Robolectric.buildActivity(SplashActivity.class).get()).onSuccess(null);
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
        server.stop(0);
    }

    private static ImageFullSliderActivity open(int position) {
        Bundle data = new Bundle();
        data.putInt("category", 0);
        data.putInt("selectedPositionImage", position);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageFullSliderActivity.class);
        // Clearing toasts here means a later shownToastCount() > 0 counts only toasts raised after
        // this viewer opened.
        ShadowToast.reset();
        return Robolectric.buildActivity(ImageFullSliderActivity.class, intent.putExtra("data", data)).setup().get();
    }

    private static Bitmap original(int position) {
        // Even positions map to red_1.png and odd ones to pink_3.gif, matching the catalogue's
        // alternation.
        return BitmapFactory.decodeFile(new File(BUCKET, position % 2 == 0 ? "red_1.png" : "pink_3.gif").getPath());
    }

    /** A PNG must show the original's pixels; the GIF must be its file's very bytes. */
    private static void assertWritten(int position, byte[] written) throws IOException {
        if (position % 2 == 1) {
            assertArrayEquals(Files.readAllBytes(new File(BUCKET, "pink_3.gif").toPath()), written);
        } else {
            // Bytes 1 to 3 of a PNG file's signature spell "PNG", so this checks the format before
            // the pixels are compared.
            assertEquals("PNG", new String(written, 1, 3, "US-ASCII"));
            assertTrue(original(position).sameAs(BitmapFactory.decodeByteArray(written, 0, written.length)));
        }
    }

    /** Taps share and returns the ACTION_SEND intent inside the chooser that it starts. */
    private static Intent share(int position) {
        ImageFullSliderActivity viewer = open(position);
        viewer.shareButton.performClick();
        // peek leaves the intent in place, so the next line can still take it.
        TestSupport.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Opens the set-as dialog and clicks list row item: row 0 sets only the home wallpaper, row 1
     * only the lock screen, row 2 both, and row 3 cancels.
     */
    private static void setAs(ImageFullSliderActivity viewer, int item) {
        viewer.setWallpaperButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void setAsSetsTheHomeLockOrBothWallpapersAndCancelSetsNothing() {
        ImageFullSliderActivity viewer = open(0);
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(viewer));
        // Row 3 is the cancel entry.
        setAs(viewer, 3);
        int[] rounds = {0};
        // The counter is a one-element array because a lambda can only capture an effectively
        // final variable, yet the count must grow on each call.
        TestSupport.idleUntil(() -> ++rounds[0] > 100); // a second: a load, had cancel started one, ends in it
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Positions 0 to 3 cover a bucket name and an http URL for each format; positions 4 and 5
        // are checked in the last test.
        for (int position = 0; position < 4; position++) {
            viewer = open(position);
            for (int item = 0; item < 3; item++) {
                // Resetting the shadow makes sure a bitmap left from the previous item cannot
                // satisfy the null checks below.
                ShadowWallpaperManager.reset();
                ShadowToast.reset();
                setAs(viewer, item);
                TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0);

                assertEquals(viewer.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
                Bitmap home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
                Bitmap lock = wallpapers.getBitmap(WallpaperManager.FLAG_LOCK);
                // Example: item 0 leaves home non-null and lock null, item 1 the reverse, and item
                // 2 sets both.
                assertEquals(item != 1, home != null);
                assertEquals(item != 0, lock != null);
                // Whichever wallpaper was set must have the original image's pixels.
                assertTrue(original(position).sameAs(home != null ? home : lock));
            }
        }
    }

    @Test
    public void saveWritesAPngOrTheGifBytesIntoANewMediaStoreImage() throws IOException {
        // Granting both storage permissions in advance lets the save go ahead without Dexter's
        // permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int position = 0; position < 4; position++) {
            ImageFullSliderActivity viewer = open(position);
            ShadowContentResolver resolver = shadowOf(viewer.getContentResolver());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // the shadow resolver numbers the rows it inserts 1, 2, 3...
            Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + (position + 1));
            // The stream must be registered before the click, so that the save's write lands in
            // out; the row URI must match the one the resolver hands back for this insert.
            resolver.registerOutputStream(row, out);
            viewer.saveButton.performClick();
            TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0);

            assertEquals(viewer.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            // Insert statements pile up across the loop's viewers, so after position n there are n
            // + 1 of them and the newest is at index n.
            assertEquals(position + 1, inserts.size());
            ContentValues values = inserts.get(position).getContentValues();
            assertEquals(position % 2 == 1 ? "image/gif" : "image/png", values.getAsString("mime_type"));
            // The display name must be digits only.
            assertTrue(values.getAsString("_display_name").matches("\\d+"));
            assertWritten(position, out.toByteArray());
        }
    }

    @Test
    public void aPermanentlyDeniedPermissionSavesNothing() {
        ImageFullSliderActivity viewer = open(0);
        viewer.saveButton.performClick();
        // With no permissions granted, save starts Dexter's activity; building and setting it up
        // from that intent makes it issue the permission request.
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // the system screen answers "deny" with no rationale to show: permanently denied
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        TestSupport.idle();

        assertEquals(viewer.getString(R.string.no_permissions_to_save), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(viewer.getContentResolver()).getInsertStatements().isEmpty());
        // After it reports the denial, the permission activity closes itself.
        assertTrue(dexter.isFinishing());
    }

    @Test
    public void shareOffersTheCachedPngOrGifThroughTheFileProvider() throws IOException {
        for (int position = 0; position < 4; position++) {
            String extension = position % 2 == 1 ? "gif" : "png";
            File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image." + extension);
            // Deleting the file first means the bytes read afterwards were written by this share
            // and not by an earlier position of the same format.
            cached.delete();
            Intent send = share(position);

            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/" + extension, send.getType());
            // Each format reuses one fixed file name in the cache folder, so a later share of the
            // same format overwrites the earlier one.
            assertEquals(Uri.parse("content://com.gartatix.rosasdeamor.provider/cache/image." + extension),
                    send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertWritten(position, Files.readAllBytes(cached.toPath()));
        }
    }

    /** A share whose cache file cannot be written starts nothing, and the app keeps running. */
    @Test
    public void aShareThatCannotWriteItsCacheFileStartsNothing() {
        // a folder in the cached file's place makes opening the file fail
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.png").mkdirs();
        // Both names are blocked because positions 0 to 3 cover both formats.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.gif").mkdirs();
        List<ImageFullSliderActivity> viewers = new ArrayList<>();
        for (int position = 0; position < 4; position++) {
            viewers.add(open(position));
            // All four shares are started before any waiting, so their loads run at the same time.
            viewers.get(position).shareButton.performClick();
        }
        int[] rounds = {0};
        // The wait ends on a round count rather than on an event, since a share that fails starts
        // nothing to wait for.
        TestSupport.idleUntil(() -> ++rounds[0] > 200); // two seconds for the four loads to end
        for (ImageFullSliderActivity viewer : viewers) {
            // Every viewer must have started nothing.
            assertNull(shadowOf(viewer).getNextStartedActivity());
        }
    }

    /** The extension is read without the URL's query: ".png?as=.gif" is a PNG, ".gif?x=1" a GIF. */
    @Test
    public void theQueryIsCutBeforeTheExtensionIsChecked() {
        // The server ignores the query, so positions 4 and 5 serve the real red_1.png and
        // pink_3.gif, and only the extension check decides the type.
        assertEquals("image/png", share(4).getType());
        assertEquals("image/gif", share(5).getType());
    }
}
