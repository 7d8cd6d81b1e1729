/*
 * Callback for the outcome of a connect attempt, with a success flag and a message.
 */
package unnamed;

public interface ResultListener {

    void onResult(boolean success, String message);

}
