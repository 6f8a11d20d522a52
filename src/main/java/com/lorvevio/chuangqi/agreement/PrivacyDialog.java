package com.lorvevio.chuangqi.agreement;

import android.app.Dialog;
import android.content.Context;

import com.evsalio.manfang.R;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(com.lannorio.wdws.mi.R.layout.mio_dialog_cancel_login);
        // Neither back nor an outside tap closes this dialog; the user must pick an option.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
