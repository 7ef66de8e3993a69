/*
 * Groups integer codes into two nested classes, one for actions and one for the kinds of object
 * acted on.
 */
package place.where.common.utils;

public class LogAction {
    /**
     * The codes run 1 to 16 with 6 absent, plus 100. Action and Object codes overlap from 1
     * upward, so a code alone does not say which set it came from.
     */
    public class Action {
        public static final int OPEN_APP = 1;
        public static final int SEARCH = 2;
        public static final int VIEW = 3;
        public static final int SHARE = 4;
        public static final int CLICK = 5;
        public static final int ARRIVED_VENUE = 7;
        public static final int ONE_HOUR_VENUE = 8;
        public static final int POST_WALL = 9;
        public static final int EDIT_POI = 10;
        public static final int CHECK_IN = 11;
        public static final int ASK = 12;
        public static final int ANSWER = 13;
        public static final int INVITE = 14;
        public static final int RATE = 15;
        public static final int REVIEW = 16;

        public static final int SPENDING = 100;

    }

    /**
     * Inside LogAction the simple name Object refers to this nested class, so code here that needs
     * java.lang.Object must qualify it.
     */
    public class Object {
        public static final int VENUE = 1;
        public static final int POI = 2;
        public static final int FLOOR = 3;
        public static final int ADS = 4;
        public static final int DIRECTION = 5;
        public static final int DEAL = 6;
        public static final int EVENT = 7;
    }


}
