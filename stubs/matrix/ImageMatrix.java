// Stand-in for the maker's image editing library (com.valtaza.imgedit): a 3x3 matrix in the
// row-major order of android.graphics.Matrix#getValues.
package matrix;

public class ImageMatrix {
    private final float[] mValues;

    public ImageMatrix(float[] values) {
        mValues = values.clone();
    }

    /** The inverse, which takes a view's coordinates back into the image's pixels. */
    public ImageMatrix inverse() {
        float a = mValues[0], b = mValues[1], c = mValues[2];
        float d = mValues[3], e = mValues[4], f = mValues[5];
        float g = mValues[6], h = mValues[7], i = mValues[8];
        float c11 = e * i - f * h, c12 = f * g - d * i, c13 = d * h - e * g;
        float det = a * c11 + b * c12 + c * c13;
        return new ImageMatrix(new float[]{
                c11 / det, (c * h - b * i) / det, (b * f - c * e) / det,
                c12 / det, (a * i - c * g) / det, (c * d - a * f) / det,
                c13 / det, (b * g - a * h) / det, (a * e - b * d) / det});
    }

    public float[] values() {
        return mValues.clone();
    }
}
