/*
 * Lists the images of one category in a RecyclerView, reading them once from SharedData when the
 * adapter is created. Each row shows the image's category name and loads the picture through
 * ImageUtils.loadImage. A tap opens the full-screen slider. The like button's initial state comes
 * from a boolean preference keyed by the image name, and an ImageLikeListener is attached for
 * later like events.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.gartatix.rosasdeamor.R;

import app.model.ImageModel;
import app.image.ImageUtils;
import app.image.SharedData;
import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final int categoryId;
    /**
     * Filled from SharedData in the constructor. It must be non-null whenever it is counted or
     * bound, or the null checks throw.
     */
    public List<ImageModel> images;

    /**
     * The id is the position, so it identifies a slot rather than an image.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView imageName;
        public ImageView imageSlider;
        public LikeButton likeButton;

        public ImageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.image_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.image_name)");
            this.imageName = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.image_slider);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.image_slider)");
            this.imageSlider = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.like_button);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.like_button)");
            this.likeButton = (LikeButton) findViewById3;
        }
    }

    public ImageAdapter(Activity activity2, int i) {
        Intrinsics.checkNotNullParameter(activity2, "activity");
        this.activity = activity2;
        this.categoryId = i;
        this.images = SharedData.instance.getCategoryImages(i);
    }

    /**
     * The position is the view type, so holders are reused only for the same position.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public int getItemCount() {
        List<ImageModel> list = this.images;
        Intrinsics.checkNotNull(list);
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new ImageViewHolder(inflate);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(imageViewHolder, "holder");
        List<ImageModel> list = this.images;
        Intrinsics.checkNotNull(list);
        ImageModel imageModel = list.get(i);
        imageViewHolder.imageName.setText(imageModel.getCategory().getName());
        String imageName = imageModel.getImageName();
        Intrinsics.checkNotNullExpressionValue(imageName, "modelImage.image_name");
        ImageUtils.loadImage(imageName, imageViewHolder.imageSlider, this.activity);
        // The click listener captures this position, while the adapter supplies categoryId for the
        // slider.
        imageViewHolder.imageSlider.setOnClickListener(new ImageClickListener(this, i));
        LikeButton likeButton = imageViewHolder.likeButton;
        // The preference key is the image name plus _boolean, so rose.jpg becomes
        // rose.jpg_boolean; false is passed as the fallback value.
        StringBuilder sb = new StringBuilder();
        sb.append(imageModel.getImageName());
        sb.append("_boolean");
        likeButton.setLiked(Boolean.valueOf(AppUtilsKt.getBooleanPref(sb.toString(), false)));
        imageViewHolder.likeButton.setOnLikeListener(new ImageLikeListener(imageModel, this));
    }
}
