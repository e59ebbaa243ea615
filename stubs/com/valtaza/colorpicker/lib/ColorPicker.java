// Stand-in for the colour picker library (com.valtaza.colorpicker): a dialog with a hue bar; OK
// hands the chosen fully saturated colour to the listener.
package com.valtaza.colorpicker.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.SeekBar;

import picker.OnColorSelectListener;

public class ColorPicker {

    private final AlertDialog mDialog;
    private final SeekBar mHueBar;
    private OnColorSelectListener mListener;

    public ColorPicker(Context context) {
        mHueBar = new SeekBar(context);
        mHueBar.setId(android.R.id.progress);
        mHueBar.setMax(359);
        mHueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mHueBar.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mHueBar.setBackgroundColor(getColor());
        mDialog = new AlertDialog.Builder(context)
                .setView(mHueBar)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (mListener != null) mListener.onColorChanged(getColor());
                })
                .create();
    }

    public void setListener(OnColorSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    private int getColor() {
        return Color.HSVToColor(new float[]{mHueBar.getProgress(), 1f, 1f});
    }
}
