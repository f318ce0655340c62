/*
 * One-method callback that AppConfig.showDialog runs only for the positive button.
 */
package config;

/**
 * Called when the user confirms a dialog shown by AppConfig.showDialog.
 */
public interface DialogCallback {
    void onConfirm();
}
