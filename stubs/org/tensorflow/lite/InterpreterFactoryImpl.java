// Stand-in for the native TensorFlow Lite runtime (org.tensorflow:tensorflow-lite), whose JNI
// library does not load on the JVM. TensorFlowLite's factory lookup finds this class by name.
// A model here is a small text file (assets/*.tflite of this app): "op <name>", one
// "input d0 d1 .." line per input and one "output .." line. The interpreter computes the op
// from its float inputs (values 0..1, RGB last):
//   cartoon  : image -> image, each channel cut to 4 levels, dark outlines where brightness jumps
//   predict  : style image -> bottleneck of N/4 brightness bins, each (mean r, g, b, share)
//   transfer : (content image, bottleneck) -> content recoloured with the style's bin colours
package org.tensorflow.lite;

import org.tensorflow.lite.nnapi.NnApiDelegate;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class InterpreterFactoryImpl implements InterpreterFactoryApi {

    @Override
    public InterpreterApi create(ByteBuffer byteModel, InterpreterApi.Options options) {
        // Options are ignored and the bytes are read as UTF-8 text rather than as a FlatBuffer
        // model, unlike TensorFlow Lite.
        ByteBuffer b = byteModel.duplicate();
        b.rewind();
        byte[] bytes = new byte[b.remaining()];
        b.get(bytes);
        return new StandInInterpreter(new String(bytes, StandardCharsets.UTF_8));
    }

    @Override
    public InterpreterApi create(File modelFile, InterpreterApi.Options options) {
        // Always throws here, where TensorFlow Lite loads the model from the file.
        throw new UnsupportedOperationException();
    }

    @Override
    public String runtimeVersion() {
        // A fixed string, unlike TensorFlow Lite, which reports its native runtime version.
        return "stand-in";
    }

    @Override
    public String schemaVersion() {
        return "3";
    }

    @Override
    public NnApiDelegate.PrivateInterface createNnApiDelegateImpl(NnApiDelegate.Options options) {
        // Always throws, so no NNAPI delegate can be made with this stub.
        throw new UnsupportedOperationException();
    }

    static final class StandInInterpreter implements InterpreterApi {
        private String op;
        private final List<StandInTensor> inputs = new ArrayList<>();
        private final List<StandInTensor> outputs = new ArrayList<>();
        private boolean closed;

        StandInInterpreter(String model) {
            for (String line : model.split("\n")) {
                String[] w = line.trim().split("\\s+");
                if (w[0].equals("op")) {
                    op = w[1];
                } else if (w[0].equals("input") || w[0].equals("output")) {
                    int[] shape = new int[w.length - 1];
                    for (int i = 1; i < w.length; i++) shape[i - 1] = Integer.parseInt(w[i]);
                    (w[0].equals("input") ? inputs : outputs).add(new StandInTensor(shape));
                }
            }
            if (op == null || outputs.isEmpty()) throw new IllegalArgumentException("Not a model");
        }

        private static float[] read(Object o, StandInTensor t) {
            ByteBuffer b = ((ByteBuffer) o).duplicate().order(ByteOrder.nativeOrder());
            b.rewind();
            if (b.remaining() != t.numBytes()) {
                throw new IllegalArgumentException("Buffer of " + b.remaining() + " bytes for a tensor of " + t.numBytes());
            }
            float[] v = new float[t.numElements()];
            b.asFloatBuffer().get(v);
            return v;
        }

        private static float lum(float[] p, int i) {
            return 0.299f * p[i] + 0.587f * p[i + 1] + 0.114f * p[i + 2];
        }

        @Override
        public void runForMultipleInputsOutputs(Object[] in, Map<Integer, Object> out) {
            if (closed) throw new IllegalStateException("Interpreter closed");
            // Each input must be a ByteBuffer of floats here; TensorFlow Lite also takes Java
            // arrays.
            float[] x = read(in[0], inputs.get(0));
            StandInTensor o = outputs.get(0);
            float[] y = new float[o.numElements()];
            if (op.equals("cartoon")) {
                int h = o.shape[1], w = o.shape[2];
                for (int r = 0; r < h; r++) {
                    for (int c = 0; c < w; c++) {
                        int i = (r * w + c) * 3;
                        float l = lum(x, i);
                        float edge = Math.abs(lum(x, c + 1 < w ? i + 3 : i) - l)
                                + Math.abs(lum(x, r + 1 < h ? i + 3 * w : i) - l);
                        for (int k = 0; k < 3; k++) {
                            y[i + k] = edge > 0.2f ? 0f : Math.round(Math.min(1f, Math.max(0f, x[i + k])) * 3f) / 3f;
                        }
                    }
                }
            } else if (op.equals("predict")) {
                int bins = y.length / 4, n = x.length / 3;
                for (int i = 0; i < x.length; i += 3) {
                    int bin = Math.min(bins - 1, (int) (lum(x, i) * bins));
                    for (int k = 0; k < 3; k++) y[bin * 4 + k] += x[i + k];
                    y[bin * 4 + 3]++;
                }
                for (int bin = 0; bin < bins; bin++) {
                    float count = y[bin * 4 + 3];
                    for (int k = 0; k < 3 && count > 0; k++) y[bin * 4 + k] /= count;
                    y[bin * 4 + 3] = count / n;
                }
            } else if (op.equals("transfer")) {
                float[] style = read(in[1], inputs.get(1));
                int bins = style.length / 4;
                for (int i = 0; i < x.length; i += 3) {
                    int bin = Math.min(bins - 1, (int) (lum(x, i) * bins));
                    // the nearest bin the style image has pixels in
                    for (int d = 0; d < bins; d++) {
                        if (bin - d >= 0 && style[(bin - d) * 4 + 3] > 0) { bin -= d; break; }
                        if (bin + d < bins && style[(bin + d) * 4 + 3] > 0) { bin += d; break; }
                    }
                    for (int k = 0; k < 3; k++) y[i + k] = style[bin * 4 + k];
                }
            } else {
                throw new IllegalArgumentException("Unknown op " + op);
            }
            // Only output 0 is written, while TensorFlow Lite fills every output in the map.
            ByteBuffer b = ((ByteBuffer) out.get(0)).duplicate().order(ByteOrder.nativeOrder());
            b.rewind();
            b.asFloatBuffer().put(y);
        }

        @Override
        public void run(Object input, Object output) {
            runForMultipleInputsOutputs(new Object[]{input}, Map.of(0, output));
        }

        @Override
        public void allocateTensors() {
        }

        @Override
        public void resizeInput(int idx, int[] dims) {
            // Resizing an input always throws in this stub, unlike TensorFlow Lite.
            throw new UnsupportedOperationException();
        }

        @Override
        public void resizeInput(int idx, int[] dims, boolean strict) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getInputTensorCount() {
            return inputs.size();
        }

        @Override
        public int getInputIndex(String opName) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Tensor getInputTensor(int i) {
            return inputs.get(i);
        }

        @Override
        public int getOutputTensorCount() {
            return outputs.size();
        }

        @Override
        public int getOutputIndex(String opName) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Tensor getOutputTensor(int i) {
            return outputs.get(i);
        }

        @Override
        public Long getLastNativeInferenceDurationNanoseconds() {
            // Always null here, even after a run, unlike TensorFlow Lite.
            return null;
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    static final class StandInTensor implements Tensor {
        final int[] shape;

        StandInTensor(int[] shape) {
            this.shape = shape;
        }

        @Override
        public DataType dataType() {
            return DataType.FLOAT32;
        }

        @Override
        public int numDimensions() {
            return shape.length;
        }

        @Override
        public int numBytes() {
            return numElements() * Float.BYTES;
        }

        @Override
        public int numElements() {
            int n = 1;
            for (int d : shape) n *= d;
            return n;
        }

        @Override
        public int[] shape() {
            return shape.clone();
        }

        @Override
        public int[] shapeSignature() {
            return shape.clone();
        }

        /**
         * Every tensor reports index 0, an empty name and zero quantization here, unlike
         * TensorFlow Lite's real values.
         */
        @Override
        public int index() {
            return 0;
        }

        @Override
        public String name() {
            return "";
        }

        @Override
        public QuantizationParams quantizationParams() {
            return new QuantizationParams(0f, 0);
        }

        @Override
        public ByteBuffer asReadOnlyBuffer() {
            // Always throws, where TensorFlow Lite returns a view of the tensor's data.
            throw new UnsupportedOperationException();
        }
    }
}
