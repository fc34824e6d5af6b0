// Stand-in for the sm.suming SDK's ShareContent (the SDK is not served here): what is shared.
package sm.suming.sdk.share;

import android.graphics.Bitmap;

public class ShareContent {
    private final int type;
    private final String title;
    private final Bitmap image;
    private final String text;
    private final String description;

    public ShareContent(int type, String title, Bitmap image, String text, String description) {
        this.type = type;
        this.title = title;
        this.image = image;
        this.text = text;
        this.description = description;
    }
}
