/*
 * Checks that GeneratorSequence yields its seed, then each next value until the function returns
 * null, and yields nothing when the seed is null.
 */
package sequence;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import kotlin.sequences.SequencesKt;

import org.junit.Test;

public class GeneratorSequenceTest {

    @Test
    public void endsAtTheFirstNullAndIsEmptyForANullSeed() {
        // Trace: 1, then 2, 4 and 8; at 8 the test x < 8 fails, null ends it.
        GeneratorSequence<Integer> doubling = new GeneratorSequence<>(() -> 1, x -> x < 8 ? x * 2 : null);
        assertEquals(Arrays.asList(1, 2, 4, 8), SequencesKt.toList(doubling));

        GeneratorSequence<Integer> empty = new GeneratorSequence<>(() -> null, x -> x + 1);
        assertEquals(Collections.emptyList(), SequencesKt.toList(empty));
    }
}
