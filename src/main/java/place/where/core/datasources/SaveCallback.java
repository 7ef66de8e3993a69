package place.where.core.datasources;

/**
 * Outcome of a save: onSaveSuccess with no payload, or onError with the cause.
 */
public interface SaveCallback extends com.torrevia.dhy.datasources.SaveCallback {
    void onSaveSuccess();
    void onError(Throwable error);
}
