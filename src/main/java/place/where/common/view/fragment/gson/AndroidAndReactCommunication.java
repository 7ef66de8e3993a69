/*
 * Lazily created, process-wide relay that passes strings between Android code and a React side.
 * Each direction holds at most one handler, and its setter replaces it. sendToReact goes to the
 * AndroidToReact handler and sendToAndroid goes to the ReactToAndroid handler. When no handler is
 * set, the message is only logged and then dropped.
 */
package place.where.common.view.fragment.gson;

public class AndroidAndReactCommunication {
    private static AndroidAndReactCommunication instance;
    private ReactToAndroid reactToAndroid;
    private AndroidToReact androidToReact;

    /**
     * Created on the first call and reused after that, so handlers registered through it are seen
     * by every later caller.
     */
    public static AndroidAndReactCommunication getInstance() {
        if (instance == null) {
            instance = new AndroidAndReactCommunication();
        }
        return instance;
    }

    public void setReactToAndroid(ReactToAndroid handler){
        place.where.common.MyLog.logDebug("setReactToAndroid " +handler);
        reactToAndroid = handler;
    }

    public void sendToReact(String s){
        if(androidToReact!=null){
            androidToReact.androidToReact(s);
        }
        else {
            MyLog.logDebug("send To React with "+s+" but no imp");
        }
    }

    public void sendToAndroid(String s){
        if(reactToAndroid!=null){
            reactToAndroid.reactToAndroid(s);
        }
        else {
            MyLog.logDebug("send To Android with "+s+" but no imp");
        }
    }

    public void setAndroidToReact(AndroidToReact handler) {
        this.androidToReact = handler;
    }

    public interface ReactToAndroid{
        void reactToAndroid(String s);
    }

    public interface AndroidToReact{
        void androidToReact(String s);
    }
}
