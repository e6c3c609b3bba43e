/*
 * Shows wallpaper categories as circular tiles in a RecyclerView, each with its name, its item
 * count and a background taken from the category's first image. On bind, that image is loaded
 * either directly from an http or https URL or from a Firebase Storage reference under the app's
 * bucket and package name. Each bind also attaches a click listener that opens the category detail
 * screen with the tile's position.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.gartatix.rosasdeamor.R;

import app.model.ImageModel;
import app.model.WallpaperCategory;
import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Holds the list passed to the constructor, so changes to that list show up on the next count
     * or bind.
     */
    public final List<WallpaperCategory> categories;

    /**
     * The id is the position, so it identifies a slot rather than a category.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Caches the three child views of one tile. Each id must exist in
     * list_item_circled_categories, or its null check throws.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public CircularImageView backgroundImage;
        public TextView itemCount;

        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.tv_category_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_category_name)");
            this.categoryName = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_item_count);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_item_count)");
            this.itemCount = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.background_image);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.background_image)");
            this.backgroundImage = (CircularImageView) findViewById3;
        }
    }

    public CategoryAdapter(Activity activity2, List<? extends WallpaperCategory> list) {
        Intrinsics.checkNotNullParameter(activity2, "activity");
        Intrinsics.checkNotNullParameter(list, "modelCategories");
        this.activity = activity2;
        this.categories = (List<WallpaperCategory>) list;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public int getItemCount() {
        return this.categories.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_circled_categories, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new CategoryViewHolder(inflate);
    }

    /**
     * The category's image list must not be empty, because element 0 is read without a check.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "holder");
        WallpaperCategory wallpaperCategory = this.categories.get(i);
        categoryViewHolder.categoryName.setText(wallpaperCategory.getName());
        categoryViewHolder.itemCount.setText(String.valueOf(wallpaperCategory.getCount()));
        ImageModel imageModel = (ImageModel) wallpaperCategory.getImages().get(0);
        Intrinsics.checkNotNullExpressionValue(imageModel, "modelImage");
        String imageName = imageModel.getImageName();
        Intrinsics.checkNotNullExpressionValue(imageName, "modelImage.image_name");
        CircularImageView circularImageView = categoryViewHolder.backgroundImage;
        Activity activity2 = this.activity;
        Intrinsics.checkNotNullParameter(imageName, "name");
        Intrinsics.checkNotNullParameter(circularImageView, "view");
        Intrinsics.checkNotNullParameter(activity2, "activity");
        // Full URLs load directly, other names are resolved in the app's storage bucket
        if (AppUtilsKt.startsWith(imageName, "https://", false) || AppUtilsKt.startsWith(imageName, "http://", false)) {
            AppUtilsKt.getRequestManager(activity2).asDrawable().load(imageName).centerCrop().into(circularImageView);
        } else {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            Intrinsics.checkNotNullExpressionValue(storage, "FirebaseStorage.getInstance()");
            String string = activity2.getResources().getString(R.string.google_storage_bucket);
            Intrinsics.checkNotNullExpressionValue(string, "activity.resources.getSt\u2026ng.google_storage_bucket)");
            StorageReference reference = storage.getReferenceFromUrl("gs://" + string + "/" + activity2.getPackageName()).child(imageName);
            Intrinsics.checkNotNullExpressionValue(reference, "storage.getReferenceFromUrl(bucketUrl).child(name)");
            AppUtilsKt.getRequestManager(activity2).asDrawable().load(reference).centerCrop().into(circularImageView);
        }
        // The listener keeps the position from bind time and sends it as the category id.
        categoryViewHolder.backgroundImage.setOnClickListener(new CategoryClickListener(this, i));
    }
}
