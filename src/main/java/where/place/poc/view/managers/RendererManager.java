/*
 * Callback for reporting a MarkerPOIRendererTask's state code.
 */
package where.place.poc.view.managers;

public interface RendererManager {

    void handleState(MarkerPOIRendererTask task, int state);


}
