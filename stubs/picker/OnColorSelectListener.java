// Stand-in for the colour picker library (com.valtaza.colorpicker): the picked colour's callback.
package picker;

public interface OnColorSelectListener {
    void onColorChanged(int color);
}
