// Stand-in for Play services App Indexing's AppIndexApi (a Google service, not served here).
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {
    /** Records the action as viewed on a connected client; returns false when not connected. */
    boolean start(GoogleApiClient client, Action action);

    /** Ends the viewed action on a connected client; returns false when not connected. */
    boolean end(GoogleApiClient client, Action action);
}
