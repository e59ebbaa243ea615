// Stand-in for the maker's colour picker (com.valtaza.colorpicker.lib): a dialog with red, green
// and blue sliders over a preview; every change goes to the listener.
package com.valtaza.colorpicker.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import picker.OnColorSelectListener;

public class ColorPicker extends Dialog implements SeekBar.OnSeekBarChangeListener {

    private final SeekBar[] mBars = new SeekBar[3];
    private final View mPreview;
    private OnColorSelectListener mListener;

    public ColorPicker(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mPreview = new View(context);
        mPreview.setBackgroundColor(Color.BLACK);
        layout.addView(mPreview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            mBars[i] = new SeekBar(context);
            mBars[i].setMax(255);
            mBars[i].setBackgroundColor(tints[i]);
            mBars[i].setOnSeekBarChangeListener(this);
            layout.addView(mBars[i]);
        }
        setContentView(layout);
    }

    public void setListener(OnColorSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int color = Color.rgb(mBars[0].getProgress(), mBars[1].getProgress(), mBars[2].getProgress());
        mPreview.setBackgroundColor(color);
        if (mListener != null) {
            mListener.onColorChanged(color);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
