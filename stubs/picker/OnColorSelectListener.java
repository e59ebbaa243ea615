// Stand-in for the colour picker library's listener (package picker, with
// com.valtaza.colorpicker.lib.ColorPicker): told each colour the user picks.
package picker;

public interface OnColorSelectListener {
    void onColorChanged(int color);
}
