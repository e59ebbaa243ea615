/*
 * Runs the Room-backed AvatarRoleDao through insert, query, count, update and delete while an
 * observer records every list emitted by the LiveData of all roles. Database calls go through one
 * background executor via off, and awaitLive pumps the main looper so those LiveData emissions
 * reach the observer. The steps depend on their order, because ids returned by the inserts drive
 * the later update and delete.
 */
package com.valtaza.cartoonavatarmaker.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AvatarRoleDatabaseTest {

    // Room refuses database work on the main thread, which is the test's thread.
    private final ExecutorService mIo = Executors.newSingleThreadExecutor();

    /**
     * Blocks the test thread until the call has run on the executor; a failure there comes back
     * wrapped in ExecutionException.
     */
    private <T> T off(Callable<T> call) throws Exception {
        return mIo.submit(call).get();
    }

    /**
     * Every role shares the same date, description and empty part, so only the name, and the file
     * names built from it, tells roles apart.
     */
    private static AvatarRole role(String name) {
        return AvatarUtil.createAvatarRole(name, 7L, "d", name + ".png", "file:///" + name, new AvatarTemplatePart());
    }

    private static List<String> names(List<AvatarRole> roles) {
        List<String> names = new ArrayList<>();
        for (AvatarRole role : roles) names.add(role.name);
        return names;
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each time so
     * LiveData can deliver. It returns as soon as the last emitted list has exactly the expected
     * names in order; otherwise the final assert reports the last list.
     */
    private static void awaitLive(List<List<AvatarRole>> seen, String... expected) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!seen.isEmpty() && names(seen.get(seen.size() - 1)).equals(Arrays.asList(expected))) return;
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(expected), names(seen.get(seen.size() - 1)));
    }

    @Test
    public void insertsListsCountsUpdatesAndDeletesRolesWhileTheLiveListFollows() throws Exception {
        AvatarRoleDao dao = AvatarRoleDatabase.getInstance(RuntimeEnvironment.getApplication()).avatarRoleDao();
        List<List<AvatarRole>> seen = new ArrayList<>();
        dao.getAllRolesLiveData().observeForever(seen::add);
        // With no names given, this waits for the first, empty list.
        awaitLive(seen);

        long annId = off(() -> dao.insertRole(role("Ann")));
        long bobId = off(() -> dao.insertRole(role("Bob")));
        off(() -> dao.insertRole(role("Cid")));
        assertTrue(annId > 0);
        assertNotEquals(annId, bobId);
        // The live list is expected in insertion order.
        awaitLive(seen, "Ann", "Bob", "Cid");

        List<AvatarRole> all = off(dao::getAllRoles);
        assertEquals(3, (int) off(dao::getRoleCount));
        AvatarRole ann = all.get(0);
        assertEquals(annId, ann.id);
        // role("x") has the same partJson as Ann, because every role's part is an empty
        // AvatarTemplatePart that serialises the same way.
        assertEquals(Arrays.asList(7L, "d", "Ann.png", "file:///Ann", role("x").partJson),
                Arrays.asList(ann.dateOfBirth, ann.desc, ann.imgName, ann.imgUri, ann.partJson));

        AvatarRole bob = role("Bobby");
        // A new object carrying Bob's id replaces his row, so the update matches on the primary
        // key and renames him to Bobby.
        bob.id = (int) bobId;
        off(() -> { dao.updateRole(bob); return null; });
        awaitLive(seen, "Ann", "Bobby", "Cid");

        // A bare role with only the id set is enough to remove Ann, so delete also matches on the
        // key alone.
        AvatarRole byId = new AvatarRole();
        byId.id = (int) annId;
        off(() -> { dao.deleteRole(byId); return null; });
        assertEquals(Arrays.asList("Bobby", "Cid"), names(off(dao::getAllRoles)));
        awaitLive(seen, "Bobby", "Cid");

        // Reading all rows and deleting them run in one executor task.
        off(() -> { dao.deleteRoles(dao.getAllRoles()); return null; });
        assertEquals(0, (int) off(dao::getRoleCount));
        awaitLive(seen);
    }
}
