/*
 * Renderer lifecycle contract: hide, clear, and dispose of its resources.
 */
package where.place.poc.view.renderers;

public interface Renderer {
        void hide();
        void clear();

        void dispose();
    }
