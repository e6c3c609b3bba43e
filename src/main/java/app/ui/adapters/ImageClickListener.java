/*
 * Opens ImageFullSliderActivity when an image is tapped. It passes a Bundle under the extra named
 * data, holding the tapped position as selectedPositionImage and the adapter's categoryId as
 * category.
 */
package app.ui.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;

public final class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageClickListener(ImageAdapter imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, ImageFullSliderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("selectedPositionImage", this.position);
        bundle.putInt("category", this.adapter.categoryId);
        intent.putExtra("data", bundle);
        this.adapter.activity.startActivity(intent);
    }
}
