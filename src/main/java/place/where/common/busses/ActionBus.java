package place.where.common.busses;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import javax.inject.Inject;

/**
 *
 * Main bus to send Action from View to Actions Creation
 *
 */

public class ActionBus extends Bus {
    @Inject
    public ActionBus() {
        super(ThreadEnforcer.ANY);
    }
}
