/*
 * Three no-argument hooks a caller can fire to start, stop or refresh some action.
 */
package app.listener;

public interface ActionCallback {
    void onStart();

    void onStop();

    void onRefresh();
}
