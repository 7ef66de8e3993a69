/*
 * Dagger component with no modules or inject methods, and Initializer.init returns a fresh
 * instance from its builder.
 */
package com.torrevia.dhy.di;

import dagger.Component;

import place.where.common.app.ApplicationLoader;

@Component
public interface TestComponent {
    final class Initializer {
        public static TestComponent init(ApplicationLoader applicationLoader) {
            return DaggerTestComponent
                    .builder()
                    .build() ;
        }

    }
}
