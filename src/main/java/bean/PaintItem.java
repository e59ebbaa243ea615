package bean;

/** A paint template: its thumbnail and the line drawing the paint pad shows over the canvas. */
public class PaintItem {

    public int imgResId;
    public int paintRes;

    public PaintItem(int imgResId, int paintRes) {
        this.imgResId = imgResId;
        this.paintRes = paintRes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PaintItem && ((PaintItem) o).imgResId == imgResId && ((PaintItem) o).paintRes == paintRes;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. For example, imgResId 2 and paintRes 3 hash to 65.
        return 31 * imgResId + paintRes;
    }
}
