/*
 * Collects unrelated static helpers that share no state. They cover coroutine scopes and channels,
 * Kotlin Result wrapping and rethrowing, dp-to-pixel conversion, reading one id-keyed value from a
 * file's signing block, chunked logging of OkHttp messages, an argument check and a one-or-many
 * value holder. wrapFailure and throwOnFailure work as a pair: the first boxes a throwable as a
 * Result failure, and the second throws it back out unchanged.
 */
package app.util;

import android.util.Log;

import com.blankj.utilcode.util.Utils;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

import okhttp3.internal.platform.Platform;

import signing.ApkSigningBlock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CancellationException;

public class AppUtils {

    /**
     * The added job gives the scope a Job it can be cancelled through as a whole; a context that
     * already holds a job is used as it is.
     */
    public static final CoroutineScope createScope(CoroutineContext context) {
        // Adds a new job when the context carries none
        if (context.get(Job.Key) == null) {
            context = context.plus(new JobImpl(null));
        }
        return new ContextScope(context);
    }

    public static final void cancelChannel(ReceiveChannel<?> channel, Throwable cause) {
        CancellationException exception = null;
        // A null cause cancels with a null exception, and a CancellationException is passed
        // through. Any other cause is wrapped, so the channel gets a CancellationException with
        // the original as its cause.
        if (cause != null) {
            if (cause instanceof CancellationException) {
                exception = (CancellationException) cause;
            }
            if (exception == null) {
                exception = new CancellationException("Channel was consumed, consumer had failed");
                exception.initCause(cause);

            }
        }
        channel.cancel(exception);
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel, so 10 dp at density 2.75 gives
        // 27.5 plus 0.5, which is 28.
        return (int) ((dp * Utils.getApp().getResources().getDisplayMetrics().density) + 0.5);
    }

    /**
     * Reads the UTF-8 text stored under id 1903654775 in the blocks parsed from the file,
     * or returns null when it is missing or cannot be read.
     */
    static public String readFileText(File file) {
        FileChannel channel = null;

        byte[] bytes;
        RandomAccessFile rFile = null;
        Map<Integer,ByteBuffer>  idValues;
        try {
            rFile = new RandomAccessFile(file, "r");
            channel = rFile.getChannel();
            // find locates the block in the channel and readIdValues maps ids to value buffers; an
            // I/O failure or a missing block leaves idValues null, and the method then returns
            // null.
            idValues = ApkSigningBlock.readIdValues(ApkSigningBlock.find(channel));
        } catch (IOException e) {
            idValues = null;
        } catch (ApkSigningBlock.NotFoundException e) {
            idValues = null;
        } finally {
            // The channel and the file are both closed whatever happened, and errors while closing
            // are ignored.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {

                }
            }
            if (rFile != null) {
                try {
                    rFile.close();
                } catch (IOException ignored) {

                }
            }
        }

        bytes = null;
        if(idValues != null) {
            // A missing key leaves bytes null, so the method returns null.
            ByteBuffer value = idValues.get(1903654775);
            if(value  != null) {
                // Only the bytes between position and limit are copied, shifted by arrayOffset
                // because the backing array may be larger than the buffer; array() requires a heap
                // buffer with an accessible array.
                byte[] array = value.array();
                int arrayOffset = value.arrayOffset();
                bytes = Arrays.copyOfRange(array, arrayOffset + value.position(), value.limit() + arrayOffset);
            }
        }
        if(bytes != null) {
            try {
                return new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** Logs under the OkHttp tag, line by line and in chunks of at most 4000 characters. */
    public static final void logMessage(int level, String message, Throwable throwable) {
        int priority = Log.WARN;
        // Messages at OkHttp's WARN level log as Android WARN, and every other level logs as
        // DEBUG.
        if (level != Platform.WARN) {
            priority = Log.DEBUG;
        }
        if (throwable != null) {
            message = new StringBuilder().append(message).append("").append(Log.getStackTraceString(throwable)).toString();
        }
        // Each line is printed separately, and a line longer than 4000 characters is split. For
        // example, a 9000-character line prints as 0 to 4000, 4000 to 8000 and 8000 to 9000. An
        // empty message prints nothing.
        int length = message.length();
        int start = 0;
        while (start < length) {
            int lineEnd = StringsKt.indexOf(message, '\n', start, false);
            if (lineEnd == -1) {
                lineEnd = length;
            }
            while (true) {
                int end = Math.min(lineEnd, start + 4000);
                Log.println(priority, "OkHttp", message.substring(start, end));
                if (end >= lineEnd) {
                    // Moving one past the line end skips the newline character itself, so it is
                    // never printed.
                    start = end + 1;
                    break;
                }
                start = end;
            }
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            // The exception carries no message.
            throw new IllegalArgumentException();
        }
    }

    public static final <R> Object withScope(Function2<? super CoroutineScope, ? super Continuation<? super R>, ? extends Object> block,
            Continuation<? super R> continuation) {
        ScopeCoroutine<? super R> scope = new ScopeCoroutine<>(continuation.getContext(), continuation);
        // The block runs at once on the current thread with a scope that shares the caller's
        // context and continuation, and the call returns its result or the marker that it
        // suspended.
        return UndispatchedKt.startUndispatchedOrReturn(scope, scope, block);
    }

    public static final Object wrapFailure(Throwable exception) {
        return new Result.Failure(exception);
    }

    /** Adds a value to a holder that is null, a single value or an ArrayList of values. */
    public static final Object appendValue(Object self, Object value) {
        // The caller must keep the returned holder. For example, null plus a gives a, a plus b
        // gives the list [a, b], and that list plus c gives [a, b, c].
        if (self == null) {
            self = value;
        } else if (self instanceof ArrayList) {
            ((ArrayList) self).add(value);
        } else {
            ArrayList arrayList = new ArrayList(4);
            arrayList.add(self);
            arrayList.add(value);
            self = arrayList;
        }
        return self;
    }

    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            // The stored exception is rethrown unchanged, checked ones included, without a throws
            // clause.
            throw AppUtils.<RuntimeException>sneakyThrow(((Result.Failure) result).exception);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable passes; the RuntimeException return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
