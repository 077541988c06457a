// Stand-in for DSBridge (wendu.dsbridge): the handler an async JS API method answers the page through.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** Hands the value to the page's callback and ends the call. */
    void complete(T retValue);

    void complete();

    /** Hands the value to the page's callback and keeps the call open. */
    void setProgressData(T value);
}
