/*
 * Declares an empty public class with no members.
 */
package cn.alnotia.ui.widget;

public class W {
}
