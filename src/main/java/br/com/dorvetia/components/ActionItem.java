package br.com.dorvetia.components;

import android.graphics.drawable.Drawable;

/**
 * One icon entry of a QuickAction; the action id is reported back when the entry is clicked.
 */
public class ActionItem {
    private int actionId;
    private Drawable icon;

    public ActionItem(int actionId, Drawable icon) {
        this.actionId = actionId;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public Drawable getIcon() {
        return icon;
    }
}
