/*
 * Defines the string keys that name the app's screens as public constants; each value equals its
 * field name except VoucherList.
 */
package place.where.common.utils;

/*
 * Screen names used to identify and open screens.
 * */
public class ScreenNames {

    /**
     * Screens are told apart by these values, so every constant needs a distinct string; keep that
     * when adding one, since two equal values would name the same screen.
     */
    public static final String ViewMap = "ViewMap";
    public static final String FilterVenues = "FilterVenues";
    public static final String More = "More";

    public static final String SplashLogo = "SplashLogo";

    /**
     * Static public and public static are the same modifiers in another order.
     */
    static public final String Welcome = "Welcome";
    static public final String ViewOutdoorMap = "ViewOutdoorMap";
    static public final String ViewIndoorMap = "ViewIndoorMap";
    public static final String ViewPOIInfo = "ViewPOIInfo";
    public static final String ViewVenueInfo = "ViewVenueInfo";
    public static final String SearchPOIDirection = "SearchPOIDirection";
    public static final String SearchVenueDirection = "SearchVenueDirection";
    public static final String AboutView = "AboutView";
    public static final String LoyaltyView = "LoyaltyView";
    public static final String SignIn = "SignIn";
    public static final String ForgotPassword = "ForgotPassword";
    public static final String SignUp = "SignUp";
    public static final String HelpTutorial = "HelpTutorial";
    public static final String EventsView = "EventsView";
    public static final String SpeakersView = "SpeakersView";
    public static final String ExhibitorsView = "ExhibitorsView";
    public static final String DealsView = "DealsView";
    public static final String WallView = "WallView";
    public static final String NewPostView = "NewPostView";
    public static final String CommentPostView = "CommentPostView";
    public static final String SpeakerInfoView = "SpeakerInfoView";
    public static final String Setting = "Setting";
    /**
     * The value carries a View suffix that the field name lacks, so code matching on the string
     * must use "VoucherListView".
     */
    public static final String VoucherList = "VoucherListView";
    public static final String SearchVenue = "SearchVenue";
}
