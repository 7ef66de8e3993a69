/*
 * Pairs a MappingElement with an integer state and an optional bitmap, so the same entry can be
 * tracked in different states and copied.
 */
package place.where.core.domainmodels;

import android.graphics.Bitmap;

import java.util.Objects;

public class StateMappingElement implements Cloneable {
    public int state;

    MappingElement mappingElement;

    /**
     * The bitmap is left out of equals, hashCode and toString; two wrappers with the same state
     * and an equal element compare equal whatever image they hold.
     */
    public Bitmap bitmap;

    public StateMappingElement(int state, MappingElement mappingElement) {
        this.state = state;
        this.mappingElement = mappingElement;
    }

    @Override
    public String toString() {
        return "StateMappingElement{" +
                "state=" + state +
                ", mappingElement=" + mappingElement +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StateMappingElement that = (StateMappingElement) o;
        return state == that.state && Objects.equals(mappingElement, that.mappingElement);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, mappingElement);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public MappingElement getMappingElement() {
        return mappingElement;
    }

    public int getState() {
        return state;
    }
}
