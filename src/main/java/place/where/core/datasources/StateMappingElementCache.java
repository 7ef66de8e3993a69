/*
 * In-memory map from a StateMappingElement to the equal element stored for it, backed by a
 * ConcurrentHashMap for concurrent readers and writers.
 */
package place.where.core.datasources;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.core.domainmodels.StateMappingElement;

@Singleton
public class StateMappingElementCache {
    private final ConcurrentHashMap<StateMappingElement, StateMappingElement> cache = new ConcurrentHashMap<>();

    @Inject
    public StateMappingElementCache() {}

    public StateMappingElement get(StateMappingElement key) {
        return cache.get(key);
    }

    public void put(StateMappingElement stateMappingElement) {
        // ConcurrentHashMap rejects null keys and values, so a null element is ignored instead of
        // throwing.
        if (stateMappingElement == null) return;
        cache.put(stateMappingElement, stateMappingElement);
    }
}
