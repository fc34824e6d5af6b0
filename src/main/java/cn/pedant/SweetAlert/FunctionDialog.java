package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelio.avatar.R;

/**
 * Explains one function: an image, a title, an optional content text (-1 hides it) and an OK
 * button that closes the dialog.
 */
public class FunctionDialog extends Dialog {
    private final int drawableRes;
    private final int titleRes;
    private final int contentRes;

    public FunctionDialog(Context context, @DrawableRes int drawable, @StringRes int title, @StringRes int content) {
        super(context, R.style.dialog_full);
        this.drawableRes = drawable;
        this.titleRes = title;
        this.contentRes = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_function);
        ((ImageView) findViewById(R.id.function_dialog_image)).setImageResource(drawableRes);
        ((TextView) findViewById(R.id.function_dialog_title)).setText(titleRes);
        TextView content = findViewById(R.id.function_dialog_content);
        if (contentRes == -1) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(contentRes);
        }
        findViewById(R.id.function_dialog_ok).setOnClickListener(v -> dismiss());
    }
}
