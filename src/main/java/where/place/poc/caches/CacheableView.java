/*
 * Pairs an Android View with a Source value naming the caching route that produced it; both fields
 * are fixed at construction and are exposed through getters and toString.
 */
package where.place.poc.caches;

import android.view.View;

public class CacheableView {
    private final View view;
    private final Source source;

    public enum Source {
        CREATE_CACHE,
        LOAD_CACHE,
        RECYCLE_CACHE
    }

    @Override
    public String toString() {
        return "CacheableView{" +
                "view=" + view +
                ", source=" + source +
                '}';
    }

    public CacheableView(View view, Source source) {
        this.view = view;
        this.source = source;
    }

    public Source getSource() {
        return source;
    }

    public View getView() {
        return view;
    }
}
