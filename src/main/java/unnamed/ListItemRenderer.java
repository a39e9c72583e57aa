package unnamed;

import java.io.InputStream;

/**
 * One name for four roles: a list's row renderer (ItemList), the feed parser's listener
 * (FeedParser), a resource receiver (ResourceLoader), and a plain marker (AnimatedImage, Tiler).
 * Every method has an empty default, so each class implements only its own role.
 */
public interface ListItemRenderer {
    default Item getItemView(ItemList list, Object value, int position, boolean isFocused) {
        return null;
    }

    default Item getFocusView() {
        return null;
    }

    default void onChannelFinish(Channel channel) {
    }

    default void onFinish() {
    }

    default void onStream(InputStream in, ResourceRef ref) {
    }
}
