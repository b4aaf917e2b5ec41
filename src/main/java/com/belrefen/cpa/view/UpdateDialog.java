package com.belrefen.cpa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.belrefen.cpa.R;

/**
 * A dialog showing the given layout. A click on any of the given view ids goes to the
 * OnCenterItemClickListener; tv_close and iv_close also close the dialog.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(UpdateDialog dialog, View view);
    }

    public UpdateDialog(Context context, int layoutResId, int[] clickableIds) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        for (int id : clickableIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close || view.getId() == R.id.iv_close) {
            dismiss();
        }
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
