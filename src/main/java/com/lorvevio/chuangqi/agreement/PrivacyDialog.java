/*
 * Shows a consent dialog that can't be cancelled and whose tips text holds two tappable phrases,
 * one opening PrivacyPolicyActivity and one opening TermsActivity. The constructor marks the
 * phrases with link on a SpannableString before putting it in the TextView, then wires the two
 * buttons: agree only dismisses the dialog, and refuse finishes the hosting activity.
 */
package com.lorvevio.chuangqi.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evsalio.manfang.R;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(final Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(com.lannorio.wdws.mi.R.layout.mio_dialog_cancel_login);
        // The back key and taps outside can't close the dialog, so only the two buttons end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The spans have to be set on this SpannableString before setText hands it to the view.
        SpannableString tips = new SpannableString(context.getString(R.string.privacy_tips));
        link(tips, context.getString(R.string.privacy_tips_key1), PrivacyPolicyActivity.class);
        link(tips, context.getString(R.string.privacy_tips_key2), TermsActivity.class);
        TextView content = findViewById(R.id.tv_sprint_content);
        content.setText(tips);
        // Without LinkMovementMethod the ClickableSpans are drawn, but taps never reach them.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The context must be an Activity, or the cast throws when refuse is tapped.
        findViewById(R.id.tv_dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    /** The word key inside the tips opens page. */
    private void link(SpannableString tips, String key, final Class<?> page) {
        // Only the first occurrence is linked, and the key must occur: if it doesn't, start is -1
        // and setSpan throws. Example: tips "Read policy", key "policy" gives start 5 and end 11.
        int start = tips.toString().indexOf(key);
        tips.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getContext().startActivity(new Intent(getContext(), page));
            }
        }, start, start + key.length(), 0);
    }
}
