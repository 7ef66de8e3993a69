/*
 * Defines one shared message key, typed Object, whose value is its own name.
 */
package place.where.common.actions;

public class GenericActionKeys {
    /**
     * Action Keys
     */

    public static final Object KEY_MESSAGE = "KEY_MESSAGE";
}
