package where.place.poc.view.tasks;

import java.util.concurrent.Callable;

/**
 * A Callable that carries its input: call() reads params, set at construction or by setParams.
 */
public abstract class ParamsCallable<P, R> implements Callable<R> {
    protected P[] params;

    public ParamsCallable(P[] params) {
        this.params = params;
    }

    public ParamsCallable<P, R> setParams(P[] params) {
        this.params = params;
        return this;
    }
}
