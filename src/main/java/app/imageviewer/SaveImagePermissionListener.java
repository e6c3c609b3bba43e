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

import d.c.a.j_2;

import app.image.ImageSaveTarget;
import app.image.ImageShareTarget;
import app.image.ImageUtils;
import app.image.SaveToGalleryCopyTarget;
import app.image.SaveToGalleryTarget;
import app.wallpapers.core.model.ImageModel;

import g.l.h_2;

import java.util.List;

/**
 * Runs after the permission request. It picks one of four load targets by whether the image is a
 * GIF and whether the name matches "http".
 */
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
        // A permanently denied permission only shows a toast, and nothing is loaded or saved.
        boolean isAnyPermissionPermanentlyDenied = multiplePermissionsReport.isAnyPermissionPermanentlyDenied();
		if(isAnyPermissionPermanentlyDenied)
			Toast.makeText(activity, activity.getString(R.string.no_permissions_to_save), Toast.LENGTH_LONG).show();
		else{
			ImageFullSliderActivity activity = this.activity;
			ImageModel image = activity.getImage();
			String name=image.getImage_name();
			// the extension is checked without the query part
			if(d.g.e.a.d(h_2.a(name,  '?', false, 2) ? (String) h_2.e(name, new char[]{'?'}, false, 0, 6).get(0): name, ".gif", false, 2)){
				// Names matching "http" are loaded from the name itself. Others go through
				// ImageUtils.getStorageReference.
				if(d.g.e.a.m(name, "http", false, 2)){
					ContentValues contentValues = new ContentValues();
					// The display name is the current time in milliseconds, so two saves in the
					// same millisecond share a name.
					contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
					contentValues.put("mime_type", "image/gif");
					ContentResolver contentResolver = activity.getContentResolver();
					g.i.b.c_2 imageModelLiveData = new g.i.b.c_2<>();
					imageModelLiveData.k=null;
					g.i.b.c_2 shareUri= new g.i.b.c_2<>();
					shareUri.k=null;
					// GIFs are requested through t and go to the share or save target. Other
					// images use l.
					j_2 into = d.g.e.a.o(activity).t().K(name);
					into.F(new ImageShareTarget(shareUri, contentResolver, contentValues, activity, imageModelLiveData), null, into, d.c.a.u.e_2.a);
				}
				else{
					ContentValues contentValues = new ContentValues();
					contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
					contentValues.put("mime_type", "image/gif");
					ContentResolver contentResolver = activity.getContentResolver();
					g.i.b.c_2 imageModelLiveData = new g.i.b.c_2<>();
					imageModelLiveData.k=null;
					g.i.b.c_2 shareUri= new g.i.b.c_2<>();
					shareUri.k=null;
					j_2 into = d.g.e.a.o(activity).t().K(ImageUtils.INSTANCE.getStorageReference(name, activity));
					into.F(new ImageSaveTarget(shareUri, contentResolver, contentValues, activity, imageModelLiveData), null, into, d.c.a.u.e_2.a);
				}
			}
			else{
				if(d.g.e.a.m(name, "http", false, 2)){
					ContentResolver contentResolver = activity.getContentResolver();
					g.i.b.c_2 imageModelLiveData = new g.i.b.c_2<>();
					ContentValues contentValues = new ContentValues();
					contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
					// Every non-GIF is written as image/png, even when its name ends in ".jpg".
					contentValues.put("mime_type", "image/png");
					g.i.b.c_2 shareUri= new g.i.b.c_2<>();
					j_2 into = d.g.e.a.o(activity).l().K(name);
					into.F(new SaveToGalleryCopyTarget(shareUri, contentResolver, contentValues, activity, imageModelLiveData), null, into, d.c.a.u.e_2.a);
				}
				else{
					ContentResolver contentResolver = activity.getContentResolver();
					g.i.b.c_2 imageModelLiveData = new g.i.b.c_2<>();
					ContentValues contentValues = new ContentValues();
					contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
					contentValues.put("mime_type", "image/png");
					g.i.b.c_2 shareUri= new g.i.b.c_2<>();
					j_2 into = d.g.e.a.o(activity).l().K(ImageUtils.INSTANCE.getStorageReference(name, activity));
					into.F(new SaveToGalleryTarget(shareUri, contentResolver, contentValues, activity, imageModelLiveData), null, into, d.c.a.u.e_2.a);
				}
				
			}
		}
    }

}
