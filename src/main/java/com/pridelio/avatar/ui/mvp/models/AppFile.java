/*
 * A device app as the pick list holds it: the public fields carry the package, label, icon, APK
 * path and fastOpen. checked and pinned are selection flags. The index tag, set by
 * AddAppPresenter, doubles as the suspension tag the index library groups by.
 */
package com.pridelio.avatar.ui.mvp.models;

import android.graphics.drawable.Drawable;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

/**
 * An app of the device as the pick list shows it. The index tag groups it under a letter.
 */
public class AppFile implements ISuspensionInterface {
    public String packageName;
    public CharSequence name;
    public Drawable icon;
    public String path;
    public boolean fastOpen;
    private boolean checked;
    private boolean pinned;
    private String indexTag;

    public AppFile(String packageName, CharSequence name, Drawable icon, String path, boolean fastOpen) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.path = path;
        this.fastOpen = fastOpen;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Returns this so calls can be chained, as with setIndexTag.
     */
    public AppFile setPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }

    public String getIndexTag() {
        return indexTag;
    }

    public AppFile setIndexTag(String indexTag) {
        this.indexTag = indexTag;
        return this;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    /**
     * Same value as getIndexTag, so it stays null until setIndexTag is called.
     */
    @Override
    public String getSuspensionTag() {
        return indexTag;
    }
}
