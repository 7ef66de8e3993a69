package place.where.core.datasources;

import android.content.Context;

import javax.inject.Inject;

/** Holds the application context for the data sources that need it. */
public class ContextDataSource {
    private final Context context;

    @Inject
    public ContextDataSource(Context context) {
        this.context = context;
    }
}
