package com.pridelio.avatar.aidl;

interface AvatarNotification {
    void showNotification(int pid, String message);
}
