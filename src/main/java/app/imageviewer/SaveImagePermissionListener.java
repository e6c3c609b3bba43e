/*
 * Runs after the storage permissions have been checked. If any permission is permanently denied,
 * it shows a toast. Otherwise it starts a Glide load of the current image into one of four save
 * targets. Two tests pick the target: whether the name, without its query part, ends in ".gif",
 * and whether it starts with "http". A name starting with "http" is loaded directly. Any other
 * name goes through ImageUtils.getStorageReference. Each target receives ContentValues with a
 * display name and a MIME type, the activity's ContentResolver, and two mutable holders that start
 * empty.
 */
package app.imageviewer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.gartatix.rosasdeamor.R;
import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;

import com.bumptech.glide.RequestBuilder;

import app.image.ImageSaveTarget;
import app.image.ImageSaveCopyTarget;
import app.image.ImageUtils;
import app.image.SaveToGalleryCopyTarget;
import app.image.SaveToGalleryTarget;
import app.model.ImageModel;
import app.util.AppUtilsKt;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class SaveImagePermissionListener implements MultiplePermissionsListener{
	
	public final ImageFullSliderActivity activity;

    public SaveImagePermissionListener(ImageFullSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        boolean isAnyPermissionPermanentlyDenied = multiplePermissionsReport.isAnyPermissionPermanentlyDenied();
		// Only a permanent denial stops the save here. Any other report goes on to the download.
		if(isAnyPermissionPermanentlyDenied)
			Toast.makeText(activity, activity.getString(R.string.no_permissions_to_save), Toast.LENGTH_LONG).show();
		else{
			ImageFullSliderActivity activity = this.activity;
			ImageModel image = ImageFullSliderActivity.getImage(activity);
			String name=image.getImageName();
			// the extension is checked without the query part
			if(AppUtilsKt.endsWith(StringsKt.contains(name,  '?', false) ? StringsKt.split(name, new char[]{'?'}, false, 0).get(0): name, ".gif", false)){
				// Names starting with "http" are loaded as URLs. Other names are treated as
				// storage paths and resolved by getStorageReference.
				if(AppUtilsKt.startsWith(name, "http", false)){
					ContentValues contentValues = new ContentValues();
					// The display name is the current time in milliseconds.
					contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
					contentValues.put("mime_type", "image/gif");
					ContentResolver contentResolver = activity.getContentResolver();
					// These Ref.ObjectRef holders, both null at first, are shared with the target,
					// which can set the stream and the uri across its callbacks.
					Ref.ObjectRef streamHolder = new Ref.ObjectRef<>();
					streamHolder.element=null;
					Ref.ObjectRef uriHolder= new Ref.ObjectRef<>();
					uriHolder.element=null;
					// GIFs are requested through asGif and go to a GIF save target. Other
					// images use asBitmap.
					RequestBuilder request = AppUtilsKt.getRequestManager(activity).asGif().load(name);
					request.into(new ImageSaveCopyTarget(uriHolder, contentResolver, contentValues, activity, streamHolder));
				}
				else{
					ContentValues contentValues = new ContentValues();
					contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
					contentValues.put("mime_type", "image/gif");
					ContentResolver contentResolver = activity.getContentResolver();
					Ref.ObjectRef streamHolder = new Ref.ObjectRef<>();
					streamHolder.element=null;
					Ref.ObjectRef uriHolder= new Ref.ObjectRef<>();
					uriHolder.element=null;
					// A non-URL GIF uses the same GIF settings, but loads from the resolved
					// storage reference into ImageSaveTarget.
					RequestBuilder request = AppUtilsKt.getRequestManager(activity).asGif().load(ImageUtils.INSTANCE.getStorageReference(name, activity));
					request.into(new ImageSaveTarget(uriHolder, contentResolver, contentValues, activity, streamHolder));
				}
			}
			else{
				if(AppUtilsKt.startsWith(name, "http", false)){
					ContentResolver contentResolver = activity.getContentResolver();
					Ref.ObjectRef streamHolder = new Ref.ObjectRef<>();
					ContentValues contentValues = new ContentValues();
					contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
					// Every non-GIF image is loaded as a bitmap and saved with an image/png type,
					// whatever its source format.
					contentValues.put("mime_type", "image/png");
					// A new ObjectRef already holds null, so these holders need no explicit reset.
					Ref.ObjectRef uriHolder= new Ref.ObjectRef<>();
					RequestBuilder request = AppUtilsKt.getRequestManager(activity).asBitmap().load(name);
					request.into(new SaveToGalleryCopyTarget(uriHolder, contentResolver, contentValues, activity, streamHolder));
				}
				else{
					ContentResolver contentResolver = activity.getContentResolver();
					Ref.ObjectRef streamHolder = new Ref.ObjectRef<>();
					ContentValues contentValues = new ContentValues();
					contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
					contentValues.put("mime_type", "image/png");
					Ref.ObjectRef uriHolder= new Ref.ObjectRef<>();
					// A non-URL bitmap is loaded from the storage reference into
					// SaveToGalleryTarget.
					RequestBuilder request = AppUtilsKt.getRequestManager(activity).asBitmap().load(ImageUtils.INSTANCE.getStorageReference(name, activity));
					request.into(new SaveToGalleryTarget(uriHolder, contentResolver, contentValues, activity, streamHolder));
				}
				
			}
		}
    }

}
