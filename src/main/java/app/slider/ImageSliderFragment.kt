package app.slider

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.image.ImageUtils
import app.image.SharedData
import app.model.ImageModel
import app.ui.adapters.ImageLikeListener
import app.util.getBooleanPref
import com.like.LikeButton
import com.gartatix.rosasdeamor.R
import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity
import java.util.Objects

class ImageSliderFragment(private val images: ArrayList<ImageModel>, private var position: Int) : Fragment() {

    // The system re-creates a page through this constructor when it restores the activity: the
    // carousel shows the featured images, and the page's position comes back in its arguments.
    constructor() : this(SharedData.instance.images, DEFAULT_POSITION)

    init {
        arguments = Bundle().apply { putInt("position", position) }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = requireArguments().getInt("position")
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image_slider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val linearLayout: RelativeLayout = view.findViewById(R.id.image_slider)
        val imageView: ImageView = view.findViewById(R.id.image)
        // position must be a valid index into images, otherwise this throws.
        val image: ImageModel = images[position]

        val textView: TextView = view.findViewById(R.id.image_name)
        textView.text = images[position].category.getName()

        // The image loads only when activity is non-null; otherwise the view stays empty.
        activity?.let { context ->
            ImageUtils.loadImage(image.getImageName(), imageView, context)
        }


        val likeButton: LikeButton = view.findViewById(R.id.like_button)
        // The like state is stored per image under its name plus "_boolean", and defaults to
        // unliked.
        likeButton.isLiked = getBooleanPref(image.getImageName() + "_boolean", false)
        likeButton.setOnLikeListener(ImageLikeListener(image))

        // Click event
        linearLayout.setOnClickListener {
            loadFullScreen(activity, position)
        }
    }

    // The image may have been liked or unliked on another screen since this page was made.
    override fun onResume() {
        super.onResume()
        view?.findViewById<LikeButton>(R.id.like_button)?.isLiked =
            getBooleanPref(images[position].getImageName() + "_boolean", false)
    }

    private fun loadFullScreen(context: Context?, position: Int){
        val intent = Intent(context, ImageFullSliderActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("selectedPositionImage", position)
        bundle.putInt("category", -1)
        // The extras are nested in a bundle under "data", so the receiving activity must read them
        // from that bundle.
        intent.putExtra("data", bundle)
        Objects.requireNonNull(activity)!!.startActivity(intent)
    }

}
