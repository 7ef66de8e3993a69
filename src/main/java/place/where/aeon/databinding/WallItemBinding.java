/*
 * Binds the child views of the wall_item layout to typed fields so callers can reach each one
 * without repeated lookups. An instance comes from inflate, which inflates R.layout.wall_item and
 * passes the root to bind, or from bind on a view that is already inflated. bind looks up eleven
 * child views by ID. It either builds the instance with all of them or throws naming the first
 * missing ID, so a constructed binding never holds a null field.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class WallItemBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, returned by getRoot; the eleven children below are all
     * found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView wallItemComment;

    @NonNull
    public final TextView wallItemCommentCount;

    /**
     * CircleImageView from the hdodenhof library, which draws the avatar clipped to a circle.
     */
    @NonNull
    public final CircleImageView wallItemFriendAvatar;

    @NonNull
    public final TextView wallItemFriendDescription;

    @NonNull
    public final TextView wallItemFriendName;

    @NonNull
    public final ImageView wallItemImage;

    @NonNull
    public final ImageView wallItemLike;

    @NonNull
    public final TextView wallItemLikeCount;

    @NonNull
    public final ImageView wallItemShare;

    @NonNull
    public final TextView wallItemTime;

    @NonNull
    public final TextView wallItemVenue;

    /**
     * Private, so instances come only from bind, which passes only views it has found.
     */
    private WallItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView wallItemComment,
            @NonNull TextView wallItemCommentCount, @NonNull CircleImageView wallItemFriendAvatar,
            @NonNull TextView wallItemFriendDescription, @NonNull TextView wallItemFriendName,
            @NonNull ImageView wallItemImage, @NonNull ImageView wallItemLike,
            @NonNull TextView wallItemLikeCount, @NonNull ImageView wallItemShare,
            @NonNull TextView wallItemTime, @NonNull TextView wallItemVenue) {
        this.rootView = rootView;
        this.wallItemComment = wallItemComment;
        this.wallItemCommentCount = wallItemCommentCount;
        this.wallItemFriendAvatar = wallItemFriendAvatar;
        this.wallItemFriendDescription = wallItemFriendDescription;
        this.wallItemFriendName = wallItemFriendName;
        this.wallItemImage = wallItemImage;
        this.wallItemLike = wallItemLike;
        this.wallItemLikeCount = wallItemLikeCount;
        this.wallItemShare = wallItemShare;
        this.wallItemTime = wallItemTime;
        this.wallItemVenue = wallItemVenue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no parent LayoutParams and is not attached; the
        // caller adds it wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent still supplies
        // LayoutParams; with true, inflate would return the parent instead of the item root.
        View root = inflater.inflate(R.layout.wall_item, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID for the error.
        int id;
        // The labeled block lets any failed lookup jump past the constructor to the error code
        // below; reaching the return means all eleven views were found.
        missingId: {
            id = R.id.wall_item_comment;
            // findChildViewById searches the root's descendants for the ID and yields null when it
            // is absent; the generic result is cast to the declared type on assignment.
            ImageView wallItemComment = ViewBindings.findChildViewById(rootView, id);
            if (wallItemComment == null) {
                break missingId;
            }

            id = R.id.wall_item_comment_count;
            TextView wallItemCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (wallItemCommentCount == null) {
                break missingId;
            }

            id = R.id.wall_item_friend_avatar;
            CircleImageView wallItemFriendAvatar = ViewBindings.findChildViewById(rootView, id);
            if (wallItemFriendAvatar == null) {
                break missingId;
            }

            id = R.id.wall_item_friend_description;
            TextView wallItemFriendDescription = ViewBindings.findChildViewById(rootView, id);
            if (wallItemFriendDescription == null) {
                break missingId;
            }

            id = R.id.wall_item_friend_name;
            TextView wallItemFriendName = ViewBindings.findChildViewById(rootView, id);
            if (wallItemFriendName == null) {
                break missingId;
            }

            id = R.id.wall_item_image;
            ImageView wallItemImage = ViewBindings.findChildViewById(rootView, id);
            if (wallItemImage == null) {
                break missingId;
            }

            id = R.id.wall_item_like;
            ImageView wallItemLike = ViewBindings.findChildViewById(rootView, id);
            if (wallItemLike == null) {
                break missingId;
            }

            id = R.id.wall_item_like_count;
            TextView wallItemLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (wallItemLikeCount == null) {
                break missingId;
            }

            id = R.id.wall_item_share;
            ImageView wallItemShare = ViewBindings.findChildViewById(rootView, id);
            if (wallItemShare == null) {
                break missingId;
            }

            id = R.id.wall_item_time;
            TextView wallItemTime = ViewBindings.findChildViewById(rootView, id);
            if (wallItemTime == null) {
                break missingId;
            }

            id = R.id.wall_item_venue;
            TextView wallItemVenue = ViewBindings.findChildViewById(rootView, id);
            if (wallItemVenue == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout; any other type throws
            // ClassCastException here.
            return new WallItemBinding((LinearLayout) rootView, wallItemComment,
                    wallItemCommentCount, wallItemFriendAvatar, wallItemFriendDescription,
                    wallItemFriendName, wallItemImage, wallItemLike, wallItemLikeCount,
                    wallItemShare, wallItemTime, wallItemVenue);
        }
        // getResourceName gives the package:type/entry form, such as
        // place.where.aeon:id/wall_item_time, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
