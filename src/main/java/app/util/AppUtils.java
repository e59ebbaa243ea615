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

    public static final CoroutineScope createScope(CoroutineContext context) {
        // Adds a new job when the context carries none
        if (context.get(Job.Key) == null) {
            context = context.plus(new JobImpl(null));
        }
        return new ContextScope(context);
    }

    public static final void cancelChannel(ReceiveChannel<?> channel, Throwable cause) {
        CancellationException cause2 = null;
        if (cause != null) {
            if (cause instanceof CancellationException) {
                cause2 = (CancellationException) cause;
            }
            if (cause2 == null) {
                cause2 = new CancellationException("Channel was consumed, consumer had failed");
                cause2.initCause(cause);

            }
        }
        channel.cancel(cause2);
    }

    public static int dpToPx(int dp) {
        return (int) ((((float) dp) * Utils.getApp().getResources().getDisplayMetrics().density) + 0.5);
    }

    /**
     * Reads the UTF-8 text stored under id 1903654775 in the blocks parsed from the file,
     * or returns null when it is missing or cannot be read.
     */
    static public String readFileText(File file) {
        FileChannel channel = null;

        byte[] bytes;
        RandomAccessFile rFile = null;
        Map<Integer,ByteBuffer>  boxes;
        try {
            rFile = new RandomAccessFile(file, "r");
            channel = rFile.getChannel();
            boxes = ApkSigningBlock.readIdValues(ApkSigningBlock.find(channel));
        } catch (IOException e3) {
            boxes = null;
        } catch (ApkSigningBlock.NotFoundException c_8) {
            boxes = null;
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e4) {

                }
            }
            if (rFile != null) {
                try {
                    rFile.close();
                } catch (IOException e5) {

                }
            }
        }

        bytes = null;
        if(boxes != null) {
            ByteBuffer d = boxes.get(1903654775);
            if(d  != null) {
                byte[] array = d.array();
                int arrayOffset = d.arrayOffset();
                bytes = Arrays.copyOfRange(array, arrayOffset + d.position(), d.limit() + arrayOffset);
            }
        }
        if(bytes != null) {
            try {
                return new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e6) {
                e6.printStackTrace();
            }
        }
        return null;
    }

    /** Logs under the OkHttp tag, line by line and in chunks of at most 4000 characters. */
    public static final void logMessage(int level, String message, Throwable throwable) {
        int priority = 5;
        if (level != 5) {
            priority = 3;
        }
        if (throwable != null) {
            message = new StringBuilder().append(message).append("").append(Log.getStackTraceString(throwable)).toString();
        }
        int length = message.length();
        int start = 0;
        while (start < length) {
            int lineEnd = StringsKt.indexOf(message, '\n', start, false);
            if (lineEnd == -1) {
                lineEnd = length;
            }
            while (true) {
                int min = Math.min(lineEnd, start + 4000);
                String substring = message.substring(start, min);
                Log.println(priority, "OkHttp", substring);
                if (min >= lineEnd) {
                    start = min + 1;
                    break;
                }
                start = min;
            }
        }
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    public static final <R> Object withScope(Function2<? super CoroutineScope, ? super Continuation<? super R>, ? extends Object> block,
            Continuation<? super R> continuation) {
        ScopeCoroutine<? super R> scope = new ScopeCoroutine<>(continuation.getContext(), continuation);
        return UndispatchedKt.startUndispatchedOrReturn(scope, scope, block);
    }

    public static final Object wrapFailure(Throwable exception) {
        return new Result.Failure(exception);
    }

    /** Adds a value to a holder that is null, a single value or an ArrayList of values. */
    public static final Object appendValue(Object self, Object value) {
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
            throw AppUtils.<RuntimeException>sneakyThrow(((Result.Failure) result).exception);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
