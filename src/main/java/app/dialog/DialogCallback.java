/*
 * Implemented by the caller, which decides what each answer does.
 */
package app.dialog;

/**
 * Answers of a yes/no dialog (dialog.ChoiceDialog): onPrimary for yes, onSecondary for no.
 */
public interface DialogCallback {
    void onPrimary();

    void onSecondary();
}
