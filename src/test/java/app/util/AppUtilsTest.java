/*
 * Tests the AppUtils helpers under Robolectric. The covered areas are coroutine scope building and
 * channel cancellation, dp-to-pixel conversion, reading a value out of an archive's APK Signing
 * Block, OkHttp-style log splitting, argument checks, failure wrapping, and growing a single value
 * into a list. signingBlock and writeZip build real archive bytes in a temporary folder, so
 * readFileText reads a block placed before the central directory, where an APK carries it. Each
 * test stands alone.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.ReceiveChannel;

import okhttp3.internal.platform.Platform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Gives each test a fresh directory that is removed afterwards, so the three archives never
     * meet files from another run.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void createScopeAddsAJobOnlyWhenTheContextHasNone() {
        // A job with no parent; passed alone, or mixed with a dispatcher, it must come back as the
        // scope's own job and not be replaced.
        Job job = JobKt.Job(null);
        assertSame(job, AppUtils.createScope(job).getCoroutineContext().get(Job.Key));
        assertSame(job, AppUtils.createScope(Dispatchers.getIO().plus(job)).getCoroutineContext().get(Job.Key));
        CoroutineScope scope = AppUtils.createScope(Dispatchers.getIO());
        assertNotNull(scope.getCoroutineContext().get(Job.Key));
        // Removing the added job must leave exactly the IO dispatcher, which shows that
        // createScope mixed nothing else into the context.
        assertSame(Dispatchers.getIO(), scope.getCoroutineContext().minusKey(Job.Key));
    }

    @Test
    public void cancelChannelWrapsOnlyANonCancellationCause() {
        // A one-slot array, because the lambda cannot assign a captured local; it holds the
        // argument of the most recent cancel call.
        Object[] seen = new Object[1];
        // A dynamic proxy stands in for the channel: every method returns null, and only the
        // argument passed to cancel is recorded.
        ReceiveChannel<?> channel = (ReceiveChannel<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ReceiveChannel.class}, (proxy, method, args) -> {
                    if (method.getName().equals("cancel")) {
                        seen[0] = args[0];
                    }
                    return null;
                });
        IOException failure = new IOException("disk");
        AppUtils.cancelChannel(channel, failure);
        // An IOException is not a CancellationException, so cancelChannel must wrap it, with the
        // fixed message and the original as cause.
        CancellationException wrapped = (CancellationException) seen[0];
        assertEquals("Channel was consumed, consumer had failed", wrapped.getMessage());
        assertSame(failure, wrapped.getCause());

        CancellationException cancel = new CancellationException("stop");
        AppUtils.cancelChannel(channel, cancel);
        // A cause that already is a CancellationException is passed on as the same object, and a
        // null cause stays null.
        assertSame(cancel, seen[0]);
        AppUtils.cancelChannel(channel, null);
        assertNull(seen[0]);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxUsesTheScreenDensity() {
        // xhdpi is a density of 2.0 (320 dpi over the 160 dpi baseline), so 10 dp becomes 20 px.
        assertEquals(20, AppUtils.dpToPx(10));
    }

    @Test
    public void readFileTextReadsTheValueUnderItsIdInTheSigningBlock() throws IOException {
        File signed = temp.newFile("signed.apk");
        // The block holds two pairs; readFileText must pass over the first id and return the value
        // stored under 0x71777777.
        writeZip(signed, signingBlock(0x7109871a, "other", 0x71777777, "channel-7"));
        assertEquals("channel-7", AppUtils.readFileText(signed));

        File otherId = temp.newFile("other.apk");
        writeZip(otherId, signingBlock(0x7109871a, "other", 0x1234, "x"));
        // The block is well formed but lacks that id, so there is no value.
        assertNull(AppUtils.readFileText(otherId));

        File unsigned = temp.newFile("plain.zip");
        // A null block leaves a plain zip with no signing block at all.
        writeZip(unsigned, null);
        assertNull(AppUtils.readFileText(unsigned));
    }

    @Test
    public void logMessageSplitsAtNewlinesAndEvery4000Chars() {
        // ShadowLog keeps entries between calls, so it is cleared before each checked call.
        ShadowLog.clear();
        char[] longLine = new char[9000];
        Arrays.fill(longLine, 'x');
        // "first" ends at the newline and becomes one entry; the 9000 x's then split into 4000 +
        // 4000 + 1000, four entries in total.
        AppUtils.logMessage(Platform.WARN, "first\n" + new String(longLine), null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OkHttp");
        assertEquals(4, logs.size());
        assertEquals("first", logs.get(0).msg);
        assertEquals(Arrays.asList(4000, 4000, 1000),
                Arrays.asList(logs.get(1).msg.length(), logs.get(2).msg.length(), logs.get(3).msg.length()));
        // Platform.WARN is logged at Log.WARN.
        assertEquals(Log.WARN, logs.get(0).type);

        ShadowLog.clear();
        AppUtils.logMessage(Platform.INFO, "oops", new IllegalStateException("bad"));
        logs = ShadowLog.getLogsForTag("OkHttp");
        // Platform.INFO is logged at Log.DEBUG, and the throwable's toString is appended straight
        // after the message with no separator.
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("oopsjava.lang.IllegalStateException: bad", logs.get(0).msg);
    }

    @Test
    public void checkArgumentThrowsOnFalse() {
        AppUtils.checkArgument(true);
        assertThrows(IllegalArgumentException.class, () -> AppUtils.checkArgument(false));
    }

    @Test
    public void withScopeRunsTheBlockInAScopeOfTheCaller() throws InterruptedException {
        // runBlocking drives the suspend call from Java: its continuation is handed to withScope,
        // so the block runs inside that call, and "in scope" shows its scope carries a Job.
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (outer, continuation) ->
                AppUtils.withScope((scope, inner) -> scope.getCoroutineContext().get(Job.Key) != null ? "in scope" : "no job",
                        continuation));
        assertEquals("in scope", result);
    }

    @Test
    public void throwOnFailureRethrowsOnlyAWrappedFailure() {
        IOException failure = new IOException("io");
        // wrapFailure turns the exception into a value that throwOnFailure recognises; an ordinary
        // value such as "value" passes without throwing.
        Object wrapped = AppUtils.wrapFailure(failure);
        AppUtils.throwOnFailure("value");
        Exception thrown = assertThrows(Exception.class, () -> AppUtils.throwOnFailure(wrapped));
        // The exception thrown is the very one wrapped, not a copy or a wrapper.
        assertSame(failure, thrown);
    }

    @Test
    public void appendValueGrowsASingleValueIntoAList() {
        // Appending to null yields the value itself; appending to a single value makes a list;
        // appending to a list adds to that same list and returns it.
        assertEquals("a", AppUtils.appendValue(null, "a"));
        Object list = AppUtils.appendValue("a", "b");
        assertEquals(Arrays.asList("a", "b"), list);
        assertSame(list, AppUtils.appendValue(list, "c"));
        // Compared with an ArrayList of all three, which checks that "c" was added in place.
        assertEquals(new ArrayList<>(Arrays.asList("a", "b", "c")), list);
    }

    /** An APK Signing Block holding the given (id, UTF-8 value) pairs. */
    private static byte[] signingBlock(Object... pairs) {
        // Each pair is an 8-byte length counting the 4-byte id plus the value, then the id, then
        // the value, all little-endian; "channel-7" is 9 bytes, so its length is 13 and the pair
        // is 21 bytes.
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            byte[] value = ((String) pairs[i + 1]).getBytes(StandardCharsets.UTF_8);
            ByteBuffer pair = ByteBuffer.allocate(12 + value.length).order(ByteOrder.LITTLE_ENDIAN);
            pair.putLong(4 + value.length).putInt((Integer) pairs[i]).put(value);
            entries.write(pair.array(), 0, pair.capacity());
        }
        // The size field counts everything after itself: the pairs, the repeated 8-byte size and
        // the 16-byte magic, hence entries + 24; the buffer adds 8 for the leading size field.
        long size = entries.size() + 24;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The layout is size, pairs, size again, then the magic text, so the last 24 bytes, just
        // before the central directory, let a reader find the block's start.
        block.putLong(size).put(entries.toByteArray()).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return block.array();
    }

    /** Writes a one-entry zip, with the block (if any) put before its central directory. */
    private static void writeZip(File file, byte[] block) throws IOException {
        // A one-entry zip is built in memory first; ZipOutputStream writes no archive comment
        // here, so the end record is exactly the last 22 bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
        }
        byte[] zip = bytes.toByteArray();
        if (block != null) {
            // The slice shares the zip array, so writes through eocd change zip itself before it
            // is copied below.
            ByteBuffer eocd = ByteBuffer.wrap(zip, zip.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
            // Offset 16 of the end-of-central-directory record holds the central directory's start
            // offset.
            int centralDir = eocd.getInt(16);
            // Inserting the block pushes the central directory forward by the block's length;
            // without this update, readers would look for it at the old place.
            eocd.putInt(16, centralDir + block.length);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The local entry comes first, then the block, then the central directory and the
            // updated end record.
            out.write(zip, 0, centralDir);
            out.write(block, 0, block.length);
            out.write(zip, centralDir, zip.length - centralDir);
            zip = out.toByteArray();
        }
        Files.write(file.toPath(), zip);
    }
}
