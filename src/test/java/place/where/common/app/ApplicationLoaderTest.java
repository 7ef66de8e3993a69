/*
 * Checks that the application builds its component graph and that a started activity is injected
 * with the app's own Dispatcher and data bus instances, plus its other collaborators. It also
 * checks that an action dispatched from a worker thread reaches VenueStore. The resulting
 * ErrorStoreChangeEvent must then be delivered to a data-bus subscriber exactly once, on the main
 * thread. Both tests start FilterVenueActivity through startActivity.
 */
package place.where.common.app;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import place.where.common.actions.GenericActionKeys;
import place.where.common.stores.ErrorStoreChangeEvent;
import place.where.common.view.activity.FilterVenueActivity;
import place.where.common.view.activity.TorreviaActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationLoaderTest {

    /**
     * Starts an activity of the app that registers VenueStore with the Dispatcher while resumed.
     */
    private TorreviaActivity startActivity() {
        TorreviaActivity activity = Robolectric.buildActivity(FilterVenueActivity.class).setup().get();
        // Runs the tasks that setup posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void appBuildsItsGraphAndAnActivityResumesInjected() {
        ApplicationLoader app = ApplicationLoader.getInstance();
        assertNotNull(app.getApplicationComponents());

        TorreviaActivity activity = startActivity();

        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // assertSame requires the very same instance, not an equal copy.
        assertSame(app.mDispatcher, activity.mDispatcher);
        assertSame(app.getApplicationComponents().provideDataBus(), activity.mDataBus);
        assertNotNull(activity.mVenueStore);
        assertNotNull(activity.mActionsCreator);
        assertNotNull(activity.mVenueActionsCreator);
        assertNotNull(activity.mLogActionCreator);
        assertNotNull(activity.mPreferences);
    }

    @Test
    public void actionDispatchedOffTheMainThreadReachesVenueStoreAndComesBackOnTheMainThread() throws Exception {
        TorreviaActivity activity = startActivity();
        List<ErrorStoreChangeEvent> events = new ArrayList<>();
        List<Boolean> onMainThread = new ArrayList<>();
        // An anonymous subscriber: Otto finds the handler by its @Subscribe annotation and the
        // event type of its parameter.
        Object view = new Object() {
            @Subscribe
            public void onErrorStoreChange(ErrorStoreChangeEvent event) {
                events.add(event);
                // Records the thread of each delivery; the last assertion relies on it.
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        };
        activity.mDataBus.register(view);

        // Key and value follow the action type as a pair.
        Thread worker = new Thread(() -> activity.mDispatcher.dispatch("ACTION_API_ERROR",
                GenericActionKeys.KEY_MESSAGE, "server unreachable"));
        worker.start();
        // join ensures dispatch has returned before the main looper runs, so whatever it posted to
        // the main thread is already queued.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one: a duplicate delivery would fail here.
        assertEquals(1, events.size());
        assertEquals("ACTION_API_ERROR", events.get(0).getActionType());
        assertEquals("server unreachable", events.get(0).getMessage());
        // False if the store's event were delivered on the worker thread.
        assertTrue(onMainThread.get(0));
    }
}
