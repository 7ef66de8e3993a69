package where.place.poc.clustering;

/** The clustering package's name for the app's logger; its static methods are place.where.common.MyLog's. */
public class MyLog extends where.place.poc.log.MyLog {
}
