/*
 * Bottom-sheet dialog offering camera and album. onCreate lays out full-width content at the
 * bottom of the screen and routes all three buttons to one click handler. That handler closes the
 * dialog before mapping the tapped view to an operation code.
 */
package com.galdetra.applib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galdetra.applib.R;
import com.galdetra.applib.util.OnDyClickListener;

/**
 * Bottom dialog "take a photo / choose from the album / cancel". A choice closes it and calls the
 * listener with 1 for the camera and 2 for the album.
 */
public class WinCameraDialog extends Dialog implements View.OnClickListener {

    private OnDyClickListener operateListener;

    public WinCameraDialog(Context context) {
        super(context, R.style.Dialog_Dy_bottom);
    }

    public void setOnOperateListener(OnDyClickListener operateListener) {
        this.operateListener = operateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_camera_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Match-parent width spans the screen; wrap-content height keeps the sheet as tall as its
        // buttons.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.win_camera_take).setOnClickListener(this);
        findViewById(R.id.win_camera_album).setOnClickListener(this);
        findViewById(R.id.win_camera_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes whatever the choice, even when no listener
        // is set.
        dismiss();
        // Cancel, or any other id, maps to 0 and is not reported.
        int operate = v.getId() == R.id.win_camera_take ? 1 : v.getId() == R.id.win_camera_album ? 2 : 0;
        if (operate != 0 && operateListener != null) {
            operateListener.onClick(v, operate);
        }
    }
}
