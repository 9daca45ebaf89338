package unnamed;

public interface MessageReceiver {
    void onMessage(String value);
}
