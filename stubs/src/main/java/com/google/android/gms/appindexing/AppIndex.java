// Stand-in for Play services App Indexing's AppIndex (a Google service, not served here): the API
// name and an AppIndexApi that records the current action on the client.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public boolean start(GoogleApiClient client, Action action) {
            if (!client.isConnected()) {
                return false;
            }
            client.setCurrentAction(action);
            return true;
        }

        @Override
        public boolean end(GoogleApiClient client, Action action) {
            if (!client.isConnected()) {
                return false;
            }
            client.setCurrentAction(null);
            return true;
        }
    };

    private AppIndex() {
    }
}
