package place.where.common.stores;

/**
 * A store change that reports an error: the type of the action that failed and its message.
 */
public class ErrorStoreChangeEvent implements StoreChangeEvent {
    private final String actionType;
    private String message;

    public ErrorStoreChangeEvent(String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
