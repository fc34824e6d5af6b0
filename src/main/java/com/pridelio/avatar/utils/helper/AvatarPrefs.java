package com.pridelio.avatar.utils.helper;

import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.PrefUtil;

/**
 * The safety lock's stored state, one nested class per value.
 */
public class AvatarPrefs {

    /**
     * The pattern hash that unlocks, and a backup of the pattern as cell digits.
     */
    public static class password {
        public static String getPassword() {
            return PrefUtil.getString2(PridelioApp.getInstance(), "LockPassword", "");
        }

        public static void setPassword(String password) {
            PrefUtil.putString2(PridelioApp.getInstance(), "LockPassword", password);
        }

        public static void setBackupPassword(String password) {
            PrefUtil.putString2(PridelioApp.getInstance(), "LockBackupPassword", password);
        }
    }

    /**
     * Whether a lock pattern is set.
     */
    public static class pwdSet {
        public static boolean isPwdSet() {
            return PrefUtil.getBoolean2(PridelioApp.getInstance(), "LockPwdSet", false);
        }

        public static void setPwdSet(boolean set) {
            PrefUtil.putBoolean2(PridelioApp.getInstance(), "LockPwdSet", set);
        }
    }

    /**
     * Whether the lock has been passed with the right pattern.
     */
    public static class pwdSuccess {
        public static boolean isPwdSuccess() {
            return PrefUtil.getBoolean2(PridelioApp.getInstance(), "LockPwdSuccess", false);
        }

        public static void setPwdSuccess(boolean success) {
            PrefUtil.putBoolean2(PridelioApp.getInstance(), "LockPwdSuccess", success);
        }
    }

    /**
     * The security question that recovers a forgotten pattern.
     */
    public static class question {
        public static String get() {
            return PrefUtil.getString2(PridelioApp.getInstance(), "LockQuestion", null);
        }

        public static void set(String question) {
            PrefUtil.putString2(PridelioApp.getInstance(), "LockQuestion", question);
        }
    }

    /**
     * The answer to the security question; null until one is set, so nothing matches it.
     */
    public static class answer {
        public static String get() {
            return PrefUtil.getString2(PridelioApp.getInstance(), "LockAnswer", null);
        }

        public static void set(String answer) {
            PrefUtil.putString2(PridelioApp.getInstance(), "LockAnswer", answer);
        }
    }
}
