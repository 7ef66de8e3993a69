package where.place.poc.log;

/** The map package's name for the app's logger; its static methods are place.where.common.MyLog's. */
public class MyLog extends place.where.common.MyLog {
}
