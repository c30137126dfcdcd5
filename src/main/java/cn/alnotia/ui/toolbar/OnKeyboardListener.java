/*
 * Declares one callback taking a visibility flag and a keyboard height.
 */
package cn.alnotia.ui.toolbar;

public interface OnKeyboardListener {

    void onKeyboardChange(boolean show, int keyboardHeight);

}
