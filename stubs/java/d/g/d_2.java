// Stand-in for the LikeButton library (not served): OnLikeListener.
package d.g;

import com.like.LikeButton;

public interface d_2 {
    /** liked. */
    void a(LikeButton likeButton);

    /** unLiked. */
    void b(LikeButton likeButton);
}
