/*
 * Handles clicks in the full-screen slider; the type fixed at construction picks the action on the
 * target ImageFullSliderActivity: 0 toggles the slide panel, 1 goes back, 2 asks for storage
 * permissions so the image can be saved, 3 shares the current image. For sharing, the image name
 * picks both the Glide decode (GIF or bitmap) and the source (a direct http URL or a storage
 * reference from ImageUtils), which gives four share targets. Each target gets a new SEND intent,
 * the content resolver and two holders for a File and a Uri that both start null.
 */
package com.gartatix.rosasdeamor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestBuilder;
import com.karumi.dexter.Dexter;
import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;

import app.util.AppUtilsKt;
import app.image.ImageUtils;
import app.image.ShareGifCopyTarget;
import app.image.ShareGifTarget;
import app.image.SharePngCopyTarget;
import app.image.SharePngTarget;
import app.imageviewer.HeightCollapseAnimation;
import app.imageviewer.SaveImagePermissionListener;

import java.io.File;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SliderClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value outside 0 to 3 reaches the default branch, which
     * throws a NullPointerException.
     */
    public final int type;
    /**
     * Cast to ImageFullSliderActivity in every handled case, so any other object gives a
     * ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // A visible panel is collapsed: the arrow turns back and a 500 ms
                // HeightCollapseAnimation starts from the panel's current measured height. A
                // hidden panel is opened with expandSlide.
                if (ImageFullSliderActivity.getSlideView((ImageFullSliderActivity) this.target).getVisibility() == View.VISIBLE) {
                    ImageFullSliderActivity activity = (ImageFullSliderActivity) target;
                    ImageView upArrow = activity.upArrow;
                    activity.rotateArrow(upArrow, false);

                    RelativeLayout slideView = activity.slideView;
                    int panelHeight = slideView.getMeasuredHeight();
                    Animation animation = new HeightCollapseAnimation(activity, panelHeight);
                    animation.setDuration(500);
                    slideView = activity.slideView;
                    slideView.startAnimation(animation);
                } else {
                    ((ImageFullSliderActivity) target).expandSlide();
                }
                break;
            case 1:
                ((ImageFullSliderActivity) target).onBackPressed();
                break;
            case 2:
                // SaveImagePermissionListener gets the result for both permissions together; any
                // exception while building or checking the request is only logged.
                try {
                    ImageFullSliderActivity activity = (ImageFullSliderActivity) target;

                    int itemPosition = ImageFullSliderActivity.DEFAULT_ITEM_POSITION;

                    // Request storage permissions
                    Dexter.withActivity(activity)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).withListener(new SaveImagePermissionListener(activity))
                            .check();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // getStorageReference is an instance method, so the singleton is needed for the
                // storage branches below.
                ImageUtils imageUtils = ImageUtils.INSTANCE;

                String name = ImageFullSliderActivity.getImage((ImageFullSliderActivity) target).getImageName();
                // A query string is cut off before the .gif test, so "a.gif?alt=media" splits at
                // '?' into "a.gif" and counts as a GIF, while the full name with its query is
                // still what gets loaded.
                Activity activity = (ImageFullSliderActivity) target;

                // Load GIF
                if (AppUtilsKt.endsWith(StringsKt.contains(name, '?', false)
                        ? StringsKt.split(name, new char[]{'?'}, false, 0).get(0) : name, ".gif", false)) {
                    // Load gif from its URL
                    if (AppUtilsKt.startsWith(name, "http", false)) {
                        // GIF from a URL: decoded with asGif and handed to ShareGifCopyTarget.
                        Intent sharePost = new Intent("android.intent.action.SEND");

                        ContentResolver contentResolver = activity.getContentResolver();
                        // Ref.ObjectRef is a mutable box, so whatever the target stores in it is
                        // seen by anything else holding the same box.
                        Ref.ObjectRef<File> streamHolder = new Ref.ObjectRef<>();
                        streamHolder.element = null;
                        Ref.ObjectRef<Uri> uriHolder = new Ref.ObjectRef<>();
                        uriHolder.element = null;
                        RequestBuilder request = AppUtilsKt.getRequestManager(activity).asGif().load((Object) name);
                        request.into(new ShareGifCopyTarget(activity, streamHolder, contentResolver, uriHolder, sharePost));
                    } else {
                        Intent sharePost = new Intent("android.intent.action.SEND");

                        ContentResolver contentResolver = activity.getContentResolver();
                        Ref.ObjectRef<File> streamHolder = new Ref.ObjectRef<>();
                        streamHolder.element = null;
                        Ref.ObjectRef<Uri> uriHolder = new Ref.ObjectRef<>();
                        uriHolder.element = null;
                        // GIF from the bucket: the name is resolved under the package folder and
                        // handled by ShareGifTarget.
                        RequestBuilder request = AppUtilsKt.getRequestManager(activity).asGif().load((Object) imageUtils.getStorageReference(name, activity));
                        request.into(new ShareGifTarget(activity, streamHolder, contentResolver, uriHolder, sharePost));
                    }
                } else if (AppUtilsKt.startsWith(name, "http", false)) {
                    // Non-GIF URL images are decoded as bitmaps; the SharePng targets take the
                    // intent before the Uri holder, the reverse of the GIF targets' argument
                    // order.
                    Intent sharePost = new Intent("android.intent.action.SEND");

                    ContentResolver contentResolver = activity.getContentResolver();
                    Ref.ObjectRef<File> streamHolder = new Ref.ObjectRef<>();
                    streamHolder.element = null;
                    Ref.ObjectRef<Uri> uriHolder = new Ref.ObjectRef<>();
                    uriHolder.element = null;
                    RequestBuilder request = AppUtilsKt.getRequestManager(activity).asBitmap().load((Object) name);
                    request.into(new SharePngCopyTarget(activity, streamHolder, contentResolver, sharePost, uriHolder));
                } else {
                    Intent sharePost = new Intent("android.intent.action.SEND");

                    ContentResolver contentResolver = activity.getContentResolver();
                    Ref.ObjectRef<File> streamHolder = new Ref.ObjectRef<>();
                    streamHolder.element = null;
                    Ref.ObjectRef<Uri> uriHolder = new Ref.ObjectRef<>();
                    uriHolder.element = null;
                    // Non-GIF bucket images take the same storage path lookup as the GIF case but
                    // are decoded as bitmaps for SharePngTarget.
                    RequestBuilder request = AppUtilsKt.getRequestManager(activity).asBitmap().load((Object) imageUtils.getStorageReference(name, activity));
                    request.into(new SharePngTarget(activity, streamHolder, contentResolver, sharePost, uriHolder));
                }

                break;
            default:
                throw null;
        }
    }

    /**
     * No checks are made here; type and target stay fixed for the listener's lifetime, so one
     * listener is needed per action.
     */
    public SliderClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
