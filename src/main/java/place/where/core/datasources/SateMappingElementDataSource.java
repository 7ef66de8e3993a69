/*
 * Resolves a StateMappingElement to a copy that carries its loaded bitmap. It reads the shared
 * StateMappingElementCache first and otherwise downloads the element's ImageUrl with Glide on an
 * io thread. A downloaded copy is stored in the cache, so later requests for an equal element skip
 * the network.
 */
package place.where.core.datasources;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.core.domainmodels.StateMappingElement;

import where.place.poc.log.MyLog;

@Singleton
public class SateMappingElementDataSource {

    /**
     * Per-element subjects for requests in flight; an entry is removed when a network attempt
     * ends.
     */
    private final ConcurrentHashMap<StateMappingElement, Subject<StateMappingElement>> activeRequests = new
            ConcurrentHashMap<>();
    private final Context context;
    private final StateMappingElementCache stateMappingElementCache;

    @Inject
    public SateMappingElementDataSource(Context context, StateMappingElementCache stateMappingElementCache) {
        this.context = context;
        this.stateMappingElementCache = stateMappingElementCache;
    }

    public StateMappingElement getStateMappingElementFromCache(StateMappingElement stateMappingElement) {
        return stateMappingElementCache.get(stateMappingElement);
    }

    public Flowable<StateMappingElement> getStateMappingElement(StateMappingElement stateMappingElement) {
        MyLog.logDebug("getAttendeesInfo " + stateMappingElement);

        Subject<StateMappingElement> subject;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, computeIfAbsent gives concurrent callers for an equal element
            // the same subject; older versions create a fresh one on each call.
            subject = activeRequests.computeIfAbsent(stateMappingElement, e -> BehaviorSubject.<StateMappingElement>create().toSerialized());
        } else {
            subject = BehaviorSubject.<StateMappingElement>create().toSerialized();
        }

        // In RxJava 2 a null from fromCallable becomes a NullPointerException error, so a cache
        // miss reaches onErrorResumeNext below.
        Flowable<StateMappingElement> cachedFlowable = Flowable.fromCallable(() -> stateMappingElementCache.get(stateMappingElement))
                .subscribeOn(Schedulers.io())
                .filter(element -> element != null);

        Flowable<StateMappingElement> networkFlowable = Maybe.fromCallable(() -> {
                    // Checking the cache inside the callable makes this source empty when a copy
                    // is already cached, because Maybe.fromCallable completes without a value on
                    // null.
                    if (getStateMappingElementFromCache(stateMappingElement) == null) {
                        return Glide.with(context).asBitmap().load(stateMappingElement.getMappingElement().ImageUrl).submit().get();
                    }
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .flatMap(bitmap -> {
                    if (bitmap != null) {
                        StateMappingElement clone = (StateMappingElement) stateMappingElement.clone(); //just clone object
                        clone.bitmap = bitmap;
                        return Maybe.just(clone);
                    } else {
                        return Maybe.<StateMappingElement>error(new Exception("No data found"));
                    }
                })
                .doOnSuccess(stateMappingElementCache::put)
                .doOnSuccess(subject::onNext)
                .doFinally(() -> activeRequests.remove(stateMappingElement))
                .toFlowable();

        // For an uncached element, the cache read errors and the network source downloads and
        // caches a copy. The second network subscription then finds that copy and completes empty,
        // so one item is emitted. For a cached element, the cache emits it and the network source
        // completes empty.
        return Flowable.concat(
                        cachedFlowable.onErrorResumeNext(networkFlowable),
                        networkFlowable
                )
                .distinctUntilChanged()
                .doOnSubscribe(subscription -> {
                    subject.subscribe();
                });
    }
}
