/*
 * Dialog with exit and cancel buttons that forwards its start and stop to an ExitDialogListener.
 */
package com.common.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.common.game.R;

/**
 * Asks whether to leave the game: the exit button runs the positive listener, cancel closes the
 * dialog.
 */
public class ExitDialog extends Dialog {
    private View.OnClickListener positiveListener;
    private ExitDialogListener listener;

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        // The listener is read once, when the dialog is first created, so setPositiveListener must
        // come before the first show. A null listener leaves the button doing nothing.
        findViewById(R.id.exit_dialog_exit).setOnClickListener(positiveListener);
        findViewById(R.id.exit_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog. No listener hears of the cancel apart from onStop.
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is optional: with none set, start and stop pass silently.
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onStop();
        }
    }
}
