package place.where.common.busses;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 *
 * Main Bus to send data from data change (by Stores) to Views or other objects
 * by default is in UI thread
 *
 */

public class DataBus extends Bus{

    public DataBus() {
        super(ThreadEnforcer.MAIN);
    }

    public DataBus(ThreadEnforcer enforcer) {
        super(enforcer);
    }
}
