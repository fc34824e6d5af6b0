package com.pridelio.avatar.ui.mvp.models;

/**
 * What a clone record shows: the package it belongs to.
 */
public interface AppData {
    String getPackageName();
}
