/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package place.where.common.view.renderers;

public class BaseRenderer {
}
